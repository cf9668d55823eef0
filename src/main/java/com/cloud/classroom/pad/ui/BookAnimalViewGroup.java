/*
 * Plays a book-style open and close transition by animating two image views that it adds to
 * itself. setOpenImageView places openImageIcon over the given rect and loads the cover. It then
 * scales the icon to three fifths of the screen width by eleven thirteenths of the height below
 * the status bar, moving its centre to the screen centre while it turns about Y. setCloseImageView
 * places a drawing-cache bitmap of a view over that view, then scales and moves it onto the stored
 * open rect. The open call must come first, because the close call reads openRect.
 */
package com.cloud.classroom.pad.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.pad.R;

import unnamed.BookAnimalCloseAnimListener;
import unnamed.BookAnimalCloseAnimatorListener;
import unnamed.BookAnimalOpenAnimatorListener;
import unnamed.BookAnimalOpenUpdateListener;

public class BookAnimalViewGroup extends FrameLayout{
	public ImageView openImageIcon;
	public FrameLayout openImageView;
	public ImageView closeImageIcon;
	public FrameLayout closeImageView;
	private Rect closeRect;
	/**
	 * Rect passed to setOpenImageView; it serves as the target of the close animation.
	 */
	private Rect openRect;
	private int statusBarHeight = 0;
	private float openWidth = 0.0f;
	private float openHeight = 0.0f;
	private float screenWidth = 0.0f;
	private float screenHeight = 0.0f;
	
	public BookAnimalViewGroup(Context context) {
		super(context);
		// Screen size must be read before initOpenImage, which derives openWidth and openHeight
		// from it.
		screenHeight = CommonUtils.getDisplayMetricsHeight(getContext());
		screenWidth = CommonUtils.getDisplayMetricsWidth(getContext());
		initOpenImage();
		initCloseImage();
	}
	
