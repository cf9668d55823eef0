/*
 * Click handler for AttachBeanGridLayout cells. It reads the clicked view's id as the item index
 * and passes it to the layout's registered listener.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.ui.AttachBeanGridLayout;

public class AttachGridClickListener implements View.OnClickListener {

	final AttachBeanGridLayout layout;
	public AttachGridClickListener(AttachBeanGridLayout layout) {
		this.layout=layout;
	}

	@Override
	public void onClick(View v) {
		int index=Integer.valueOf(v.getId());
		// If the layout has no listener, the click is ignored.
		if(AttachBeanGridLayout.getListener(layout)!=null){
			AttachBeanGridLayout.getListener(layout).OnAttachItemClick(index);
		}
	}

}
