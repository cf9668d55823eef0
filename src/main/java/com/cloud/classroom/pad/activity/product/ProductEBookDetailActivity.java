/*
 * Shows the detail page of one product (ebook, audio, micro class or app) with title, stars, price
 * and a single action button whose label follows the product flag, the product type and what is on
 * the device. onCreate reads the extras, registers receivers, binds the views and fills them from
 * the inherited mProductResourceBean. A detail reply in onProductSourceListFinish either replaces
 * that bean, saves it locally, shows the introduction tab and redraws, or, when it is the parent
 * product, copies the parent name and icon and starts the download. Broadcasts (collect status,
 * package install or removal, comment score, payment) and the download callbacks then keep the
 * same bean and button current, and every download callback acts only when the URL belongs to the
 * current product. The three tab fragments share one container and are switched by hide and show,
 * so each is created at most once.
 */
package com.cloud.classroom.pad.activity.product;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.ProductToPayOrderBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.download.DownLoadFileListener;
import com.cloud.classroom.download.button.CircularProgressButton;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.ShareInnerActivity;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.pad.ui.BookAnimalViewGroup;
import com.cloud.classroom.pad.ui.IndicateLayoutControl;
import com.cloud.classroom.product.fragment.ProductCommentListFragment;
import com.cloud.classroom.product.fragment.ProductIntroductionFragment;
import com.cloud.classroom.product.fragment.ProductReCommentListFragment;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.cloud.classroom.utils.CommonUtils;

/**
 * 图书详情
 */
public class ProductEBookDetailActivity extends ProductBaseActivity implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener, DownLoadFileListener {

    private TextView titleView;//标题
    private TextView priceView;//价格信息
    private TextView scoreView;//评分
    private ImageView iconView;//缩略图
    private ImageView shareButton;//右上角分享
    private LinearLayout indicatorLayout;//五颗星
    private IndicateLayoutControl ratingControl;//五颗星控制
    private CircularProgressButton actionButton;//购买或下载或打开按钮
    private RadioGroup tabGroup;//tab选项卡
    /**
     * Each tab fragment is created on its tab's first selection and afterwards only hidden or
     * shown, so its list state survives switching tabs.
     */
    private ProductCommentListFragment commentFragment;//留言
    private ProductReCommentListFragment reCommentFragment;//评论
    private ProductIntroductionFragment introductionFragment;//介绍
    /**
     * The icon follows the mark status: "0" picks the uncollected drawable, "1" the collected one,
     * and any other value keeps the icon it had.
     */
    private ImageView collectButton;

    /**
     * Must run after setContentView and before the first redraw, because it assigns the inherited
     * views that onCreate uses to choose between the book animation and the plain layout.
     */
    private void initViews() {
        //父类的视图在这边重新赋值
        dataBoard = (FrameLayout) findViewById(R.id.flProductDetailRoot);
        bookAnimalViewGroup = (BookAnimalViewGroup) findViewById(R.id.bookAnimalViewGroup);

        commonRootView = (LinearLayout) findViewById(R.id.llProductRoot);
        shareButton = (ImageView) findViewById(R.id.ivShareIcon);
        collectButton = (ImageView) findViewById(R.id.cpbActionCollect);
        titleView = (TextView) findViewById(R.id.tvProductTitle);
        priceView = (TextView) findViewById(R.id.tvPrice);
        scoreView = (TextView) findViewById(R.id.tvStarCount);
        iconView = (ImageView) findViewById(R.id.ivProductIcon);
        indicatorLayout = (LinearLayout) findViewById(R.id.llStarRoot);
        // The star control wraps the star layout; refreshView passes it the product's star number.
        ratingControl = new IndicateLayoutControl(indicatorLayout);
        actionButton = (CircularProgressButton) findViewById(R.id.cpbAction);
        tabGroup = (RadioGroup) findViewById(R.id.rgProductTabs);
        tabGroup.setOnCheckedChangeListener(this);
        shareButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        // A tap on the root layout closes the page through the llProductRoot case in onClick.
        commonRootView.setOnClickListener(this);
        collectButton.setOnClickListener(this);
    }

