/*
 * Long-press handler for AttachBeanGridLayout cells. It passes the view id, read as the item
 * index, to the layout's listener together with the ImageView bound at construction.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.cloud.classroom.pad.ui.AttachBeanGridLayout;

public class AttachGridLongClickListener implements View.OnLongClickListener {

	final AttachBeanGridLayout layout;
	private final ImageView image;
	public AttachGridLongClickListener(AttachBeanGridLayout layout, ImageView image) {
		this.layout=layout;
		this.image=image;
	}

	@Override
	public boolean onLongClick(View v) {
		int index=Integer.valueOf(v.getId());
		if (AttachBeanGridLayout.getListener(layout) != null) {
			AttachBeanGridLayout.getListener(layout).OnAttachItemLongClick(image,index);
		}
		// Returns true even when no listener is set, so the long press is always consumed and no
		// ordinary click follows it.
		return true;
	}

}
