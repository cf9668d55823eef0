/*
 * Handles a choice from the photo dialog, whose dismissal always comes first. Item 0 stores a new
 * path from CommonUtils.getBitmapFilePath on the utils object and takes a photo to that path. Item
 * 1 picks images using the count and path list given at construction. Any other index does
 * nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.RichMediaToolsUtils;

import java.util.ArrayList;

public class RichMediaPhotoDialogListener implements DialogInterface.OnClickListener{
	
	final RichMediaToolsUtils utils;
	private final int count;
	private final ArrayList pathList;
	
	public RichMediaPhotoDialogListener(final RichMediaToolsUtils inUtils,final int inCount,final ArrayList inArrayList){
		utils=inUtils;
		count=inCount;
		pathList=inArrayList;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
        switch (which) {
        case 0:
        	//拍摄
        	RichMediaToolsUtils.setPhotoPath(utils, CommonUtils.getBitmapFilePath());
        	utils.takephoto(RichMediaToolsUtils.getPhotoPath(utils));
        	break;
        case 1:
        	//选择图片
        	utils.getphoto(count, pathList);
        	break;
        default:
        	break;
      }
	}
	
}