	public BookAnimalViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		screenHeight = CommonUtils.getDisplayMetricsHeight(getContext());
		screenWidth = CommonUtils.getDisplayMetricsWidth(getContext());
		initOpenImage();
		initCloseImage();
	}

	public BookAnimalViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		screenHeight = CommonUtils.getDisplayMetricsHeight(getContext());
		screenWidth = CommonUtils.getDisplayMetricsWidth(getContext());
		initOpenImage();
		initCloseImage();
	}

	
	
	private void initCloseImage(){
		closeImageIcon = new ImageView(getContext());
		// The icon stays zero-sized until setCloseImageView sizes and positions it.
		LayoutParams layoutParams = new LayoutParams(0, 0);
		closeImageIcon.setLayoutParams(layoutParams);
		closeImageIcon.setContentDescription("图片");
		closeImageIcon.setScaleType(ScaleType.FIT_XY);
		closeImageIcon.setBackgroundColor(Color.parseColor("#ffffff"));
		addView(closeImageIcon);
	}
	
	private void animateOpen(Rect openRect, float scaleXValue ,float scaleYValue, Animator.AnimatorListener listener){
		float startX = 0; // 起始点
		float startY = 0; // 起始点
		// Scaling pivots on the view centre by default, so moving the centre by this offset lands
		// the scaled image on the screen centre. A rect centred at x 300 on a 2560-wide screen
		// moves 980 to the right.
		float endX = screenWidth / 2.0f - openRect.centerX(); // 中止点
		float endY = screenHeight / 2.0f - openRect.centerY(); // 中止点
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(openImageIcon, "scaleX", new float[] { 1.0f, scaleXValue });
		scaleX.setDuration(400);
		scaleX.setInterpolator(new AccelerateInterpolator());
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(openImageIcon, "scaleY", new float[] { 1.0f, scaleYValue });
		scaleY.setDuration(400);
		scaleY.setInterpolator(new AccelerateInterpolator());
		ObjectAnimator animatorX = ObjectAnimator.ofFloat(openImageIcon, "translationX", new float[] { startX, endX });
		animatorX.setDuration(400);
		animatorX.setInterpolator(new AccelerateInterpolator());
		ObjectAnimator animatorY = ObjectAnimator.ofFloat(openImageIcon, "translationY", new float[] { startY, endY });
		animatorY.setDuration(400);
		animatorY.setInterpolator(new AccelerateInterpolator());
		// Rotation runs from -180 degrees to 0 over the same 400 ms as the scaling and the move.
		final ObjectAnimator rotationY = ObjectAnimator.ofFloat(openImageIcon, "rotationY", new float[] { -180, -0.0f, 0.0f });
		rotationY.setInterpolator(new AccelerateInterpolator());
		rotationY.setDuration(400);
		rotationY.addUpdateListener(new BookAnimalOpenUpdateListener(this));
		animatorY.addListener(new BookAnimalOpenAnimatorListener(this, listener));
		AnimatorSet set = new AnimatorSet();

		// These play calls add no ordering between groups, so all five animators start together
		// when the set starts.
		set.play(scaleX).with(scaleY);
		set.play(animatorX).with(animatorY);
		set.play(rotationY);

		set.start();
		
	}

	/**
	 * 设置关闭图片
	 */
	public void setCloseImageView(FrameLayout closeImageView, String imageUrl, Animator.AnimatorListener listener) {
		// Reads the view's on-screen position and size into closeRect. It then lays closeImageIcon
		// exactly over the view, shifted up by the status bar height as in the open call.
		int[] position = new int[2];
		closeImageView.getLocationOnScreen(position);
		final Rect closeRect = new Rect(position[0], position[1], position[0] + closeImageView.getWidth(), position[1] + closeImageView.getHeight());
		this.closeRect = closeRect;
		LayoutParams layoutParams = (LayoutParams) closeImageIcon.getLayoutParams();
		layoutParams.width = closeRect.width();
		layoutParams.height = closeRect.height();
		layoutParams.topMargin = closeRect.top - statusBarHeight;
		layoutParams.leftMargin = closeRect.left;
		closeImageIcon.setLayoutParams(layoutParams);
		Bitmap closeViewBitmap = closeImageView.getDrawingCache();
		closeImageIcon.setImageBitmap(closeViewBitmap);
		// Scale factors map the close view onto openRect: a 200 by 300 view closing into a 1536 by
		// 1311 rect scales by 7.68 and about 4.37.
		float scaleYValue = this.openRect.height() * 1.0f / (closeRect.height() * 1.0f);
		float scaleXValue = this.openRect.width() * 1.0f / (closeRect.width() * 1.0f);
		float startX = 0.0f;
		float startY = 0.0f;
		float endX =   this.openRect.centerX() - closeRect.centerX();
		float endY = this.openRect.centerY() - closeRect.centerY();
		final ObjectAnimator scaleX = ObjectAnimator.ofFloat(closeImageIcon, "scaleX", new float[] { 1.0f, scaleXValue});
		scaleX.setDuration(400);
		scaleX.setInterpolator(new AccelerateInterpolator());
		final ObjectAnimator scaleY = ObjectAnimator.ofFloat(closeImageIcon, "scaleY", new float[] { 1.0f, scaleYValue});
		scaleY.setDuration(400);
		scaleY.setInterpolator(new AccelerateInterpolator());
		final ObjectAnimator animatorX = ObjectAnimator.ofFloat(closeImageIcon, "translationX", new float[] { startX, endX });
		// The move runs 500 ms while scaling runs 400 ms, so the image reaches full scale before
		// it settles in place.
		animatorX.setDuration(500);
		animatorX.setInterpolator(new AccelerateInterpolator());
		final ObjectAnimator animatorY = ObjectAnimator.ofFloat(closeImageIcon, "translationY", new float[] { startY, endY });
		animatorY.setDuration(500);
		animatorY.setInterpolator(new AccelerateInterpolator());
		final ObjectAnimator rotationY = ObjectAnimator.ofFloat(closeImageIcon, "rotationY", new float[] {
				-180, 0 });
		rotationY.setInterpolator(new AccelerateInterpolator());
		// The flip fills the middle window, from 200 to 400 ms, and its listener receives
		// imageUrl.
		rotationY.setDuration(200);
		rotationY.setStartDelay(200);
		rotationY.addListener(new BookAnimalCloseAnimListener(this, imageUrl));
		AnimatorSet set = new AnimatorSet();
		// All five start together, so the set ends with the 500 ms moves; the set's listener is
		// built with the caller's listener.
		set.play(scaleX).with(scaleY).with(animatorX).with(rotationY).with(animatorY);
		set.addListener(new BookAnimalCloseAnimatorListener(this, listener));
		set.start();
	}

	public void setOpenImageView(Rect clickRect, String imageUrl, Animator.AnimatorListener listener) {
		this.openRect = clickRect;
		LayoutParams layoutParams = (LayoutParams) openImageIcon.getLayoutParams();
		layoutParams.width = clickRect.width();
		layoutParams.height = clickRect.height();
		// Subtracting the status bar height lines a screen-space rect up in a layout that begins
		// below the status bar.
		layoutParams.topMargin = clickRect.top - statusBarHeight;
		layoutParams.leftMargin = clickRect.left;
		// A 256 by 400 rect, with openWidth 1536 and openHeight 1311.5, scales by 6 and about
		// 3.28.
		float scaleYValue = openHeight * 1.0f / clickRect.height() * 1.0f;
		float scaleXValue = openWidth * 1.0f / clickRect.width() * 1.0f;
		openImageIcon.setLayoutParams(layoutParams);
		UrlImageViewHelper.setUrlDrawable(openImageIcon, imageUrl, R.drawable.default_img_book, 3);
		animateOpen(clickRect, scaleXValue, scaleYValue, listener);
	}

	private void initOpenImage(){

		statusBarHeight = CommonUtils.getStatusBarHeight(getContext());
		// statusBarHeight is set here and used by every later margin. A 2560 by 1600 screen with a
		// 50-pixel bar gives 1536 wide by (1600 - 50) / 13 * 11 = 1311.5 tall.
		openHeight = (screenHeight - statusBarHeight) / 13.0f * 11.0f;
		openWidth = screenWidth / 5.0f * 3.0f;
		openImageIcon = new ImageView(getContext());
		LayoutParams layoutParams = new LayoutParams(0, 0);
		openImageIcon.setLayoutParams(layoutParams);
		openImageIcon.setContentDescription("图片");
		openImageIcon.setScaleType(ScaleType.FIT_XY);
		openImageIcon.setBackgroundColor(Color.parseColor("#ffffff"));
		addView(openImageIcon);
	}

	public static interface OnOpenBookAnimalListener {
		void onOpenAnimal(View view, ProductResourceBean currentBean);
	}
	
}
