/*
 * Acts as the shared base for product screens. It reads the product bean from the launching intent
 * and fetches details for non-local products. It turns a "get" request into open, unzip, install,
 * download or payment, first by price flag and then by product type. Collection toggling goes
 * through a lazily built CollectionProductEntry, whose callbacks set the mark status, broadcast it
 * and call the subclass's onProductStateChange. Unzip results come back through the Handler to
 * handleMessage, which passes them to overridable hooks. getBundleExtras must run before code that
 * reads mProductResourceBean or anchorRect, and releaseResources cancels and drops both lazily
 * built entries.
 */
package com.cloud.classroom.pad.activity.product;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.ProductToPayOrderBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.download.DownLoadFileBean;
import com.cloud.classroom.entry.CollectionProductEntry;
import com.cloud.classroom.entry.CollectionProductEntry.CollectionBookListener;
import com.cloud.classroom.entry.ProductDetailEntry;
import com.cloud.classroom.entry.ProductDetailEntry.GetProductDetailListener;
import com.cloud.classroom.pad.PayOrderActivity;
import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.pad.application.UserAccountManage.OnUserInfoListener;
import com.cloud.classroom.pad.db.DownLoadColumnDatabaseHelper;
import com.cloud.classroom.pad.db.ProductSourceColumnDatabaseHelper;
import com.cloud.classroom.pad.ui.BookAnimalViewGroup;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.cloud.classroom.utils.CommonUtils;

import unnamed.ProductAnimationFinishListener;
import unnamed.ProductAnimationVisibilityListener;

/**
 * 商品抽象基类
 */
