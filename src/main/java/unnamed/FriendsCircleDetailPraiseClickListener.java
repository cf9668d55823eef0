/*
 * Turns a click into an OnPraise call on the adapter's click listener for the adapter's current
 * bean, looked up at click time.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.adapter.FriendsCircleListDetailAdapter;

public class FriendsCircleDetailPraiseClickListener implements View.OnClickListener{

	final FriendsCircleListDetailAdapter adapter;
	public FriendsCircleDetailPraiseClickListener(FriendsCircleListDetailAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// Skipped when no click listener is registered.
		if (FriendsCircleListDetailAdapter.getClickListener(adapter) != null) {
			FriendsCircleListDetailAdapter.getClickListener(adapter).OnPraise(FriendsCircleListDetailAdapter.getBean(adapter));
		}
	}
}
