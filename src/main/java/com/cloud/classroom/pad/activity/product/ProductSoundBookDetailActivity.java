/*
 * Drives a product detail screen: a header with name, icon, score, star rating and mark icon, a
 * play list panel, a recording panel, and three tabs that share one content container. onCreate
 * draws the header from the bean passed in the intent and requests full details.
 * onProductSourceListFinish then replaces the bean and attaches the panels. Each fragment is
 * created on first use and kept in a field, so a non-null field means it is already attached and
 * later calls only show or hide it. onReceiver updates mark status or stars in place, or asks for
 * details again after a payment broadcast.
 */
package com.cloud.classroom.pad.activity.product;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.ProductToPayOrderBean;
import com.cloud.classroom.bean.TextBookChapterBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.CollectionProductEntry;
import com.cloud.classroom.entry.CollectionProductEntry.CollectionBookListener;
import com.cloud.classroom.entry.ProductDetailEntry;
import com.cloud.classroom.entry.ProductDetailEntry.GetProductDetailListener;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.ShareInnerActivity;
import com.cloud.classroom.pad.ui.IndicateLayoutControl;
import com.cloud.classroom.product.fragment.ProductAudioRecordFragment;
import com.cloud.classroom.product.fragment.ProductCommentListFragment;
import com.cloud.classroom.product.fragment.ProductIntroductionFragment;
import com.cloud.classroom.product.fragment.ProductReCommentListFragment;
import com.cloud.classroom.product.fragment.SoundBookPlayListFragment;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;

