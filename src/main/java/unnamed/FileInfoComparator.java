/*
 * Base comparator for FileInfo lists. compare casts both objects to FileInfo and hands them to
 * compareInfos, which orders directories against files according to FileSortHelper.isFileFirst.
 * Pairs of the same kind are left to the subclass's compareFiles.
 */
package unnamed;

import com.cloud.classroom.bean.FileInfo;
import com.cloud.classroom.util.fileutil.FileSortHelper;

import java.util.Comparator;

public abstract class FileInfoComparator implements Comparator{
	
	final FileSortHelper sortHelper;
	
	FileInfoComparator(final FileSortHelper sortHelper) {
		super();
		this.sortHelper=sortHelper;
	}
	
	protected abstract int compareFiles(FileInfo f1, FileInfo f2);
	
	public int compareInfos(FileInfo f1, FileInfo f2) {
		if (f1.IsDir == f2.IsDir) {
            return compareFiles(f1, f2);
        } else {
            // 目录与文件的先后顺序由排序设置决定
            if (FileSortHelper.isFileFirst(sortHelper)) {
                // When files come first, a directory compares greater (1), so it sorts after every
                // file.
                return f1.IsDir ? 1 : -1;
            } else {
                return f1.IsDir ? -1 : 1;
            }
        }
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		return compareInfos((FileInfo)obj1, (FileInfo)obj2);
	}

}
