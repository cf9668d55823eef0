/*
 * Opens the detail screen of the sound book now playing. The home screen's playback binder
 * supplies the current MP3 bean and the play list in bundles, and the bean's product resource
 * decides between the local and the online detail screen. The chosen screen gets the product
 * resource, chapter and play list in a bundle.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cloud.classroom.audiorecord.MP3FileBean;
import com.cloud.classroom.pad.HomeActivity;
import com.cloud.classroom.pad.activity.product.ProductLocalSoundBookDetailActivity;
import com.cloud.classroom.pad.activity.product.ProductSoundBookDetailActivity;

import java.util.ArrayList;

public class SoundBookPlayClickListener implements View.OnClickListener {
    final HomeActivity activity;

    public SoundBookPlayClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle currentPlayBundle = HomeActivity.getPlaybackBinder(activity).getCurrentPlayMP3FileBean();
        MP3FileBean currentMp3FileBean = (MP3FileBean) currentPlayBundle.getSerializable("MP3FileBean");

        // The play list is read before the null check, so it is fetched even when nothing is
        // playing.
        ArrayList playList = (ArrayList) HomeActivity.getPlaybackBinder(activity).getPlayList().getSerializable("PlayList");
        // With nothing playing, the home screen's loading indicator is hidden and no screen opens.
        if (currentMp3FileBean == null) {
            HomeActivity.hideLoadingFor(activity);
        } else {
            Intent intent = null;
            if (currentMp3FileBean.getProductResourceBean().isLocal()) {
                intent = new Intent(activity.getApplicationContext(), ProductLocalSoundBookDetailActivity.class);
            } else {
                intent = new Intent(activity.getApplicationContext(), ProductSoundBookDetailActivity.class);
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("ProductResourceBean", currentMp3FileBean.getProductResourceBean());
            bundle.putSerializable("TextBookChapterBean", currentMp3FileBean.getTextBookChapterBean());
            bundle.putSerializable("PlayList", playList);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }

    }
}
