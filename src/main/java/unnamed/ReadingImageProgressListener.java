/*
 * Shows download progress for a reading page image as a percentage in a text view inside an
 * overlay layout. It hides the overlay once the download reaches exactly 100 percent.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.pad.adapter.ReadViewPageAdapter;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public class ReadingImageProgressListener implements ImageLoadingProgressListener {

    final ReadViewPageAdapter adapter;
    private final TextView textView;
    private final RelativeLayout layout;

    public ReadingImageProgressListener(ReadViewPageAdapter adapter, RelativeLayout layout,
            TextView textView) {
        this.adapter = adapter;
        this.layout = layout;
        this.textView = textView;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        // Stays -1 when the total is 0, so an unknown size shows the overlay with the text -1%.
        int progress = -1;
        // 计算百分比进度
        if (total != 0) {
            // Multiplying by 1.0f forces float division, and the cast then truncates the result.
            // For example, 512 of 1024 gives 50 and 1023 of 1024 gives 99, so only a finished
            // download reaches 100.
            progress = (int) (current / (1.0f * total) * 100);
        }

        // 下载完成
        if (progress == 100) {
            layout.setVisibility(View.GONE);
        } else {
            // 更新百分比展示
            layout.setVisibility(View.VISIBLE);
            textView.setText(progress + "%");
        }
    }
}
