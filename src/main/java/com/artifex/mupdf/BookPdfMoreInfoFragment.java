/*
 * Shows a PDF's outline and its saved bookmarks as two switchable lists in a panel, and reports
 * the user's picks to the host activity. newInstance packs the outline items, user id, file path
 * and file id into the arguments bundle, and onCreate unpacks them. A fragment made any other way
 * has no arguments, so onCreate throws. onCreateView wires both lists and ends by simulating a tap
 * on the outline tab. Bookmarks are reread from the database helper whenever the bookmark tab is
 * chosen or a bookmark is deleted.
 */
package com.artifex.mupdf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.artifex.mupdfdemo.OutlineItem;
import com.cloud.classroom.bean.BookMarkBean;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.BookMarkListAdapter;
import com.cloud.classroom.pad.adapter.PdfCatalogListAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.db.ReadPdfBookMarkColumnDatabaseHelper;
import com.cloud.classroom.pad.ui.CommonDialog;
import com.cloud.classroom.pad.ui.CommonDialog$OnCommonDialog;

import java.util.ArrayList;
import java.util.List;

public class BookPdfMoreInfoFragment extends BaseFragment implements OnClickListener {

	/**
	 * The empty list is replaced in onCreate by the list from the arguments, and that same list
	 * object goes to the outline adapter.
	 */
	private ArrayList<OutlineItem> mOutlineItems=new ArrayList<OutlineItem>();
	
	private ListView outLineList;
	private ListView bookMarkList;
	private Button outLine;
	private Button bookMark;
	private ImageView mCloseBookMoreInfo;
	
	/**
	 * Kept as a field so the outline click handler can map a row position back to its OutlineItem.
	 */
	PdfCatalogListAdapter adapter;
	
	
	
