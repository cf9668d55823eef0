/*
 * Orders two files of the same kind (both directories or both files) by extension, ignoring case.
 * Ties are broken by comparing the names that CommonUtils.getUrlContrainFileName returns.
 */
package unnamed;

import com.cloud.classroom.bean.FileInfo;
import com.cloud.classroom.util.fileutil.FileSortHelper;
import com.cloud.classroom.utils.CommonUtils;

public class FileExtensionComparator extends FileInfoComparator {
	
    final FileSortHelper sortHelper5;
	
	public FileExtensionComparator(final FileSortHelper sortHelper,final FileSortHelper sortHelper5) {
		super(sortHelper);
		this.sortHelper5=sortHelper5;
	}

	@Override
	public int compareFiles(FileInfo f1, FileInfo f2) {
		int result = CommonUtils.getExtFromFilename(f1.fileName).compareToIgnoreCase(
                CommonUtils.getExtFromFilename(f2.fileName));
        if (result != 0) {
            return result;
        } else {  
            // Equal extensions, such as a.PDF and b.pdf, fall back to this case-insensitive name
            // comparison.
            return (CommonUtils.getUrlContrainFileName(f1.fileName)).compareToIgnoreCase(CommonUtils.getUrlContrainFileName(f2.fileName));
        }
	}
}
