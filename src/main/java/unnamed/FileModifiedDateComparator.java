/*
 * Compares same-kind files by ModifiedDate, passing f2 minus f1 to
 * FileSortHelper.longToCompareResult with sortHelper4. The operands are in the reverse order of
 * the size comparator.
 */
package unnamed;

import com.cloud.classroom.bean.FileInfo;
import com.cloud.classroom.util.fileutil.FileSortHelper;

public class FileModifiedDateComparator extends FileInfoComparator{

	final FileSortHelper sortHelper4;
	public FileModifiedDateComparator(final FileSortHelper sortHelper,final FileSortHelper sortHelper4) {
		super(sortHelper);
		this.sortHelper4=sortHelper4;
	}

	@Override
	public int compareFiles(FileInfo f1, FileInfo f2) {
		return FileSortHelper.longToCompareResult(sortHelper4, f2.ModifiedDate - f1.ModifiedDate);
	}
}