    /**
     * Price text and button label depend on the product flag: "free" and "vip" show 免费 and let
     * updateActionButton set the button; "charge" shows the price with 购买 and leaves the button's
     * visibility as it was; "paid" sets 已购买, then updateActionButton relabels it for ebook, micro
     * class and installable app products and hides it for every other type. Any other flag changes
     * nothing.
     */
    private void updatePriceAndButton(ProductResourceBean resource) {
        if (resource.getProductFlag().equals("free") ||
                resource.getProductFlag().equals("vip")) {
            priceView.setText("免费");
            updateActionButton(resource);
        } else if (resource.getProductFlag().equals(
                "charge")) {
            // The sale price is turned into text by concatenation, so a price of 12.5 shows as
            // ￥12.5.
            priceView.setText("￥" + CommonUtils.nullToString(resource.getSalePrice() + ""));
            actionButton.setIdleText("购买");
            actionButton.setProgress(0);
        } else if (resource.getProductFlag().equals(
                "paid")) {
            priceView.setText("￥" + CommonUtils.nullToString(resource.getSalePrice() + ""));
            actionButton.setIdleText("已购买");
            actionButton.setProgress(0);
            updateActionButton(resource);
        }
    }

    /**
     * 普通应用程序对应的按钮
     *
     * @param action
     */
    private void updateApkButton(String action) {
        // With no product loaded, or with a product that is not an app, the button is left as it
        // is.
        if (mProductResourceBean == null) {
            return;
        }

        if (!mProductResourceBean.getProductType().equals(
                "apk")) {
            return;
        }

        // The label is chosen in this order: the app already installed gives 打开, else a downloaded
        // package file for this user gives 安装, else 下载; the progress is reset in each case.
        boolean isApkOpen
                = CommonUtils.checkAPPExist(this, mProductResourceBean.getPackageName());
        if (isApkOpen) {
            actionButton.setIdleText("打开");
            actionButton.setProgress(0);
            return;
        }
        boolean isApkExist = ProductOperationUtils.isProductFileExist(this, getUserModule()
                .getUserId(), mProductResourceBean);
        if (isApkExist) {
            actionButton.setIdleText("安装");
            actionButton.setProgress(0);
            return;
        }
        actionButton.setIdleText("下载");
        actionButton.setProgress(0);
    }

    /**
     * Redraws everything from mProductResourceBean, so the bean must not be null. It runs at
     * start, after a matching detail reply and after a comment score change.
     */
    private void refreshView() {
        titleView.setText(CommonUtils.nullToString(mProductResourceBean.getProductName()));
        // 分 is appended before nullToString, so a star number of 4.5 shows as 4.5分.
        scoreView.setText(CommonUtils.nullToString(mProductResourceBean
                .getStarNum() + "分"));
        ratingControl.setRating(mProductResourceBean.getStarNum());
        UrlImageViewHelper.setUrlDrawable(iconView, CommonUtils
                .nullToString(mProductResourceBean.getProductIcon()),
                R.drawable.default_item_product_portrait, 3);

        // Uses the same "0"/"1" rule as the collect broadcast in onReceiver, so both places give
        // the same icon for a status.
        if(mProductResourceBean.getMarkStatus().equals("0")){
            collectButton.setImageResource(R.drawable.ic_product_nocollect);
        }else if(mProductResourceBean.getMarkStatus().equals("1")){
            collectButton.setImageResource(R.drawable.ic_product_collect);
        }
        updatePriceAndButton(mProductResourceBean);
    }

