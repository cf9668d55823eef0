/*
 * Square image tile with upload-state layers stacked in one frame: a column holding the image and
 * an optional description, a dark overlay, a percentage label and an error icon. Sizes come from
 * XML attributes or, when built in code, from dimension resources. The layers are created and
 * added in a fixed order. setProgress switches which layers are visible for error, in-progress and
 * done states.
 */
package com.cloud.classroom.pad.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.pad.R;

public class ImageLoadingView extends FrameLayout {
  private LinearLayout container;
  
  public View attachmentImageBard;
  public ImageView attachmentUpLoadFileError;
  public ImageView attachmentImage;
  
  private TextView progressText;
  private TextView fileDesText;
  private float progressTextSize = 2;
  
  /**
   * Placeholder values; initAttributes replaces them before any view is created.
   */
  private int width = 150;
  private int height = 150;
  private int errorIconSize = 68;
  private int showDesMode = 0;
  
  public ImageLoadingView(Context context) {
    super(context);
    initAttributes(context, null);
  }

  public ImageLoadingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(context, attrs);
  }

  public ImageLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(context, attrs);
  }
  
  /**
   * The column is width × height, but the image is width × width, so any extra height is the room
   * left for the description line.
   */
  private void createContainer()
  {
    container = new LinearLayout(getContext());
    container.setOrientation(LinearLayout.VERTICAL);
    LayoutParams container_params = new FrameLayout.LayoutParams(width, height);
    container.setLayoutParams(container_params);
    
    attachmentImage = new ImageView(this.getContext());
    LinearLayout.LayoutParams img_params = new LinearLayout.LayoutParams(width, width);
    img_params.gravity = Gravity.CENTER;
    attachmentImage.setLayoutParams(img_params);
    attachmentImage.setContentDescription("图片");
    attachmentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    
    fileDesText = new TextView(this.getContext());
    LinearLayout.LayoutParams des_params = new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
    des_params.gravity = Gravity.CENTER;
    fileDesText.setLayoutParams(des_params);
    fileDesText.setTextColor(Color.parseColor("#111111"));
    fileDesText.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.dip2px(getContext(), 15));
    fileDesText.setSingleLine();
    // Long file names are cut in the middle, keeping the start and the end visible.
    fileDesText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
    fileDesText.setVisibility(View.GONE);
    
    container.addView(attachmentImage);
    container.addView(fileDesText);
  }

  /**
   * Attribute indexes 0–3 are read by position in the styleable as height, width, error icon size
   * and text size; the defaults are raw pixel values. Without attributes, the icon is 45% of the
   * width, so a 100 px width gives a 45 px icon.
   */
  private void initAttributes(Context ctx, AttributeSet attrs) {
    if (attrs != null) {
      TypedArray attributeArray = ctx.obtainStyledAttributes(attrs,R.styleable.ImageLoadingView);
      progressTextSize = attributeArray.getDimension(3, 2);
      height = (int) attributeArray.getDimension(0, 70);
      width = (int) attributeArray.getDimension(1, 70);
      errorIconSize = (int) attributeArray.getDimension(2, 50);
      attributeArray.recycle();
    }else{
      width = ctx.getResources().getDimensionPixelOffset(R.dimen.image_loading_width);
      height = ctx.getResources().getDimensionPixelOffset(R.dimen.image_loading_height);
      progressTextSize = ctx.getResources().getDimensionPixelOffset(R.dimen.image_loading_progress_text_size);
      errorIconSize = ((int) (width * 0.45f));
    }
    
    // The sizes above must be set before these calls, which read them.
    createContainer();
    createProgressText();
    createErrorIcon();
    createOverlay();

    // Children added later draw on top, so the order, from bottom to top, is column, overlay,
    // label, error icon.
    addView(container);
    addView(attachmentImageBard);
    addView(progressText);
    addView(attachmentUpLoadFileError);
  }

  private void createProgressText(){
    progressText = new TextView(getContext());
    LayoutParams progressTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, 
    		LayoutParams.WRAP_CONTENT);
    progressText.setFocusable(false);
    progressText.setClickable(false);
    progressTextParams.gravity = Gravity.CENTER;
    progressText.setLayoutParams(progressTextParams);
    progressText.setTextColor(Color.WHITE);
    progressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, progressTextSize);
    progressText.setVisibility(View.INVISIBLE);
  }

  private void createErrorIcon() {
  	attachmentUpLoadFileError = new ImageView(getContext());
  	LayoutParams errorIconParams = new LayoutParams(errorIconSize, errorIconSize);
  	attachmentUpLoadFileError.setFocusable(false);
  	attachmentUpLoadFileError.setClickable(false);
  	errorIconParams.gravity = Gravity.CENTER;
  	attachmentUpLoadFileError.setLayoutParams(errorIconParams);
  	attachmentUpLoadFileError.setContentDescription("图片");
  	attachmentUpLoadFileError.setImageResource(R.drawable.attachment_upload_error);
  	attachmentUpLoadFileError.setScaleType(ImageView.ScaleType.FIT_CENTER);
  	attachmentUpLoadFileError.setVisibility(View.INVISIBLE);
	}
  
  private void createOverlay(){
  	attachmentImageBard = new View(getContext());
  	attachmentImageBard.setFocusable(false);
  	attachmentImageBard.setClickable(false);
  	// The overlay is width × width and pinned to the top, so it dims only the square image and not
  	// the description below.
  	LayoutParams overlayParams = new LayoutParams(width, width);
  	overlayParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
  	attachmentImageBard.setLayoutParams(overlayParams);
  	attachmentImageBard.setVisibility(View.INVISIBLE);
  	attachmentImageBard.setBackgroundColor(Color.parseColor("#88000000"));
	}
  
  public ImageView getAttachmentImage(){
  	return attachmentImage;
  }

  public void setFileDesText(String str){
  	fileDesText.setVisibility(View.VISIBLE);
  	fileDesText.setText(str);
  }
  
  public void setImageResource(int resid){
    attachmentImage.setImageResource(resid);
  }
  
  /**
   * -1 shows overlay and error icon; 0–99 shows overlay and "n%"; 100, and any other value such as
   * 150 or -5, hides every layer.
   */
  public void setProgress(int progress){
  	if(progress == -1){
  		progressText.setVisibility(View.INVISIBLE);
  		attachmentImageBard.setVisibility(View.VISIBLE);
  		attachmentUpLoadFileError.setVisibility(View.VISIBLE);
  		return;
  	}
  	if(progress>=0 && progress<100){
  		progressText.setVisibility(View.VISIBLE);
  	  progressText.setText(progress + "%");
  	  attachmentImageBard.setVisibility(View.VISIBLE);
  	  attachmentUpLoadFileError.setVisibility(View.INVISIBLE);
  		return;
  	}
  	if(progress == 100){
  		progressText.setVisibility(View.INVISIBLE);
  		attachmentImageBard.setVisibility(View.INVISIBLE);
  		attachmentUpLoadFileError.setVisibility(View.INVISIBLE);
  		return;
  	}
		progressText.setVisibility(View.INVISIBLE);
		attachmentImageBard.setVisibility(View.INVISIBLE);
		attachmentUpLoadFileError.setVisibility(View.INVISIBLE);
  }
  
  /**
   * Mode 0 shrinks the column to a square, removing the description space; for example width 150
   * and height 200 become 150. Other values leave the current height unchanged.
   */
  public void setShowImageDes(int showImageDes){
  	showDesMode = showImageDes;
  	if(showImageDes == 0){
  		height = width;
  		container.getLayoutParams().height = height;
  		container.requestLayout();
  	}
  }
}
