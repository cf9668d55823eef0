/*
 * Maps a product record's type, sub-flag and download URL onto the app's screens, its download
 * queue and its cache paths. getProductDownLoadUrl is the shared starting point: the module name,
 * display icon, local cache path and existence check are all derived from the URL it picks. The
 * open methods branch on productType and isSub and build an Intent that carries the bean under
 * fixed keys. The online variants target detail screens, while the local-cache variants target
 * local detail screens or hand off to openProductFile, which launches the file itself. All members
 * are static and keep no state, and download requests go to the DownLoadListener held by the
 * application instance.
 */
package com.cloud.classroom.util.fileutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.cloud.classroom.bean.AppionInfoBean;
import com.cloud.classroom.bean.ProductAttachInfoBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.download.DownLoadFileBean;
import com.cloud.classroom.download.DownLoadListener;
import com.cloud.classroom.pad.DiscoveryOralEvaluationActivity;
import com.cloud.classroom.pad.PlayVideoActivity;
import com.cloud.classroom.pad.ReadingBookActivity;
import com.cloud.classroom.pad.WebViewActivity;
import com.cloud.classroom.pad.activity.product.ProductApplicationDetailActivity;
import com.cloud.classroom.pad.activity.product.ProductDramaDetailActivity;
import com.cloud.classroom.pad.activity.product.ProductEBookDetailActivity;
import com.cloud.classroom.pad.activity.product.ProductLocalDramaDetailActivity;
import com.cloud.classroom.pad.activity.product.ProductLocalMicroVideoDetailActivity;
import com.cloud.classroom.pad.activity.product.ProductLocalSoundBookDetailActivity;
import com.cloud.classroom.pad.activity.product.ProductMicroVideoDetailActivity;
import com.cloud.classroom.pad.activity.product.ProductSoundBookDetailActivity;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.pad.db.ProductSourceColumnDatabaseHelper;
import com.cloud.classroom.pad.sharedpreferences.AccountLoginPreferences;
import com.cloud.classroom.pad.sharedpreferences.UserSharedPreferences;
import com.cloud.classroom.utils.CommonUtils;

import unnamed.UnzipRunnable;

/**
 * 产品操作工具类
 */
public class ProductOperationUtils {
	
	/**
	 * 得到产品对应缓存目录中文件的绝对路径
	 * 
	 * @param productResourceBean
	 * @return
	 */
	public static String getProductLocalFilePath(ProductResourceBean productResourceBean) {
		// A null bean yields an empty path rather than throwing, so callers must treat "" as
		// meaning there is no local file.
		if (productResourceBean == null )
			return "";
		// The module name and the download URL (the zip URL for reading products) both go into
		// getLocalCacheFilePath. isProductFileExist builds the same path in the same way, so a
		// change here must be mirrored there.
		String moduleName = getDownloadModularName(productResourceBean);
		String filePath = CommonUtils.getLocalCacheFilePath(getProductDownLoadUrl(productResourceBean), moduleName);
		return filePath;
	}
	
	/**
	 * 得到下载模块名称
	 * @param productResourceBean
	 * @return
	 */
	public static String getDownloadModularName(
			ProductResourceBean productResourceBean) {
		// This stays empty for any type not listed below, for example "link" or "eval".
		String moduleName = "";
		String productType = productResourceBean.getProductType();
		// The extension is taken from the file name in the download URL, not from the product
		// type, so the apk test below needs both to agree.
		String urlContrainFileName = CommonUtils.getUrlContrainFileName(getProductDownLoadUrl(productResourceBean));
		String fileDefaultType = CommonUtils.getExtFromFilename(urlContrainFileName);
		// An "apk" product whose URL file name has a zip extension fails this test. It falls
		// through every other branch and gets an empty module name.
		if (productType.equalsIgnoreCase(
				"apk") && fileDefaultType.equalsIgnoreCase("apk")) {
			// These strings are passed to getLocalCacheFilePath and DownLoadFileBean, so renaming
			// one changes the path computed for files that were already downloaded.
			moduleName = "appLication";
		} else if (productType.equalsIgnoreCase("sound")) {
			moduleName = "listen";
		} else if (productType.equalsIgnoreCase("microclass")) {
			moduleName = "microClass";
		} else if (productType.equalsIgnoreCase("ebook")) {
			moduleName = "ebook";
		} else if (productType.equalsIgnoreCase("reading")) {
			moduleName = "readingBook";
		}
		return moduleName;
	}
	
