/*
 * Lets a teacher turn a prepared lesson into scheduled class sessions by building a list of
 * condition rows and submitting them. newInstance stores the lesson in the arguments, and onCreate
 * reads it back. onCreateView wires the list adapter's add, delete and pick callbacks to three
 * popups, whose selections are written into the row beans and redrawn. The confirm button
 * serializes the rows with Gson, then sends them to PreparationLessonsControl along with the
 * lesson's materials. onGoLesLessonsFinish reports the result and on success returns to the host
 * through the listener.
 */
package com.cloud.classroom.product.fragment.teacher.attendclass;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.classroom.pad.adapter.LessonsConditionsListAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.bean.BkscInfosBean;
import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.pad.bean.LessonsConditionsBean;
import com.cloud.classroom.pad.bean.MaterialLibraryWebFileBean;
import com.cloud.classroom.pad.bean.PrepareLessonsBean;
import com.cloud.classroom.pad.bean.SettingAdapterBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.PreparationLessonsControl;
import com.cloud.classroom.pad.ui.LessonsAttendPopupWindow;
import com.cloud.classroom.pad.ui.LessonsDateAttendPopupWindow;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.melvoza.pad.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the popup listener, the network-result listener and the click handler, so the shared row
 * list and adapter are changed only through these callbacks.
 */
