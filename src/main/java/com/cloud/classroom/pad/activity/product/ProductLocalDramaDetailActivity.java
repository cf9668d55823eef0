/*
 * Shows a locally stored album entry with only its title and icon, plus one list fragment of its
 * child entries. The price, tabs, stars, score and collect button are hidden. onCreate reads the
 * extras, binds the views and picks the animated or plain layout. It then loads the children for
 * the current user from the local product database into the bean and passes the result through
 * onProductSourceListFinish as if it were a server reply: "0" when children exist, "-2" otherwise.
 * The action button reacts only for vip products, and the download callbacks do nothing.
 */
package com.cloud.classroom.pad.activity.product;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.download.DownLoadFileListener;
import com.cloud.classroom.download.button.CircularProgressButton;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.ShareInnerActivity;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.pad.db.ProductSourceColumnDatabaseHelper;
import com.cloud.classroom.pad.ui.BookAnimalViewGroup;
import com.cloud.classroom.product.fragment.ProductDramaListFragment;
import com.cloud.classroom.utils.CommonUtils;

import java.util.List;

/**
 * 专辑本地浏览详情
 */
public class ProductLocalDramaDetailActivity extends ProductBaseActivity implements
        View.OnClickListener, DownLoadFileListener {

    private TextView titleView;
    private TextView priceView;
    private TextView scoreView;
    private ImageView iconView;
    private ImageView shareButton;
    private LinearLayout indicatorLayout;
    private CircularProgressButton actionButton;
    private RadioGroup tabGroup;
    private ProductDramaListFragment dramaListFragment;
    private ImageView collectButton;

    /**
     * Besides binding the views, it hides the price, tabs, score, stars and collect button, so
     * share, the action button and the root tap are the only click targets.
     */
    private void initViews() {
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
        actionButton = (CircularProgressButton) findViewById(R.id.cpbAction);
        tabGroup = (RadioGroup) findViewById(R.id.rgProductTabs);
        shareButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        commonRootView.setOnClickListener(this);

        /**
         * 子专辑本地浏览样式调整。
         */
        priceView.setVisibility(View.GONE);
        tabGroup.setVisibility(View.GONE);
        scoreView.setVisibility(View.GONE);
        indicatorLayout.setVisibility(View.GONE);
        collectButton.setVisibility(View.GONE);
    }

    /**
     * Only the title and icon are drawn; the hidden score and price views are never filled.
     */
    private void refreshView() {
        titleView.setText(CommonUtils.nullToString(mProductResourceBean.getProductName()));
        UrlImageViewHelper.setUrlDrawable(iconView, CommonUtils
                .nullToString(mProductResourceBean.getProductIcon()),
                R.drawable.default_item_product_portrait, 3);
    }

    @Override
    public void onProductSourceListFinish(String responseCode,
                                          String responseMessage, ProductResourceBean productResource) {
        dismissProgressDialog();
        // Here "-2" comes from onCreate when the local database holds no child entries, so the
        // toast says no sub-directory is available and no fragment is shown.
        if (responseCode.equals("-2")) {
            CommonUtils.showShortToast(this, "该资源还没有可用的子目录");
        } else if (responseCode.equals("-1")) {
            CommonUtils.showShortToast(this, responseMessage);
        } else if (responseCode.equals("0")) {
            // Called from onCreate with the bean itself, so the ids always match there and the
            // list fragment is created with the children already attached.
            if (this.mProductResourceBean.getProductId().equals(
                    productResource.getProductId())) {
                this.mProductResourceBean = productResource;
                showDramaListFragment();
                refreshView();
            }
        }
    }

    @Override
    public void onProductStateChange() {
        refreshView();
    }

    @Override
    public void onChangeUserInfo() {
    }

    @Override
    public void onClick(View v) {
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
            case R.id.cpbAction:
                if(mProductResourceBean == null){
                    return;
                }
                // Only vip products react: without a user id the login page opens with the true
                // flag, otherwise getProduct runs; every other flag does nothing.
                if (mProductResourceBean.getProductFlag().equals(
                        "vip")) {
                    if (TextUtils.isEmpty(loginReg.getUserId())) {
                        startLoginActivity(true);
                        return;
                    }
                    this.getProduct(mProductResourceBean);
                }
                break;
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
     * No other fragment shares the container, so the list is added once and afterwards only shown.
     */
    private void showDramaListFragment() {
        FragmentTransaction fragmentTransaction = getFragmentManager()
                .beginTransaction();

        if (dramaListFragment == null) {
            dramaListFragment = ProductDramaListFragment
                    .newInstance(this.mProductResourceBean);
            fragmentTransaction.add(R.id.flFragmentRoot, dramaListFragment);
        } else {
            fragmentTransaction.show(dramaListFragment);
        }

        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void releaseResources() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The local album layout is set before initViews looks up its views; the steps up to the
        // layout choice follow the same order as the ebook page.
        setContentView(R.layout.product_local_drama_detail);
        this.getBundleExtras();
        this.registerAppInstallBoradCastReceiver();
        this.registBaseReceiver(broadcastReceiverActions, true, false);
        this.initViews();
        this.onProductStateChange();
        // An anchor rectangle opens the page with the book animation; otherwise the plain layout
        // is shown, and its background is made transparent when the previous page was a product
        // detail page.
        if (anchorRect != null) {
            this.bookAnimalViewGroup.setVisibility(View.VISIBLE);
            if(null != commonRootView){
                this.commonRootView.setVisibility(View.GONE);
            }
            this.openBookAnimal(mProductResourceBean);
        } else {
            this.bookAnimalViewGroup.setVisibility(View.GONE);
            if (null != commonRootView) {
                this.commonRootView.setVisibility(View.VISIBLE);
            }
            String lastActivity = ClassRoomApplication.getInstance()
                    .getLastActivityName();
            if (lastActivity
                    .equals(ProductApplicationDetailActivity.class
                            .getSimpleName())
                    || lastActivity
                    .equals(ProductDramaDetailActivity.class
                            .getSimpleName())
                    || lastActivity
                    .equals(ProductEBookDetailActivity.class
                            .getSimpleName())) {
                this.commonRootView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            }
        }
        // Children are read by user id and product id and attached to the bean before
        // onProductSourceListFinish, so ProductDramaListFragment.newInstance receives a bean that
        // already holds them.
        List<ProductResourceBean> childrenList = ProductSourceColumnDatabaseHelper
                .getSubProductResourceList(
                        this, getUserModule().getUserId(),
                        this.mProductResourceBean.getProductId());
        this.mProductResourceBean.setSubList(childrenList);
        // An empty list leads to the "-2" toast, and the page then shows only the title and icon.
        if(childrenList.size()> 0){
            onProductSourceListFinish("0","",mProductResourceBean);
        }else{
            onProductSourceListFinish("-2","",mProductResourceBean);
        }

    }

    /*****
     * DownLoadFileListener
     *********/
    @Override
    public void onDownLoadStart(String downloadUrl) {

    }

    /**
     * Like the other DownLoadFileListener callbacks on this page it is empty, since this page's
     * button shows no download progress.
     */
    @Override
    public void onDownLoadFinish(String downLoadUrl) {

    }

    @Override
    public void onDownLoadLoading(String downloadUrl, long totalSize,
                                  long downloadSize, long networkSpeed) {
    }

    @Override
    public void onDownLoadFailure(String downLoadUrl, String failureMessage) {
    }

    @Override
    public void onDownLoadStop(String downLoadUrl) {
    }

    @Override
    public void onDownLoadSuccess(String downLoadUrl) {

    }
}