public abstract class ProductBaseActivity extends BaseActivity implements Handler.Callback,CollectionBookListener,
        GetProductDetailListener,OnUserInfoListener{
    /** 商品标记状态广播Action */
    public static final String ProductMarkStatusAction = "ProductMarkStatusAction";
    /** 商品的主键 */
    public static final String ProductId = "ProductId";
    /** 商品的标记状态 */
    public static final String ProductMarkStatus = "ProductMarkStatus";
    /** 商品的类型 */
    public static final String ProductType = "ProductType";

    /**
     * Used by openBookAnimal and closeBookAnimal with no null check, so it must be assigned before
     * either is called, as must dataBoard and commonRootView.
     */
    public BookAnimalViewGroup bookAnimalViewGroup;
    protected FrameLayout dataBoard;
    public LinearLayout commonRootView;
    /**
     * Comes from the optional "Rect" extra in getBundleExtras and stays null when that extra is
     * absent; it is handed straight to setOpenImageView.
     */
    public Rect anchorRect;
    /**
     * Lists the mark-status action sent by sendProductMarkStatusBroastcast, the comment action
     * sent by ProductCommentDialogActivity after a successful comment and PayOrderActivity's pay action.
     */
    protected String[] broadcastReceiverActions = {ProductBaseActivity.ProductMarkStatusAction,ProductCommentDialogActivity.ProductCommentAction,PayOrderActivity.ProductPayAction};
    /**
     * Set only from the optional "ParentProductResourceBean" extra; when present,
     * handleProductOpen copies its name and icon onto a child product before downloading it.
     */
    protected ProductResourceBean mParentProductResourceBean;
	/** 商品的详细信息 */
    protected ProductResourceBean mProductResourceBean;
	 /** 收藏商品实体类 */
    private CollectionProductEntry collectionEntry;
	/** 商品详情的Entry */
    private ProductDetailEntry productDetailEntry;
    /**
     * Built with this activity as its callback, so results posted by
     * ProductOperationUtils.unZipFile are delivered to handleMessage.
     */
    protected Handler handler = new Handler(this);
    

	@Override
    public void onReceiver(Intent intent) {
        // 子类进行广播处理
    }

    /**
     *	 收藏图书成功事件 
     */
    @Override
    public void onCollectionBookFinish(ProductResourceBean productResourceBean, String resultCode, String resultMessage) {
        // The dialog is dismissed on both success and failure, before the result code is checked.
        dismissProgressDialog();
        // 成功才更新标记状态
        if (resultCode.equals("0")) {
            // Only result code "0" marks the bean as collected ("1"). The broadcast then carries
            // the new status so other screens listing the same product can update.
            productResourceBean.setMarkStatus("1");
            sendProductMarkStatusBroastcast(productResourceBean,"1");
            // 子类更新UI
            onProductStateChange();
        } else {
            // On failure the bean's mark status is left unchanged and only the server message is
            // shown.
            CommonUtils.showShortToast(this, resultMessage);
        }
    }

    /**
     * 取消收藏图书成功事件
     */
    @Override
    public void onUnCollectionBookFinish(ProductResourceBean productResourceBean, String resultCode,
            String resultMessage) {
        dismissProgressDialog();
        // 成功才更新标记状态
        if (resultCode.equals("0")) {
            // This mirrors the collect callback: "0" sets status "0" and broadcasts it, while any
            // other code only shows a toast.
            productResourceBean.setMarkStatus("0");
            sendProductMarkStatusBroastcast(productResourceBean,"0");
            // 子类更新UI
            onProductStateChange();
        } else {
            CommonUtils.showShortToast(this, resultMessage);
        }
    }

    /**
     * 购买状态改变
     */
    public abstract void onProductStateChange();

    /**
     * 收藏商品
     */
    protected void collectionProduct(ProductResourceBean productResourceBean) {
        // An empty user id means no one is signed in, so the login screen opens and no request is
        // sent.
        UserModule userModule = getUserModule();
        boolean isMarkFlag = false;
        if(TextUtils.isEmpty(userModule.getUserId())){
            startLoginActivity(true);
        }else{
            // 实例化收藏商品对象
            if (collectionEntry == null) {
                // The entry is created once and reused; releaseResources nulls it, so a later call
                // builds a fresh one.
                collectionEntry = new CollectionProductEntry(this, this);
            }
            // The test reduces to markStatus equals "1". For example, "1" sends an uncollect
            // request, while "0", "2" or "" all send a collect request.
            if (!productResourceBean.getMarkStatus().equals("0") && productResourceBean.getMarkStatus().equals("1")) {
                isMarkFlag = true;
            }
            // 收藏或取消收藏商品，isMarkFlag 表示商品当前是否已收藏
            collectionEntry.collecResource(productResourceBean, userModule.getUserId(), isMarkFlag);
        }
    }

    /**
     * 获取页面携带的参数
     */
    protected void getBundleExtras() {
        // 监听用户登录状态
        setOnGetUserInfoListener(this);
        // The user-info listener is registered first, so an account switch triggers
        // onSwitchAccount, which reloads the details.
        Bundle extras = getIntent().getExtras();

        // Only the product bean is required; the anchor rect and the parent bean are read only
        // when their keys are present.
        if (extras != null && extras.containsKey("ProductResourceBean")) {// 商品
            mProductResourceBean = (ProductResourceBean) extras.getSerializable("ProductResourceBean");
            if (extras != null && extras.containsKey("Rect")) {// 动画矩形
                anchorRect = extras.getParcelable("Rect");
              }
            if (extras != null && extras.containsKey("ParentProductResourceBean")) {// 父商品
            	mParentProductResourceBean = (ProductResourceBean) extras.getSerializable("ParentProductResourceBean");
              }
            // 如果不是本地商品就先获取商品详情
            if (!mProductResourceBean.isLocal()) {
            // Details are fetched without a progress dialog. The reply arrives in
            // onProductSourceListFinish, which does nothing here unless a subclass overrides it.
            getProductDetail(mProductResourceBean.getProductId(), false);
            }
        } else {
            // 商品对象缺少直接返回
            finish();
            // finish() only schedules the close, so the toast still shows and control returns to
            // the caller with mProductResourceBean left unset.
            CommonUtils.showShortToast(this, "缺少商品主键参数");
        }
    }

    /**
     * 获取商品
     */
    protected void getProduct(ProductResourceBean productResourceBean) {
        // A null bean does nothing. A "free" product opens without sign-in, while every other flag
        // needs a non-empty user id or goes to login.
        UserModule userModule = getUserModule();
        if (productResourceBean != null) {

            // 商品免费
            if (productResourceBean.getProductFlag().equals("free")) {
                handleProductFlag(productResourceBean);
            } else {
                // 商品付费 && 已登录
                if (!userModule.getUserId().equals("")) {
                    // Once signed in, any flag reaches handleProductFlag, including vip, charge,
                    // paid and unknown ones.
                    handleProductFlag(productResourceBean);
                } else {
                   // 未登录去登录界面
                    startLoginActivity();
                }
            }
        }
    }

    /**
     * 处理商品状态
     */
    private void handleProductFlag(ProductResourceBean productResourceBean) {
        // 商品免费 (a signed-in user's vip product opens as a free one does)
        if (productResourceBean.getProductFlag().equals("free") || productResourceBean.getProductFlag().equals("vip")) {
            // Flags other than free, vip, charge and paid are silently ignored.
            handleProductOpen(productResourceBean);

        } else // 商品收费
        if (productResourceBean.getProductFlag().equals("charge")) {
            // 跳转到付费界面
            gotoPayMoney(productResourceBean);
        } else // 商品已购买
        if (productResourceBean.getProductFlag().equals("paid")) {
            // A bought product opens exactly as a free one does.
            handleProductOpen(productResourceBean);
        }
    }

    /**
     * 处理商品打开事件 注：要区分商品的父属性和子属性
     * 
     */
    private void handleProductOpen(ProductResourceBean productResourceBean) {
        // 对ProductResourceBean判断null
        if (productResourceBean != null) {
            // 处理电子图书
            if (productResourceBean.getProductType().equals("ebook")) {
                // An ebook with no download URL stops here with a toast and nothing is downloaded.
                if (TextUtils.isEmpty(ProductOperationUtils.getProductDownLoadUrl(productResourceBean))) {
                    CommonUtils.showShortToast(this, "资源链接为空");
                } else {
                    // 判断文件是否存在
                    if (ProductOperationUtils.isProductFileExist(this, getUserModule().getUserId(), productResourceBean)) {
                        // The file check is made per signed-in user, so a file downloaded under
                        // another account is not treated as present.
                        ProductOperationUtils.openProductFile(this, productResourceBean);
                    } else {

                        // With a parent bean, the child is downloaded carrying the parent's name
                        // and icon. Without one, a child with no parentId is downloaded alone. A
                        // child that has a parentId only triggers a parent detail fetch, and
                        // nothing is downloaded in this call.
                        if (mParentProductResourceBean != null) {
                            productResourceBean.setParentName(mParentProductResourceBean.getProductName());
                            productResourceBean.setParentIcon(mParentProductResourceBean.getProductIcon());
                            ProductOperationUtils.downLoadFile(productResourceBean);
                        } else if (TextUtils.isEmpty(productResourceBean.getParentId())) {
                            // 没有父商品，直接下载文件
                            ProductOperationUtils.downLoadFile(productResourceBean);
                        } else {
                            // 从服务器中获取父属性
                            getProductDetail(productResourceBean.getParentId(), false);
                        }
                    }
                }
            } else // 音频讲解和微课不在此处理
            if (productResourceBean.getProductType().equals("sound") || productResourceBean.getProductType().equals("microclass")) {
            } else // 处理阅读资料
            if (productResourceBean.getProductType().equals("reading")) {
                // 注意：1，判断下载链接是否为空，是否已经解析过压缩文件
                String downLoadUrl = ProductOperationUtils.getProductDownLoadUrl(productResourceBean);
                // A reading archive with no URL is rejected the same way as an ebook.
                if (TextUtils.isEmpty(downLoadUrl)) {
                    CommonUtils.showShortToast(this, "资源链接为空");
                } else {
                    // 该阅读资料压缩包的本地路径
                    String localPath = ProductOperationUtils.getProductLocalFilePath(productResourceBean);
                    // 把 本地文件(压缩包)的文件名去掉之后就是 解压后的文件路径
                    String directoryPath = localPath.replace("/" + CommonUtils.getUrlContrainFileName(localPath), "");
                    // This chooses among three states. If the archive and the extracted directory
                    // both exist, the product opens. If the archive exists but the directory does
                    // not, it is unzipped. If the archive is missing, it is downloaded.
                    if (ProductOperationUtils.isProductFileExist(this, getUserModule().getUserId(), productResourceBean)
                            && CommonUtils.isFileExist(directoryPath)) {
                        // 如果文件存在且是解压了的，直接打开产品文件
                        ProductOperationUtils.openProductFile(this, productResourceBean);
                    } else {
                        // The unzip runs with this activity's handler, so its outcome returns
                        // later through handleMessage rather than here.
                        if (ProductOperationUtils.isProductFileExist(this, getUserModule().getUserId(),
                                productResourceBean)
                                && !CommonUtils.isFileExist(directoryPath)) {
                            // 本地存在压缩包，但是没有解压，则解压文件
                            ProductOperationUtils.unZipFile(localPath,handler);
                        } else {
                            // 本地压缩包不存在，则下载
                            if (!ProductOperationUtils.isProductFileExist(this, getUserModule().getUserId(),
                                    productResourceBean)) {
                                // 有父商品时带上父商品信息下载
                                if (mParentProductResourceBean != null) {
                                    // This follows the same parent rule as ebooks: the parent's
                                    // name and icon are attached before the download starts.
                                    productResourceBean.setParentName(mParentProductResourceBean.getProductName());
                                    productResourceBean.setParentIcon(mParentProductResourceBean.getProductIcon());
                                    ProductOperationUtils.downLoadFile(productResourceBean);
                                } else if (TextUtils.isEmpty(productResourceBean.getParentId())) {
                                    ProductOperationUtils.downLoadFile(productResourceBean);
                                } else {
                                    // Only the parent's details are requested here, and the
                                    // archive itself is not downloaded in this call.
                                    getProductDetail(productResourceBean.getParentId(), false);
                                }
                            }
                        }
                    }
                }
            } else // 处理APK
            if (productResourceBean.getProductType().equals("apk")) {
                // 判断当前设备是否已经安装了该APP
                if (CommonUtils.checkAPPExist(this, productResourceBean.getPackageName())) {
                    // 如果安装了就直接打开该APP
                    ProductOperationUtils.openProductFile(this, productResourceBean);
                } else // 判断APP安装包是否下载了
                if (ProductOperationUtils.isProductFileExist(this, getUserModule().getUserId(), productResourceBean)) {
                    // 如果该APP安装包存在就安装
                    CommonUtils.installApk(this, ProductOperationUtils.getProductLocalFilePath(productResourceBean));
                } else {
                    // 否则下载安装包
                    ProductOperationUtils.downLoadFile(productResourceBean);
                }
            }
        }
    }

    /**
     * 获取商品的详情
     */
    protected void getProductDetail(String productId, boolean isShowProgress) {
        // The entry and its listener are set up once and reused for every later detail request
        // until releaseResources drops them.
        if (productDetailEntry == null) {
            productDetailEntry = new ProductDetailEntry(this);
            // 设置获取商品列表的接口监听
            productDetailEntry.setGetProductSourceListListener(this);
        }
        if (isShowProgress) {
            // The progress dialog appears only when the caller asks for it; onSwitchAccount passes
            // true, while the open and download paths pass false.
            showProgressDialog(this, "");
        }
        UserModule userModule = getUserModule();
        // The current user id is sent as it is, even when empty, so the server can answer for a
        // guest.
        productDetailEntry.getProductDetail(userModule.getUserId(), productId);
    }

    /**
     * 商品详情返回事件，默认不处理
     */
    @Override
    public void onProductSourceListFinish(String  resultCode, String  resultMessage, ProductResourceBean productResourceBean) {
    }

    /**
     * 跳转到付款界面
     */
    protected void gotoPayMoney(ProductResourceBean productResourceBean) {
        // 商品编号为空，说明已下架，直接返回
        if (productResourceBean.getProductCode().equals("")) {
            // An empty product code is treated as off the shelf, and no order is built.
            CommonUtils.showShortToast(this, "产品已下架");
            return;
        }
        ProductToPayOrderBean productToPayOrderBean = new ProductToPayOrderBean();
        // The order's goods id is the product code, not the product id.
        productToPayOrderBean.setGoodsId(CommonUtils.nullToString(productResourceBean.getProductCode()));// 商品编号 = 商品Code
        // 商品描述
        String goodsDescribe = CommonUtils.nullToString(productResourceBean.getProductDesc());
        // 商品详情描述为空，用商品名称描述
        if (TextUtils.isEmpty(goodsDescribe)) {
            // Worked example: a description of "" with a name of "Math 1" gives goodsDes "Math 1".
            goodsDescribe = CommonUtils.nullToString(productResourceBean.getProductName());
        }
        productToPayOrderBean.setGoodsDes(goodsDescribe);
        productToPayOrderBean.setGoodsName(CommonUtils.nullToString(productResourceBean.getProductName()));// 商品名称
        productToPayOrderBean.setGoodsPrice(productResourceBean.getSalePrice());// 商品价格
        // The order is flagged for immediate payment and passed to PayOrderActivity in a Bundle
        // under "ProductToPayOrderBean".
        productToPayOrderBean.setImmediatePayment(true);// 立刻付款
        Bundle bundle = new Bundle();
        bundle.putSerializable("ProductToPayOrderBean", productToPayOrderBean);
        openActivity(PayOrderActivity.class, bundle);
    }

    /**
     * 释放资源
     */
    @Override
    public void releaseResources() {
        // Both entries are cancelled and nulled, so pending callbacks are dropped and the next use
        // creates new instances.
        if (collectionEntry != null) {
            collectionEntry.cancelEntry();
            collectionEntry = null;
        }
        if (productDetailEntry != null) {
            productDetailEntry.cancelEntry();
            productDetailEntry = null;
        }
    }

    /**
     * 切换账号成功事件方法通知
     */
    @Override
    public void onSwitchAccount() {
        // 重新获取商品详情
        getProductDetail(mProductResourceBean.getProductId(), true);
    }

    /**
     * 解压结果消息回调
     */
    @Override
    public boolean handleMessage(Message msg) {
        // what 1 means the unzip succeeded and -1 means it failed; any other value is ignored.
        int state = msg.what;
        Bundle bundle = msg.getData();
        // The paths default to "" when the message has no data bundle, but bundle.getString
        // returns null for a missing key.
        String zipFilePath = "";
        String zipFolderPath = "";
        if(bundle != null){
            zipFilePath = bundle.getString("zipFilePath");
            zipFolderPath = bundle.getString("zipFolderPath");
        }
        if (state == 1) {
            unZipFileSuccess(zipFilePath,zipFolderPath);
        } else if (state == -1) {
            unZipFileFail(zipFilePath,zipFolderPath);
        }
        // Returning false lets the Handler go on to its own handleMessage after this callback.
        return false;
    }

    /**
     * 解压成功—子类实现
     */
    public void unZipFileSuccess(String zipFilePath,String zipFolderPath) {
    }

    /**
     * 解压失败—子类实现
     */
    public void unZipFileFail(String zipFilePath,String zipFolderPath) {
    }

    /**
     * 更新数据库数据
     */
    public void updateLocalDBData(ProductResourceBean productResourceBean, ProductResourceBean parentProductResourceBean) {
        // Local products are never written. A child with a parentId is written only when a parent
        // bean is supplied; otherwise nothing is written.
        UserModule userModule = getUserModule();
        // Any exception from the database updates is caught and dropped, so the caller gets no
        // sign of failure.
        try {
            // 本地商品不更新数据库
            // 商品的父id为空就直接更新数据库，不为空则需要父商品信息才更新。
            if (!productResourceBean.isLocal()) {
                if (!TextUtils.isEmpty(productResourceBean.getParentId())) {
                    if (parentProductResourceBean != null) {
                        // The parent's name and icon are copied onto the child before the product
                        // row is updated, so the stored row carries them.
                        productResourceBean.setParentName(parentProductResourceBean.getProductName());
                        productResourceBean.setParentIcon(parentProductResourceBean.getProductIcon());
                        // 1、更新数据库
                        ProductSourceColumnDatabaseHelper.update(this, userModule.getUserId(), productResourceBean);

                            // 创建下载状态的实体
                            DownLoadFileBean downLoadFileBean = ProductOperationUtils.getDownLoadFileBean(productResourceBean);
                            // downLoadFileBean不为空则更新数据库
                            if (downLoadFileBean != null) {
                                // The download row is updated only when getDownLoadFileBean
                                // returns a bean for this product.
                                DownLoadColumnDatabaseHelper.update(this, userModule.getUserId(), downLoadFileBean);
                            }
                    }

                } else {
                    // 1、更新数据库
                    ProductSourceColumnDatabaseHelper.update(this, userModule.getUserId(), productResourceBean);
                        // 创建下载状态的实体
                        DownLoadFileBean downLoadFileBean = ProductOperationUtils.getDownLoadFileBean(productResourceBean);
                        // This path takes the same guard as above, for products that have no
                        // parent id.
                        if (downLoadFileBean != null) {
                            DownLoadColumnDatabaseHelper.update(this, userModule.getUserId(), downLoadFileBean);

                    }
                }
            }
        } catch (Exception e) {
        }
    }
    
    
    /**
     * The animation opens from anchorRect, which is null when the launching intent carried no
     * "Rect" extra.
     */
    protected void openBookAnimal(final ProductResourceBean productResourceBean) {
		bookAnimalViewGroup.setOpenImageView(anchorRect,
				productResourceBean.getProductIcon(),
				new ProductAnimationVisibilityListener(this));
		
	}
    
    protected void closeBookAnimal(ProductResourceBean productResourceBean) {
		// The animation layer is shown and the main root view hidden before the closing animation
		// starts toward dataBoard.
		bookAnimalViewGroup.setVisibility(View.VISIBLE);
		commonRootView.setVisibility(View.GONE);
		bookAnimalViewGroup.setCloseImageView(dataBoard,
				productResourceBean.getProductIcon(),
				new ProductAnimationFinishListener(this));
	}
    
    /**
     * 发送商品标记状态广播
     * @param bean
     */
    public void sendProductMarkStatusBroastcast(ProductResourceBean bean,String markStatus){
        // The product id, the new mark status ("1" after collect, "0" after uncollect) and the
        // type are sent under this class's public key constants.
        Intent intent = new Intent(ProductBaseActivity.ProductMarkStatusAction);
        Bundle bundle = new Bundle();
        bundle.putString(ProductBaseActivity.ProductId, bean.getProductId());
        bundle.putString(ProductBaseActivity.ProductMarkStatus, markStatus);
        bundle.putString(ProductBaseActivity.ProductType, bean.getProductType());
        intent.putExtras(bundle);
        sendBroadcast(intent);
    }
    
}
