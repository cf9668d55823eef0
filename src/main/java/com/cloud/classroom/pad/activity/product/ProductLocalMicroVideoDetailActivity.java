/*
 * Shows a downloaded micro-lesson product from local storage, with a play list, a video player, an
 * introduction panel and an attachment popup. onCreate relies on getBundleExtras to set
 * mProductResourceBean, then reads the user's sub products from the local database. If none are
 * found and the product's own file is missing, it finishes. Picks from the play list fragment go
 * to showPlayFragment, which creates the player once and afterwards hands it each new resource.
 * Download events reach the attachment popup once it exists. Broadcasts and product results either
 * redraw the header or replace the shown bean; a result for the parent product instead starts a
 * download of the current one.
 */
package com.cloud.classroom.pad.activity.product;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cloud.classroom.bean.ProductAttachInfoBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.ProductToPayOrderBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.download.DownLoadFileListener;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.ShareInnerActivity;
import com.cloud.classroom.pad.adapter.MicroVideoAttachListAdapter.OnOperateFileClickListener;
import com.cloud.classroom.pad.db.ProductSourceColumnDatabaseHelper;
import com.cloud.classroom.pad.ui.ProductVideoAttachListPopupWindow;
import com.cloud.classroom.product.fragment.MicroVideoPlayListFragment;
import com.cloud.classroom.product.fragment.MicroVideoPlayListFragment.OnMicroVideoPlayListClickListener;
import com.cloud.classroom.product.fragment.PlayMicroVideoFragment;
import com.cloud.classroom.product.fragment.PlayMicroVideoFragment.OnPlayMicroVideoListener;
import com.cloud.classroom.product.fragment.ProductCommentListFragment;
import com.cloud.classroom.product.fragment.ProductIntroductionFragment;
import com.cloud.classroom.product.fragment.ProductReCommentListFragment;
import com.cloud.classroom.util.fileutil.IntentBuilder;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.cloud.classroom.utils.CommonUtils;

import java.util.List;

