/*
 * Loads images into ImageViews through the Universal Image Loader singleton, choosing a
 * placeholder, a display shape and a source from the path. The public setUrlDrawable overloads
 * take a target size from the screen and pass everything to displayUrlImage. That method sends an
 * empty path to a fallback resource, sends http and https URLs straight to ImageLoader, and hands
 * anything else to displayLocalFile. displayLocalFile branches on the file category: pictures go
 * back through ImageLoader with a file-scheme URL, videos become center-cropped thumbnails, APKs
 * show their icon and other files show a type icon. Shaped option sets are rebuilt on every call,
 * while getDisplayImageOptions caches one shared instance in a static field.
 */
package com.cloud.classroom.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.ui.ImageLoadingView;
import com.cloud.classroom.util.fileutil.FileCategoryHelper;
import com.cloud.classroom.util.fileutil.FileCategoryHelper.FileCategory;
import com.cloud.classroom.util.fileutil.FileIconHelper;
import com.cloud.classroom.utils.CommonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;

import unnamed.ImageLoadingViewProgressListener;
import unnamed.ImageLoadingViewListener;

public final class UrlImageViewHelper {
	public static final String HttpCommomHeader = "http://";
	
	/**
	 * Shape selectors passed as the type argument: 1 gives rounded corners, 2 a circle and 3 no
	 * shaping. Any other value displays nothing for web URLs or local pictures.
	 */
	public static final int ImageRoundRectType = 1;
	public static final int ImageRoundType = 2;
	public static final int ImageNormalType = 3;
	
	/**
	 * Built lazily by getDisplayImageOptions and reused by every later caller.
	 */
	private static DisplayImageOptions defaultDisplayOptions = null;

	/**
	 * The placeholder and the failure image are both the default head drawable. Images are cached
	 * in memory only, keep full ARGB_8888 color and honor EXIF rotation.
	 */
	public static DisplayImageOptions getDisplayImageOptions() {
		if (defaultDisplayOptions == null) {
			defaultDisplayOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.default_user_head80)
					.showImageOnFail(R.drawable.default_user_head80)
					.cacheInMemory(true).cacheOnDisk(false)
					.considerExifParams(true).resetViewBeforeLoading(false)
					.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		return defaultDisplayOptions;
	}

	public static boolean isWebUrl(String url) {
		if (CommonUtils.nullToString(url).startsWith(HttpCommomHeader)
				|| CommonUtils.nullToString(url).startsWith("https://")) {
			return true;
		}
		return false;
	}

	public static void setUrlDrawable(ImageView imgView, String path, int defaultResId) {
		ImageSize imageSize = null;
		if (imgView != null) {
			Context context = imgView.getContext();
			// The target size is a quarter of the screen, truncated to whole pixels: a 1366 by 768
			// display gives 341 by 192.
			int width = (int) (CommonUtils.getDisplayMetricsWidth(context) / 4.0f);
			int height = (int) (CommonUtils.getDisplayMetricsHeight(context) / 4.0f);
			imageSize = new ImageSize(width, height);
		}
		// The icon for the path's file type becomes the fallback resource passed to the
		// five-argument overload.
		int resId = FileIconHelper.getFileIcon(path);
		setUrlDrawable(imgView, path, resId, imageSize, defaultResId);
	}
	
	public static void setUrlDrawable(ImageView imgView, String path,int defaultResId,int type) {
		ImageSize imageSize = null;
		if (imgView != null) {
			Context context = imgView.getContext();
			int width = (int) (CommonUtils.getDisplayMetricsWidth(context) / 4.0f);
			int height = (int) (CommonUtils.getDisplayMetricsHeight(context) / 4.0f);
			imageSize = new ImageSize(width, height);
		}
		setUrlDrawable(imgView, path, defaultResId, imageSize, type);
	}

	/**
	 * Passes null options, so displayUrlImage builds its options from defaultResId and type.
	 */
	public static void setUrlDrawable(ImageView imgView, String path,int defaultResId,final ImageSize imageSize, int type) {
		displayUrlImage(imgView, path, defaultResId, imageSize, null, type);
	}
	
	private static void displayUrlImage(ImageView imageView,String urlOrPath,int defaultResId,
			final ImageSize imageSize, DisplayImageOptions options, int type) {
		// A null or empty path shows the fallback resource and loads nothing.
		if (TextUtils.isEmpty(urlOrPath)) {
			imageView.setImageResource(defaultResId);
			return;
		}
		if (!isWebUrl(urlOrPath)) {
			displayLocalFile(urlOrPath, imageView, defaultResId, imageSize,options, type);
			return;
		}
		
		// Caller options are honored only for the normal type; the shaped types always build their
		// own.
		if (type == ImageNormalType) {
//			普通图片
			if (options == null) {
				ImageLoader.getInstance().displayImage(urlOrPath, imageView, buildPlainOptions(defaultResId));
			}else {
				ImageLoader.getInstance().displayImage(urlOrPath, imageView, options);
			}
			
		}else if (type == ImageRoundRectType) {
//			圆角矩形头像
			ImageLoader.getInstance().displayImage(urlOrPath, imageView,buildRoundRectOptions(defaultResId));
			
		}else if (type == ImageRoundType) {
//			圆形头像
			ImageLoader.getInstance().displayImage(urlOrPath, imageView,buildCircleOptions(defaultResId));
		}
	}

