/*
 * Click handler that switches the parent binding screen from its state layout to its edit layout,
 * hiding the first and showing the second. This listener never switches back.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.mine.fragments.ParentBindStudentFrament;

public class ParentBindToggleListener implements View.OnClickListener {
    final ParentBindStudentFrament fragment;
    public ParentBindToggleListener(ParentBindStudentFrament frament){
        fragment = frament;
    }

    @Override
    public void onClick(View view) {
        ParentBindStudentFrament.getBindStateLayout(fragment).setVisibility(View.GONE);
        ParentBindStudentFrament.getBindEditLayout(fragment).setVisibility(View.VISIBLE);
    }

}
