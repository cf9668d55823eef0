/*
 * Shows a 9-row by 7-column course timetable, with course numbers 1 to 9 as rows and weekdays 1 to
 * 7 as columns, loaded from the server for the current user. Each cell has a read-only TextView
 * and an EditText stacked in the same place, and the edit button swaps which one is visible.
 * Discipline names from a string-array resource fill a horizontal grid. Touching an item starts a
 * drag on ClassScheduleGroupView. Dropping it on a cell writes the name into both layers and at
 * once commits the whole table as JSON, and a successful commit reloads the timetable from the
 * server.
 */
package com.cloud.classroom.pad.mine.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.bean.ClassSheduleBean;
import com.cloud.classroom.bean.DictionaryBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.CommitCourseTable;
import com.cloud.classroom.entry.CommitCourseTable.CommitCourseTableListener;
import com.cloud.classroom.entry.GetClassShedule;
import com.cloud.classroom.entry.GetClassShedule.GetClassSheduleListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.ScheduleDisciplineAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.ui.ClassScheduleGroupView;
import com.cloud.classroom.pad.ui.ClassScheduleGroupView$OnClassScheduleDragImageListener;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.pad.ui.MyGridView;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClassScheduleRefreshListener;

public class ClassScheduleGridFragment extends BaseFragment implements
		View.OnClickListener, View.OnTouchListener,
		CommitCourseTable.CommitCourseTableListener, GetClassShedule.GetClassSheduleListener,
		ClassScheduleGroupView$OnClassScheduleDragImageListener {

	/**
	 * Container that holds the discipline grid; refreshDisciplineGrid replaces the grid inside it.
	 */
	private LinearLayout gridContainer;

	private GetClassShedule classSheduleRequest;

	private ClassScheduleGroupView dragGroupView;

	private View scheduleContentView;

	private LoadingCommonView loadingView;

	/**
	 * Replaced whole by each load result and cleared in releaseResources; refreshCourseTable
	 * renders it.
	 */
	private List<ClassSheduleBean> scheduleList = new ArrayList<ClassSheduleBean>();

	private CommitCourseTable commitCourseTableRequest;

	private ScheduleDisciplineAdapter disciplineAdapter;

	private MyGridView disciplineGridView;

	private List<DictionaryBean> disciplineList = new ArrayList<DictionaryBean>();

	private String[] disciplineNames;

	private Button editButton;

	/**
	 * Display layer, indexed [courseNumber-1][week-1]; its cells' screen positions are the drop
	 * targets.
	 */
	private TextView[][] courseTextViews;

	/**
	 * Edit layer with the same indexing; commitSchedule reads only these, so any change meant for
	 * the server must be written here.
	 */
	private EditText[][] courseEditTexts;
	
	/**
	 * Screen rectangles of the display cells, recomputed on every drop.
	 */
	private RectF[][] cellRects;

	/**
	 * Screen coordinates come from getLocationOnScreen plus the view size; a 50x30 view at
	 * (100,200) gives (100,200,150,230).
	 */
	private Rect getViewScreenRect(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		Rect rect = new Rect(location[0], location[1],
				location[0] + view.getWidth(), location[1] + view.getHeight());
		return rect;
	}

	/**
	 * Width is count*size plus a 10dp gap between columns, e.g. 3 columns of 80px at 2x density
	 * give 240+2*20=280px. NO_STRETCH keeps each column at exactly size.
	 */
	private MyGridView createDisciplineGrid(int count, int size) {
		int width = count * size + (count - 1)
				* CommonUtils.dip2px(getActivity(), 10);
		MyGridView gridView = new MyGridView(getActivity());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
				ViewGroup.LayoutParams.FILL_PARENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		gridView.setLayoutParams(params);
		gridView.setColumnWidth(size);
		gridView.setHorizontalSpacing(CommonUtils.dip2px(getActivity(), 10));
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setNumColumns(count);
		return gridView;
	}

	/**
	 * Static accessor that gives helper listener classes the current schedule list.
	 */
	@SuppressWarnings("rawtypes")
	public static List getScheduleList(ClassScheduleGridFragment fragment) {
		return fragment.scheduleList;
	}

	/**
	 * Called from initCellViews and again from onCreateView; removing the old grid first keeps
	 * only one discipline grid in the container. This fragment is the adapter's long-click
	 * listener, so its onTouch starts drags.
	 */
	private void refreshDisciplineGrid() {
		if (disciplineGridView != null) {
			gridContainer.removeView(disciplineGridView);
		}
		int size = getResources().getDimensionPixelSize(
				R.dimen.discipline_grid_column_width);
		disciplineGridView = createDisciplineGrid(disciplineList.size(), size);
		gridContainer.addView(disciplineGridView);
		disciplineAdapter = new ScheduleDisciplineAdapter(getActivity(),
				disciplineList);
		disciplineGridView.setAdapter(disciplineAdapter);
		disciplineAdapter.setDataList(disciplineList);
		disciplineAdapter.setOnLongClickListener(this);
	}

	/**
	 * Both layers use INVISIBLE rather than GONE, so the cells keep their layout. onClick reads
	 * the visibility of cell [0][0] as the current mode.
	 */
	private void setEditMode(boolean isEdit) {
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 7; j++) {
				if (isEdit) {
					courseEditTexts[i][j].setVisibility(View.VISIBLE);
					courseTextViews[i][j].setVisibility(View.INVISIBLE);
				} else {
					courseEditTexts[i][j].setVisibility(View.INVISIBLE);
					courseTextViews[i][j].setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	/**
	 * Float variant so drop points can be tested with RectF.contains.
	 */
	private RectF getViewScreenRectF(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		RectF rect = new RectF(location[0], location[1],
				location[0] + view.getWidth(), location[1] + view.getHeight());
		return rect;
	}

	/**
	 * Both layers of every cell are cleared first, so periods missing from the new list show blank.
	 * courseNumber 1..9 maps to a row and week 1..7 to a column. Values outside those ranges throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private void refreshCourseTable() {
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 7; j++) {
				courseTextViews[i][j].setText("");
				courseEditTexts[i][j].setText("");
			}
		}
		for (ClassSheduleBean bean : scheduleList) {
			int week = bean.getWeek();
			int number = bean.getCourseNumber();
			int index = (number-1) * 5 + week - 1;
			String name = CommonUtils.nullToString(bean.getCourseName());
			courseTextViews[number-1][week-1].setText(name);
			courseEditTexts[number-1][week-1].setText(name);
		}
	}

	/**
	 * Collects each non-empty edit cell as (name, row+1, column+1), e.g. row 0, column 2 becomes
	 * course 1 on weekday 3. Names are not trimmed, so a cell of only spaces is sent. The progress
	 * dialog shown here is dismissed in the two-argument onFinish.
	 */
	private void commitSchedule() {
		List<ClassSheduleBean> list = new ArrayList<ClassSheduleBean>();
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 7; j++) {
				String name = courseEditTexts[i][j].getText().toString();
				if (!TextUtils.isEmpty(name)) {
					list.add(new ClassSheduleBean(name, i+1, j+1));
				}
			}
		}
		Gson gson = new Gson();
		String courseTable = gson.toJson(list);
		showProgressDialog("正在提交...");
		if(commitCourseTableRequest == null){
			commitCourseTableRequest = new CommitCourseTable(getActivity(), this);
		}
		UserModule userModule = this.getUserModule();
		commitCourseTableRequest.commitCourseTable(userModule.getUserId(),
				courseTable);
	}

	/**
	 * Cells are found by tag: row 3, column 5 is "35" for the TextView and "135" for the EditText.
	 * Discipline beans carry only the name taken from the resource array.
	 */
	private void initCellViews(View view) {
		courseTextViews = new TextView[9][7];
		courseEditTexts = new EditText[9][7];
		for (int i = 1; i < 10; i++) {
			String row = i + "";
			for (int j = 1; j < 8; j++) {
				String column = j + "";
				TextView textView = (TextView) view.findViewWithTag(row + column);
				courseTextViews[i-1][j-1] = textView;
				EditText editTextView = (EditText) view.findViewWithTag("1" + row + column);
				courseEditTexts[i-1][j-1] = editTextView;
			}
		}
		disciplineNames = getActivity().getResources().getStringArray(
				R.array.discipline_list);
		disciplineList.clear();
		for (String discName : disciplineNames) {
			disciplineList.add(new DictionaryBean("", "", discName, "", ""));
		}
		refreshDisciplineGrid();
	}
	
	/**
	 * Must run after layout, since it reads positions on screen; onRemoveDragImage calls it at
	 * each drop, so scrolled positions stay current.
	 */
	private void computeCellRects(){
		cellRects = new RectF[9][7];
		for(int i=0; i<9 ; i++){
			for(int j=0; j<7; j++){
				RectF cellRect = getViewScreenRectF(courseTextViews[i][j]);
				cellRects[i][j] = cellRect;
			}
		}
	}

	public static ClassScheduleGridFragment newInstance() {
		ClassScheduleGridFragment fragment = new ClassScheduleGridFragment();
		return fragment;
	}

	@Override
	public void fragmentInVisiable() {

	}

	@Override
	public void fragmentVisiable() {

	}

	/**
	 * Shows the loading view in place of the table; the result arrives in the three-argument
	 * onFinish.
	 */
	public void getClassShedule() {
		scheduleContentView.setVisibility(View.INVISIBLE);
		loadingView.setVisibility(View.VISIBLE);
		loadingView.setLoadingState("正在加载...");
		if(classSheduleRequest == null){
			classSheduleRequest = new GetClassShedule(getActivity(), this);
		}
		UserModule bean = this.getUserModule();
		String userId = bean.getUserId();
		classSheduleRequest.getClassShedule(userId);
	}

	/**
	 * Leaving edit mode commits the table before switching back to display; entering edit mode
	 * only swaps the layers and the button label.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_show_edit:
			if (courseEditTexts[0][0].getVisibility() == View.VISIBLE) {
				commitSchedule();
				setEditMode(false);
				editButton.setText("编辑");
			} else if(courseEditTexts[0][0].getVisibility() == View.INVISIBLE){
				editButton.setText("提交");
				setEditMode(true);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_class_shedule_grid,
				container, false);
		dragGroupView = (ClassScheduleGroupView) view
				.findViewById(R.id.v_class_schedule_group);
		dragGroupView.setOnClassScheduleDragImageListener(this);
		
		gridContainer = (LinearLayout) view.findViewById(R.id.v_grid_container);
		editButton = (Button) view.findViewById(R.id.v_show_edit);
		editButton.setOnClickListener(this);
		scheduleContentView = view.findViewById(R.id.v_schedule_content);
		loadingView = (LoadingCommonView) view.findViewById(R.id.v_loading);
		loadingView.setErrorLayoutClick(new ClassScheduleRefreshListener(this));
		initCellViews(view);
		getClassShedule();
		refreshDisciplineGrid();
		return view;
	}

	/**
	 * Result of commitSchedule. Success shows a fixed message and reloads the table from the
	 * server; any other status toasts the server prompt and keeps the local edits.
	 */
	@Override
	public void onFinish(String status, String prompt) {
		dismissProgressDialog();
		String content = prompt;
		if (status.equals("0")) {
			content = "课表修改成功";
		}
		CommonUtils.showShortToast(getActivity(), content);
		if (status.equals("0")) {
			getClassShedule();
		}
	}

	@Override
	public void onFinish(String status, String prompt, List<ClassSheduleBean> list) {
		if (status.equals("-2")) {
			scheduleContentView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			scheduleList = new ArrayList<ClassSheduleBean>();
			refreshCourseTable();
		}
		if (status.equals("-1")) {
			scheduleContentView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setErrorState(-1, prompt);
			CommonUtils.showShortToast(getActivity(), prompt);
		}
		if (status.equals("0")) {
			if(list != null){
				scheduleContentView.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
				scheduleList = list;
				refreshCourseTable();
			}
		}
	}

	@Override
	public void onReceiver(Intent arg0) {

	}

	@Override
	public void onRemoveDragImage(float x, float y, DictionaryBean bean) {
		dragGroupView.setVisibility(View.GONE);
		computeCellRects();
		boolean isTagged = false;
		for(int i=0; i<9 ; i++){
			for(int j=0; j<7; j++){
				RectF cellRect = cellRects[i][j];
				if(cellRect.contains(x, y)){
					courseTextViews[i][j].setText(bean.getDicName());
					courseEditTexts[i][j].setText(bean.getDicName());
					isTagged = true;
					break;
				}
			}
		}
		if(isTagged == true){
			commitSchedule();
		}
	}

	/**
	 * On ACTION_DOWN the item's button is captured as the drag image, and its tag supplies the
	 * dragged DictionaryBean. The whole gesture goes on to the drag layer, which shows the image on
	 * DOWN, moves it on MOVE and drops it on UP; the lists around it may not take it as a scroll.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			View itemView = v;
			Button button = (Button) itemView.findViewById(R.id.v_name);
			button.buildDrawingCache();
			Bitmap bitmap = button.getDrawingCache();
			Rect screenRect = getViewScreenRect(itemView);
			DictionaryBean bean = (DictionaryBean) button.getTag();
			dragGroupView.setVisibility(View.VISIBLE);
			dragGroupView.createDragImage(event.getRawX(), event.getRawY(), bitmap, bean, screenRect);
			v.getParent().requestDisallowInterceptTouchEvent(true);
			break;

		default:
			break;
		}
		// Every event, not only DOWN, goes to the drag layer, and its return value decides whether
		// the touch is consumed.
		return dragGroupView.onTouch(dragGroupView, event);
	}

	@Override
	public void releaseResources() {
		scheduleList.clear();
		if(classSheduleRequest != null){
			classSheduleRequest.cancelEntry();
			classSheduleRequest = null;
		}
		if(commitCourseTableRequest != null){
			commitCourseTableRequest.cancelEntry();
			commitCourseTableRequest = null;
		}
	}
}
