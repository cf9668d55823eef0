/*
 * Sends a click to the adapter's click listener through OnFine, with whatever bean the adapter
 * holds when the click happens.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.adapter.FriendsCircleListDetailAdapter;

public class FriendsCircleDetailFineClickListener implements View.OnClickListener{

	final FriendsCircleListDetailAdapter adapter;
	public FriendsCircleDetailFineClickListener(FriendsCircleListDetailAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, nothing is called.
		if (FriendsCircleListDetailAdapter.getClickListener(adapter) != null) {
			FriendsCircleListDetailAdapter.getClickListener(adapter).OnFine(FriendsCircleListDetailAdapter.getBean(adapter));
		}
	}
}
