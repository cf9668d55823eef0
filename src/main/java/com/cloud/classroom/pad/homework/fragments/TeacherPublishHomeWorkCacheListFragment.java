/*
 * Loads the current user's saved homework drafts from a local database helper and shows them in a
 * list, or shows an empty-state view when there are none. Row taps and the adapter's detail and
 * delete actions are passed to an outer listener or handled in a confirmation dialog. A delete
 * button switches the adapter between delete mode and normal mode. The list is reloaded each time
 * fragmentVisiable runs and after each confirmed delete. Those reloads use views and the adapter
 * that initView assigns, so onCreateView must run first.
 */
package com.cloud.classroom.pad.homework.fragments;

import com.cloud.classroom.pad.adapter.PublishTaskListAdapter$OnPublishHomeWorkListClickListener;
import com.cloud.classroom.pad.ui.CommonDialog$OnCommonDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.pad.adapter.PublishTaskListAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.bean.PublishTaskBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.pad.db.TeacherPublishHomeWrokColumnDatabaseHelp;
import com.cloud.classroom.pad.ui.CommonDialog;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melvoza.pad.R;

import java.util.ArrayList;
import java.util.List;

public class TeacherPublishHomeWorkCacheListFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * May stay null; every callback site checks it, so events are dropped until a listener is set.
	 */
	private OnTeacherPublishHomeWorkCacheClickListener listener;

	public interface OnTeacherPublishHomeWorkCacheClickListener {

		public void OnPublishTaskCacheDetailBean(PublishTaskBean mPublishTaskBean);

		public void OnPublishTaskCacheViewDetailBean(PublishTaskBean mPublishTaskBean);

		public void OnPublishTaskCacheFragmentBack();
	}

	public void setTeacherPublishHomeWorkClickListener(OnTeacherPublishHomeWorkCacheClickListener mlistener) {
		listener = mlistener;
	}

	public static TeacherPublishHomeWorkCacheListFragment newInstance() {
		TeacherPublishHomeWorkCacheListFragment f = new TeacherPublishHomeWorkCacheListFragment();
		Bundle b = new Bundle();
		f.setArguments(b);
		return f;
	}
	private ImageView fragmentBack;

	private FrameLayout deleteMenu;

	private TextView deleteHomeworkState;

	private PullToRefreshListView tasklist;

	private PublishTaskListAdapter mAdapter;

	/**
	 * The one backing list for this screen: it is refilled in place, handed to the adapter after
	 * each change, and row clicks index into it, so it must match what the adapter shows.
	 */
	private ArrayList<PublishTaskBean> mPublishTaskList;

	private LoadingCommonView mLoadingCommonView;



	public TeacherPublishHomeWorkCacheListFragment() {
		mPublishTaskList = new ArrayList<PublishTaskBean>();
	}

	@Override
	public void onReceiver(Intent intent) {
	}



	/**
	 * Starts false, matching the initial "删除" label; onClick toggles it through
	 * setDeleteHomeWorkState so the field and the adapter stay in step.
	 */
	private boolean deleteState = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mRootView = inflater.inflate(
				R.layout.fragment_teacher_cache_homework_list, container, false);
		initView(mRootView);
		return mRootView;

	}

	private void initView(View mRootView) {
		// 返回 返回上层
		fragmentBack = (ImageView) mRootView
				.findViewById(R.id.public_homework_fragment_back);
		fragmentBack.setOnClickListener(this);

		Typeface typeFace = getDefaultTypeface();

		// 删除
		deleteMenu = (FrameLayout) mRootView
				.findViewById(R.id.delete_homework_task);

		deleteHomeworkState = (TextView) mRootView
				.findViewById(R.id.delete_homework_task_text);
		deleteHomeworkState.setText("删除");
		if (typeFace != null) {
			deleteHomeworkState.setTypeface(typeFace);
		}

		deleteMenu.setOnClickListener(this);

		tasklist = (PullToRefreshListView) mRootView
				.findViewById(R.id.tasklist);
		mLoadingCommonView = (LoadingCommonView) mRootView.findViewById(R.id.loadingcommon);
		// Empties the list and the adapter only; it does not query the database again.
		mLoadingCommonView.setErrorLayoutClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPublishTaskList.clear();
				mAdapter.setDataList(mPublishTaskList);
			}
			
		});
		mAdapter = new PublishTaskListAdapter(getActivity(), true);

		// Pull-to-refresh is off; new data comes only from fragmentVisiable or a confirmed delete.
		tasklist.setMode(PullToRefreshBase.Mode.DISABLED);
		tasklist.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The click position is one higher than the data index, so a tap reported
						// at position 1 reads element 0.
						PublishTaskBean mPublishTaskContentBean = mPublishTaskList
								.get(position - 1);
						if(listener!=null){
							listener.OnPublishTaskCacheDetailBean(mPublishTaskContentBean);
						}
					}
				});
		
		// The detail action goes straight to the outer listener, while delete first asks for
		// confirmation through deletePublishTaskDialog.
		mAdapter.setListener(new PublishTaskListAdapter$OnPublishHomeWorkListClickListener() {

			@Override
			public void OnHomeWorkListDetailItemClick(PublishTaskBean mPublishTaskBean) {
				if(listener!=null){
					listener.OnPublishTaskCacheViewDetailBean(mPublishTaskBean);
				}
			}

			@Override
			public void OnDeleteHomeWorkItemClick(PublishTaskBean mPublishTaskContentBean) {
				deletePublishTaskDialog(mPublishTaskContentBean);
			}
		});
		tasklist.getRefreshableView().setAdapter(mAdapter);
	}

	public void clearPublishTaskList() {
		mPublishTaskList.clear();
		mAdapter.setDataList(mPublishTaskList);
	}

	public void initPublishTaskList() {

		// Clearing first means the list is already empty if the lookup returns nothing, so no old
		// rows remain on screen.
		mPublishTaskList.clear();
		mAdapter.setDataList(mPublishTaskList);

		UserModule mUserModule = getUserModule();
		// Drafts are looked up by both the user id and the user type of the logged-in user.
		List<PublishTaskBean> mPublishTaskBeanList = TeacherPublishHomeWrokColumnDatabaseHelp
				.getPublishTaskBeanList(getActivity(),
						mUserModule.getUserId(), mUserModule.getUserType());

		// Null and empty results are treated the same. The delete menu becomes INVISIBLE rather
		// than GONE, so it keeps its place in the layout.
		if (null == mPublishTaskBeanList || mPublishTaskBeanList.size() == 0) {
			tasklist.setVisibility(View.GONE);
			mLoadingCommonView.setVisibility(View.VISIBLE);
			deleteMenu.setVisibility(View.INVISIBLE);
			mLoadingCommonView.setNodataState(-1, "作业草稿箱为空");
		} else {
			deleteMenu.setVisibility(View.VISIBLE);
			mPublishTaskList.addAll(mPublishTaskBeanList);
			tasklist.setVisibility(View.VISIBLE);
			mLoadingCommonView.setVisibility(View.GONE);
			mAdapter.setDataList(mPublishTaskList);
		}

	}

	public boolean getDeleteHomeWorkState() {
		return deleteState;
	}

	public void setDeleteHomeWorkState(boolean state) {
		deleteState = state;
		// Only the field and the adapter mode change here; onClick updates the button label
		// itself.
		mAdapter.setDeleteState(state);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.public_homework_fragment_back:
			if(listener!=null){
				listener.OnPublishTaskCacheFragmentBack();
			}
			break;
		case R.id.delete_homework_task:// 作业删除事件
			// Toggle: in normal mode a tap turns delete mode on and the label becomes "完成"; a
			// second tap turns it off and the label returns to "删除".
			boolean deleteState = getDeleteHomeWorkState();
			if(deleteState){
				setDeleteHomeWorkState(false);
				deleteHomeworkState.setText("删除");
			}else{
				setDeleteHomeWorkState(true);
				deleteHomeworkState.setText("完成");
			}
			break;
		default:
			break;
		}
	}

	public void deletePublishTaskDialog(final PublishTaskBean mPublishTaskBean) {
		showCommitDialog(getActivity(), "提示", "是否删除该条作业草稿?", "确定", "取消",
				new CommonDialog$OnCommonDialog() {
					@Override
					public void OnClick(boolean isOk, CommonDialog dialog) {
						// The dialog is dismissed whichever button is pressed; only the confirm
						// button deletes.
						dialog.dismiss();
						if (isOk) {// 确定删除
							// The row is removed by the bean's own user id and local id. The whole
							// list is then reloaded, which also switches to the empty-state view
							// when the last draft is gone.
							TeacherPublishHomeWrokColumnDatabaseHelp.delete(getActivity(), mPublishTaskBean.getUserId(), mPublishTaskBean.getLocalId());
							initPublishTaskList();
						}
					}
				});
	}

	@Override
	public void fragmentVisiable() {
		// Reloads from the database every time the fragment is shown, so drafts saved elsewhere
		// appear.
		initPublishTaskList();
	}

	@Override
	public void fragmentInVisiable() {
		
	}

	@Override
	public void releaseResources() {
		
	}


	

}
