/*
 * Shows a side panel for a text book with two tabs, a chapter catalog and the user's saved
 * bookmarks, and passes the user's picks to the host activity. newInstance packs the catalog list
 * and the user id, file path and file id into the arguments, onCreate unpacks them, and
 * onCreateView wires both lists and then selects the catalog tab. Bookmarks are read again from
 * the database helper each time the bookmark tab is clicked. A long press on a bookmark opens a
 * confirmation dialog whose listener gets this fragment and the bookmark. The static getters let
 * outside code read the ids the fragment holds.
 */
package com.cloud.classroom.pad.fragments;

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

import com.cloud.classroom.bean.BookMarkBean;
import com.cloud.classroom.bean.TxtCatalogBean;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.BookMarkListAdapter;
import com.cloud.classroom.pad.adapter.TxtCatalogListAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.db.ReadTxtBookMarkColumnDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.BookMarkDeleteDialogListener;

public class TxtBookMoreInfoFragment extends BaseFragment implements OnClickListener{



	private Button catalogTab;
	private Button bookMarkTab;
	private ListView catalogList;
	private ListView bookMarkList;
	/**
	 * Replaced in onCreate by the list from the arguments. The catalog adapter is built on this
	 * same reference, so a list position is also an index here.
	 */
	private ArrayList<TxtCatalogBean> catalogs = new ArrayList<TxtCatalogBean>();
	private TxtCatalogListAdapter catalogAdapter;
	private ImageView closeButton;
	/**
	 * Replaced as a whole by showBookMark, which also builds the bookmark adapter from it. The
	 * click handlers read this field when the click happens, so their positions index the list
	 * behind the current adapter.
	 */
	private List<BookMarkBean> bookMarks = new ArrayList<BookMarkBean>();
	private String userId = "";
	private String filePath = "";
	private String fileId = "";
	/**
	 * Set to the host activity in onAttach. The click handlers check it for null before calling
	 * it.
	 */
	private OnBookMoreInfoFragmentClickListener listener;
	
	/**
	 * The host activity must implement this, or onAttach throws.
	 */
	public interface OnBookMoreInfoFragmentClickListener {

		//点击目录子项的时候跳转
		public void OnOutlineItem(TxtCatalogBean txtCatalogBean);
		
		//关闭菜单
		public void closeMenu();
		
		//点击书签
		public void OnBookMarkBean(BookMarkBean bookMarkBean);
	}
	