	/**
	 * 根据产品分类返回对应的在线打开详情界面
	 * @param activity
	 * @param productResourceBean
	 * @param parentProductResourceBean
	 */
	public static void openProductResource(Activity activity, ProductResourceBean productResourceBean, 
			ProductResourceBean parentProductResourceBean) {
		// Same as the four-argument form with a null Rect, so no "Rect" extra is added.
		openProductResource(activity, productResourceBean, parentProductResourceBean, null);
	}
	
	/**
	 * 根据产品分类返回对应的在线打开详情界面
	 * @param activity
	 * @param productResourceBean
	 * @param parentProductResourceBean
	 * @param rect
	 */
	public static void openProductResource(Activity activity, ProductResourceBean productResourceBean, 
			ProductResourceBean parentProductResourceBean, Rect rect) {
		// isSub values "0" and "1" choose different screens. Any other value starts nothing for
		// the apk, ebook and reading types.
		String isSub = CommonUtils.nullToString(productResourceBean.getIsSub());
		String productType = productResourceBean.getProductType();
		// Type names are compared ignoring case here, so "APK" and "apk" route the same way.
		if (productType.equalsIgnoreCase("apk")) {
			if (isSub.equals("0")) {
				Intent intent = new Intent(activity, ProductApplicationDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("ProductResourceBean", productResourceBean);
				if (rect != null) {
					// The Rect extra is forwarded only for apk and ebook products; the other types
					// drop the rect argument.
					bundle.putParcelable("Rect", rect);
				}
				if (parentProductResourceBean != null) {
					bundle.putSerializable("ParentProductResourceBean", parentProductResourceBean);
				}
				intent.putExtras(bundle);
				activity.startActivity(intent);
				// Passing 0, 0 suppresses the enter and exit animations for this screen switch.
				activity.overridePendingTransition(0, 0);
			} else if (isSub.equals("1")) {
				// With isSub "1", apk, ebook and reading products all open
				// ProductDramaDetailActivity and use the same extra keys.
				Intent intent = new Intent(activity, ProductDramaDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("ProductResourceBean", productResourceBean);
				if (rect != null) {
					bundle.putParcelable("Rect", rect);
				}
				if (parentProductResourceBean != null) {
					bundle.putSerializable("ParentProductResourceBean", parentProductResourceBean);
				}
				intent.putExtras(bundle);
				activity.startActivity(intent);
				activity.overridePendingTransition(0, 0);
			}
		} else if (productType.equalsIgnoreCase("ebook")) {
			if (isSub.equals("0")) {
				Intent intent = new Intent(activity, ProductEBookDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("ProductResourceBean", productResourceBean);
				if (parentProductResourceBean != null) {
					bundle.putSerializable("ParentProductResourceBean", parentProductResourceBean);
				}
				if (rect != null) {
					bundle.putParcelable("Rect", rect);
				}
				intent.putExtras(bundle);
				activity.startActivity(intent);
				activity.overridePendingTransition(0, 0);
			} else if (isSub.equals("1")) {
				Intent intent = new Intent(activity, ProductDramaDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("ProductResourceBean", productResourceBean);
				if (rect != null) {
					bundle.putParcelable("Rect", rect);
				}
				if (parentProductResourceBean != null) {
					bundle.putSerializable("ParentProductResourceBean", parentProductResourceBean);
				}
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		}  else if (productType.equalsIgnoreCase("microclass")) {
			// microclass and sound ignore both isSub and rect; only the bean and the optional
			// parent are passed.
			Intent intent = new Intent(activity, ProductMicroVideoDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("ProductResourceBean", productResourceBean);
			if (parentProductResourceBean != null) {
				bundle.putSerializable("ParentProductResourceBean", parentProductResourceBean);
			}
			intent.putExtras(bundle);
			activity.startActivity(intent);
		} else if (productType.equalsIgnoreCase("sound")) {
			Intent intent = new Intent(activity, ProductSoundBookDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("ProductResourceBean", productResourceBean);
			if (parentProductResourceBean != null) {
				bundle.putSerializable("ParentProductResourceBean", parentProductResourceBean);
			}
			intent.putExtras(bundle);
			activity.startActivity(intent);
		} else if (productType.equalsIgnoreCase("reading")) {
			if (isSub.equals("0")) {
				Intent intent = new Intent(activity, ProductApplicationDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("ProductResourceBean", productResourceBean);
				if (parentProductResourceBean != null) {
					bundle.putSerializable("ParentProductResourceBean", parentProductResourceBean);
				}
				intent.putExtras(bundle);
				activity.startActivity(intent);
				activity.overridePendingTransition(0, 0);
			} else if (isSub.equals("1")) {
				Intent intent = new Intent(activity, ProductDramaDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("ProductResourceBean", productResourceBean);
				if (parentProductResourceBean != null) {
					bundle.putSerializable("ParentProductResourceBean", parentProductResourceBean);
				}
				intent.putExtras(bundle);
				activity.startActivity(intent);
				activity.overridePendingTransition(0, 0);
			}
		} else if (productResourceBean.getProductType().equals("link")) {
			Intent intent = new Intent(activity, WebViewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("ProductResourceBean", productResourceBean);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		} else if (productResourceBean.getProductType().equals("eval")) {
			// The evaluation screen receives no extras, and the bean is not passed to it.
			Intent intent = new Intent(activity, DiscoveryOralEvaluationActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(0, 0);
		}
	}
	
	/**
	 * 根据产品分类返回对应的本地缓存打开详情界面
	 * @param activity
	 * @param productResourceBean
	 * @param parentProductResourceBean
	 */
	public static void openLocalCacheProductResource(Activity activity, ProductResourceBean productResourceBean, 
			ProductResourceBean parentProductResourceBean) {
		// A null Rect is passed, so the local ebook detail screen gets no "Rect" extra.
		openLocalCacheProductResource(activity, productResourceBean, parentProductResourceBean, null);
	}
	
	/**
	 * 根据产品分类返回对应的本地缓存打开详情界面
	 * @param activity
	 * @param productResourceBean
	 * @param parentProductResourceBean
	 * @param rect
	 */
	public static void openLocalCacheProductResource(Activity activity, ProductResourceBean productResourceBean, 
			ProductResourceBean parentProductResourceBean, Rect rect) {
		String isSub = CommonUtils.nullToString(productResourceBean.getIsSub());
		String productType = productResourceBean.getProductType();
		if (productType.equalsIgnoreCase("apk")) {
			// 应用类产品在此不做处理
		} else if (productType.equalsIgnoreCase("ebook")) {
			if (isSub.equals("1")) {
				Intent intent = new Intent(activity, ProductLocalDramaDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("ProductResourceBean", productResourceBean);
				if (rect != null) {
					bundle.putParcelable("Rect", rect);
				}
				// Here the parent is put even when it is null. The key is therefore always present
				// in the bundle, possibly holding a null value.
				bundle.putSerializable("ParentProductResourceBean", parentProductResourceBean);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			} else {
				// Any isSub other than "1", including "0" and empty, opens the cached file itself
				// through openProductFile instead of a detail screen.
				openProductFile(activity, productResourceBean);
			}
		}  else if (productType.equalsIgnoreCase("microclass")) {
			// Local microclass and sound products go to their local detail screens regardless of
			// isSub.
			Intent intent = new Intent(activity, ProductLocalMicroVideoDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("ProductResourceBean", productResourceBean);
			if (parentProductResourceBean != null) {
				bundle.putSerializable("ParentProductResourceBean", parentProductResourceBean);
			}
			intent.putExtras(bundle);
			activity.startActivity(intent);
		} else if (productType.equalsIgnoreCase("sound")) {
			Intent intent = new Intent(activity, ProductLocalSoundBookDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("ProductResourceBean", productResourceBean);
			if (parentProductResourceBean != null) {
				bundle.putSerializable("ParentProductResourceBean", parentProductResourceBean);
			}
			intent.putExtras(bundle);
			activity.startActivity(intent);
		} else if (productType.equalsIgnoreCase("reading")) {
			if (isSub.equals("0")) {
				// With isSub "0" the reader opens directly, with only the bean and no parent.
				Intent intent = new Intent(activity, ReadingBookActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("ProductResourceBean", productResourceBean);
				intent.putExtras(bundle);
				activity.startActivity(intent);
				activity.overridePendingTransition(0, 0);
			} else if (isSub.equals("1")) {
				Intent intent = new Intent(activity, ProductLocalDramaDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("ProductResourceBean", productResourceBean);
				bundle.putSerializable("ParentProductResourceBean", parentProductResourceBean);
				intent.putExtras(bundle);
				activity.startActivity(intent);
				activity.overridePendingTransition(0, 0);
			}
		}
	}
	
	/**
	 * 根据产品文件绝对路径自动打开相应文件
	 */
	public static void openProductFile(Activity activity, ProductResourceBean productResourceBean) {
		// The branch is chosen by type. Apk products are further gated by the URL extension: an
		// apk product whose URL ends in .apk launches the installed app, while one with another
		// extension does nothing here.
		String productType = productResourceBean.getProductType();
		String urlContrainFileName = CommonUtils.getUrlContrainFileName(getProductDownLoadUrl(productResourceBean));
		String fileDefaultType = CommonUtils.getExtFromFilename(urlContrainFileName);
		if (productType.equalsIgnoreCase("apk") &&
				fileDefaultType.equalsIgnoreCase("apk")) {
			// The package name must be set, getAppionInfoBean must find the app, and its activity
			// name must be non-empty. Each failure shows its own toast and stops there.
			String packageName = productResourceBean.getPackageName();
			if (TextUtils.isEmpty(packageName)) {
				CommonUtils.showShortToast(activity, "应用包名为空");
			} else {
				AppionInfoBean appionInfoBean = CommonUtils.getAppionInfoBean(activity, productResourceBean.getPackageName());
				if (appionInfoBean == null) {
					CommonUtils.showShortToast(activity, "无法打开该应用");
				} else {
					String activityName = appionInfoBean.getActivityName();
					if (TextUtils.isEmpty(activityName))
						CommonUtils.showShortToast(activity, "应用打开失败");
					else
						openProductApplication(activity, packageName, activityName);
				}
			}
		} else if (productType.equalsIgnoreCase("ebook")) {
			// Sound and the other unlisted types have no branch, so opening a cached sound file
			// here does nothing.
			openProductEBook(activity, productResourceBean);
		} else if (productType.equalsIgnoreCase("microclass")) {
			openProductMicroVideo(activity, productResourceBean);
		} else if (productType.equalsIgnoreCase("reading")) {
			openReadingBook(activity, productResourceBean);
		}
	}
	
	/**
	 * 打开应用产品
	 * @param activity
	 * @param packageName	：包名
	 * @param activityName	：Activity
	 */
	public static void openProductApplication(Activity activity,
			String packageName, String activityName) {
		// getLaunchIntentForPackage returns null when the package has no launch activity or is not
		// installed. The first use of intent then throws a NullPointerException, which lands in
		// the catch below.
		try {
			// The launch target is the package's default launch intent, taken from the package
			// manager.
			Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
			Bundle bundle = new Bundle();
			// The launched app receives this app's package name twice: as "pt" in the bundle and
			// as the separate "package" extra. It also receives the stored user JSON, account and
			// password.
			String pt = CommonUtils.getPackageName(activity);
			String userJson = UserSharedPreferences.getUserModuleJsonStr(activity);
			String userAccount = AccountLoginPreferences.getAccount(activity);
			String userPassword = AccountLoginPreferences.getPassword(activity);
			bundle.putString("pt", pt);
			bundle.putString("userJson", userJson);
			bundle.putString("userAccount", userAccount);
			bundle.putString("userPassword", userPassword);
			intent.putExtra("package", CommonUtils.getPackageName(activity));
			intent.putExtras(bundle);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			// Every exception, not only a missing app, ends with this same toast.
			CommonUtils.showShortToast(activity, "应用尚未安装");
		}
	}
	
	/**
	 * 打开附件信息
	 * @param activity
	 * @param filePath
	 * @param fileName
	 * @param productId
	 */
	public static void openProductMicroAttachInfo(Activity activity, String filePath, String fileName, String productId) {
		// The caller supplies the path, display name and id directly, rather than a product bean.
		IntentBuilder.viewFile(activity, filePath, fileName, productId, true);
	}
	
	/**
	 * 打开电子书
	 * @param activity
	 * @param productResourceBean
	 */
	public static void openProductEBook(Activity activity, ProductResourceBean productResourceBean) {
		// The cached file path is derived from the download URL, and the file is shown under the
		// product name.
		String fileAbsPath = getProductLocalFilePath(productResourceBean);
		String aliasName = productResourceBean.getProductName();
		String productId = productResourceBean.getProductId();
		IntentBuilder.viewFile(activity, fileAbsPath, aliasName, productId, true);
	}
	
	/**
	 * 打开微课
	 * @param activity
	 * @param productResourceBean
	 */
	public static void openProductMicroVideo(Activity activity, ProductResourceBean productResourceBean) {
		Intent intent = new Intent(activity, PlayVideoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("Title", productResourceBean.getProductName());
		// The player is given the download URL itself, not the local cache path from
		// getProductLocalFilePath.
		bundle.putString("VideoPath", getProductDownLoadUrl(productResourceBean));
		bundle.putString("ProductId", productResourceBean.getProductId());
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
	
	/**
	 * 打开阅读
	 * @param activity
	 * @param productResourceBean
	 */
	private static void openReadingBook(Activity activity, ProductResourceBean productResourceBean) {
		// Used by openProductFile. It has the same target, extras and animation suppression as the
		// local isSub "0" reading branch.
		Intent intent = new Intent(activity, ReadingBookActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("ProductResourceBean", productResourceBean);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0);
	}
	
	/**
	 * 下载产品资源
	 * @param productResourceBean
	 */
	public static void downLoadFile(ProductResourceBean productResourceBean) {
		// The queue instance comes from the application singleton, not from the caller.
		DownLoadListener downloadInterface = ClassRoomApplication.getInstance().getDownloadInterface();
		String downloadUrl = CommonUtils.nullToString(getProductDownLoadUrl(productResourceBean));
		String aliasName = productResourceBean.getProductName();
		String downloadModule = getDownloadModularName(productResourceBean);
		String displayIcon = getDisplayIcon(productResourceBean);
		// The last argument is passed empty. The bean built here matches getDownLoadFileBean field
		// for field, so a change in one belongs in the other.
		DownLoadFileBean downLoadFileBean = new DownLoadFileBean(downloadUrl, aliasName, displayIcon, downloadModule, "");
		downLoadFileBean.setProductResourceBean(productResourceBean);
		downLoadFileBean.setSourceId(productResourceBean.getProductId());
		downLoadFileBean.setDirectlyOpen(false);
		downloadInterface.addToDownloadQueue(downLoadFileBean);
	}
	
	/**
	 * 下载产品附件包
	 * @param productAttachInfoBean :要下载的附件
	 * @param downloadMainKeyId
	 */
	public static void downLoadProductAttachInfo(ProductAttachInfoBean productAttachInfoBean, int downloadMainKeyId) {
		DownLoadListener downloadInterface = ClassRoomApplication.getInstance().getDownloadInterface();
		String downloadUrl = CommonUtils.nullToString(productAttachInfoBean.getAttachUrl());
		String aliasName = productAttachInfoBean.getAttachName();
		// Attachments pass no icon argument and set no product bean or source id. They always go
		// under the "microClass" module name, which matches the module used for microclass
		// products.
		downloadInterface.addToDownloadQueue(new DownLoadFileBean(downloadUrl, aliasName, "microClass", ""));
	}
	
	/**
	 * 根据产品资源获取相应得下载实体类
	 * @param productResourceBean
	 */
	public static DownLoadFileBean getDownLoadFileBean(ProductResourceBean productResourceBean) {
		// Builds the same bean as downLoadFile but returns it without queueing it.
		String downloadUrl = CommonUtils.nullToString(getProductDownLoadUrl(productResourceBean));
		String aliasName = productResourceBean.getProductName();
		String downloadModule = getDownloadModularName(productResourceBean);
		String displayIcon = getDisplayIcon(productResourceBean);
		DownLoadFileBean downLoadFileBean = new DownLoadFileBean(downloadUrl, aliasName, displayIcon, downloadModule, "");
		downLoadFileBean.setProductResourceBean(productResourceBean);
		downLoadFileBean.setSourceId(productResourceBean.getProductId());
		downLoadFileBean.setDirectlyOpen(false);
		return downLoadFileBean;
	}
	
	/**
	 * 获取下载文件显示的图标
	 * @return
	 */
	private static String getDisplayIcon(ProductResourceBean productResourceBean) {
		// Sound products and any unlisted type get an empty icon string. So does an apk product
		// whose URL lacks the apk extension.
		String displayIcon = "";
		String productType = productResourceBean.getProductType();
		String urlContrainFileName = CommonUtils.getUrlContrainFileName(getProductDownLoadUrl(productResourceBean));
		String fileDefaultType = CommonUtils.getExtFromFilename(urlContrainFileName);
		if (productType.equalsIgnoreCase("apk") && fileDefaultType.equalsIgnoreCase("apk")) {
			displayIcon = productResourceBean.getProductIcon();
		}
		else if (productType.equalsIgnoreCase("ebook")) {
			displayIcon = productResourceBean.getProductIcon();
		}
		else if (productType.equalsIgnoreCase("reading")) {
			displayIcon = productResourceBean.getProductIcon();
		}else if(productType.equalsIgnoreCase("microclass")){
			displayIcon = productResourceBean.getProductIcon();
		}
		return displayIcon;
	}

	
	/**
	 * 获取产品的下载地址
	 * @param productResourceBean
	 * @return
	 */
	public static String getProductDownLoadUrl(ProductResourceBean productResourceBean) {
		// A null bean gives an empty URL.
		if (productResourceBean == null)
			return "";
		String downloadUrl = "";
		// Reading products download their zip package, and every other type uses the product URL.
		// This test is case-sensitive, so a "Reading" product uses the product URL while
		// getDownloadModularName still maps it to readingBook.
		if (productResourceBean.getProductType().equals("reading")) {
			downloadUrl = productResourceBean.getZipUrl();
		} else {
			downloadUrl = productResourceBean.getProductUrl();
		}
		// A missing URL is passed through nullToString before it is returned.
		return CommonUtils.nullToString(downloadUrl);
		
	}
	
	/**
	 * 判断本地产品是否存在（此处的存在指的是不仅缓存文件存在，而且下载表中也存在一条记录）
	 * @param productId
	 * @param productResourceBean
	 * @return
	 */
	public static boolean isProductFileExist(Context context, String productId, ProductResourceBean productResourceBean) {
		boolean isExist = false;
		if (productResourceBean == null) 
			return isExist;
		// Both conditions are needed. The first is a database record keyed by the passed productId
		// and the bean's own product id; the second is the file at the path computed exactly as in
		// getProductLocalFilePath. A file left on disk without its record, or a record whose file
		// is gone, reports false.
		String moduleName = getDownloadModularName(productResourceBean);
		String localFilePath = CommonUtils.getLocalCacheFilePath(getProductDownLoadUrl(productResourceBean), moduleName);
		boolean hasRecord = ProductSourceColumnDatabaseHelper.hasProductSourceRecord(context, productId, productResourceBean.getProductId());
		if (hasRecord && CommonUtils.isFileExist(localFilePath)) {	
			isExist = true;
		}
		return isExist;
	}
	
	/**
	 * 解压Zip文件
	 * @param zipFileAbsPath
	 */
	public static void unZipFile(String zipFileAbsPath, Handler handler) {
		// Each call starts a new background thread that receives the zip path and the handler
		// through UnzipRunnable. This method returns at once without waiting.
		new Thread(new UnzipRunnable(zipFileAbsPath, handler)).start();
	}
}
