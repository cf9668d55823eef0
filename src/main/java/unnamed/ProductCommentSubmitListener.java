/*
 * Validates and submits a product comment. It copies the trimmed text and the rating bar value
 * into the activity, then sends them only if both are present.
 */
package unnamed;

import com.cloud.classroom.utils.CommonUtils;

public class ProductCommentSubmitListener implements android.view.View.OnClickListener {
  
  final com.cloud.classroom.pad.activity.product.ProductCommentDialogActivity activity;
  
  public ProductCommentSubmitListener(final com.cloud.classroom.pad.activity.product.ProductCommentDialogActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(final android.view.View v) {
    // The values are stored before checking, so the activity keeps the last entered text and
    // rating even when a toast rejects them.
    activity.setCommentContent(activity, activity.getCommentEdit(activity).getText().toString().trim());
    activity.setRating(activity, activity.getRatingBar(activity).getRating());
    // Text is checked first: "   " trims to "" and shows the empty-content toast even with a
    // rating of 3. Only non-empty text with rating 0 shows the rating toast.
    if (activity.getCommentContent(activity).equals("")) {
      CommonUtils.showShortToast(activity, "评论内容为空");
    } else if (activity.getRating(activity) == 0) {
      CommonUtils.showShortToast(activity, "评分不可为空");
    } else {
      activity.addComments(activity.getCommentContent(activity), activity.getRating(activity));
    }
  }
  
}