	/**
	 * Data travels in the arguments bundle, which the system restores when it recreates the
	 * fragment. The key strings must match the ones read in onCreate. The outline list is stored
	 * as Serializable, so its items must be serializable when the bundle is saved.
	 */
	public static BookPdfMoreInfoFragment newInstance(ArrayList<OutlineItem> outlineitem,String userId,String filePath,String fileId){
		BookPdfMoreInfoFragment f=new BookPdfMoreInfoFragment();
		Bundle bundle=new Bundle();
		bundle.putString("userId", userId);
		bundle.putString("filepath", filePath);
		bundle.putString("fileId", fileId);
		bundle.putSerializable("OutlineItemList", outlineitem);
		f.setArguments(bundle);
		return f;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.outLine:
			outLineList.setVisibility(View.VISIBLE);
			bookMarkList.setVisibility(View.GONE);
			outLine.setBackgroundResource(R.drawable.btn_off);
			bookMark.setBackgroundResource(R.drawable.btn_on);
			outLine.setTextColor(Color.parseColor("#9f7041"));
			bookMark.setTextColor(Color.parseColor("#232323"));
			break;
			
		case R.id.bookMark:
			outLineList.setVisibility(View.GONE);
			bookMarkList.setVisibility(View.VISIBLE);
			bookMark.setBackgroundResource(R.drawable.btn_off);
			outLine.setBackgroundResource(R.drawable.btn_on);
			bookMark.setTextColor(Color.parseColor("#9f7041"));
			outLine.setTextColor(Color.parseColor("#232323"));
			showBookMark();
			break;
		}
	}
	

	/**
	 * These empty defaults last only until onCreate, which overwrites them with getString results;
	 * getString returns null if a key is missing.
	 */
	String userId="";

	String filepath="";

	String fileId="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle=this.getArguments();
		// Unchecked cast of whatever newInstance stored; if null was passed in, the outline
		// adapter is built with null.
		mOutlineItems=(ArrayList<OutlineItem>) bundle.getSerializable("OutlineItemList");
		userId=bundle.getString("userId");
		filepath=bundle.getString("filepath");
		fileId=bundle.getString("fileId");
	}
	
	/**
	 * Asks for confirmation on a long press. On OK it deletes by user, path, file id and the
	 * bean's bookmark value, then reloads the list so positions line up with rows again.
	 */
	public void deleteRecordDialog(final BookMarkBean bean) {
		final CommonDialog dialog=new CommonDialog(getActivity());
		dialog.setTitle("提示");
		dialog.setMsg("是否删除该条记录");
		dialog.setShowOkButtonText("确定");
		dialog.setCancle_text("取消");
		dialog.setListener(new CommonDialog$OnCommonDialog() {
			
			@Override
			public void OnClick(boolean isOkButton, CommonDialog dialog) {
				// Dismissed on both OK and cancel before acting on the choice.
				dialog.dismiss();
				if (isOkButton) {
					ReadPdfBookMarkColumnDatabaseHelper.delete(getActivity(), userId, filepath, fileId,bean.getBookMark());
					showBookMark();
				}
			}
		});
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}
	/**
	 * Replaced whole by showBookMark. Click handlers index it by row position, so it must be the
	 * same list the current bookmark adapter was built from.
	 */
	List<BookMarkBean> mBookMarkBeanList=new ArrayList<BookMarkBean>();
	@Override
	public View onCreateView(LayoutInflater inflater,final ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view=inflater.inflate(R.layout.book_info, container,false);
		outLine=(Button) view.findViewById(R.id.outLine);
		bookMark=(Button) view.findViewById(R.id.bookMark);
		
		outLineList=(ListView) view.findViewById(R.id.outLineList);
		bookMarkList=(ListView) view.findViewById(R.id.bookMarkList);
		mCloseBookMoreInfo = (ImageView) view.findViewById(R.id.close_bookMoreInfo);
		
		outLine.setOnClickListener(this);
		bookMark.setOnClickListener(this);
		outLine.setText("目录");
		bookMark.setText("书签");
		
		adapter=new PdfCatalogListAdapter(getActivity(), mOutlineItems);
		outLineList.setAdapter(adapter);
		outLineList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (listener!=null) {
					OutlineItem item=adapter.getItem(position);
					listener.OnOutlineItem(item);
				}
			}
		});
		bookMarkList.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (listener!=null) {
					// The row position is used directly as the list index; this holds because the
					// adapter shows this list in order.
					BookMarkBean bean=mBookMarkBeanList.get(position);
					listener.OnBookMarkBean(bean);
				}
			}
		});
		bookMarkList.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				BookMarkBean bean=mBookMarkBeanList.get(position);
				deleteRecordDialog(bean);
				// Returning true consumes the long press, so no ordinary click fires after the
				// delete dialog opens.
				return true;
			}
		});
		
		mCloseBookMoreInfo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener!=null) {
					listener.closeMenu();
				}
			}
		});
		
		// Runs onClick with the outline id, showing the outline list and hiding the bookmark list.
		// It is placed after all the listeners and adapters are set up.
		outLine.performClick();
		return view;
	}
	
	/**
	 * Set in onAttach, so it is non-null once the fragment is attached to an activity that passes
	 * the cast.
	 */
	OnBookMoreInfoFragmentClickListener listener;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that doesn't implement the interface fails here, with a message naming the
			// activity.
			listener=(OnBookMoreInfoFragmentClickListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()+" must implement OnBookMoreInfoFragmentClickListener");
		}
	};
	
	/**
	 * The host implements this to jump to an outline entry, jump to a bookmark, or close the
	 * panel.
	 */
	public interface OnBookMoreInfoFragmentClickListener{
		// 阅读使用
		public void OnOutlineItem(OutlineItem item);
		public void OnBookMarkBean(BookMarkBean bean);
		public void closeMenu();
		
	}

	/**
	 * This and the hooks below do nothing in this fragment.
	 */
	@Override
	public void fragmentVisiable() {
		
	}

	@Override
	public void fragmentInVisiable() {
		
	}
	
	@Override
	public void onReceiver(Intent intent) {
		
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void releaseResources() {
		
	}
	
	/**
	 * Queries the helper on every call and installs a new adapter rather than updating the old
	 * one. It needs onCreateView to have run first, since bookMarkList is assigned only there.
	 */
	public void showBookMark(){
		// 书签内容
		mBookMarkBeanList = ReadPdfBookMarkColumnDatabaseHelper.getBookMarkList(getActivity(), userId, filepath, fileId);
		bookMarkList.setAdapter(new BookMarkListAdapter(getActivity(), mBookMarkBeanList));
	}

}