public class ProductLocalMicroVideoDetailActivity extends ProductBaseActivity implements
        OnClickListener, DownLoadFileListener, OnOperateFileClickListener,
        OnMicroVideoPlayListClickListener, OnPlayMicroVideoListener {

    /**
     * Stays empty unless the opened product is itself a parent (getIsSub() is "0"), in which case
     * it holds that product's own id; it is handed to the play list fragment when that fragment is
     * created.
     */
    private String parentProductId = "";// 父产品Id

    // fragments
    private ProductCommentListFragment commentFragment;// 评论
    private ProductReCommentListFragment reCommentFragment;// 回复
    private ProductIntroductionFragment introFragment;// 简介
    private PlayMicroVideoFragment playFragment;// 播放
    private MicroVideoPlayListFragment playListFragment;// 播放列表
    /**
     * Created on the first attachment click and then reused; until then, the download callbacks
     * below have nowhere to forward to and do nothing.
     */
    private ProductVideoAttachListPopupWindow attachPopup;

    private ImageView coverImage;// 微课封面
    private TextView titleText;// 标题
    private TextView scoreText;// 评分
    private TextView typeText;// 类型

    private LinearLayout topBar;// 顶部
    private LinearLayout bottomBar;// 底部
    private LinearLayout sideBar;// 右侧
    private LinearLayout backLayout;
    private RadioGroup tabGroup;

    private LinearLayout attachLayout;// 附件
    private LinearLayout shareLayout;// 分享
    private LinearLayout collectLayout;// 收藏
    private LinearLayout buyLayout;// 购买
    private ImageView leftIcon;// 左侧图标
    private ImageView middleIcon;// 中间图标
    private ImageView rightIcon;// 右侧图标
    private TextView leftText;// 左侧文本
    private TextView middleText;// 中间文本
    private TextView rightText;// 右侧文本

    /**
     * Registered in onCreate; onReceiver compares against these same literals, so renaming an
     * action means changing both places.
     */
    private String[] receiverActions = { "ProductMarkStatusAction","ProductCommentAction","ProductPayAction" };

    /**
     * 初始化视图
     */
    private void initViews() {
        topBar = (LinearLayout) findViewById(R.id.ll_top_bar);
        bottomBar = (LinearLayout) findViewById(R.id.ll_buttom_bar);
        sideBar = (LinearLayout) findViewById(R.id.side_bar);
        backLayout = (LinearLayout) findViewById(R.id.ll_back_bar);
        coverImage = (ImageView) findViewById(R.id.imageview_head_img);
        titleText = (TextView) findViewById(R.id.tv_head);
        typeText = (TextView) findViewById(R.id.tv_head_type);
        scoreText = (TextView) findViewById(R.id.textview_score);

        attachLayout = (LinearLayout) findViewById(R.id.attach_layout);
        leftIcon = (ImageView) findViewById(R.id.imageview_comment);
        middleIcon = (ImageView) findViewById(R.id.imageview_resurgence);
        rightIcon = (ImageView) findViewById(R.id.imageview_buy);
        leftText = (TextView) findViewById(R.id.tv_comment);
        middleText = (TextView) findViewById(R.id.tv_resurgence);
        rightText = (TextView) findViewById(R.id.tv_buy);
        shareLayout = (LinearLayout) findViewById(R.id.ll_share);
        collectLayout = (LinearLayout) findViewById(R.id.ll_collection);
        buyLayout = (LinearLayout) findViewById(R.id.ll_buy);

        tabGroup = (RadioGroup) findViewById(R.id.rg_comment);
        // The bottom bar, tab group and side bar start hidden while the top bar stays visible, so
        // the first onFullScreen call hides all three bars.
        bottomBar.setVisibility(View.GONE);
        tabGroup.setVisibility(View.GONE);
        sideBar.setVisibility(View.GONE);

    }

    /**
     * 显示播放Fragment
     */
    private void showPlayFragment(ProductResourceBean productResourceBean) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The first call creates the player with this resource. Later calls only pass the new
        // resource (with false) if the fragment is already added; a call that arrives while the
        // first transaction is still pending leaves the player on its first resource.
        if (playFragment == null) {
            playFragment = PlayMicroVideoFragment.newInstance(productResourceBean);
            transaction.add(R.id.fl_micro_video_play, playFragment);
            // commitAllowingStateLoss does not throw when the activity's state is already saved,
            // but the change can then be lost on restore.
            transaction.commitAllowingStateLoss();
        } else {
            if (playFragment.isAdded()) {
                playFragment.setProductResourceBean(productResourceBean,false);
            }
        }
    }

    /**
     * 刷新头部信息
     */
    private void refreshHeader() {
        // Requires mProductResourceBean to be non-null. The score is the star number with "分"
        // appended, e.g. 4.5 becomes "4.5分".
        setTitle(mProductResourceBean.getProductName());
        titleText.setText(CommonUtils.nullToString(mProductResourceBean.getProductName()));
        scoreText.setText(CommonUtils.nullToString(mProductResourceBean.getStarNum() + "分"));
        typeText.setText(CommonUtils.nullToString("微课"));
        UrlImageViewHelper.setUrlDrawable(coverImage,
                CommonUtils.nullToString(mProductResourceBean.getProductIcon()),
                R.drawable.icon_resources_default, 3);
    }

    /**
     * 显示播放列表
     */
    private void showPlayList() {
        // The list fragment is added only once. Later calls, such as the one after a product
        // result, do not give it the refreshed bean.
        if (playListFragment == null) {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            playListFragment = MicroVideoPlayListFragment.newInstance(
                    mProductResourceBean, parentProductId,true);
            playListFragment.setMicroVideoPlayListClickListener(this);
            transaction.add(R.id.fl_micro_video_play_list, playListFragment);
            transaction.commitAllowingStateLoss();
        }

    }



    /**
     * 显示简介
     */
    @SuppressWarnings("deprecation")
    private void showIntroduction() {
        // The comment and reply panels are hidden if they exist, so that only the introduction
        // shows in the shared container.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (commentFragment != null) {
            transaction.hide(commentFragment);
        }
        if (reCommentFragment != null) {
            transaction.hide(reCommentFragment);
        }
        // The introduction is built from the bean current at its first display; later calls only
        // show it again and do not pass it a newer bean.
        if (introFragment == null) {
            introFragment = ProductIntroductionFragment
                    .newInstance(mProductResourceBean);
            transaction.add(R.id.fl_comment_detail, introFragment);
        } else {
            transaction.show(introFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onDownLoadStart(String objectId) {
        // Each download event is forwarded by object id so that the popup can update the matching
        // attachment row.
        if (attachPopup != null) {
            attachPopup.onDownLoadStart(objectId);
        }
    }

    @Override
    public void onDownLoadLoading(String productId, long totalSize, long currentSize,
                                  long downLoadSpeed) {

    }

    @Override
    public void onDownLoadStop(String objectId) {
        if (attachPopup != null) {
            attachPopup.onDownLoadStop(objectId);
        }
    }

    @Override
    public void onDownLoadFinish(String objectId) {
        if (attachPopup != null) {
            attachPopup.onDownLoadFinish(objectId);
        }
    }

    @Override
    public void onDownLoadSuccess(String objectId) {
        if (attachPopup != null) {
            attachPopup.onDownLoadSuccess(objectId);
        }
    }

    @Override
    public void onDownLoadFailure(String objectId, String message) {

    }

    @Override
    public void OnOpenFile(String objectId, String filePath, String type) {
        // Opens the local file through IntentBuilder, always with isVideo set to false.
        boolean isVideo = false;
        IntentBuilder.viewFile(ProductLocalMicroVideoDetailActivity.this, objectId, filePath,
                type, isVideo);
    }

    @Override
    public void onProductMicroVideoClick(ProductResourceBean productResourceBean,Boolean isVideoComplete) {
        // A null pick is ignored; otherwise the player switches to the chosen resource.
        if (productResourceBean != null) {
            showPlayFragment(productResourceBean);
        }

    }

    @Override
    public void onProductMicroVideoDownLoad(ProductResourceBean productResourceBean) {
        if (productResourceBean != null) {
            UserModule userModule = getUserModule();
            // VIP resources need a logged-in user, meaning a non-empty user id. getProductFlag()
            // must not be null here.
            if (productResourceBean.getProductFlag().equals("vip") && TextUtils.isEmpty(userModule.getUserId())) {
                startLoginActivity();
            } else {
                // The download takes its parent icon and parent name from the current product.
                productResourceBean.setParentIcon(mProductResourceBean.getProductIcon());
                productResourceBean.setParentName(mProductResourceBean.getProductName());
                ProductOperationUtils.downLoadFile(productResourceBean);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The user module is read once per click; an empty user id is treated as not logged in.
        UserModule userModule = getUserModule();
        switch (v.getId()) {
            case R.id.ll_back_bar:
                finish();
                break;

            case R.id.ll_share:
                if (!TextUtils.isEmpty(userModule.getUserId())) {
                    if (mProductResourceBean != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ProductResourceBean", mProductResourceBean);
                        openActivity(ShareInnerActivity.class,bundle);
                    }
                } else {
                    startLoginActivity();
                }
                break;
            case R.id.ll_comment:
                // 如果是未登陆状态，跳转到登陆页面
                if (mProductResourceBean.getProductFlag().equals("vip") && TextUtils.isEmpty(userModule.getUserId())) {
                    startLoginActivity(true);
                } else {
                    if (mProductResourceBean != null) {
                        getProduct(mProductResourceBean);
                    }
                }

                break;
            case R.id.ll_collection:
                if (!TextUtils.isEmpty(userModule.getUserId())) {// 如果已经登陆
                    if (mProductResourceBean != null) {
                        collectionProduct(mProductResourceBean);
                    }
                } else {
                    startLoginActivity();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onProductSourceListFinish(String responseCode, String message,
                                          ProductResourceBean productResourceBean) {

        dismissProgressDialog();
        // "-2" and "-1" both just show the server message; "0" is success; any other code is
        // ignored apart from closing the progress dialog.
        if (responseCode.equals("-2")) {
            CommonUtils.showShortToast(this, message);
        } else if (responseCode.equals("-1")) {
            CommonUtils.showShortToast(this, message);
        } else if (responseCode.equals("0")) {
            // Skipping work while finishing avoids fragment transactions on an activity that is
            // closing.
            if (!isFinishing()) {
                // Two cases: a result with the current id replaces the bean and rebuilds the list,
                // introduction and header; a result whose id equals the current parent id only
                // copies the parent's icon and name. For example, with current id "12" and parent
                // id "5", a result for "5" fills in the parent details and then downloads product
                // "12".
                if(mProductResourceBean.getProductId().equals(productResourceBean.getProductId())){
                    mProductResourceBean = productResourceBean;
                    showPlayList();
                    showIntroduction();
                    setTitle(productResourceBean.getProductName());
                    refreshHeader();
                }else if(mProductResourceBean.getParentId().equals(productResourceBean.getProductId())){//说明是刷新父产品
                    mProductResourceBean.setParentIcon(productResourceBean.getProductIcon());
                    mProductResourceBean.setParentName(productResourceBean.getProductName());
                    ProductOperationUtils.downLoadFile(mProductResourceBean);
                }

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_product_video_play_detail);
        getBundleExtras();

        // mProductResourceBean must already be set by getBundleExtras, otherwise this throws.
        if(mProductResourceBean.getIsSub().equals("0")){//说明是父产品
            parentProductId = mProductResourceBean.getProductId();
        }
        // 注册广播接收者
        registBaseReceiver(receiverActions, true, false);

        initViews();
        initTitleBar();
        setTitleLeftWithArrowBack("返回");
        UserModule userModule = getUserModule();
        // Sub products are read from the local database by user id and product id. A lone lesson is
        // stored as itself and its play list lists it; with neither, the activity finishes.
        List<ProductResourceBean> productResourceBeans = ProductSourceColumnDatabaseHelper.getSubProductResourceList(ProductLocalMicroVideoDetailActivity.this, userModule.getUserId(), mProductResourceBean.getProductId());
        if(productResourceBeans.size() >0 || ProductOperationUtils.isProductFileExist(this, userModule.getUserId(), mProductResourceBean)){
            // The sub list is set before the header refresh and before the list fragment is
            // created, so the fragment is built with it.
            mProductResourceBean.setSubList(productResourceBeans);
            onProductStateChange();
            showPlayList();
        }else{
            finish();
        }
    }

    @Override
    public void onReceiver(Intent intent) {
        String action = intent.getAction();
        Bundle data = intent.getExtras();
        // Broadcasts are ignored until a product is loaded.
        if (mProductResourceBean != null) {
            if (action.equals("ProductMarkStatusAction")) {// 产品评分状态变化
                String productId = data.getString("ProductId");
                String markStatus = data.getString("ProductMarkStatus");
                if (productId.equals(mProductResourceBean.getProductId())) {
                    mProductResourceBean.setMarkStatus(markStatus);
                    refreshHeader();
                }
            } else if (action.equals("ProductCommentAction")) {// 产品评论状态变化
                // A comment broadcast counts only if it carries "startNum"; the new rating
                // replaces the star number and the header is redrawn.
                if (data != null && data.containsKey("startNum")) {
                    float startNum = data.getFloat("startNum");
                    String productId = data.getString("ProductId");
                    if (productId.equals(mProductResourceBean.getProductId())) {
                        mProductResourceBean.setStarNum(startNum);
                        refreshHeader();
                    }
                }
            } else if (action.equals("ProductPayAction")) {
                if (data != null && data.containsKey("ProductOrderState")) {
                    ProductToPayOrderBean productToPayOrderBean = (ProductToPayOrderBean) data
                            .getSerializable("ProductToPayOrderBean");
                    int orderStatus = data.getInt("ProductOrderState");
                    // The order's goods id is matched against the product code, not the product
                    // id. Only order state 2 triggers a fresh detail request.
                    if (productToPayOrderBean.getGoodsId().equals(mProductResourceBean.getProductCode())
                            && orderStatus == 2) {
                        getProductDetail(mProductResourceBean.getProductId(), false);
                    }
                }
            }
        }
    }

    @Override
    public void onChangeUserInfo() {

    }


    @Override
    public void onPlayFinish() {
    }

    @Override
    public void onFullScreen() {
        // Each call flips the three bars together, using the top bar's visibility as the current
        // state.
        if (topBar.getVisibility() == View.GONE) {
            topBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            sideBar.setVisibility(View.VISIBLE);
        } else if (topBar.getVisibility() == View.VISIBLE) {
            topBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            sideBar.setVisibility(View.GONE);
        }

    }

    @Override
    public void releaseResources() {
    }

    /**
     * 切换账号
     */
    public void switchAccount() {
        // Re-requests the current product's details, presumably so the header matches the new
        // account.
        getProductDetail(mProductResourceBean.getProductId(),false);
    }

    @Override
    public void onProductStateChange() {
       refreshHeader();
    }

    @Override
    public void onProductMicroAttachClick(ImageView attachView, ProductResourceBean productResourceBean) {
        // The popup type (1 or 2) is chosen from the attachment layout's visibility at the first
        // click only; later clicks reuse that popup whatever the layout shows.
        if(attachLayout.getVisibility() == View.GONE){
            if(attachPopup == null){
               attachPopup = new ProductVideoAttachListPopupWindow(this,ProductLocalMicroVideoDetailActivity.this, 1);
            }
        }else{
            if(attachLayout.getVisibility() == View.VISIBLE){
                if(attachPopup == null){
                    attachPopup = new ProductVideoAttachListPopupWindow(this,ProductLocalMicroVideoDetailActivity.this, 2);
                }
            }
        }
        attachPopup.show(attachView, productResourceBean.getProductAttachInfoBeanList());
    }

    @Override
    public void OnDownLoadFile(ProductAttachInfoBean info) {
        if(mProductResourceBean != null){
            UserModule userModule = getUserModule();
            // VIP products need login before an attachment download. Attachments are downloaded by
            // URL and name under the "microClass" category.
            if (mProductResourceBean.getProductFlag().equals("vip") && TextUtils.isEmpty(userModule.getUserId())) {
                startLoginActivity(true);
            } else {
                downLoadFile(info.getAttachUrl(), info.getAttachName(), "microClass");
            }
        }
    }
}
