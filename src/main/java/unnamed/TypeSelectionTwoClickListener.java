/*
 * Selects the second of three type options. It clears all three backgrounds to transparent, resets
 * the text styling, marks the second label white, and reports the choice to the listener.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.cloud.classroom.pad.ui.PopuTypeSelectionView;

public class TypeSelectionTwoClickListener implements View.OnClickListener {

    final PopuTypeSelectionView selectionView;

    public TypeSelectionTwoClickListener(PopuTypeSelectionView selectionView) {
        this.selectionView = selectionView;
    }

    @Override
    public void onClick(View v) {
        // All three backgrounds are reset, not just the previous choice, so no earlier selection
        // needs to be tracked.
        selectionView.getOneView().setBackgroundColor(Color.parseColor("#00000000"));
        selectionView.getTwoView().setBackgroundColor(Color.parseColor("#00000000"));
        selectionView.getThreeView().setBackgroundColor(Color.parseColor("#00000000"));
        selectionView.setTextNormal();
        selectionView.getTwoText().setTextColor(Color.parseColor("#ffffff"));
        if (selectionView.getListener() != null) {
            // The listener gets the second view, index 1 and its trimmed label. The sibling
            // listeners use 0 and 2 in the same way.
            selectionView.getListener().OnItemClick(selectionView.getTwoView(), 1, selectionView.getTwoText().getText().toString().trim());
        }
    }
}
