/*
 * Opens the per-topic statistics screen for a tapped row of homework statistics. The tapped topic
 * goes into a bundle with the fragment's publish-task bean and group-and-class bean. The fragment
 * then launches the statistics activity with that bundle.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.bean.TopicBean;
import com.cloud.classroom.pad.activity.homework.HomeWorkTopicStatisticsActivity;
import com.cloud.classroom.pad.homework.fragments.HomeWorkStatisticalFragment;

public class HomeWorkStatisticalItemClickListener implements AdapterView.OnItemClickListener {

	final HomeWorkStatisticalFragment fragment;

	public HomeWorkStatisticalItemClickListener(final HomeWorkStatisticalFragment fragmentThis) {
		fragment = fragmentThis;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 1 maps to element 0 of the topic list, because the adapter position runs one
		// ahead of the list index.
		final TopicBean topic = HomeWorkStatisticalFragment.getTopicList(fragment).get(position - 1);
		final Bundle bundle = new Bundle();
		bundle.putSerializable("PublishTaskBean", HomeWorkStatisticalFragment.getPublishTask(fragment));
		bundle.putSerializable("GroupAndClassBean",HomeWorkStatisticalFragment.getGroupAndClass(fragment));
		bundle.putSerializable("TopicBean", topic);
		HomeWorkStatisticalFragment.launchActivity(fragment, HomeWorkTopicStatisticsActivity.class, bundle);
	}
}
