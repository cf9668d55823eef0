/*
 * Shows the saved notebook records as a list, read from NoteBookColumnDatabaseHelp when the
 * fragment is created. The New button and a tap on an entry both open ToolbarNoteBookActivity for
 * a result with request code 80. A tap also passes along the chosen NoteBook. When that screen
 * returns RESULT_OK, the list is re-read from the database. A long press asks for confirmation,
 * deletes the record by its record time and re-reads. The back arrow hands control to the listener
 * set through setOnToolFileExplorerFragmentListener.
 */
package com.cloud.classroom.pad.toolbar.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.cloud.classroom.pad.ToolbarNoteBookActivity;
import com.cloud.classroom.pad.adapter.ToolNoteBookListAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.bean.NoteBook;
import com.cloud.classroom.pad.db.NoteBookColumnDatabaseHelp;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.melvoza.pad.R;

import java.util.List;

public class ToolNoteBookFragment extends BaseFragment{
	/**
	 * Current records. Every reload replaces this whole list and passes it to the adapter as well,
	 * so long-press positions index the same list the adapter shows.
	 */
	private List<NoteBook> weblist;
	private ListView ListView;
	private ToolNoteBookListAdapter adapter;
	private Button newWeb;

	/**
	 * Receives the back-arrow press; while it is null, back does nothing.
	 */
	private ToolFileExplorerFragment.OnToolFileExplorerFragmentListener mListener;

	private ImageView fragmentBack;
	private LoadingCommonView mLoadingCommonView;
	public void setOnToolFileExplorerFragmentListener(
			ToolFileExplorerFragment.OnToolFileExplorerFragmentListener listener) {
		this.mListener = listener;
	}
	public static ToolNoteBookFragment newInstance() {
		ToolNoteBookFragment fragment = new ToolNoteBookFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}
	public ToolNoteBookFragment() {
		// Required empty public constructor
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loaded here rather than in onCreateView, so a recreated view reuses this list until an
		// add, edit or delete triggers a reload.
		weblist = NoteBookColumnDatabaseHelp.getWordList(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mRootView = inflater.inflate(R.layout.fragment_tool_notebook, container, false);
		mLoadingCommonView = (LoadingCommonView) mRootView.findViewById(R.id.loadingcommon);
		// Null and empty are treated alike: the empty-state view is shown with the no-records
		// message.
		if (weblist == null || weblist.size() == 0) {
			mLoadingCommonView.setVisibility(View.VISIBLE);
			mLoadingCommonView.setNodataState(-1, "您还没有留下记录哟，亲!");
		} else {
			mLoadingCommonView.setVisibility(View.GONE);
		}
		ListView = (ListView) mRootView.findViewById(R.id.web_listview);
		fragmentBack = (ImageView) mRootView.findViewById(R.id.fragment_back);
		newWeb = (Button) mRootView.findViewById(R.id.new_bt);
		newWeb.setText("新建");
		adapter = new ToolNoteBookListAdapter(getActivity(), weblist);
		ListView.setAdapter(adapter);
		newWeb.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Request code 80 is shared with the edit path, so onActivityResult reloads the
				// same way after either one.
				openActivityForResult(ToolbarNoteBookActivity.class, 80);
			}
		});
		fragmentBack.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mListener != null){
					mListener.onFragmentBack();
				}
			}
		});
		ListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			// Holds the pressed item's record time so the dialog's confirm handler, which runs
			// later, deletes that record.
			private String time;
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes weblist directly, which relies on the adapter showing this list
				// in the same order.
				NoteBook n= weblist.get(position);
				time=n.getRecordtime();
				final AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setMessage("确定删除吗？");
				builder.setTitle("提示");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Deletion is keyed on record time, and the list is then re-read
								// from the database instead of being edited in place.
								NoteBookColumnDatabaseHelp.deleteSearchRecord(getActivity(), time);
								dialog.dismiss();
								weblist = NoteBookColumnDatabaseHelp.getWordList(getActivity());
								if (weblist == null || weblist.size() == 0) {
									mLoadingCommonView.setVisibility(View.VISIBLE);
									mLoadingCommonView.setNodataState(-1, "您还没有留下记录哟，亲!");
								} else {
									mLoadingCommonView.setVisibility(View.GONE);
								}
								adapter.setNotes(weblist);
							}
						});
				builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
				// Returning true consumes the long press.
				return true;
			}
		});
		adapter.setListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Expects the adapter to have tagged the clicked view with its NoteBook; it is
				// sent under the key "NoteBook" so the opened screen edits that record.
				NoteBook noteBook = (NoteBook) view.getTag();
				Bundle bundle = new Bundle();
				bundle.putSerializable("NoteBook", noteBook);
				openActivityForResult(ToolbarNoteBookActivity.class, bundle, 80);
			}
		});
		return mRootView;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results leave the list untouched; only RESULT_OK for request 80 re-reads the
		// database.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 80) {
				weblist = NoteBookColumnDatabaseHelp.getWordList(getActivity());
				if (weblist == null || weblist.size() == 0) {
					mLoadingCommonView.setVisibility(View.VISIBLE);
					mLoadingCommonView.setNodataState(-1, "您还没有留下记录哟，亲!");
				} else {
					mLoadingCommonView.setVisibility(View.GONE);
				}
				adapter.setNotes(weblist);
			}
		}
	}
	@Override
	public void onReceiver(Intent intent) {
		
	}
	@Override
	public void fragmentVisiable() {
		
	}
	@Override
	public void fragmentInVisiable() {
		
	}
	@Override
	public void releaseResources() {
		
	}
	
	
	
}
