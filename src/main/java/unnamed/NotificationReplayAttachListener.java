/*
 * Adapts attachment events for one notification reply entry. A tap forwards the position and the
 * entry's full attachment list to the adapter's listener as OnAttachBean. A long press has no
 * effect.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.NotificationChatBean;
import com.cloud.classroom.pad.adapter.NotificationReplayListAdapter;
import com.cloud.classroom.pad.ui.AttachBeanClickListener;

import java.util.ArrayList;

public class NotificationReplayAttachListener implements AttachBeanClickListener.OnAttachItemListener {
	final NotificationReplayListAdapter adapter;
	private final NotificationChatBean chatBean;

	public NotificationReplayAttachListener(NotificationReplayListAdapter adapter, NotificationChatBean chatBean) {
		this.adapter = adapter;
		this.chatBean = chatBean;
	}

	@Override
	public void OnAttachItemClick(int position) {
		// Read at tap time from the bound chat bean. The position is passed through unchecked, so
		// the listener must handle its range.
		ArrayList<AttachBean> attachList = chatBean.getAttachList();
		if(NotificationReplayListAdapter.getListener(adapter)!=null){
			NotificationReplayListAdapter.getListener(adapter).OnAttachBean(position, attachList);
		}
	}
	@Override
	public void OnAttachItemLongClick(View v, int position) {
	}
}