    /**
     * Hides the button first and shows it again only for ebook, micro class and installable app
     * products, so audio products and unknown types end with no button.
     */
    private void updateActionButton(ProductResourceBean resource) {
        actionButton.setVisibility(View.INVISIBLE);
        if (resource.getProductType().equals("ebook")) {
            actionButton.setVisibility(View.VISIBLE);
            // An ebook counts as downloaded when its file exists for the current user id: then the
            // label is 阅读, otherwise 下载.
            boolean isDownLoaded = ProductOperationUtils.
                    isProductFileExist(this,getUserModule().getUserId(),resource);
            if (isDownLoaded) {
                actionButton.setIdleText("阅读");
                actionButton.setProgress(0);
            } else {
                actionButton.setIdleText("下载");
                actionButton.setProgress(0);
            }
        } else if (resource.getProductType().equals(
                "sound")) {
            //音频产品不显示按钮
        } else if (resource.getProductType().equals(
                "microclass")) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setIdleText("播放");
            actionButton.setProgress(0);
        } else if (resource.getProductType().equals(
                "apk") && this.isApkInstallable(resource)) {
            actionButton.setVisibility(View.VISIBLE);
            boolean isApkOpen
                    = CommonUtils.checkAPPExist(this, resource.getPackageName());
            if (isApkOpen) {
                actionButton.setIdleText("打开");
                actionButton.setProgress(0);
                return;
            }
            boolean isApkExist = ProductOperationUtils.isProductFileExist(this,
                    getUserModule().getUserId(), resource);
            if (isApkExist) {
                actionButton.setIdleText("安装");
                actionButton.setProgress(0);
                return;
            }
            actionButton.setIdleText("下载");
            actionButton.setProgress(0);
        }
    }

    /**
     * True only for app products whose package name is not empty, which is the name checkAPPExist
     * then looks up.
     */
    private boolean isApkInstallable(ProductResourceBean resource) {
        return resource.getProductType().equals("apk") && !TextUtils.isEmpty(resource.getPackageName());
    }

    /**
     * Handles a detail reply. "-2" shows a fixed toast (no permission or the product is off the
     * shelf), "-1" shows the server message, "0" is matched by product id, and any other code only
     * closes the progress dialog.
     */
    @Override
    public void onProductSourceListFinish(String responseCode,
                                          String responseMessage, ProductResourceBean productResource) {
        dismissProgressDialog();
        if (responseCode.equals("-2")) {
            CommonUtils.showShortToast(this, "该资源您无查看权限，或者该资源已下架");
        } else if (responseCode.equals("-1")) {
            CommonUtils.showShortToast(this, responseMessage);
        } else if (responseCode.equals("0")) {

            //返回的是当前产品则刷新页面；返回的是父产品则同步父产品的缩略图和名称后进行下载
            if (this.mProductResourceBean.getProductId().equals(
                    productResource.getProductId())) {
                // The bean is replaced before showIntroductionFragment, so an introduction
                // fragment created now receives the fresh bean, while one that already exists is
                // only shown again.
                this.mProductResourceBean = productResource;
                //保存离线态的详情
                updateLocalDBData(mProductResourceBean, mParentProductResourceBean);
                showIntroductionFragment();
                refreshView();
            } else if (this.mProductResourceBean.getParentId().equals(
                    productResource.getProductId())) {
                this.mProductResourceBean.setParentIcon(productResource
                        .getProductIcon());
                this.mProductResourceBean.setParentName(productResource
                        .getProductName());
                //保存离线态的详情
                updateLocalDBData(mProductResourceBean, productResource);
                // The download starts only after the parent fields are set on the bean and saved
                // with it.
                ProductOperationUtils.downLoadFile(mProductResourceBean);
            }
        }
    }

    @Override
    public void onProductStateChange() {
        refreshView();
    }

    /**
     * Dispatches broadcasts by action, and all of them need a loaded product. The product-specific
     * actions compare an id from the extras with the current bean, so broadcasts about other
     * products are ignored.
     */
    @Override
    public void onReceiver(Intent intent) {
        String action = intent.getAction();
        Bundle bundle = intent.getExtras();
        if (mProductResourceBean == null) {
            return;
        }
        // The new status is stored in the bean first, so a later refreshView draws the same icon.
        if (action.equals("ProductMarkStatusAction")) {//收藏
            String productId = bundle.getString("ProductId");
            String newMarkStatus = bundle.getString("ProductMarkStatus");
            if (productId.equals(mProductResourceBean.getProductId())) {
                mProductResourceBean.setMarkStatus(newMarkStatus);
                if(mProductResourceBean.getMarkStatus()
                        .equals("0")){
                    collectButton.setImageResource(R.drawable.ic_product_nocollect);
                }else if(mProductResourceBean.getMarkStatus()
                        .equals("1")){
                    collectButton.setImageResource(R.drawable.ic_product_collect);
                }
            }
        }else if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
            // Install and removal both recompute the app button: installing turns 安装 into 打开, and
            // removal turns it back to 安装 or 下载, depending on whether the package file is still on
            // disk.
            String downloadDataString = intent.getDataString();
            this.updateApkButton(downloadDataString);
        } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
            String removeDataString = intent.getDataString();
            this.updateApkButton(removeDataString);
        } else if (action.equals("ProductCommentAction")) {
            // A comment broadcast without a score is ignored. With one, for example startNum 4.0
            // for this product, the stars and the 4.0分 text are redrawn.
            if(bundle == null || !bundle.containsKey("startNum")){
                return;
            }
            float startNum = bundle.getFloat("startNum");
            String productId = bundle.getString("ProductId");
            if (productId.equals(this.mProductResourceBean.getProductId())) {
                mProductResourceBean.setStarNum(startNum);
                refreshView();
            }

        } else if (action.equals("ProductPayAction")) {
            if(bundle == null){
                return;
            }
            if(!bundle.containsKey("ProductOrderState")){
                return;
            }
            ProductToPayOrderBean toPayOrder = (ProductToPayOrderBean) bundle
                    .getSerializable("ProductToPayOrderBean");
            // The order's goods id is compared with the product code, not the product id. Only
            // order state 2 requests the detail again, and the reply then updates the flag and the
            // button through onProductSourceListFinish.
            int orderState = bundle.getInt("ProductOrderState");
            if (toPayOrder.getGoodsId().equals(mProductResourceBean.getProductCode())) {
                if (orderState == 2) {
                    getProductDetail(mProductResourceBean.getProductId(), false);
                }
            }
        }
    }

    @Override
    public void onChangeUserInfo() {

    }

    //点击事件
    @Override
    public void onClick(View v) {
        // Share and collect both need a non-empty user id (otherwise the login page opens) and a
        // loaded product.
        UserModule loginReg = getUserModule();
        switch (v.getId()) {
            case R.id.ivShareIcon:
                if (TextUtils.isEmpty(loginReg.getUserId())) {
                    startLoginActivity();
                    return;
                }

                if(mProductResourceBean == null){
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putSerializable("ProductResourceBean", mProductResourceBean);
                openActivity(ShareInnerActivity.class, bundle);

                break;
            case R.id.cpbActionCollect:
                if (TextUtils.isEmpty(loginReg.getUserId())) {
                    startLoginActivity();
                    return;
                }
                if(mProductResourceBean == null){
                    return;
                }

                this.collectionProduct(mProductResourceBean);

                break;
            case R.id.cpbAction:
                if(mProductResourceBean == null){
                    return;
                }
                // Only vip products need a login here; free, charge and paid products go to
                // getProduct without one.
                if (mProductResourceBean.getProductFlag().equals(
                        "vip")
                        && TextUtils.isEmpty(loginReg.getUserId())) {
                    startLoginActivity();
                    return;
                }
                this.getProduct(mProductResourceBean);
                break;
            // With an anchor rectangle the page closes through the book animation; without one it
            // finishes at once.
            case R.id.llProductRoot:
                if (anchorRect != null) {
                    this.closeBookAnimal(mProductResourceBean);
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Hides the other two tabs, then adds the introduction fragment on first use or shows it
     * again. commitAllowingStateLoss lets this run from a server callback even after the
     * activity's state has been saved.
     */
    private void showIntroductionFragment() {
        FragmentTransaction fragmentTransaction = getFragmentManager()
                .beginTransaction();
        if (commentFragment != null) {
            fragmentTransaction.hide(commentFragment);
        }
        if (reCommentFragment != null) {
            fragmentTransaction.hide(reCommentFragment);
        }
        if (introductionFragment == null) {
            introductionFragment = ProductIntroductionFragment
                    .newInstance(this.mProductResourceBean);
            fragmentTransaction.add(R.id.flFragmentRoot, introductionFragment);
        } else {
            fragmentTransaction.show(introductionFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    //评论
    private void showReCommentFragment() {
        // Same pattern as the introduction tab, but the fragment is built from the product id at
        // creation time only.
        FragmentTransaction fragmentTransaction = getFragmentManager()
                .beginTransaction();
        if (commentFragment != null) {
            fragmentTransaction.hide(commentFragment);
        }
        if (introductionFragment != null) {
            fragmentTransaction.hide(introductionFragment);
        }

        if (reCommentFragment == null) {
            reCommentFragment = ProductReCommentListFragment
                    .newInstance(this.mProductResourceBean.getProductId());
            fragmentTransaction.add(R.id.flFragmentRoot, reCommentFragment);
        } else {
            fragmentTransaction.show(reCommentFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    //留言
    private void showCommentFragment() {
        // Mirrors the comment tab: the other two are hidden, and this fragment is added once and
        // later only shown.
        FragmentTransaction fragmentTransaction = getFragmentManager()
                .beginTransaction();
        if (reCommentFragment != null) {
            fragmentTransaction.hide(reCommentFragment);
        }
        if (introductionFragment != null) {
            fragmentTransaction.hide(introductionFragment);
        }

        if (commentFragment == null) {
            commentFragment = ProductCommentListFragment
                    .newInstance(this.mProductResourceBean.getProductId());
            fragmentTransaction.add(R.id.flFragmentRoot, commentFragment);
        } else {
            fragmentTransaction.show(commentFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each radio id maps to one tab; any other id is ignored.
        switch (checkedId) {
            case R.id.rbProductIntroduction:
                showIntroductionFragment();
                break;
            case R.id.rbProductComment:
                showCommentFragment();
                break;
            case R.id.rbProductReComment:
                showReCommentFragment();
                break;
        }
    }

    @Override
    public void releaseResources() {

    }

    //创建页面
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the extras must be read before views are filled, and initViews must
        // assign the inherited views before onProductStateChange and the visibility switch use
        // them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_ebook_detail);
        this.getBundleExtras();
        this.registerAppInstallBoradCastReceiver();
        this.registBaseReceiver(broadcastReceiverActions, true, false);
        this.initViews();
        this.onProductStateChange();
        // An anchor rectangle opens the page with the book animation and hides the plain layout;
        // otherwise the plain layout is shown directly.
        if (anchorRect != null) {
            this.bookAnimalViewGroup.setVisibility(View.VISIBLE);
            this.commonRootView.setVisibility(View.GONE);
            this.openBookAnimal(mProductResourceBean);
        } else {
            this.bookAnimalViewGroup.setVisibility(View.GONE);
            this.commonRootView.setVisibility(View.VISIBLE);
            String lastActivity = ClassRoomApplication.getInstance().getLastActivityName();
            // When the previous page was one of these three product detail pages, the root
            // background is made transparent.
            if(lastActivity.equals(ProductApplicationDetailActivity.class.getSimpleName())
                    || lastActivity.equals(ProductDramaDetailActivity.class.getSimpleName())
                    || lastActivity.equals(ProductEBookDetailActivity.class.getSimpleName())){
                this.commonRootView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /*****
     * DownLoadFileListener
     *********/
    @Override
    public void onDownLoadStart(String downloadUrl) {
        if(mProductResourceBean == null){
            return;
        }
        // Download callbacks carry a URL, and only the URL built from the current product counts,
        // so other downloads don't move this button.
        if(downloadUrl.equals(ProductOperationUtils.getProductDownLoadUrl(mProductResourceBean))){
            this.actionButton.setProgress(0);
        }
    }

    @Override
    public void onDownLoadFinish(String downLoadUrl) {
        if(mProductResourceBean == null){
            return;
        }
        if(downLoadUrl.equals(ProductOperationUtils.getProductDownLoadUrl(mProductResourceBean))){
            // A finished download is checked on disk: if the file exists the normal label is
            // restored, otherwise 下载 is offered again.
            boolean isFileExist = ProductOperationUtils.isProductFileExist(this,
                    getUserModule().getUserId(),mProductResourceBean);
            if(isFileExist){
                this.updateActionButton(mProductResourceBean);
                this.actionButton.setProgress(0);
            }else{
                this.actionButton.setIdleText("下载");
                this.actionButton.setProgress(0);
            }
        }
    }

    @Override
    public void onDownLoadLoading(String downloadUrl, long totalSize,
                                  long downloadSize, long networkSpeed) {
        if(mProductResourceBean == null){
            return;
        }
        if(downloadUrl.equals(ProductOperationUtils.getProductDownLoadUrl(mProductResourceBean))){
            // Progress is a whole percentage: 2,500,000 of 10,000,000 bytes gives 2,500,000 × 100
            // / 10,000,000 = 25.
            int percentum = (int) (downloadSize * 100.0F / totalSize);
            this.actionButton.setProgress(percentum);
        }
    }

    @Override
    public void onDownLoadFailure(String downLoadUrl, String failureMessage) {
        if(mProductResourceBean == null){
            return;
        }
        if(downLoadUrl.equals(ProductOperationUtils.getProductDownLoadUrl(mProductResourceBean))){
            this.actionButton.setIdleText("下载");
            this.actionButton.setProgress(0);
        }
    }

    @Override
    public void onDownLoadStop(String downLoadUrl) {
        if(mProductResourceBean == null){
            return;
        }
        if(downLoadUrl.equals(ProductOperationUtils.getProductDownLoadUrl(mProductResourceBean))){
            // After a stop the progress is cleared and the button shows 暂停.
            this.actionButton.setProgress(0);
            this.actionButton.setIdleText("暂停");
        }
    }

    @Override
    public void onDownLoadSuccess(String downLoadUrl) {
        if(mProductResourceBean == null){
            return;
        }
        if(downLoadUrl.equals(ProductOperationUtils.getProductDownLoadUrl(mProductResourceBean))){
            // Success recomputes the label from type and disk state, so an ebook whose file now
            // exists shows 阅读.
            this.updateActionButton(mProductResourceBean);
            this.actionButton.setProgress(0);
        }
    }

    public void switchAccount(){
        // Requests the current product's detail again for the now-active user, so the product must
        // already be loaded.
        getProductDetail(mProductResourceBean.getProductId(), false);
    }
}
