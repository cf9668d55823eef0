/*
 * Handles a reading page image download. On success it hides the loading layout, writes the bitmap
 * to a local cache file and shows the bitmap in the page's image view. On failure it only hides
 * the loading layout, which leaves the image view untouched. The start and cancel callbacks do
 * nothing, so whatever the progress listener last set on the layout stays in place.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cloud.classroom.bean.ReadingPageBean;
import com.cloud.classroom.pad.adapter.ReadViewPageAdapter;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.PictureUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ReadingImageLoadingListener implements ImageLoadingListener {
    final ReadViewPageAdapter adapter;
    private final ImageView imageView;
    private final ReadingPageBean bean;
    private final RelativeLayout layout;

    public ReadingImageLoadingListener(ReadViewPageAdapter adapter, RelativeLayout layout,
            ReadingPageBean bean, ImageView imageView) {
        this.adapter = adapter;
        this.layout = layout;
        this.bean = bean;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The layout is hidden before the cache write, so the loading overlay goes away even when
        // saving the file throws.
        layout.setVisibility(View.GONE);

        // 图片下载成功后将图片保存到本地缓存
        try {
        // The cache folder is the adapter's cache path with "/image" appended, so a cache path of
        // /data/cache gives /data/cache/image. A null cache path becomes the text "null". The file
        // is keyed by the bean's image URL, not by the imageUri argument, and is passed with the
        // group name readingBook.
        PictureUtils
                .bitmapToFile(
                        loadedImage,
                        CommonUtils
                                .getLocalCacheFilePath(
                                        bean.getImageUrl(),
                                        new StringBuilder(String.valueOf(ReadViewPageAdapter.getCachePath(adapter))).append("/").append("image")
                                                .toString(), "readingBook"));
        } catch (java.io.IOException e) {
            // A failed cache write leaves the page shown from the download.
        }
        // This comes after the try block, so the page shows the downloaded bitmap whether or not
        // the cache write worked.
        imageView.setImageBitmap(loadedImage);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // 隐藏Loading布局，因为图片下载失败了
        layout.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }
}
