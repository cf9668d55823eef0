/*
 * Opens a teacher task according to its type. Type 2 starts the objective homework activity with
 * the task and canDoTopic false. Type 3 starts the speech activity with the book and chapter
 * beans. Every other type does nothing. Both launches use the adapter's activity as context.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cloud.classroom.pad.bean.PublishTaskBean;
import com.cloud.classroom.pad.IflytekSpeechActivity;
import com.cloud.classroom.pad.activity.homework.HomeWorkConfig;
import com.cloud.classroom.pad.activity.homework.HomeWorkDoObjectiveActivity;
import com.cloud.classroom.pad.adapter.HomeWorkTeacherTaskListAdapter;

public class TeacherTaskClickListener implements View.OnClickListener {

	final HomeWorkTeacherTaskListAdapter adapter;
	private final PublishTaskBean task;
	public TeacherTaskClickListener(HomeWorkTeacherTaskListAdapter adapter, PublishTaskBean task) {
		this.adapter = adapter;
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		int taskType= task.getTaskType();
		Bundle bundle = new Bundle();
		
		// The extra keys are plain strings and must stay in step with those the launched activity
		// reads.
		if(taskType== 2) {
			bundle.putSerializable("PublishTaskBean", task);
			bundle.putBoolean("canDoTopic", false);
			Intent intent = new Intent(HomeWorkTeacherTaskListAdapter.getActivity(adapter), HomeWorkDoObjectiveActivity.class);
			intent.putExtras(bundle);
			HomeWorkTeacherTaskListAdapter.getActivity(adapter).startActivity(intent);
			return ;
		}else if( taskType == 3) {
			bundle.putSerializable("AppBookBean", task.getAppBookBean());
			// In this branch taskType is always 3, so HomeWorkConfig.getHomeWorkType(3) is what
			// gets sent.
			bundle.putString("taskType", HomeWorkConfig.getHomeWorkType(taskType));
			bundle.putSerializable("BookChapterBean", task.getBookChapterBean());
			// editState is fixed at -1 for every launch from this list.
			bundle.putInt("editState",-1);
			Intent intent = new Intent(HomeWorkTeacherTaskListAdapter.getActivity(adapter), IflytekSpeechActivity.class);
			intent.putExtras(bundle);
			HomeWorkTeacherTaskListAdapter.getActivity(adapter).startActivity(intent);
			return ;
		}
	}

}