	private static void displayLocalFile(String filePath,
			final ImageView imgView, int defaultResId, ImageSize imageSize,
			DisplayImageOptions options, int type) {
		// A null path is replaced by the result of nullToString before the category is detected.
		filePath = CommonUtils.nullToString(filePath);
		
		FileCategory fileCategory = FileCategoryHelper.getCategoryFromPath(filePath);
		switch (fileCategory) {
		case Apk:
			imgView.setImageBitmap(loadApkIcon(filePath));
			break;
		case Music:
			imgView.setImageResource(defaultResId);
			break;
		case Video:
			imgView.setImageBitmap(extractVideoThumbnail(filePath, imageSize));
			break;
		case Picture:
			// Prefixing the file scheme lets ImageLoader read the image from disk with the same
			// caching and shaping it applies to web URLs.
			String loadUrl = Scheme.FILE.wrap(filePath);
			if (type == ImageNormalType) {
				// 普通图片
				if (options == null) {
					ImageLoader.getInstance().displayImage(loadUrl, imgView,
							buildPlainOptions(defaultResId));
				} else {
					ImageLoader.getInstance().displayImage(loadUrl, imgView,
							options);
				}

			} else if (type == ImageRoundRectType) {
				// 圆角矩形头像
				ImageLoader.getInstance().displayImage(loadUrl, imgView,
						buildRoundRectOptions(defaultResId));

			} else if (type == ImageRoundType) {
				// 圆形头像
				ImageLoader.getInstance().displayImage(loadUrl, imgView,
						buildCircleOptions(defaultResId));
			}
			break;

		// Categories other than the four above show the file-type icon instead of decoding the
		// file.
		default:
			int imageResId = FileIconHelper.getFileIcon(filePath);
			imgView.setImageResource(imageResId);
			break;
		}
	}

	/**
	 * Requires CommonUtils.getApkIcon to return a BitmapDrawable, because the bitmap is taken from
	 * it by a cast.
	 */
	private static Bitmap loadApkIcon(String filePath) {
		Drawable apkDrawable = CommonUtils.getApkIcon(filePath);
		return ((BitmapDrawable) apkDrawable).getBitmap();
	}

	/**
	 * Each shaped option set is built fresh: defaultResId is both the placeholder and the failure
	 * image, memory and disk caching are on, and decoding subsamples by an integer factor. Bitmaps
	 * use RGB_565, two bytes per pixel instead of four. Corners are drawn with a radius of 12
	 * pixels.
	 */
	private  static DisplayImageOptions buildRoundRectOptions(int defaultResId) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultResId)
				.showImageOnFail(defaultResId)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(12))
				.build();
	}
	
	/**
	 * Same settings as the rounded-rectangle set, but the displayer clips the bitmap to a circle.
	 */
	private static DisplayImageOptions buildCircleOptions(int defaultResId) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultResId)
				.showImageOnFail(defaultResId)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new CircleBitmapDisplayer())
				.build();
	}
	
	/**
	 * Same settings with no custom displayer, so the bitmap is shown unshaped.
	 */
	private static DisplayImageOptions buildPlainOptions(int defaultResId) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultResId)
				.showImageOnFail(defaultResId)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
	
    private static Bitmap extractVideoThumbnail(String filePath, ImageSize imageSize) {
        int kind = 1; // MINI_KIND: 512 x 384，MICRO_KIND: 96 x 96
        
        // The frame is decoded at the mini size, then extractThumbnail scales and center-crops it
        // to imageSize. imageSize must therefore be non-null here; the public overloads supply one
        // only when the view is non-null.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath, kind);
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, imageSize.getWidth(), imageSize.getHeight());
        return bitmap;
    }

	/**
	 * The view shows defaultResId at once. loadImage is not bound to the view, so the loaded
	 * bitmap and the progress reach it only through the two listener objects built around it.
	 */
	public static void setUrlImageWithLoading(String path, ImageSize imageSize, int defaultResId, ImageLoadingView imgView) {
		imgView.setImageResource(defaultResId);
		ImageLoader.getInstance().loadImage(path, imageSize, buildPlainOptions(defaultResId), new ImageLoadingViewListener(imgView), new ImageLoadingViewProgressListener(imgView));
	}

}
