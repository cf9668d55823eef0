/*
 * Runs a comment dialog that takes a product id from the intent, collects a star rating and text,
 * and submits them through a lazily created ProductCommentEntry. Title-bar listener classes reach
 * the private views and the stored rating and content through static accessors that take the
 * activity. A successful submission broadcasts ProductCommentAction with the product id and rating
 * and closes the dialog; a failure shows the server message and keeps the dialog open.
 */
package com.cloud.classroom.pad.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RatingBar;

import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.ProductCommentEntry;
import com.cloud.classroom.entry.ProductCommentEntry.AddProductCommentListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.utils.CommonUtils;

import unnamed.ProductCommentCloseListener;
import unnamed.ProductCommentSubmitListener;

/**
 * 商品评论弹窗
 */
public class ProductCommentDialogActivity extends BaseActivity implements AddProductCommentListener{
    /** 评论接收Action */
    public static final String ProductCommentAction = "ProductCommentAction";
    /** 评分参数 */
    public static final String StartNum = "startNum";
    /** 评论EntryClass */
    private ProductCommentEntry commentEntry;
    /**
     * The views stay null until onCreate finds them, so the static getters return null before
     * then.
     */
    private RatingBar ratingBar = null;
    private EditText commentEdit = null;
    /**
     * These fields are written only by the static setters and read by the static getters;
     * addComments takes its content and rating as arguments instead.
     */
    private float rating = 0f;
    private String commentContent = "";
    /**
     * The id comes from the "productId" extra; it stays "" when readProductId finishes the
     * activity.
     */
    private String productId = "";

    // 以下静态方法供标题栏点击监听访问界面状态
    public static EditText getCommentEdit(ProductCommentDialogActivity activity) {
        // Each accessor is static and takes the activity explicitly, so listener classes in
        // another package can reach private state.
        return activity.commentEdit;
    }

    public static void setRating(ProductCommentDialogActivity activity, float rating) {
        activity.rating = rating;
    }

    public static void setCommentContent(ProductCommentDialogActivity activity, String commentContent) {
        activity.commentContent = commentContent;
    }

    public static RatingBar getRatingBar(ProductCommentDialogActivity activity) {
        return activity.ratingBar;
    }

    public static String getCommentContent(ProductCommentDialogActivity activity) {
        return activity.commentContent;
    }

    public static float getRating(ProductCommentDialogActivity activity) {
        return activity.rating;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置布局contentView
        setContentView(R.layout.dialog_activity_product_comment);
        ratingBar = (RatingBar) this.findViewById(R.id.ratingBar);
        commentEdit = (EditText) this.findViewById(R.id.commentEdit);
        // Both inputs are reset so every dialog opens with zero stars and empty text.
        ratingBar.setRating(0f);
        commentEdit.setText("");
        // 读取商品主键
        readProductId();
        // 初始布局
        initTitleBar();
        setTitleRightText("发送");
        setTitleLeftText("取消");
        setTitle("评论");
        setTitleLeftTextColor("#60a3ea");
        setTitleRightButton(R.drawable.btn_send, "发送", "#60a3ea");
        // Both listeners receive this activity and act on it through the static accessors.
        setTitleLeftClick(new ProductCommentCloseListener(this));
        setTitleRightClick(new ProductCommentSubmitListener(this));
    }

    /**
     * 获取页面携带的参数
     */
    private void readProductId() {
        // With no "productId" extra the activity finishes and shows a toast, but onCreate still
        // goes on to build the title bar.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("productId")) {// 商品
            productId = extras.getString("productId");
        }else{
            // Id对象缺少直接返回
            finish();
            CommonUtils.showShortToast(this, "缺少商品主键参数");
        }
    }

    @Override
    public void onReceiver(Intent intent) {

    }

    @Override
    public void releaseResources() {

    }

    /**
     * 添加商品评论
     */
    public void addComments(String content,float startRating){
        // The entry is created and its listener attached once, on the first submission.
        if(commentEntry == null){
            commentEntry = new ProductCommentEntry(this);
            commentEntry.setAddProductCommentListener(this);
        }
        // The dialog shown here is dismissed in addProductCommentFinish.
        showProgressDialog(this, "正在提交评论...");
        UserModule userModule = getUserModule();
        // The rating is sent as text through string concatenation; for example, 3.5f becomes "3.5"
        // and 4f becomes "4.0".
        commentEntry.addProductComment(userModule.getUserId(), productId, startRating+"", content);
    }

    // 添加商品评论回调
    @Override
    public void addProductCommentFinish(String resultCode, String resultMessage,double startNum) {
       dismissProgressDialog();
       // On failure the dialog stays open with its input kept, and the server message is shown.
       if(resultCode.equals("0")){
          //发送评论广播
           Intent intent = new Intent(ProductCommentAction);
           Bundle bundle = new Bundle();
           bundle.putString(ProductBaseActivity.ProductId, productId);
           // The rating is sent as a float under StartNum (receivers read getFloat), along with the
           // product id under ProductBaseActivity.ProductId.
           bundle.putFloat(StartNum, (float) startNum);
           intent.putExtras(bundle);
           sendBroadcast(intent);
           // The activity closes only after the broadcast is sent.
           finish();
       }else{
           CommonUtils.showShortToast(this, resultMessage);
       }
    }
}
