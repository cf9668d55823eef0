/*
 * Sizes and places views inside a FrameLayout. Most methods turn a RectF into a pixel Rect through
 * ScreenResolutionUtils.getTargetRect, then set the width, height and left/top margins. The text
 * methods also derive a pixel font size from the rect height and the number of lines. The image
 * methods load a drawable resource synchronously through the universal image loader at the rect's
 * size. Each method changes the view it is given and returns that same view so calls can be
 * chained.
 */
package com.cloud.classroom.utils;

import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;

public class ViewAttributeUtils {

	/**
	 * Sizes the EditText so that the text together with its added spacing fills about 84 percent
	 * of the rect height. For a height of 100 with lineCount 3, the font size is 100*0.74/3 ≈ 24.7
	 * px. The spacing is 100*0.1/2 = 5 px for each of the two gaps, which gives 74 + 10 = 84 px.
	 */
	public static EditText setEditTextSpirit(RectF rectF, String content, int lineCount,
			EditText view) {
		Rect rect = ScreenResolutionUtils.getTargetRect(rectF);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(rect.width(), rect.height());
		layoutParams.leftMargin = rect.left;
		layoutParams.topMargin = rect.top;
		view.setLayoutParams(layoutParams);
		view.setText(content);
		//按行数分配字号（像素）和行距
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, rect.height() * 0.74f / (lineCount*1.0f));
		// With a single line there are no gaps between lines, and dividing by lineCount-1 = 0 is
		// avoided.
		if(lineCount > 1){
			view.setLineSpacing(rect.height() * 0.1f / ((lineCount-1)*1.0f), 1.0f);
		}
		
		return view;
	}
	
	/**
	 * Unlike the other methods, this one sets no margins. The view is centered instead.
	 */
	public static View setFrameLayoutSpirit(RectF rectF, String contentDescription, View view) {
		Rect rect = ScreenResolutionUtils.getTargetRect(rectF);
		//1920*1200屏幕上使用整屏尺寸
		if (ScreenResolutionUtils.getDisplayMetricsWidth()==1920 && ScreenResolutionUtils.getDisplayMetricsHeight()==1200){
			// A 1920x1200 display replaces the converted rect, so the view takes up the whole
			// screen.
			rect = new Rect(0, 0, 1920, 1200);
		}
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(rect.width(), rect.height());
		view.setLayoutParams(layoutParams);
		// The view keeps a reference to this same params object, so setting gravity after
		// setLayoutParams still takes effect at the next layout.
		layoutParams.gravity = Gravity.CENTER;
		return view;
	}
	
	public static View setChildFrameLayoutSpirit(RectF rectF, View view) {
		Rect rect = ScreenResolutionUtils.getTargetRect(rectF);
		FrameLayout.LayoutParams layoutParams;
        // A converted width or height of -1 falls back to wrap-content width and match-parent
        // height. The margins are applied in both cases.
        if (rect.width() != -1 && rect.height() != -1)
        	layoutParams = new FrameLayout.LayoutParams(rect.width(), rect.height());
        else
        	layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = rect.left;
        layoutParams.topMargin = rect.top;
		view.setLayoutParams(layoutParams);
		return view;
	}
	

	/**
	 * An imageResId of -1 only places the view and sets its description, without loading any
	 * image.
	 */
	public static ImageView setImageSpirit(RectF rectF, String contentDescription, int imageResId,
			ImageView view) {
		Rect rect = ScreenResolutionUtils.getTargetRect(rectF);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(rect.width(), rect.height());
		layoutParams.leftMargin = rect.left;
		layoutParams.topMargin = rect.top;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

		view.setLayoutParams(layoutParams);
		view.setContentDescription(contentDescription);

		if (imageResId != -1) {
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			String imageUri = Scheme.DRAWABLE.wrap(Integer.toString(imageResId));
			Rect tarRect = ScreenResolutionUtils.getTargetRect(rectF);
			ImageSize imgSize = new ImageSize(tarRect.width(), tarRect.height());
			// The drawable URI loads synchronously on the calling thread. It is decoded at the
			// target size and then stretched to fill the view by FIT_XY.
			view.setImageBitmap(ImageLoader.getInstance().loadImageSync(imageUri, imgSize, UrlImageViewHelper.getDisplayImageOptions()));
		}
		return view;
	}
	
	/**
	 * The rect is used as already-converted pixels, with no call to ScreenResolutionUtils. It
	 * otherwise matches setImageSpirit.
	 */
	public static ImageView setImageActualSpirit(Rect rect, String contentDescription, int imageResId,
			ImageView view) {
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(rect.width(), rect.height());
		layoutParams.leftMargin = rect.left;
		layoutParams.topMargin = rect.top;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

		view.setLayoutParams(layoutParams);
		view.setContentDescription(contentDescription);

		if (imageResId != -1) {
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			String imageUri = Scheme.DRAWABLE.wrap(Integer.toString(imageResId));
			ImageSize imgSize = new ImageSize(rect.width(), rect.height());
			view.setImageBitmap(ImageLoader.getInstance().loadImageSync(imageUri, imgSize, UrlImageViewHelper.getDisplayImageOptions()));
		}
		return view;
	}
	
	/**
	 * This single-line variant uses 80 percent of the rect height as the pixel font size and adds
	 * no line spacing. For example, a height of 50 gives 40 px.
	 */
	public static TextView setTextSpirit(RectF rectF, String content, TextView textView, int fontColor) {
		Rect rect = ScreenResolutionUtils.getTargetRect(rectF);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(rect.width(), rect.height());
		layoutParams.leftMargin = rect.left;
		layoutParams.topMargin = rect.top;
		// These assignments repeat the values already passed to the constructor, so they change
		// nothing.
		layoutParams.height = rect.height();
		layoutParams.width = rect.width();
		textView.setLayoutParams(layoutParams);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rect.height()*0.80f);
		textView.setText(content);
		textView.setTextColor(fontColor);
		// This asks for a new layout pass so the new size and text are measured.
		textView.requestLayout();
		return textView;
	}
	
	public static TextView setTextSpirit(RectF rectF, String content, TextView textView, int fontColor, int lineCount) {
		Rect rect = ScreenResolutionUtils.getTargetRect(rectF);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(rect.width(), rect.height());
		layoutParams.leftMargin = rect.left;
		layoutParams.topMargin = rect.top;
		layoutParams.height = rect.height();
		layoutParams.width = rect.width();
		textView.setLayoutParams(layoutParams);
		// Uses the same sizing as setEditTextSpirit, where font plus spacing take about 84 percent
		// of the height. For a height of 60 with two lines, the font is 22.2 px and the gap is 6
		// px.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rect.height()*0.74f / (lineCount*1.0f));
		if(lineCount > 1){
			textView.setLineSpacing(rect.height() * 0.1f / ((lineCount-1)*1.0f), 1.0f);
		}
		textView.setText(content);
		textView.setTextColor(fontColor);
		textView.requestLayout();
		return textView;
	}

}
