/*
 * Shows a student's class notes as a paged, searchable list with pull-to-refresh, and lets the
 * user open, share, create or delete a note. Loading runs through getGoLessonsList, which asks
 * GetAttendLessonNote for the page after the last loaded row, or for the first page when the list
 * is empty. The reply arrives in onAttendLessonNoteFinish, which appends it to
 * mAttendLessonNoteList. Search, cancel, pull-down and a successful delete all clear that list
 * first, so their reload starts from the first page. Opening and creating notes are not handled
 * here but forwarded to the listener set through setListener.
 */
package com.cloud.classroom.product.fragment.student.attendclass;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.cloud.classroom.pad.ShareInnerActivity;
import com.cloud.classroom.pad.adapter.AttendLessonsNoteListAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.bean.AttendClassNoteBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.AttendLessonNoteControl;
import com.cloud.classroom.entry.GetAttendLessonNote;
import com.cloud.classroom.pad.ui.CommonDialog;
import com.cloud.classroom.pad.ui.CommonDialog$OnCommonDialog;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.pad.ui.SearchViewBar;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melvoza.pad.R;

import java.util.ArrayList;
import java.util.List;

public class AttendLessonsNotesListFragment extends BaseFragment implements
		GetAttendLessonNote.GetAttendLessonNoteListener,
		AttendLessonNoteControl.AttendLessonNoteControlListener {

	public static final int fragmentTag = 100;
	private PullToRefreshListView attendlessonsnotelist;
	private AttendLessonsNoteListAdapter mAttendLessonsNoteListAdapter;
	private LoadingCommonView mLoadingCommonView;
	/**
	 * Loaded notes in display order; the last element's rownum is the paging cursor, and list-view
	 * positions index into it after subtracting the header row.
	 */
	private List<AttendClassNoteBean> mAttendLessonNoteList = new ArrayList<AttendClassNoteBean>();
	private GetAttendLessonNote mGetAttendLessonNote;
	/**
	 * Search keyword sent with every list request; set by OnSearch and reset to empty by OnCancel
	 * and clearNotesListData.
	 */
	private String noteDesc = "";
	private AttendLessonNoteControl mAttendLessonNoteControl;
	private Button newNotes;
	private SearchViewBar mSearchViewBar;
	/**
	 * Host that handles opening a note and creating a new one; clicks on notes or the new-note
	 * button do nothing while it is null.
	 */
	private OnStudentAttendClassFragmentListener mListener;

	/**
	 * The arguments bundle is empty; the fragment takes no parameters.
	 */
	public static AttendLessonsNotesListFragment newInstance() {
		AttendLessonsNotesListFragment fragment = new AttendLessonsNotesListFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void releaseResources() {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View mRootView = inflater.inflate(
				R.layout.fragment_attendlessons_notes_list, container, false);
		initView(mRootView);
		mSearchViewBar = new SearchViewBar(getActivity(), mRootView);
		mSearchViewBar.setSearchViewCallBack(new SearchViewBar.SearchViewCallBack() {

			@Override
			public void OnSearch(String searchKey) {
				// An empty keyword starts no search; it only shows a toast asking for a keyword,
				// and the current filter and list stay as they are.
				if (searchKey.equals("")) {
					CommonUtils.showShortToast(getActivity(), "请输入搜索的关键词");
				} else {
					noteDesc = searchKey;
					// Clearing before the request makes getGoLessonsList send an empty cursor, so
					// the search starts from the first page, and the adapter is emptied so old
					// results do not stay on screen while loading.
					mAttendLessonNoteList.clear();
					mAttendLessonsNoteListAdapter
							.setDatalist(mAttendLessonNoteList);
					getGoLessonsList();
				}

			}

			@Override
			public void OnCancel() {
				// Dropping the keyword and the loaded pages reloads the list from the first page
				// without a keyword.
				mSearchViewBar.clearData();
				mSearchViewBar.clearFocus();
				noteDesc = "";

				mAttendLessonNoteList.clear();
				mAttendLessonsNoteListAdapter
						.setDatalist(mAttendLessonNoteList);
				getGoLessonsList();
			}
		});
		getGoLessonsList();
		return mRootView;
	}

	/**
	 * Resets the keyword and empties the loaded list without updating the adapter or starting a
	 * request; the next getGoLessonsList then starts from the first page.
	 */
	public void clearNotesListData() {
		mSearchViewBar.clearData();
		mSearchViewBar.clearFocus();
		noteDesc = "";
		mAttendLessonNoteList.clear();
	}

	private void initView(View view) {

		newNotes = (Button) view.findViewById(R.id.new_notes);
		newNotes.setText("新建课堂笔记");
		Typeface typeFace = getDefaultTypeface();
		if (typeFace != null) {
			newNotes.setTypeface(typeFace);
		}
		attendlessonsnotelist = (PullToRefreshListView) view
				.findViewById(R.id.attendlessonsnotelist);
		mLoadingCommonView = (LoadingCommonView) view
				.findViewById(R.id.loadingcommon);
		mAttendLessonsNoteListAdapter = new AttendLessonsNoteListAdapter(
				getActivity());
		attendlessonsnotelist.getRefreshableView().setAdapter(
				mAttendLessonsNoteListAdapter);

		// BOTH enables pull-down, which reloads from the first page, and pull-up, which fetches
		// the page after the last loaded row.
		attendlessonsnotelist.setMode(PullToRefreshBase.Mode.BOTH);
		attendlessonsnotelist
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Formats the current date and time in abbreviated form for the header's
						// last-updated label.
						String label = DateUtils.formatDateTime(
								getActivity().getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// Do work to refresh the list here.
						mAttendLessonNoteList.clear();
						mAttendLessonsNoteListAdapter
								.setDatalist(mAttendLessonNoteList);
						getGoLessonsList();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {

						// The list is not cleared here, so the cursor is the last loaded row's
						// rownum and the reply is appended below the existing notes.
						getGoLessonsList();
					}
				});

		attendlessonsnotelist.getRefreshableView().setOnItemLongClickListener(
				new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						// position counts the pull-to-refresh header row
						AttendClassNoteBean mAttendClassNoteBean = mAttendLessonNoteList
								.get(position - 1);
						// A long press goes through the same confirmation dialog as the adapter's
						// delete action.
						showDeleteLessonNote(mAttendClassNoteBean.getId());
						return true;
					}
				});

		attendlessonsnotelist.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Subtracts the pull-to-refresh header row, as in the long-click handler.
						AttendClassNoteBean mAttendClassNoteBean = mAttendLessonNoteList
								.get(position - 1);
						if (mListener != null) {
							mListener
									.OnAttendClassNoteDetail(mAttendClassNoteBean);
						}
					}
				});

		mAttendLessonsNoteListAdapter
				.setListener(new AttendLessonsNoteListAdapter.OnAttendLessonsNoteItemClickListener() {

					@Override
					public void OnShareNote(AttendClassNoteBean mAttendClassNoteBean) {
						
						// The note is passed as a Serializable under the key AttendClassNoteBean
						// for ShareInnerActivity to read.
						Bundle bundle = new Bundle();
						bundle.putSerializable("AttendClassNoteBean", mAttendClassNoteBean);
						openActivity(ShareInnerActivity.class, bundle);
						
					}

					@Override
					public void OnDeleteNote(
							AttendClassNoteBean mAttendClassNoteBean) {
						showDeleteLessonNote(mAttendClassNoteBean.getId());
					}
				});

		newNotes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.OnNewAttendClassNote();
				}
			}
		});
	}

	/**
	 * The request is keyed by user id, current keyword and a cursor: the rownum of the last loaded
	 * note, or an empty string when nothing is loaded, in which case the loading view is shown as
	 * well. The GetAttendLessonNote helper is created once and reused.
	 */
	private void getGoLessonsList() {
		if (mGetAttendLessonNote == null) {
			mGetAttendLessonNote = new GetAttendLessonNote(getActivity(), this);
		}
		UserModule mUserModule = getUserModule();
		String lastRecordId = "";
		if (mAttendLessonNoteList.size() > 0) {
			lastRecordId = mAttendLessonNoteList.get(
					mAttendLessonNoteList.size() - 1).getRownum();
		} else {
			mLoadingCommonView.setVisibility(View.VISIBLE);
			mLoadingCommonView.setLoadingState("正在加载...");
		}
		mGetAttendLessonNote.getStuNoteList(mUserModule.getUserId(), noteDesc,
				lastRecordId);
	}

	/**
	 * Copies only the description of an edited note into each loaded note with the same id, then
	 * pushes the list to the adapter again; other fields and unmatched notes stay unchanged.
	 */
	public void notifiData(AttendClassNoteBean mAttendClassNoteBean) {

		for (AttendClassNoteBean mAttendClassNoteBeanTemp : mAttendLessonNoteList) {
			if (mAttendClassNoteBean.getId().equals(
					mAttendClassNoteBeanTemp.getId())) {
				mAttendClassNoteBeanTemp.setNoteDesc(mAttendClassNoteBean
						.getNoteDesc());
			}
		}
		mAttendLessonsNoteListAdapter.setDatalist(mAttendLessonNoteList);
	}

	/**
	 * The dialog is dismissed on either button, and the delete request is sent only when the user
	 * confirms.
	 */
	public void showDeleteLessonNote(final String id) {

		showCommitDialog(getActivity(), "提示", "是否删除该条笔记信息?", "确定", "取消",
				new CommonDialog$OnCommonDialog() {

					@Override
					public void OnClick(boolean isOk, CommonDialog dialog) {
						dialog.dismiss();
						if (isOk) {
							deleteAttendLessonNote(id);
						}
					}
				});
	}

	private void deleteAttendLessonNote(String id) {
		if (mAttendLessonNoteControl == null) {
			mAttendLessonNoteControl = new AttendLessonNoteControl(
					getActivity(), this);
		}
		// The progress dialog stays up until onAttendLessonNoteControlFinish dismisses it.
		showProgressDialog("正在删除该条笔记");
		mAttendLessonNoteControl.deleteStuNote(id);
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void onAttendLessonNoteFinish(String code, String message,
			List<AttendClassNoteBean> attendLessonNoteList) {

		// Ends the pull-to-refresh animation whatever the result code.
		attendlessonsnotelist.onRefreshComplete();
		// Code -2 is handled as a reply with no rows: with nothing loaded the empty state is
		// shown, and after earlier pages a toast reports that there is no more data.
		if (code.equals("-2")) {
			if (mAttendLessonNoteList.size() == 0) {
				mLoadingCommonView.setVisibility(View.VISIBLE);
				mLoadingCommonView.setNodataState(-1, "暂无数据");
			} else {
				CommonUtils.showShortToast(getActivity(), "没有更多数据");
			}

		}
		// Code -1 hides the list and shows the message in the loading view; only a later code 0
		// reply makes the list visible again.
		if (code.equals("-1")) {
			mLoadingCommonView.setVisibility(View.VISIBLE);
			attendlessonsnotelist.setVisibility(View.GONE);
			mLoadingCommonView.setNodataState(-1, message);
		}
		// On code 0 the new page is appended, not swapped in, so a caller that wants a fresh list
		// must clear mAttendLessonNoteList first.
		if (code.equals("0") && attendLessonNoteList != null) {
			mLoadingCommonView.setVisibility(View.GONE);
			attendlessonsnotelist.setVisibility(View.VISIBLE);
			mAttendLessonNoteList.addAll(attendLessonNoteList);
			mAttendLessonsNoteListAdapter.setDatalist(mAttendLessonNoteList);
		}
	}

	@Override
	public void onAttendLessonNoteControlFinish(String code, String message,
			int type) {
		dismissProgressDialog();
		// Any code ending in 0 counts as success. Type 1 is the delete result, which clears the
		// list and reloads from the first page so the removed note disappears; other types do
		// nothing on success.
		if (code.endsWith("0")) {
			switch (type) {
			case 1:
				CommonUtils.showShortToast(getActivity(), "删除成功");
				mAttendLessonNoteList.clear();
				mAttendLessonsNoteListAdapter
						.setDatalist(mAttendLessonNoteList);
				getGoLessonsList();
				break;
			}
		} else {
			// On failure the returned message is shown as a toast.
			CommonUtils.showShortToast(getActivity(), message);
		}
	}

	/**
	 * Cancels a running delete request and drops the helper, so the next delete builds a new one;
	 * the manager calls this before discarding the fragment.
	 */
	public void releaseAsyncTask() {
		if (mAttendLessonNoteControl != null) {
			mAttendLessonNoteControl.cancelTask();
			mAttendLessonNoteControl = null;
		}
	}

	@Override
	public void fragmentVisiable() {
		// Reloads only when nothing is loaded, so showing the fragment again keeps the pages
		// already fetched.
		if (mAttendLessonNoteList.size() == 0) {
			mAttendLessonsNoteListAdapter.setDatalist(mAttendLessonNoteList);
			getGoLessonsList();
		}
	}

	@Override
	public void fragmentInVisiable() {
		
	}

	public void setListener(OnStudentAttendClassFragmentListener mListener) {
		this.mListener = mListener;
	}
}
