/*
 * Orders same-kind files by their full file name, ignoring case, so readme.TXT and README.txt
 * compare equal.
 */
package unnamed;

import com.cloud.classroom.bean.FileInfo;
import com.cloud.classroom.util.fileutil.FileSortHelper;

public class FileNameComparator extends FileInfoComparator{
	
	final FileSortHelper sortHelper2;
	public FileNameComparator(final FileSortHelper sortHelper,final FileSortHelper sortHelper2) {
		super(sortHelper);
		this.sortHelper2=sortHelper2;
	}

	@Override
	public int compareFiles(FileInfo f1, FileInfo f2){
		return f1.fileName.compareToIgnoreCase(f2.fileName);
	}
}
