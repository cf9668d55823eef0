/*
 * Click handler that asks the fragment to reload its data through the static refreshData accessor,
 * whichever view was clicked.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.pad.discovery.fragments.DiscoveryHomeFragment;

public class DiscoveryHomeClickListener implements OnClickListener{
	final DiscoveryHomeFragment fragment;
	public DiscoveryHomeClickListener(DiscoveryHomeFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public void onClick(View v) {
		DiscoveryHomeFragment.refreshData(fragment);
	}
}
