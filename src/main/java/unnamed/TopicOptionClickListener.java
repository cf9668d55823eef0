/*
 * Click handler for one answer option. With a selection limit of one, it moves the choice to this
 * option; otherwise it toggles the option while fewer than the limit are checked, and at the limit
 * it only allows unchecking, showing a toast instead of checking another.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.bean.TopicBean;
import com.cloud.classroom.pad.adapter.TopicOptionDoAdapter;
import com.cloud.classroom.utils.CommonUtils;

public class TopicOptionClickListener implements OnClickListener{
	private final TopicBean.TopicOptionBean optionBean;
	final TopicOptionDoAdapter adapter;
	public TopicOptionClickListener(TopicOptionDoAdapter adapter,TopicBean.TopicOptionBean optionBean) {
		this.adapter=adapter;
		this.optionBean=optionBean;
	}
	@Override
	public void onClick(View v) {
		// The count is read once, before any state changes; e.g. limit 3 with 3 checked: tapping a
		// checked option unchecks it, tapping an unchecked one shows the toast.
		int checkedCount=TopicOptionDoAdapter.getCheckedCount(adapter);
		// This branch is tested first. Where only one option may be chosen, all options are cleared
		// and this one is checked, so the choice switches.
		if (TopicOptionDoAdapter.getSelectionLimit(adapter)==1) {
			TopicOptionDoAdapter.clearSelection(adapter);
			optionBean.setCheckState(true);
			adapter.notifyDataSetChanged();
		} else if (TopicOptionDoAdapter.getSelectionLimit(adapter)>checkedCount) {
			if (optionBean.isCheckState()) {
				optionBean.setCheckState(false);
			} else {
				optionBean.setCheckState(true);
			}
			adapter.notifyDataSetChanged();
		} else if (TopicOptionDoAdapter.getSelectionLimit(adapter)<=checkedCount) {
			if (optionBean.isCheckState()) {
				optionBean.setCheckState(false);
			} else {
				CommonUtils.showShortToast(TopicOptionDoAdapter.getContext(adapter), "最多只能选"+TopicOptionDoAdapter.getSelectionLimit(adapter)+"项");
			}
			adapter.notifyDataSetChanged();
		}
	}

}