public class AddToAttendLessonsConditionsFragment extends BaseFragment
		implements LessonsAttendPopupWindow.OnLessonsAttendListPopupWindowListener,PreparationLessonsControl.OnGoLesLessonsListener,LessonsDateAttendPopupWindow.OnLessonsDateAttendListPopupWindowListener,View.OnClickListener{

	/**
	 * Type keys given to each popup and passed back as typeParams, so a callback can tell which
	 * popup fired.
	 */
	public static final String ClassConditions ="classConditions";
	public static final String FestivalConditions ="festivalConditions";
	public static final String DateConditions ="dateConditions";
    /**
     * Host callback used for back navigation; it may be null, and every call checks for that.
     */
    private OnTeacherAttendClassFragmentListener mListener;
	public  LessonsAttendPopupWindow mClassAttendPopupWindow;//班级
	public  LessonsAttendPopupWindow mFestivalAttendPopupWindow;//节次
	public  LessonsDateAttendPopupWindow mLessonsDateAttendPopupWindow;//就近
	private ListView lessonslistview;
	private PreparationLessonsControl mPreparationLessonsControl;
	private LessonsConditionsListAdapter mLessonsConditionsListAdapter;
	/**
	 * Rows shown by the adapter and later serialized; the adapter callbacks add and remove beans
	 * here, and the popups fill in their fields.
	 */
	private List<LessonsConditionsBean> mLessonsConditionsList = new ArrayList<LessonsConditionsBean>();
	private ImageView fragmentBack;
	private PrepareLessonsBean mPrepareLessonsBean;
	private TextView goLessons;
    private String jrktInfos = "";
	/**
	 * Set only after a successful save, so the host learns on back navigation that server data
	 * changed.
	 */
	private boolean hasWebOperation = false;
	
	
	/**
	 * The lesson goes under the key "PrepareLessonsBean", which onCreate looks up.
	 */
	public static AddToAttendLessonsConditionsFragment newInstance(PrepareLessonsBean prepareLessonsBean){
		AddToAttendLessonsConditionsFragment f = new AddToAttendLessonsConditionsFragment();
		Bundle budnle = new Bundle();
		budnle.putSerializable("PrepareLessonsBean", prepareLessonsBean);
		f.setArguments(budnle);
		return f;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if(bundle.containsKey("PrepareLessonsBean")){
			mPrepareLessonsBean =(PrepareLessonsBean) bundle.getSerializable("PrepareLessonsBean");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mRootView = inflater.inflate(R.layout.fragment_lessons_conditions, container, false);
		fragmentBack = (ImageView) mRootView.findViewById(R.id.fragment_back);
		fragmentBack.setOnClickListener(this);
		
		goLessons = (TextView) mRootView.findViewById(R.id.go_lessons);
		goLessons.setText("确认");
		goLessons.setOnClickListener(this);
		
		Typeface typeFace = getDefaultTypeface();
		if(typeFace!=null){
			goLessons.setTypeface(typeFace);
		}
		
		mClassAttendPopupWindow = new LessonsAttendPopupWindow(getActivity(), ClassConditions,"选择班级", this);
		mFestivalAttendPopupWindow = new LessonsAttendPopupWindow(getActivity(), FestivalConditions,"选择课时", this);
		mLessonsDateAttendPopupWindow = new LessonsDateAttendPopupWindow(getActivity(), "选择时间", this);
		
		// Each change to mLessonsConditionsList below is followed by setLessonsConditionsList,
		// which hands the list back to the adapter to refresh it.
		lessonslistview = (ListView) mRootView.findViewById(R.id.lessonslistview);
		mLessonsConditionsListAdapter = new LessonsConditionsListAdapter(getActivity());
		lessonslistview.setAdapter(mLessonsConditionsListAdapter);
		
		mLessonsConditionsListAdapter.setLessonsConditionsList(mLessonsConditionsList);
		mLessonsConditionsListAdapter.setListener(new LessonsConditionsListAdapter.OnAddButtonCilckListener() {
			
			@Override
			public void addFestival(View view, LessonsConditionsBean mLessonsConditionsBean) {
				mFestivalAttendPopupWindow.show(view,mLessonsConditionsBean);
			}
			
			@Override
			public void addDate(View view, LessonsConditionsBean mLessonsConditionsBean) {
				mLessonsDateAttendPopupWindow.show(view,mLessonsConditionsBean);
			}
			
			@Override
			public void addClass(View view, LessonsConditionsBean mLessonsConditionsBean) {
			    mClassAttendPopupWindow.show(view,mLessonsConditionsBean);
			}
			
			@Override
			public void addItem() {
				// A new blank row has no class id, so submitting is blocked until a class is
				// picked for it.
				LessonsConditionsBean mLessonsConditionsBean = new LessonsConditionsBean(false, false);
				mLessonsConditionsList.add(mLessonsConditionsBean);
				mLessonsConditionsListAdapter.setLessonsConditionsList(mLessonsConditionsList);
			}

			@Override
			public void delete(LessonsConditionsBean mLessonsConditionsBean) {
				// Removes by equality; when no bean matches, the list is unchanged but is still
				// redrawn.
				mLessonsConditionsList.remove(mLessonsConditionsBean);
				mLessonsConditionsListAdapter.setLessonsConditionsList(mLessonsConditionsList);
			}
		});
		
		return mRootView;
	}
	
	@Override
	public void OnClassItemClick(String typeParams, LessonsConditionsBean mLessonsConditionsBean, GroupAndClassBean mGroupAndClassBean) {
		// Copies both class and group identity into the row; the class id is what getjrktInfos
		// later checks for.
		if(typeParams.equals(ClassConditions)){
			mLessonsConditionsBean.setClassId(mGroupAndClassBean.getClassId());
			mLessonsConditionsBean.setClassName(mGroupAndClassBean.getClassName());
			mLessonsConditionsBean.setGroupId(mGroupAndClassBean.getGroupId());
			mLessonsConditionsBean.setGroupName(mGroupAndClassBean.getGroupName());
		}
		// Refreshes even when the type key does not match, so the list reflects the latest state
		// anyway.
		mLessonsConditionsListAdapter.setLessonsConditionsList(mLessonsConditionsList);
	}
	
	@Override
	public void OnFestivalItemClick(String typeParams, LessonsConditionsBean mLessonsConditionsBean,SettingAdapterBean mSettingAdapterBean) {
		if(typeParams.equals(FestivalConditions)){
			mLessonsConditionsBean.setWhoClassName(mSettingAdapterBean.getName());
			// Stores the picked position as text, e.g. position 3 becomes "3", with the display
			// name kept in a separate field.
			mLessonsConditionsBean.setWhoClass(mSettingAdapterBean.getPosition()+"");
		}
		mLessonsConditionsListAdapter.setLessonsConditionsList(mLessonsConditionsList);
	}


	@Override
	public void OnItemClick(LessonsConditionsBean mLessonsConditionsBean) {
		// Only refreshes the list; this method does not change the row itself.
		mLessonsConditionsListAdapter.setLessonsConditionsList(mLessonsConditionsList);
	}
	
	
	
	/**
	 * 获取加入就近课堂详细条件信息
	 */
	private String getjrktInfos() {
		
			Gson gson = new Gson();
			String jrktInfos = "";
			if(mLessonsConditionsList.isEmpty()){
				return "";
			}
			for (LessonsConditionsBean mLessonsConditionsBean : mLessonsConditionsList) {
				if(mLessonsConditionsBean.getClassId() == null || mLessonsConditionsBean.getClassId().equals("")){
					return "";
				}
			}
			jrktInfos = gson.toJson(mLessonsConditionsList);		
			return jrktInfos;
		}

	/**
	 * Must be set before back or a successful save can notify the host.
	 */
	public void setTeacherAttendClassFragmentListener(OnTeacherAttendClassFragmentListener listener) {
		mListener = listener;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.fragment_back:
			if(mListener!=null){
				mListener.OnFragmentBack(fragmentTag, hasWebOperation);
			}
			break;
		case R.id.go_lessons:
			// getJrktInfos already shows a toast that explains an empty result; in that case this
			// branch shows another, and nothing is sent.
			String jrktInfos = getJrktInfos();
			if(TextUtils.isEmpty(jrktInfos)){
				CommonUtils.showShortToast(getActivity(), "请选择班级");
			}else{
				commmitGoLessons(jrktInfos);
			}
			break;
		}
	}

	/**
	 * Creates the control lazily and registers this fragment once, so later submits reuse the same
	 * instance and listener.
	 */
	private void commmitGoLessons(String jrktInfos) {
		if(mPreparationLessonsControl==null){
			mPreparationLessonsControl = new PreparationLessonsControl(getActivity());
			mPreparationLessonsControl.setOnGoLesLessonsLessonsListener(this);
		}
		UserModule mUserModule = getUserModule();
		String teacherId = mUserModule.getUserId();
		String lsnsId = mPrepareLessonsBean.getId();
		String lsnsName = mPrepareLessonsBean.getLsnsName();
		String lsnsDesc = mPrepareLessonsBean.getLsnsDesc();
		String disciplineCode = mPrepareLessonsBean.getDisciplineCode();
		List<MaterialLibraryWebFileBean> mMaterialFileList = mPrepareLessonsBean.getMaterialFileList();
		// Material ids are serialized before the name and description checks, so the work happens
		// even when a check then stops the submit.
		String bkscInfos = getBkscInfos(mMaterialFileList);
		if(lsnsName.equals("")){
			CommonUtils.showLongToast(getActivity(), "主题不能为空");
			return;
		}
		if(lsnsDesc.equals("")){
			CommonUtils.showLongToast(getActivity(), "描述不能为空");
			return;
		}
		showProgressDialog("正在保存该条上课信息");
		// The empty fourth argument is passed as given; the result arrives in
		// onGoLesLessonsFinish, which closes the progress dialog.
		mPreparationLessonsControl.saveGoLes(teacherId, lsnsId, jrktInfos, "", lsnsName, lsnsDesc, disciplineCode, bkscInfos);
	}

	@Override
	public void onGoLesLessonsFinish(String code, String message) {
		dismissProgressDialog();
		// Any code whose last character is '0' counts as success, e.g. "0" or "200".
		if(code.endsWith("0")){
			CommonUtils.showShortToast(getActivity(), "备课信息添加到上课列表成功");
			hasWebOperation = true;
			if(mListener!=null){
				mListener.OnFragmentBack(fragmentTag, hasWebOperation);
			}
		}else{
			CommonUtils.showShortToast(getActivity(), message);
		}
	}

	/**
	 * Turns each material with a non-empty id, after CommonUtils.nullToString, into a
	 * BkscInfosBean with its four flags, and skips the rest. An empty input gives "[]".
	 */
	public String getBkscInfos(List<MaterialLibraryWebFileBean> mMaterialFileList) {
		Gson gson = new Gson();
		List<BkscInfosBean> mBkscInfosList = new ArrayList<BkscInfosBean>();
		for (MaterialLibraryWebFileBean mMaterialFile : mMaterialFileList) {
			String scId = mMaterialFile.getId();
			scId =CommonUtils.nullToString(scId);
			if(!scId.equals("")){
				BkscInfosBean mBkscInfosBean = new BkscInfosBean(scId);
				mBkscInfosBean.setIsSee(mMaterialFile.getIsSee());
				mBkscInfosBean.setIsPre(mMaterialFile.getIsPre());
				mBkscInfosBean.setIsCurr(mMaterialFile.getIsCurr());
				mBkscInfosBean.setIsRev(mMaterialFile.getIsRev());
				mBkscInfosList.add(mBkscInfosBean);
			}
		}
		String bkscInfos = gson.toJson(mBkscInfosList);		
		return bkscInfos;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		 // Cancels any pending save so its result does not come back to a destroyed fragment.
		 release();
	}

	/**
	 * Keeps the result in the jrktInfos field and, when it is empty, tells an empty list apart
	 * from a row that is missing its class.
	 */
	public String getJrktInfos() {
		jrktInfos = getjrktInfos();
		if(jrktInfos.equals("")){
			if(mLessonsConditionsList.size() == 0){
				CommonUtils.showShortToast(getActivity(), "您还没有选择加入课堂的详细条件");
			}else{
				CommonUtils.showShortToast(getActivity(), "加入的班级不能为空");
			}
			return "";
		}
		return jrktInfos;
	}

	/**
	 * Setting the control to null makes commmitGoLessons build and register a fresh one if it is
	 * called again.
	 */
	public void releaseAsyncTask() {
		if (mPreparationLessonsControl != null) {
			mPreparationLessonsControl.cancelTask();
			mPreparationLessonsControl = null;
		}
	}

	/**
	 * Drops the popup references after cancelling the task; onCreateView is the only place they
	 * are recreated.
	 */
	public void release() {
		releaseAsyncTask();
		mClassAttendPopupWindow = null;
		mFestivalAttendPopupWindow = null;
		mLessonsDateAttendPopupWindow = null;
	}

	/**
	 * These overrides are left empty; this screen does nothing on visibility changes, resource
	 * release requests or broadcasts.
	 */
	@Override
	public void fragmentVisiable() {
	}

	@Override
	public void fragmentInVisiable() {
	}

	@Override
	public void releaseResources() {
		
	}

	@Override
	public void onReceiver(Intent intent) {
		
	}

	/**
	 * Identifies this screen to the host in OnFragmentBack.
	 */
	public static final int fragmentTag = 6;
	
}
