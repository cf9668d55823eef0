/*
 * Click handler that sends a back press to the activity hosting ParentBindStudentFrament, closing
 * the screen the way the system back key would.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.mine.fragments.ParentBindStudentFrament;

public class ParentBindBackListener implements View.OnClickListener {
    final ParentBindStudentFrament fragment;
    public ParentBindBackListener(ParentBindStudentFrament frament){
        fragment = frament;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().onBackPressed();
    }

}
