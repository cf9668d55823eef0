/*
 * Closes the discipline chooser by calling finish() on the activity; no result is set here.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.ChooseDisciplineActivity;

public class FinishActivityClickListener implements View.OnClickListener
{
    final ChooseDisciplineActivity chooseDisciplineActivity;
    public FinishActivityClickListener(ChooseDisciplineActivity chooseDisciplineActivity){
        this.chooseDisciplineActivity = chooseDisciplineActivity;
    }

    @Override
    public void onClick(View view){
        chooseDisciplineActivity.finish();
    }
}
