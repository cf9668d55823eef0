/*
 * Edits the text of one notebook record on a titled screen with Cancel and Save. Arguments come
 * from the two newInstance overloads. One sets a maximum length and hint text for a new entry, and
 * the other carries an existing NoteBook to edit. Save writes the text through
 * NoteBookColumnDatabaseHelp, sets RESULT_OK and finishes the host activity. Cancel finishes
 * without setting a result. A counter tracks the typed length against maxLength.
 */
package com.cloud.classroom.pad.toolbar.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.bean.NoteBook;
import com.cloud.classroom.pad.db.NoteBookColumnDatabaseHelp;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.pad.R;

/**
 * 必须通过 newInstance 方法创建
 */
public class ToolbarNewWebFragment extends BaseFragment{
	private EditText editText;
	private TextView textnumber;
	/**
	 * Stays 0 when the NoteBook overload is used, because Bundle.getInt returns 0 for a missing
	 * key.
	 */
	private int maxLength=0;
	private String text;
	private NoteBook noteBook;
	public static ToolbarNewWebFragment newInstance(int maxLength,
			String text) {
		ToolbarNewWebFragment fragment = new ToolbarNewWebFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("maxLength", maxLength);
		bundle.putString("text", text);
		fragment.setArguments(bundle);
		return fragment;
	}
	public static ToolbarNewWebFragment newInstance(NoteBook noteBook) {
		ToolbarNewWebFragment fragment = new ToolbarNewWebFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("NoteBook", noteBook);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// getArguments is only filled when the fragment comes from newInstance. With the NoteBook
		// overload, both keys read here are absent, which leaves maxLength at 0 and text null.
		maxLength = bundle.getInt("maxLength");
		text = bundle.getString("text");
		if (bundle.containsKey("NoteBook")) {
			noteBook = (NoteBook) bundle.getSerializable("NoteBook");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_friendscircle_replay, container, false);
		initTitleBar(view);
		setTitle("新建书签");
		setTitleLeftText("取消");
		setTitleRightText("保存");
		setTitleColor("#232323");
		setTitleLeftTextColor("#007aff");
		setTitleRightTextColor("#007aff");
		setTitleLeftClick(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		setTitleRightClick(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (noteBook != null) {
					// Editing replaces rather than updates: the old row is deleted by its record
					// time, and the current text is then inserted as a new row.
					NoteBookColumnDatabaseHelp.deleteSearchRecord(getActivity(),
							noteBook.getRecordtime());
				}
				NoteBookColumnDatabaseHelp.insert(getActivity(),
						editText.getText().toString());
				// Set before finish so that a caller waiting for the result sees RESULT_OK.
				getActivity().setResult(Activity.RESULT_OK);
				getActivity().finish();
			}
		});
		textnumber=(TextView) view.findViewById(R.id.textnumber);
		editText=(EditText) view.findViewById(R.id.content);
		editText.setHint(text);
		editText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				int length= s.toString().length();
				// For example, typing "hello" with maxLength 140 shows "5/140".
				textnumber.setText(length+"/"+maxLength);
			}
		});
		// The watcher is attached before the setText below, so an existing note's text fires it
		// and the counter starts at the note's real length instead of 0.
		textnumber.setText("0/"+maxLength);
		if (noteBook != null) {
			editText.setText(CommonUtils.nullToString(noteBook.getWebtext()));
		}
		return view;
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
