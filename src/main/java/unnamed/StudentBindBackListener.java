/*
 * Click handler that sends a back press to the activity hosting StudentBindParentFrament, closing
 * the screen the way the system back key would.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.mine.fragments.StudentBindParentFrament;

public class StudentBindBackListener implements View.OnClickListener {
    final StudentBindParentFrament fragment;
    public StudentBindBackListener(StudentBindParentFrament frament){
        fragment = frament;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().onBackPressed();
    }
}
