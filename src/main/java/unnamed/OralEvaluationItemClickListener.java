/*
 * Item click handler for the oral-evaluation grid. A user without a user id is sent to the login
 * screen; otherwise the item at the tapped position is put into a Bundle and the fragment starts
 * IflytekSpeechActivity with it.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.pad.IflytekSpeechActivity;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.pad.discovery.fragments.DiscoveryOralEvaluationFragment;

public class OralEvaluationItemClickListener implements OnItemClickListener {
	final DiscoveryOralEvaluationFragment fragment;
	public OralEvaluationItemClickListener(DiscoveryOralEvaluationFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// TextUtils.isEmpty is true for both null and empty ids, so either counts as not logged
		// in.
		if (TextUtils.isEmpty(UserAccountManage.getUserModule(fragment.getActivity()).getUserId())) {
			UserAccountManage.startLoginActivity(fragment.getActivity(), "ProductManager", true);
		} else {
			// The tapped position indexes the evaluation list directly, so that list must hold the
			// same items, in the same order, as the grid shows.
			ProductResourceBean bean = (ProductResourceBean) DiscoveryOralEvaluationFragment.getEvaluationList(fragment).get(position);
			Bundle bundle = new Bundle();
			bundle.putSerializable("ProductResourceBean", bean);
			DiscoveryOralEvaluationFragment.startActivityFor(fragment, IflytekSpeechActivity.class, bundle);
		}
	
	}

}
