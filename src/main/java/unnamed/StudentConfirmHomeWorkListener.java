/*
 * Handles the answer to the hand-in dialog for a student's homework. All thirteen submission
 * values are copied into final fields at construction. On a positive click they are passed
 * unchanged, in the same order, to the activity's postHomeWork, which does the submitting.
 */
package unnamed;

import com.cloud.classroom.pad.activity.homework.StudentDoHomeWorkActivity;
import com.cloud.classroom.pad.ui.CommonDialog;
import com.cloud.classroom.pad.ui.CommonDialog$OnCommonDialog;

/**
 * Confirms the hand-in: either button closes the dialog; only the positive one commits the
 * homework with the values captured when the dialog was built.
 */
public class StudentConfirmHomeWorkListener implements CommonDialog$OnCommonDialog {
	final StudentDoHomeWorkActivity activity;
	private final String classCode, studentID, resourceId, knowledgeId, grade, userName, text,
			recordId, fileUrls, operation, itemId, homeWorkType;
	private final int rate;

	public StudentConfirmHomeWorkListener(StudentDoHomeWorkActivity activity, String classCode,
			String studentID, String resourceId, String knowledgeId, String grade, String userName,
			String text, String recordId, String fileUrls, String operation, int rate, String itemId,
			String homeWorkType) {
		this.activity = activity;
		this.classCode = classCode;
		this.studentID = studentID;
		this.resourceId = resourceId;
		this.knowledgeId = knowledgeId;
		this.grade = grade;
		this.userName = userName;
		this.text = text;
		this.recordId = recordId;
		this.fileUrls = fileUrls;
		this.operation = operation;
		this.rate = rate;
		this.itemId = itemId;
		this.homeWorkType = homeWorkType;
	}

	@Override
	public void OnClick(boolean positive, CommonDialog dialog) {
		// Dismissing first removes the dialog before the progress dialog appears, and for a
		// negative answer it is the only step.
		dialog.dismiss();
		if (positive) {
			// The progress dialog is shown before postHomeWork starts, so it covers the whole
			// submission; nothing here hides it again.
			activity.showProgressDialog(activity, "正在提交作业...");
			activity.postHomeWork(classCode, studentID, resourceId, knowledgeId, grade, userName,
					text, recordId, fileUrls, operation, rate, itemId, homeWorkType);
		}
	}
}
