/*
 * Compares same-kind files by size, passing f1.fileSize minus f2.fileSize to
 * FileSortHelper.longToCompareResult with sortHelper3 to get the int result.
 */
package unnamed;

import com.cloud.classroom.bean.FileInfo;
import com.cloud.classroom.util.fileutil.FileSortHelper;

public class FileSizeComparator extends FileInfoComparator{

	final FileSortHelper sortHelper3;
	public FileSizeComparator(final FileSortHelper sortHelper,final FileSortHelper sortHelper3) {
		super(sortHelper);
		this.sortHelper3=sortHelper3;
	}

	@Override
	public int compareFiles(FileInfo f1, FileInfo f2) {
		return FileSortHelper.longToCompareResult(sortHelper3, f1.fileSize - f2.fileSize);
	}
	
}
