/*
 * Click handler that starts the parent's bind submission through the static
 * ParentBindStudentFrament.submitBind; the clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.mine.fragments.ParentBindStudentFrament;

public class ParentBindClickListener implements View.OnClickListener {
    final ParentBindStudentFrament fragment;
    public ParentBindClickListener(ParentBindStudentFrament frament){
        fragment = frament;
    }

    @Override
    public void onClick(View view) {
        ParentBindStudentFrament.submitBind(fragment);
    }

}