public class ProductSoundBookDetailActivity extends ProductBaseActivity
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, CollectionProductEntry.CollectionBookListener, ProductDetailEntry.GetProductDetailListener {
    public final static String fromSpeechValuation = "fromSpeechValuation";
    /**
     * Extras key for the product id in mark status and comment broadcasts; onReceiver compares it
     * with the current product's id.
     */
    public final static String ProductId = "ProductId";
    /**
     * Extras key for the new mark status, which refreshProductInfo compares with "0" and "1".
     */
    public final static String ProductMarkStatus = "ProductMarkStatus";
    public final static String ProductType = "ProductType";
    /**
     * Broadcast action whose id and status are read in onReceiver with the two keys above.
     */
    public final static String ProductMarkStatusAction = "ProductMarkStatusAction";
    private ProductDetailEntry productDetailEntry;  //获取产品详细信息
    private CollectionProductEntry collectionEntry;  //收藏产品Entry

    private TextView nameText;
    private TextView typeText;
    private TextView scoreText;
    private ImageView iconImage;
    private LinearLayout ratingLayout;
    private IndicateLayoutControl ratingControl;
    private RadioGroup tabGroup;
    private ImageView shareIcon;
    private LinearLayout shareLayout;
    private TextView shareText;
    private ImageView downloadIcon;
    private LinearLayout downloadLayout;
    private TextView downloadText;
    private ImageView collectIcon;
    private LinearLayout collectLayout;
    private TextView collectText;
    /**
     * Each fragment stays null until first added; the add helpers and tab methods test for null,
     * so no fragment is added twice.
     */
    private ProductAudioRecordFragment audioRecordFragment;
    private SoundBookPlayListFragment playListFragment;
    private ProductIntroductionFragment introductionFragment;
    private ProductReCommentListFragment reCommentFragment;
    private ProductCommentListFragment commentFragment;


    /**
     * Handles a product detail result. "-2" and "-1" only show the returned message. "0" for the
     * current product replaces the bean, redraws the header and attaches the introduction, play
     * list and, when chapters exist, a recording panel opened on the first chapter. "0" for the
     * parent product copies the parent's icon and name into the current bean and starts the
     * download. Any other code only closes the progress dialog.
     */
    @Override
    public void onProductSourceListFinish(String seqNo, String successReason,
            ProductResourceBean resultProduct) {
        // Runs first so the dialog closes for every result code, including ones no branch matches.
        dismissProgressDialog();
        if (seqNo.equals("-2")) {
            CommonUtils.showShortToast(this, successReason);
        } else if (seqNo.equals("-1")) {
            CommonUtils.showShortToast(this, successReason);
        } else if (seqNo.equals("0")) {
            // The id checks let one callback serve both a request for this product and one for its
            // parent.
            if(mProductResourceBean.getProductId().equals(resultProduct.getProductId())) {
                mProductResourceBean = resultProduct;
                refreshProductInfo();
                //显示简介
                showIntroduction();
                //添加产品播放列表
                addPlayListFragment(resultProduct);
                ArrayList<TextBookChapterBean> textBookChapterBeanList = resultProduct.getTextBookChapterBeanList();
                if(textBookChapterBeanList.size() > 0){
                    // Does nothing if processIntent already added the recording panel, since
                    // addAudioRecordFragment skips a non-null fragment.
                    addAudioRecordFragment(textBookChapterBeanList.get(0), resultProduct, textBookChapterBeanList);
                }
            } else if(mProductResourceBean.getParentId().equals(resultProduct.getProductId())) {
                mProductResourceBean.setParentIcon(resultProduct.getProductIcon());
                mProductResourceBean.setParentName(resultProduct.getProductName());
                // Parent name and icon are stored on the bean before it is handed to the download
                // call.
                ProductOperationUtils.downLoadFile(mProductResourceBean);
            }
        }
    }

    /**
     * Binds header views and the share, download and mark buttons; must run after setContentView
     * and before processIntent, whose refreshProductInfo writes to these views.
     */
    private void initViews() {
        shareIcon = (ImageView)findViewById(R.id.icon_fanxiang);
        collectIcon = (ImageView)findViewById(R.id.icon_shoucang);
        downloadIcon = (ImageView)findViewById(R.id.icon_xiazai);
        shareText = (TextView)findViewById(R.id.text_fenxiang);
        collectText = (TextView)findViewById(R.id.text_shoucang);
        downloadText = (TextView)findViewById(R.id.text_xiazai);
        shareLayout = (LinearLayout)findViewById(R.id.fenxiang);
        collectLayout = (LinearLayout)findViewById(R.id.shoucang);
        downloadLayout = (LinearLayout)findViewById(R.id.xiazai);
        nameText = (TextView)findViewById(R.id.text_product_name);
        typeText = (TextView)findViewById(R.id.text_product_type);
        scoreText = (TextView)findViewById(R.id.text_product_score);
        iconImage = (ImageView)findViewById(R.id.img_product_icon);

        ratingLayout = (LinearLayout)findViewById(R.id.xingxing);
        ratingControl = new IndicateLayoutControl(ratingLayout);
        tabGroup = (RadioGroup)findViewById(R.id.tab_group);
        tabGroup.setOnCheckedChangeListener(this);

        shareLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
    }

    /**
     * Reads the bean, an optional chapter and an optional play list from the extras. With a
     * chapter and a non-empty list, the recording panel and introduction appear before the detail
     * request returns; otherwise they wait for onProductSourceListFinish. Both paths request
     * details and draw the header. Without a bean the screen finishes with a toast.
     */
    private void processIntent(Intent intent){
        Bundle bundle = intent.getExtras();
        TextBookChapterBean textBookChapterBean = null;
        ArrayList<TextBookChapterBean> playList = new ArrayList<TextBookChapterBean>();
        if(bundle != null && bundle.containsKey("ProductResourceBean")){
            mProductResourceBean = (ProductResourceBean) bundle.getSerializable("ProductResourceBean");
            if(bundle != null && bundle.containsKey("TextBookChapterBean")){
                textBookChapterBean = (TextBookChapterBean) bundle.getSerializable("TextBookChapterBean");
            }
            if(bundle != null && bundle.containsKey("PlayList")){
                playList = (ArrayList<TextBookChapterBean>) bundle.getSerializable("PlayList");
            }
            if(textBookChapterBean != null && playList.size() > 0){
                addAudioRecordFragment(textBookChapterBean, mProductResourceBean, playList);
                //显示简介
                showIntroduction();
                getProductDetail(mProductResourceBean.getProductId(), true);
                refreshProductInfo();
            } else{
                getProductDetail(mProductResourceBean.getProductId(), true);
                refreshProductInfo();
            }
        }else{
            // finish() only schedules closing; onCreate keeps running afterwards, which is why it
            // tests the bean for null.
            finish();
            CommonUtils.showShortToast(this, "缺少商品主键参数");
        }
    }

    private void addPlayListFragment(ProductResourceBean resultProduct) {
        FragmentTransaction trans = getFragmentManager().beginTransaction();
        if(playListFragment == null){
            playListFragment = SoundBookPlayListFragment.newInstance(resultProduct);
            trans.add(R.id.play_fragment, playListFragment);
        }
        // These helpers run from onCreate and from result callbacks; commitAllowingStateLoss does
        // not throw when state has already been saved, unlike commit().
        trans.commitAllowingStateLoss();
    }

    private void addAudioRecordFragment(TextBookChapterBean textBookChapterBean,  ProductResourceBean productResourceBean, ArrayList<TextBookChapterBean> playList) {
        FragmentTransaction trans = getFragmentManager().beginTransaction();
        if(audioRecordFragment == null){
            audioRecordFragment = ProductAudioRecordFragment.newInstance(textBookChapterBean, productResourceBean, playList);
            trans.add(R.id.record_fragment, audioRecordFragment );
        }
        trans.commitAllowingStateLoss();
    }

    /**
     * Redraws the header from the current bean after any change to it. The score text is the star
     * number with a unit character appended, and the same number drives the rating control. Mark
     * status "0" shows the unmarked icon, "1" the marked one, and any other value leaves the icon
     * unchanged.
     */
    private void refreshProductInfo() {
        //产品详细信息
        nameText.setText(CommonUtils.nullToString(mProductResourceBean.getProductName()));
        scoreText.setText(CommonUtils.nullToString(mProductResourceBean.getStarNum()+"分"));
        typeText.setText(CommonUtils.nullToString("静听"));
        ratingControl.setRating(mProductResourceBean.getStarNum());
        UrlImageViewHelper.setUrlDrawable(iconImage, CommonUtils.nullToString(mProductResourceBean.getProductIcon()), R.drawable.img_huiseknown, 3);

        //刷新收藏按钮图标
        if(mProductResourceBean.getMarkStatus().equals("0")){
            collectIcon.setImageResource(R.drawable.icon_shoucang);
        }else if(mProductResourceBean.getMarkStatus().equals("1")){
            collectIcon.setImageResource(R.drawable.icon_shoucang_yishoucang);
        }
    }

    /**
     * The three tab methods share R.id.content_fragment. Each hides the other two if they exist,
     * then adds its own on first use or shows it later, so switching tabs keeps each fragment's
     * state.
     */
    private void showIntroduction() {
        FragmentTransaction trans = getFragmentManager().beginTransaction();
        if (commentFragment != null) {
            trans.hide(commentFragment);
        }

        if (reCommentFragment != null) {
            trans.hide(reCommentFragment);
        }
        if (introductionFragment == null) {
            introductionFragment = ProductIntroductionFragment
                    .newInstance(mProductResourceBean);
            trans.add(R.id.content_fragment, introductionFragment);
        } else {
            trans.show(introductionFragment);
        }
        trans.commitAllowingStateLoss();
    }

    private void showReComment() {
        FragmentTransaction trans = getFragmentManager().beginTransaction();
        if (commentFragment != null) {
            trans.hide(commentFragment);
        }
        if (introductionFragment != null) {
            trans.hide(introductionFragment);
        }
        if (reCommentFragment == null) {
            reCommentFragment = ProductReCommentListFragment
                    .newInstance(mProductResourceBean.getProductId());
            trans.add(R.id.content_fragment, reCommentFragment);
        } else {
            trans.show(reCommentFragment);
        }
        trans.commitAllowingStateLoss();
    }

    private void showComment() {
        FragmentTransaction trans = getFragmentManager().beginTransaction();
        if (reCommentFragment != null) {
            trans.hide(reCommentFragment);
        }

        if (introductionFragment != null) {
            trans.hide(introductionFragment);
        }
        if (commentFragment == null) {
            commentFragment = ProductCommentListFragment
                    .newInstance(mProductResourceBean.getProductId());
            trans.add(R.id.content_fragment, commentFragment);
        } else {
            trans.show(commentFragment);
        }
        trans.commitAllowingStateLoss();
    }

    /**
     * Each tab id maps to one show method; other ids are ignored.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.tab_introduction:
                showIntroduction();
                break;
            case R.id.tab_comment:
                showComment();
                break;
            case R.id.tab_recomment:
                showReComment();
                break;
            default:
                break;
        }
    }

    /**
     * Nothing on this screen is redrawn when user info changes.
     */
    @Override
    public void onChangeUserInfo() {

    }

    /**
     * Download needs only a bean. Share and mark require a non-empty user id and open the login
     * screen otherwise. Share hands the whole bean to the share screen as a serializable extra.
     */
    @Override
    public void onClick(View view) {
        UserModule userModule = getUserModule();
        switch (view.getId()) {
            case R.id.xiazai:
                if (mProductResourceBean != null) {
                    getProduct(mProductResourceBean);
                }
                break;

            case R.id.fenxiang:
                if (!TextUtils.isEmpty(userModule.getUserId())) {
                    if (mProductResourceBean != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ProductResourceBean",
                                mProductResourceBean);
                        openActivity(ShareInnerActivity.class, bundle);
                    }
                } else {
                    startLoginActivity();
                }
                break;
            case R.id.shoucang:
                if (!TextUtils.isEmpty(userModule.getUserId())) {
                    if (mProductResourceBean != null) {
                        collectionProduct(mProductResourceBean);
                    }
                }else{
                    startLoginActivity();
                }
                break;
        }
    }


    /**
     * Order matters: the layout must be set before initViews looks up views, and initViews must
     * run before processIntent draws the header.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_sound_book_detail);
        getBundleExtras();
        registBaseReceiver(broadcastReceiverActions, false, false);
        initTitleBar();
        setTitleLeftWithArrowBack("返回");
        initViews();
        processIntent(getIntent());
        // 缺少商品参数时界面已关闭
        if (mProductResourceBean != null) {
            setTitle(CommonUtils.nullToString(mProductResourceBean.getProductName()));
        }
    }

    /**
     * Broadcasts are ignored while there is no bean. Mark and comment broadcasts change the bean
     * only when their product id matches, then redraw the header. A pay broadcast compares the
     * order's goods id with the product code, not the product id, and only order state 2 requests
     * details again.
     */
    @Override
    public void onReceiver(Intent intent) {
        String action = intent.getAction();
        Bundle bundle = intent.getExtras();
        if (mProductResourceBean != null) {
            if (action.equals(ProductMarkStatusAction)) {
                String goodsId = bundle.getString(ProductId);
                String markStatus= bundle.getString(ProductMarkStatus);
                if (goodsId.equals(mProductResourceBean.getProductId())){
                    mProductResourceBean.setMarkStatus(markStatus);
                    refreshProductInfo();
                }
            } else if (action.equals("ProductCommentAction")) {
                if(bundle != null && bundle.containsKey("startNum")){
                    float starNum = bundle.getFloat("startNum");
                    String goodsId = bundle.getString(ProductId);
                    if (goodsId.equals(mProductResourceBean.getProductId())){
                        mProductResourceBean.setStarNum(starNum);
                        refreshProductInfo();
                    }
                }
            } else if(action.equals("ProductPayAction")){
                if(bundle != null && bundle.containsKey("ProductOrderState")){
                    ProductToPayOrderBean payOrderBean = (ProductToPayOrderBean) bundle.getSerializable("ProductToPayOrderBean");
                    int state = bundle.getInt("ProductOrderState");
                    if(payOrderBean.getGoodsId().equals(mProductResourceBean.getProductCode())){
                        if(state == 2){
                            getProductDetail(mProductResourceBean.getProductId(),false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Redraws only the header; fragments are left as they are.
     */
    @Override
    public void onProductStateChange() {
        refreshProductInfo();
    }

    /**
     * Cancels any pending detail or collection request and clears the fields, so a second call
     * does nothing.
     */
    @Override
    public void releaseResources() {
        if(productDetailEntry != null) {
            productDetailEntry.cancelEntry();
            productDetailEntry = null;
        }
        if(collectionEntry != null) {
            collectionEntry.cancelEntry();
            collectionEntry = null;
        }
    }
}
