/*
 * Shows a centered single-choice list popup for one lesson condition, chosen by the type string
 * given at construction. "classConditions" lists the teacher's groups and classes fetched through
 * GetGroupAndClass, and "festivalConditions" lists eight numbered lesson periods. Each show()
 * receives the LessonsConditionsBean being edited and highlights the entry matching its current
 * value. Tapping a row closes the popup and hands the type, that bean and the row's data to an
 * OnLessonsAttendListPopupWindowListener. The window and content views are built once in the
 * constructor.
 */
package com.cloud.classroom.pad.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cloud.classroom.pad.adapter.PopupSingleListAdapter;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.pad.bean.LessonsConditionsBean;
import com.cloud.classroom.pad.bean.SettingAdapterBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.GetGroupAndClass;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.pad.R;

import java.util.ArrayList;
import java.util.List;

public class LessonsAttendPopupWindow implements
		GetGroupAndClass.GetGroupClassBeanListener {
	private LayoutInflater inflater;
	private View RootView;
	private View AnchorView;
	private PopupWindow popupWindow;
	private Context mContext;
	
	private ListView singleListView;
	private PopupSingleListAdapter mSingleAdapter;
	/**
	 * Rows given to the adapter; for classes, its order matches mTeacherClassList, so one tapped
	 * position indexes both lists.
	 */
	private ArrayList<SettingAdapterBean> mDataList = new ArrayList<SettingAdapterBean>();
	private TextView listTitle;
	
	/**
	 * Selects the data source; any other value shows the list without loading data.
	 */
	private String typeParams="";
    private LoadingCommonView mLoadingCommonView;
    
	private OnLessonsAttendListPopupWindowListener mSinglelistener;
	
	private String title="";
	/**
	 * Index highlighted in the adapter, 0 when nothing matches.
	 */
	private int selectPosition=0;//选中的项
	
	private PopupWindow.OnDismissListener  mOnDismissListener;
	
	/**
	 * Cached fetch result; once non-empty, later class shows skip the request.
	 */
	private List<GroupAndClassBean> mTeacherClassList=new ArrayList<GroupAndClassBean>();
	private GetGroupAndClass mGetGroupClassBean;
	
	/**
	 * Bean being edited, kept so the row click can pass it back.
	 */
	private LessonsConditionsBean mLessonsConditionsBean;
	
	public LessonsAttendPopupWindow(Context context,String type,String title,
			  OnLessonsAttendListPopupWindowListener li)
	{
		mContext = context;
		this.mSinglelistener = li;
	    this.typeParams = type;
	    this.title=title;
		
		inflater = LayoutInflater.from(mContext);
		RootView = inflater.inflate(R.layout.popu_wheel_dialog,null);
		// The window is built before any listener can be set, so mOnDismissListener is still null
		// here, and setOnDismissListener() must apply it afterwards.
		initPupWindow();
		initContentView();
	}
	
	/**
	 * For classes, a cached list only has its selection updated, while an empty cache starts a
	 * fetch whose result fills the list later; periods are rebuilt and selected on every call.
	 */
	public void show(View Anchor,LessonsConditionsBean mLessonsConditionsBean) {
		this.AnchorView = Anchor;
		this.mLessonsConditionsBean = mLessonsConditionsBean;
		if("classConditions".equals(typeParams))
		{
			if(mTeacherClassList != null && mTeacherClassList.size()!=0)
			{
				setClassSelectionPosition();			
			}else{
				getGetGroupClassList(); 
			}
		}else if("festivalConditions".equals(typeParams))
		{
			initFestivalData();
			setFestivalSelectionPosition();
		}
		if (!popupWindow.isShowing()) {
			// Gravity.CENTER with zero offsets centers the popup in the anchor's window rather
			// than beside the anchor.
			popupWindow.showAtLocation(AnchorView, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * Picks the first class whose class id and group id both equal the bean's. A match at the
	 * third entry gives 2, and no match leaves 0.
	 */
	private void setClassSelectionPosition()
	{
		int position = 0;
		selectPosition = 0;
		for(GroupAndClassBean mGroupAndClassBean:mTeacherClassList)
		{
			if(mGroupAndClassBean.getClassId().equals(mLessonsConditionsBean.getClassId())
				&& mGroupAndClassBean.getGroupId().equals(mLessonsConditionsBean.getGroupId()))
			{
				selectPosition = position;
				break;
			}
			position++;
		}
		
		mSingleAdapter.setPosition(selectPosition);
	}
	
	/**
	 * Compares each period number, as text, with the bean's getWhoClass(). A value of "3" matches
	 * the bean with period 3 at index 2, so row 2 is highlighted.
	 */
	private void setFestivalSelectionPosition()
	{
		int position = 0;
		selectPosition = 0;
		for(SettingAdapterBean mSettingAdapterBean:mDataList)
		{
			String id = mSettingAdapterBean.getPosition()+"";
			if(id.equals(mLessonsConditionsBean.getWhoClass()))
			{
				selectPosition = position;
				break;
			}
			position++;
		}
		
		mSingleAdapter.setPosition(selectPosition);
	}
	
	private void initContentView() {
		
		mLoadingCommonView = (LoadingCommonView)RootView.findViewById(R.id.loadingcommon);
		
		listTitle=(TextView)RootView.findViewById(R.id.listviewTitle);
		listTitle.setText(title);
		singleListView = (ListView)RootView.findViewById(R.id.listview);
		
		mSingleAdapter = new PopupSingleListAdapter(mContext);
		singleListView.setAdapter(mSingleAdapter);
		singleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Calls the window's own dismiss rather than this class's dismiss(), so the field
				// stays set and the next show() can reuse the window.
				popupWindow.dismiss();

				if ("classConditions".equals(typeParams)) {
					GroupAndClassBean mGroupAndClassBean = mTeacherClassList.get(position);
					if (mSinglelistener != null) {
						mSinglelistener.OnClassItemClick(typeParams,mLessonsConditionsBean,mGroupAndClassBean);
					}
				} else if ("festivalConditions".equals(typeParams)) {
					SettingAdapterBean mSettingAdapterBean = mDataList.get(position);
					if (mSinglelistener != null) {
						mSinglelistener.OnFestivalItemClick(typeParams,mLessonsConditionsBean,mSettingAdapterBean);
					}
				}
			}
		});
	}
	
	/**
	 * Width is a third of the display width. Height is a fifth of the display height times four,
	 * with the division done first, so a height of 1203 gives 240 × 4 = 960.
	 */
	public void initPupWindow() {

		popupWindow = new PopupWindow(RootView, 
				CommonUtils.getDisplayMetricsWidth(mContext) / 3,
				CommonUtils.getDisplayMetricsHeight(mContext) / 5 * 4 );
		if (mOnDismissListener != null) {
			popupWindow.setOnDismissListener(mOnDismissListener);
		}
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
		popupWindow.setBackgroundDrawable(dw);
		// 设置popWindow的显示和消失动画
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		popupWindow.update();

		popupWindow.setTouchable(true);

		popupWindow.setFocusable(true);
	}

	/**
	 * Closes the window and drops the reference to it; only initPupWindow() creates a window.
	 */
	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}
	
	/**
	 * Applies the listener at once to any existing window and keeps it for a window built later by
	 * initPupWindow().
	 */
	public void setOnDismissListener(PopupWindow.OnDismissListener li)
	{
		this.mOnDismissListener = li;
		if (popupWindow != null) {
			popupWindow.setOnDismissListener(li);
		}
	}

	@Override
	public void onFinish(String code, String message,
			List<GroupAndClassBean> classStudentList) {
		// Codes -2 and -1 show different error texts. Code 0 with a list hides the loading view
		// and fills the rows, and 0 with null shows the same text as -2. Any other code leaves the
		// loading state visible.
		if (code.equals("-2")) {
			mLoadingCommonView.setVisibility(View.VISIBLE);
			mLoadingCommonView.setErrorState(-1, "没有获取班级信息");
		}
		if (code.equals("-1")) {
			mLoadingCommonView.setVisibility(View.VISIBLE);
			mLoadingCommonView.setErrorState(-1, "加载数据失败");
		}

		if (code.equals("0")) {
			if (classStudentList != null) {
				mLoadingCommonView.setVisibility(View.GONE);
				// Fills the rows with row 0 highlighted; the saved selection is applied on the
				// next show(), which finds the cached list.
				initTeacherClassData(classStudentList);
			} else {
				mLoadingCommonView.setVisibility(View.VISIBLE);
				mLoadingCommonView.setErrorState(-1, "没有获取班级信息");
			}
		}
	}
	
	/**
	 * 根据当前老师用户获取群组与班级对象
	 */
	private void getGetGroupClassList() {
		// Shows the loading state and creates the fetcher on first use. It then requests classes
		// for the current user's id with two empty parameters, and the answer arrives in
		// onFinish().
		mLoadingCommonView.setVisibility(View.VISIBLE);
		mLoadingCommonView.setLoadingState("正在查询，请稍后...");

		if (mGetGroupClassBean == null) {
			mGetGroupClassBean = new GetGroupAndClass(mContext, this);
		}
		UserModule mUserModule = UserAccountManage.getUserModule(mContext);
		mGetGroupClassBean.getTeacherGroupClassInfo(mUserModule.getUserId(),"","");
	}
	
	/**
	 * 节次数据填充
	 */
	private void initFestivalData()
	{
		// Clears first so repeated shows do not append duplicates; the rows are "第1节" to "第8节",
		// with period numbers 1 to 8 as their position value.
		mDataList.clear();
		for(int i=1;i < 9;i++)
		{
			mDataList.add(new SettingAdapterBean("第"+i+"节",-1,false,false,i));
		}
		mSingleAdapter.setDataList(mDataList, 0);
	}
	
	/**
	 * 班级数据填充
	 * @param mTeacherClassList  群组与群组班级对象
	 */
	private void initTeacherClassData(List<GroupAndClassBean> mTeacherClassList)
	{
		// Replaces the cached list, so later shows skip the fetch; each row shows showName() and
		// carries position 0.
		mDataList.clear();
		this.mTeacherClassList = mTeacherClassList;
		for(GroupAndClassBean mGroupAndClassBean:mTeacherClassList)
		{
			mDataList.add( new SettingAdapterBean(mGroupAndClassBean.showName(),-1,false,false, 0));
		}
		mSingleAdapter.setDataList(mDataList, 0);
	}
	
	/**
	 * Callbacks for a tapped class row or period row, each given the type string and the bean
	 * passed to show().
	 */
	public interface OnLessonsAttendListPopupWindowListener {
		void OnClassItemClick(String type,LessonsConditionsBean lessonsParams,GroupAndClassBean mGroupAndClassBean);
		void OnFestivalItemClick(String type,LessonsConditionsBean lessonsParams,SettingAdapterBean dataBean);
	}
}
