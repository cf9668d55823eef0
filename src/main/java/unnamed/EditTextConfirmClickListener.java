/*
 * On a confirm click, passes the trimmed text of the edit fragment's field to its registered
 * listener; for example, "  note " arrives as "note". With no listener, the click is ignored.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.fragments.EditTextFragment;

public class EditTextConfirmClickListener implements View.OnClickListener {

	final EditTextFragment holder;
	
	public EditTextConfirmClickListener(EditTextFragment holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (EditTextFragment.getListener(holder) != null) {
			String str = EditTextFragment.getEditText(holder).getText().toString().trim();
			EditTextFragment.getListener(holder).OnEditText(str);
		}
	}

}
