/*
 * Tells the tab indicator's listener which tab was picked, passing the bean given at construction
 * and the button's Integer tag.
 */
package unnamed;

import android.widget.CompoundButton;

import com.cloud.classroom.bean.ClassGroupBean;
import com.cloud.classroom.pad.ui.TabPageIndicator;

public class TabCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final TabPageIndicator indicator;
    private final ClassGroupBean bean;

    public TabCheckedChangeListener(TabPageIndicator indicator, ClassGroupBean bean) {
        this.indicator = indicator;
        this.bean = bean;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking is ignored, so only a button that becomes checked triggers a call. Its tag
        // must be an Integer.
        if (isChecked) {
            if (indicator.getListener() != null) {
                indicator.getListener().OnTabPageItem(bean, (Integer) buttonView.getTag());
            }
        }
    }
}
