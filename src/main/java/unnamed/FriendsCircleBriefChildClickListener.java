/*
 * Passes a click to the child list adapter's click listener as an onFriendsCircleBriefChild call
 * for the FriendsCircleBriefBean bound at construction.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.FriendsCircleBean;
import com.cloud.classroom.pad.adapter.FriendsCircleChildListAdapter;

public class FriendsCircleBriefChildClickListener implements View.OnClickListener{

	final FriendsCircleChildListAdapter adapter;
	private final FriendsCircleBean.FriendsCircleBriefBean bean;
	public FriendsCircleBriefChildClickListener(FriendsCircleChildListAdapter adapter, FriendsCircleBean.FriendsCircleBriefBean bean){
		this.adapter = adapter;
		this.bean = bean;
	}
	@Override
	public void onClick(View v) {
		// Only calls out when the adapter has a click listener; otherwise the click is ignored.
		if(FriendsCircleChildListAdapter.getClickListener(adapter) != null){
			FriendsCircleChildListAdapter.getClickListener(adapter).onFriendsCircleBriefChild(bean);
		}
	}
	
}
