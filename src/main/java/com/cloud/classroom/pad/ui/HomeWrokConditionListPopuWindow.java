/*
 * Drop-down popup with one list that shows either the teacher's classes, the textbooks of a class
 * or the chapters of a book, depending on mState. Each show method stores the current selections
 * and a state, then calls show(), which builds the window and views on first use. The class list
 * is filled at once from data read in the constructor. Books and chapters are requested through
 * task objects, whose finish callbacks fill the list or show an error. A row click turns the row
 * back into a bean for the listener. dismiss() cancels pending requests and drops the window, so
 * the next show builds it again.
 */
package com.cloud.classroom.pad.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cloud.classroom.bean.AppBookBean;
import com.cloud.classroom.bean.BookChapterBean;
import com.cloud.classroom.bean.TeacherClassInfoBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.GetHomeWorkAboutBook;
import com.cloud.classroom.entry.GetHomeWorkAboutBook.GetCourseTeachingBookListener;
import com.cloud.classroom.entry.GetHomeWorkChapterList;
import com.cloud.classroom.entry.GetHomeWorkChapterList.GetChapterListListener;
import com.cloud.classroom.pad.adapter.HomeWorkConditionsListAdapter;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.pad.R;

import java.util.ArrayList;
import java.util.List;

public class HomeWrokConditionListPopuWindow implements AdapterView.OnItemClickListener,
		GetHomeWorkAboutBook.GetCourseTeachingBookListener, GetHomeWorkChapterList.GetChapterListListener {
	
	/**
	 * Values for mState; each one picks which list show() fills and how onItemClick reads a row.
	 */
	public static final int TeacherDisciplineBeanState = 1;
	public static final int AppBookState = 2;
	public static final int AppBookChapterState = 3;   
	
	private List<TeacherClassInfoBean> classList = new ArrayList<TeacherClassInfoBean>();
	private List<AppBookBean> bookList = new ArrayList<AppBookBean>();
	private List<BookChapterBean> chapterList = new ArrayList<BookChapterBean>(); 
	
	private TeacherClassInfoBean selectedClass;
	
	private AppBookBean selectedBook;
	private BookChapterBean selectedChapter; 
	
	private HomeWrokConditionListPopuWindow$OnHomeWorkConditionItemClickListener itemClickListener;
	
	private View contentView;
	private ListView listView;
	private LoadingCommonView loadingView;
	
	private PopupWindow popupWindow;
	private PopupWindow.OnDismissListener dismissListener;
	private Activity activity;
	private LayoutInflater inflater; 
	private View anchorView;
	
	private ArrayList<String> itemTexts = new ArrayList<String>();
	private HomeWorkConditionsListAdapter adapter;
	
	private GetHomeWorkChapterList chapterListTask;
	private GetHomeWorkAboutBook bookTask;
	private String resourceFilter;
	
	/**
	 * Stays -1 until a show method sets it; in that state onItemClick only dismisses and show()
	 * loads nothing.
	 */
	public int mState = -1;

	public HomeWrokConditionListPopuWindow(Activity activity, HomeWrokConditionListPopuWindow$OnHomeWorkConditionItemClickListener itemClickListener) {
		this.resourceFilter = "";
		this.activity = activity;
		this.itemClickListener = itemClickListener;
		this.inflater = LayoutInflater.from(activity);
		this.contentView = inflater.inflate(R.layout.popup_homework_condition_list, null);
		// Read once, here, from the stored user module, so later changes to the user's classes
		// only appear in a new popup instance.
		this.classList = CommonUtils.repeatTeacherDisciplineList(UserAccountManage.getUserModule(activity));
	}

	/**
	 * Runs whenever show() has to rebuild the window, so each rebuild gets a fresh adapter over
	 * the same inflated content view.
	 */
	private void initViews() {
		loadingView = (LoadingCommonView) contentView.findViewById(R.id.home_work_condition_loadingview); 
		listView = (ListView) contentView.findViewById(R.id.home_work_condition_listview);
		adapter = new HomeWorkConditionsListAdapter(activity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	
	/**
	 * Row 0 is the "none" entry, so a book at list index k sits on row k + 1. With the selected
	 * book at index 2 the highlight goes to row 3; with no match it stays on row 0. If two books
	 * share a sourceId, the later one wins.
	 */
	private void fillBookItems(List<AppBookBean> bookList) {
		itemTexts.clear();
		itemTexts.add("不选择");
		adapter.clearDatalist(); 
		
		this.bookList = bookList; 
		int index = 0;
		int selectedPosition = 0;
		
		for (AppBookBean book : bookList) {
			if (selectedBook != null
					&& book.getSourceId().equals(selectedBook.getSourceId())) {
				selectedPosition = index + 1;
			} 
			itemTexts.add(book.getSourceName());
			index++;
		}
		adapter.setDatalist(itemTexts, selectedPosition); 
	}
	
	/**
	 * If there are no classes, the loading view shows an error instead of the list.
	 */
	private void fillClassItems() {
		itemTexts.clear();
		adapter.clearDatalist();
		
		loadingView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		if(classList == null || classList.size() == 0){
			listView.setVisibility(View.GONE);
			loadingView.setErrorState(-1, "没有查询到您的班级学科信息");
		}
		
		
		// There is no "none" row here, and index starts at -1, so a match on element k gives
		// selectedPosition k. With no match it stays -1.
		int index = -1;
		int selectedPosition = -1;
		
		for (TeacherClassInfoBean clazz : classList) {
			if (selectedClass != null
					&& clazz.equals(selectedClass)) {
				selectedPosition = index + 1;
			}
			itemTexts.add(clazz.getshowText()); 
			index++;
		}
		adapter.setDatalist(itemTexts, selectedPosition); 
	}
	
	/**
	 * Same row layout as the book list, with chapters matched by catalogId.
	 */
	private void fillChapterItems(List<BookChapterBean> chapterList) { 
		itemTexts.clear();
		itemTexts.add("不选择");
		adapter.clearDatalist();
		
		this.chapterList = chapterList;
		
		int index = 0;
		int selectedPosition = 0;
		
		for (BookChapterBean chapterInfo : chapterList) {
			if (selectedChapter != null
					&& chapterInfo.getCatalogId().equals(
							selectedChapter.getCatalogId())) {
				selectedPosition = index + 1; 
			} 
			itemTexts.add(chapterInfo.getTitle());   
			index++; 
		}
		adapter.setDatalist(itemTexts, selectedPosition); 
	}
	
	/**
	 * Pending book and chapter requests are cancelled and cleared, so the next load creates new
	 * tasks.
	 */
	public void dismiss() {
		if(null != bookTask){
			bookTask.cancelEntry();
			bookTask  = null;
		}
		if(null != chapterListTask){
			chapterListTask.cancelEntry();
			chapterListTask = null;
		}
		if (popupWindow == null) {  
			return; 
		}  
		popupWindow.dismiss();
		// Clearing the reference makes the next show() create a new window and views.
		popupWindow = null;    
	}
	
	/**
	 * Needs initViews() to have run, since it uses the adapter and loading view. The task is made
	 * once and reused; its result comes back through onCourseTeachingBookFinish.
	 */
	public void getAppResource(String gradeCode,
			String disCode, String resourceFilter) {
		adapter.clearDatalist();
		loadingView.setLoadingState("正在加载数据，请稍后...");
		if (bookTask == null) {
			bookTask = new GetHomeWorkAboutBook(activity, this);
		}
		UserModule userModel = UserAccountManage.getUserModule(activity);
		bookTask.getCourseTeachingResources(userModel.getUserId(),
				gradeCode, disCode, resourceFilter);
	}

	
	/**
	 * Same flow as getAppResource, for chapters; the result arrives in onGetChapterFinish.
	 */
	public void getAppResourceChapter(String sourceId,
			String gradeCode, String resourceFilter) {
		adapter.clearDatalist();
		loadingView.setLoadingState("正在加载数据，请稍后...");
		if (chapterListTask == null) {
			chapterListTask = new GetHomeWorkChapterList(activity, this);
		}
		chapterListTask.getChapterList(
				sourceId, gradeCode, resourceFilter, ""); 
	}
	
	/**
	 * Width comes from the anchor, and height is a third of the display height. The dismiss
	 * listener is attached only if it was already set when the window is created.
	 */
	public void initPupWindow(int width) {
		int dispiayHeght = CommonUtils.getDisplayMetricsHeight(activity);
		popupWindow = new PopupWindow(contentView, width,
				dispiayHeght / 3);
		if(null != dismissListener){
			popupWindow.setOnDismissListener(dismissListener);
		}
		// A background drawable combined with outside touch lets a tap outside the popup close it;
		// the colour is fully transparent.
		ColorDrawable cd = new ColorDrawable(Color.parseColor("#00000000"));
		popupWindow.setBackgroundDrawable(cd);      
		popupWindow.setOutsideTouchable(true);   
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		popupWindow.update();
		popupWindow.setTouchable(true);   
		popupWindow.setFocusable(true);    
	}
	
	@Override
	public void onCourseTeachingBookFinish(String userId, String resultCode,
			String resultNote, List<AppBookBean> bookList) {
		// "0" shows the list, "-2" means no books were found, and "-1" shows the server's note.
		// Any other code leaves the loading state on screen.
		if(resultCode.equals("0")){
			loadingView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			if (bookList != null) {
				fillBookItems(bookList); 
			}
		}else if(resultCode.equals("-2")){
			listView.setVisibility(View.GONE);
			loadingView.setErrorState(-1,"没有查询到课本信息");
		}else if (resultCode.equals("-1")) {
			listView.setVisibility(View.GONE);
			loadingView.setErrorState(-1,resultNote);
		}
	}

	@Override
	public void onGetChapterFinish(String sourceId, String resultCode,
			String msg, List<BookChapterBean> list) {
		if(resultCode.equals("0")){
			loadingView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			if (list != null) {
				fillChapterItems(list);
			}
		}else if(resultCode.equals("-2")){
			listView.setVisibility(View.GONE);
			loadingView.setErrorState(-1,"没有查询到课本的章节信息");
		}else if (resultCode.equals("-1")) {
			listView.setVisibility(View.GONE);
			loadingView.setErrorState(-1,msg);
		}
	}
	
	/**
	 * The adapter highlights the clicked row before the listener is told about it.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		adapter.setIndex(position);
		// book and chapter lists start with a "none" entry, so their data index is position - 1
		int index;
		switch (mState) {
			// Class rows map straight to classList indexes. The method returns early, so picking a
			// class leaves the popup open.
			case TeacherDisciplineBeanState:
				if (classList.size() > 0) {
					if (itemClickListener != null) { 
						if (position == -1) {
							itemClickListener.OnTeacherDisciplineListItem(null);
						} else {
							itemClickListener.OnTeacherDisciplineListItem(classList.get(position)); 
						}
					}
					return;
				}
				break;
			// Row 0 gives index -1 and reports null; row 3 reports bookList.get(2). This case only
			// breaks, so picking a book also dismisses the popup.
			case AppBookState:
				if (bookList.size() > 0) {
					index = position - 1;
					if (itemClickListener != null) {
						if (index == -1) {
							itemClickListener.OnTextBookListItem(null);
						} else { 
							itemClickListener.OnTextBookListItem(bookList.get(index));
						}
					}  
				}
				break;
			// Same mapping as books, but it returns early, so picking a chapter leaves the popup
			// open.
			case AppBookChapterState:
				if (chapterList.size() > 0) {
					index = position - 1;
					if (itemClickListener != null) {
						if (index == -1) {
							itemClickListener.OnChapterDataListItem(null);
						} else {
							itemClickListener.OnChapterDataListItem(chapterList.get(index));
						}
					} 
					return;
				}
				break;
			default: 
				break;
				
		}
		// Reached when a book is picked, when the current list is empty, or when no state is set.
		dismiss();
	}
	
	public void show(View anchorView) {
		this.anchorView = anchorView;
		// The anchor must already be laid out, because its width becomes the popup width.
		if (popupWindow == null) {
			initPupWindow(this.anchorView.getWidth());
			initViews(); 
		}

		switch (mState) {
			case TeacherDisciplineBeanState: 
				fillClassItems();
				break; 
			// Needs selectedClass to be non-null for its grade and discipline code. The chapter
			// case also needs selectedBook.
			case AppBookState:
				getAppResource(this.selectedClass.getGrade(),
						this.selectedClass.getDisciplineCode(),
						resourceFilter);
				break;
			case AppBookChapterState:
				getAppResourceChapter(this.selectedBook.getSourceId(), 
						this.selectedClass.getGrade(),
						resourceFilter);
				break; 
		} 
		// The popup is shown after the load starts, so it opens with the loading message on
		// screen.
		popupWindow.showAsDropDown(this.anchorView);  
	}
	
	
	
	/**
	 * Later calls pass the class picked here, which supplies the grade and discipline used to load
	 * books and chapters.
	 */
	public void showTeacherDiscipline(View anchorView, TeacherClassInfoBean selectClass) {
		this.selectedClass = selectClass; 
		mState = TeacherDisciplineBeanState;
		show(anchorView);
	}
	
	public void showTextBook(View anchorView, TeacherClassInfoBean selectClass, AppBookBean selectBook,
			String resourceFilter) {
		this.selectedClass = selectClass;
		this.selectedBook = selectBook;
		this.resourceFilter = resourceFilter;
		mState = AppBookState;
		show(anchorView);
	}

	public void showTextAppChapter(View anchorView, TeacherClassInfoBean selectClass,
			AppBookBean selectBook, BookChapterBean selectChapter,
			String resourceFilter) {
		this.selectedClass = selectClass;
		this.selectedBook = selectBook;
		this.resourceFilter = resourceFilter;
		this.selectedChapter = selectChapter;
		mState = AppBookChapterState;
		show(anchorView);
	}
}
