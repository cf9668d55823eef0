/*
 * Turns a click into an OnTop call on the adapter's click listener for the adapter's current bean.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.adapter.FriendsCircleListDetailAdapter;

public class  FriendsCircleDetailTopClickListener implements View.OnClickListener{

	final FriendsCircleListDetailAdapter adapter;
	public FriendsCircleDetailTopClickListener(FriendsCircleListDetailAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// Without a listener the click is dropped.
		if (FriendsCircleListDetailAdapter.getClickListener(adapter) != null) {
			FriendsCircleListDetailAdapter.getClickListener(adapter).OnTop(FriendsCircleListDetailAdapter.getBean(adapter));
		}
	}
}
