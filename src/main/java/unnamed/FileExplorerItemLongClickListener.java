/*
 * Turns a long press on a file explorer item into a browseFile call on the adapter's listener,
 * passing the file's path. Nothing is called when no listener is set.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.FileInfo;
import com.cloud.classroom.pad.adapter.ImageFileExplorerGridAdapter;

public class FileExplorerItemLongClickListener implements View.OnLongClickListener {

	final ImageFileExplorerGridAdapter adapter;
	private final FileInfo file;
	public FileExplorerItemLongClickListener(ImageFileExplorerGridAdapter adapter, FileInfo file) {
		this.adapter = adapter;
		this.file = file;
	}

	@Override
	public boolean onLongClick(View v) {
		if(ImageFileExplorerGridAdapter.getListener(adapter)!=null){
        	ImageFileExplorerGridAdapter.getListener(adapter).browseFile(file.filePath);
        }
          // Returning false leaves the long press unconsumed, so Android can still deliver a click
          // to the same view when the touch ends.
          return false;
	}

}
