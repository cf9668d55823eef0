/*
 * Long-press handler for AttachBeanSmallGridLayout cells. It sends the ImageView given at
 * construction and the view id, used as the index, to the layout's listener.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.cloud.classroom.pad.ui.AttachBeanSmallGridLayout;

public class AttachSmallGridLongClickListener implements View.OnLongClickListener {

	final AttachBeanSmallGridLayout layout;
	private final ImageView image;
	public AttachSmallGridLongClickListener(AttachBeanSmallGridLayout layout, ImageView image) {
		this.layout=layout;
		this.image=image;
	}

	@Override
	public boolean onLongClick(View v) {
		int index=Integer.valueOf(v.getId());
		if (AttachBeanSmallGridLayout.getListener(layout) != null) {
			AttachBeanSmallGridLayout.getListener(layout).OnAttachItemLongClick(image,index);
		}
		// Returning true consumes the long press whether or not a listener exists, which stops a
		// click from firing afterwards.
		return true;
	}

}
