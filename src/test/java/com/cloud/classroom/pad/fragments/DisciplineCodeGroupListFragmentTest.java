/*
 * Hosts DisciplineCodeGroupListFragment for user "102" in a small activity that records every
 * group it is told about. The fragment must report "全部" on its own once its list has loaded, and
 * report a tapped group by the name of that row.
 */
package com.cloud.classroom.pad.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.cloud.classroom.bean.DisciplineCodeGroupBean.DisciplineCodeGroupData;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The student's subject groups: "全部" first and reported at once, a tapped group reported to the host. */
@RunWith(RobolectricTestRunner.class)
public class DisciplineCodeGroupListFragmentTest {

	/**
	 * Host activity that implements the fragment's callback and stores each reported group name in
	 * order.
	 */
	public static class Host extends Activity implements DisciplineCodeGroupListFragment.OnDisciplineCodeGroupList {
		/**
		 * Group names in the order the fragment reported them; index 0 is the report made without
		 * any tap.
		 */
		final List<String> chosen = new ArrayList<String>();

		public void OnDisciplineCodeGroupItem(DisciplineCodeGroupData group) {
			chosen.add(group.getDisciplineName());
		}
	}

	@Test
	public void allFirstThenTheTappedGroup() {
		TestServer.start();
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		host.getFragmentManager().beginTransaction().add(android.R.id.content, DisciplineCodeGroupListFragment.newInstance("102")).commitNow();
		// The first report comes without any tap, once the server's groups have loaded.
		TestServer.await(() -> host.chosen.size() == 1);
		assertEquals("全部", host.chosen.get(0));

		ListView list = (ListView) host.findViewById(R.id.discipline_group_list);
		// Three rows: "全部" followed by the groups the server returned.
		assertEquals(3, list.getAdapter().getCount());
		// A click at position 2 with no row view; the reported group is the third entry.
		list.performItemClick(null, 2, 2);
		assertEquals("语文", host.chosen.get(1));
	}
}
