/*
 * Forwards a tap on a file explorer item to the adapter's listener as onFileItemClick with the
 * file's path. If no listener is set, the tap is dropped.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.FileInfo;
import com.cloud.classroom.pad.adapter.ImageFileExplorerGridAdapter;

public class FileExplorerItemClickListener implements View.OnClickListener {

	final ImageFileExplorerGridAdapter adapter;
	/**
	 * Only filePath is read from this bean, and only when the tap happens.
	 */
	private final FileInfo file;
	public FileExplorerItemClickListener(ImageFileExplorerGridAdapter adapter, FileInfo file) {
		this.adapter = adapter;
		this.file = file;
	}

	@Override
	public void onClick(View v) {
		if(ImageFileExplorerGridAdapter.getListener(adapter)!=null){
			ImageFileExplorerGridAdapter.getListener(adapter).onFileItemClick(file.filePath);//单击查看文件
        }
	}

}
