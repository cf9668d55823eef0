/*
 * Handles a tap on a micro video attachment. If the file is already present locally, the adapter's
 * listener is asked to open it by local path, name and id. Otherwise, depending on the download
 * state, the listener may be asked to download it. With no listener set, nothing happens.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.ProductAttachInfoBean;
import com.cloud.classroom.pad.adapter.MicroVideoAttachListAdapter;

public class MicroVideoAttachClickListener implements View.OnClickListener {

	final MicroVideoAttachListAdapter adapter;
	private final ProductAttachInfoBean attachInfo;
	public MicroVideoAttachClickListener(MicroVideoAttachListAdapter adapter, ProductAttachInfoBean attachInfo) {
		this.adapter = adapter;
		this.attachInfo = attachInfo;
	}

	@Override
	public void onClick(View v) {
		if(MicroVideoAttachListAdapter.getListener(adapter) != null) {
           //文件如果在本地是否存在
           if(adapter.isFileExist(attachInfo.getAttachUrl())){
        	   MicroVideoAttachListAdapter.getListener(adapter)
        	   	.OnOpenFile(attachInfo.getLocalFilePath(), attachInfo.getAttachName(),attachInfo.getId());
           }else{
               // State 1 or 2 does nothing. State 0, 3, 5 or 6 requests a download. Any other
               // value, for example 4, also falls through with no call.
               if (attachInfo.getDownLoadState() == 2 ||
            		   attachInfo.getDownLoadState() == 1) {
                  //nothing to do
               } else {
                  if (attachInfo.getDownLoadState() == 0 || 
                		  attachInfo.getDownLoadState() == 3 || 
                		  attachInfo.getDownLoadState() == 6 || 
                		  attachInfo.getDownLoadState() == 5) {
                	  MicroVideoAttachListAdapter.getListener(adapter).OnDownLoadFile(attachInfo);
                  }
               }
           }
        }
	}

}
