/*
 * Reveals the more-info panel of the text reader; its fragment is created and attached on first
 * use and reused afterwards.
 */
package unnamed;

import android.app.FragmentTransaction;
import android.view.View;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.ReadTextActivity;
import com.cloud.classroom.pad.fragments.TxtBookMoreInfoFragment;

public class ReadTextMoreInfoClickListener implements View.OnClickListener {
    final ReadTextActivity activity;

    public ReadTextMoreInfoClickListener(ReadTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ReadTextActivity.getMoreInfoContainer(activity).setVisibility(View.VISIBLE);
        // The first click builds the fragment from the catalog, user id, file path and file id,
        // stores it on the activity and adds it to the container; later clicks only ask it to show
        // bookmarks.
        if (ReadTextActivity.getMoreInfoFragment(activity) == null) {
            FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
            ReadTextActivity.setMoreInfoFragment(activity,TxtBookMoreInfoFragment.newInstance(ReadTextActivity.getCatalog(activity),ReadTextActivity.getUserId(activity), ReadTextActivity.getFilePath(activity), ReadTextActivity.getFileId(activity)));
            transaction.add(R.id.fragmentContainerForMoreInfo, ReadTextActivity.getMoreInfoFragment(activity));
            // commitAllowingStateLoss lets the add go through even after the activity's state has
            // been saved.
            transaction.commitAllowingStateLoss();
        } else {
            ReadTextActivity.getMoreInfoFragment(activity).showBookMark();
        }
    }
}
