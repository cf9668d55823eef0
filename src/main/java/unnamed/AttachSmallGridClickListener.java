/*
 * Click handler for AttachBeanSmallGridLayout cells. The clicked view's id serves as the item
 * index, and it goes to the layout's listener when one is registered.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.ui.AttachBeanSmallGridLayout;

public class AttachSmallGridClickListener implements View.OnClickListener {

	final AttachBeanSmallGridLayout layout;
	public AttachSmallGridClickListener(AttachBeanSmallGridLayout layout) {
		this.layout=layout;
	}

	@Override
	public void onClick(View v) {
		// View ids double as positions, so each cell's id must equal its index.
		int index=Integer.valueOf(v.getId());
		if(AttachBeanSmallGridLayout.getListener(layout)!=null){
			AttachBeanSmallGridLayout.getListener(layout).OnAttachItemClick(index);
		}
	}

}