	/**
	 * These keys must match the ones read in onCreate. Note that the path key is the lowercase
	 * "filepath".
	 */
	public static TxtBookMoreInfoFragment newInstance(ArrayList<TxtCatalogBean> list,String userId,String filePath,String fileId) {
		TxtBookMoreInfoFragment fragment = new TxtBookMoreInfoFragment();
		Bundle args = new Bundle();
		args.putString("userId", userId);
		args.putString("filepath", filePath);
		args.putString("fileId", fileId);
		args.putSerializable("TxtCatalogBeanList", list);
		fragment.setArguments(args);
		return fragment;
	}

	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (OnBookMoreInfoFragmentClickListener) activity;
		} catch (ClassCastException e) {
			// The cast failure is rethrown with a message that names the activity.
			throw new ClassCastException(activity.toString() + " must implement OnBookMoreInfoFragmentClickListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// The arguments are read without a null check, so the fragment must be created through
		// newInstance.
		catalogs = (ArrayList<TxtCatalogBean>) args.getSerializable("TxtCatalogBeanList");
		userId = args.getString("userId");
		filePath = args.getString("filepath");
		fileId = args.getString("fileId");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_txt_book_more,
				container,false);
		catalogTab = (Button) view.findViewById(R.id.book_more_info_catalog_tab);
		bookMarkTab = (Button) view.findViewById(R.id.book_more_info_book_mark_tab);
		catalogList = (ListView) view.findViewById(R.id.book_more_info_outline);
		bookMarkList = (ListView) view.findViewById(R.id.book_more_info_book_mark);
		closeButton = (ImageView) view.findViewById(R.id.book_more_info_close);
		catalogTab.setOnClickListener(this);
		bookMarkTab.setOnClickListener(this);
		catalogTab.setText("目录");
		bookMarkTab.setText("书签");
		// The adapter shares the catalogs list, so item positions line up with catalogs.get.
		catalogAdapter = new TxtCatalogListAdapter(getActivity(), catalogs);
		catalogList.setAdapter(catalogAdapter);
		catalogList.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(listener != null){
					listener.OnOutlineItem(catalogs.get(position));
				}
			}
		});
		
		bookMarkList.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(listener != null){
					// The position indexes the list that showBookMark loaded. That is the same
					// list the visible bookmark adapter uses.
					listener.OnBookMarkBean(bookMarks.get(position));
				}
			}
		});
		
		bookMarkList.setOnItemLongClickListener(new OnItemLongClickListener() {

			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position,long id) {
				deleteRecordDialog(bookMarks.get(position));
				// Returning true consumes the long press, so the normal item click does not also
				// fire and open the bookmark.
				return true;
			}
		});
		
		closeButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				if(listener != null){
					listener.closeMenu();
				}
				
			}
		});
		
		// Runs onClick for the catalog tab. The first display therefore gets its visibility and
		// styling from the same code as a tap: catalog shown, bookmarks hidden.
		catalogTab.performClick();
		return view;
	}

	
	/**
	 * Queries the database for the current user, path and file ids and sets a fresh adapter each
	 * time. Replacing bookMarks at the same moment keeps click positions matched to the rows
	 * shown.
	 */
	public void showBookMark(){
		bookMarks = ReadTxtBookMarkColumnDatabaseHelper.getBookMarkList(getActivity(), userId, filePath, fileId);
		bookMarkList.setAdapter(new BookMarkListAdapter(getActivity(), bookMarks));
	}
	
	
	public void deleteRecordDialog(final BookMarkBean bean) {
		// showCommitDialog comes from BaseFragment. The listener receives this fragment and the
		// chosen bookmark.
		showCommitDialog(getActivity(), "提示", "是否删除该条记录", "确定", "取消", new BookMarkDeleteDialogListener(this,bean));
	}
	
	
	/**
	 * These static accessors read the private ids of the given fragment for code outside this
	 * class.
	 */
	public static String getUserId(TxtBookMoreInfoFragment fragment) {
		return fragment.userId;
	}

	public static String getFileId(TxtBookMoreInfoFragment fragment) {
		return fragment.fileId;
	}

	public static String getFilePath(TxtBookMoreInfoFragment fragment) {
		return fragment.filePath;
	}

	@Override
	public void releaseResources() {
		
	}

	@Override
	public void onReceiver(Intent mIntent) {
		
	}

	@Override
	public void fragmentVisiable() {
		
	}

	@Override
	public void fragmentInVisiable() {
		
	}

	@Override
	public void onClick(View view) {
		// Whichever tab is selected gets the background_button_text_left drawable and text colour
		// #9f7041. The other tab gets background_button_text_right and #232323.
		switch(view.getId()){
		//目录按钮
		case R.id.book_more_info_catalog_tab:{
			catalogList.setVisibility(View.VISIBLE);
			bookMarkList.setVisibility(View.GONE);
			
			catalogTab.setBackgroundResource(R.drawable.background_button_text_left);
			bookMarkTab.setBackgroundResource(R.drawable.background_button_text_right);
			catalogTab.setTextColor(Color.parseColor("#9f7041"));
			bookMarkTab.setTextColor(Color.parseColor("#232323"));
			break;
		}
		//书签按钮
		case R.id.book_more_info_book_mark_tab:{
			catalogList.setVisibility(View.GONE);
			bookMarkList.setVisibility(View.VISIBLE);
			
			bookMarkTab.setBackgroundResource(R.drawable.background_button_text_left);
			catalogTab.setBackgroundResource(R.drawable.background_button_text_right);
			bookMarkTab.setTextColor(Color.parseColor("#9f7041"));
			catalogTab.setTextColor(Color.parseColor("#232323"));
			// Reloads on every tap of the bookmark tab, so the list reflects what is stored at
			// that moment.
			showBookMark();
			break;
		}
		default:
			break;
		}
	}	
}
