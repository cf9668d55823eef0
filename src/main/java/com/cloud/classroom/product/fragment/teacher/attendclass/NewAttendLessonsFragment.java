/*
 * Shows one lesson-preparation record as a form with a title, a description, a discipline grid and
 * a list of attached material files, and lets the teacher switch it from read-only to editable and
 * save it. Arguments from newInstance are read in onCreate, then onCreateView fills the form,
 * builds the discipline choices from the user's class info and installs either the editing or the
 * viewing adapter on the material list. The shared mMaterialLibraryWebFileList feeds both
 * adapters, the JSON sent on save and the URL lookup used by the download receiver. Tapping a
 * material opens its local copy when a file of that name sits in the download folder, and
 * otherwise queues a download whose progress broadcasts update the matching bean. New materials
 * come back from the host through setAddMaterialLibraryBeanResult after addMaterialLibraryBean
 * asks for them.
 */
package com.cloud.classroom.product.fragment.teacher.attendclass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.download.DownLoadFileBean;
import com.cloud.classroom.download.DownLoadListener;
import com.cloud.classroom.pad.adapter.LessonMaterialLibraryAdapter;
import com.cloud.classroom.pad.adapter.LessonViewMaterialLibraryAdapter;
import com.cloud.classroom.pad.adapter.PreparationLessonsTextAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.pad.bean.BkscInfosBean;
import com.cloud.classroom.pad.bean.MaterialLibraryWebFileBean;
import com.cloud.classroom.pad.bean.PrepareLessonsBean;
import com.cloud.classroom.bean.TeacherClassInfoBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.PreparationLessonsControl;
import com.cloud.classroom.pad.ui.CommonDialog;
import com.cloud.classroom.pad.ui.CommonDialog$OnCommonDialog;
import com.cloud.classroom.pad.ui.MyGridView;
import com.cloud.classroom.pad.ui.MyListView;
import com.cloud.classroom.util.fileutil.IntentBuilder;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.SDFileManager;
import com.google.gson.Gson;
import com.melvoza.pad.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click handler for the back arrow and the save/edit label, and as the result
 * listener of PreparationLessonsControl.
 */
public class NewAttendLessonsFragment extends BaseFragment implements PreparationLessonsControl.OnCommitPreparationLessonsListener ,View.OnClickListener {
	/**
	 * Passed to the host in OnFragmentBack so the host can tell which fragment asked to go back.
	 */
	public static final int fragmentTag=4;
	public static final String HisstoryLessons="hisstoryLessons";
    private OnTeacherAttendClassFragmentListener mListener;
	private PreparationLessonsControl mPreparationLessonsControl;
	private UserModule mUserModule;
	private EditText et_lsnsName,et_lsnsDesc;
	private ImageView fragmentBack;
	private TextView saveLessons;
	private Button bt_addFile;
	
	private MyGridView disciplineGrid;
	private PreparationLessonsTextAdapter mPreparationLessonsTextAdapter;
	private List<PreparationLessonsTextAdapter.DisciplineBean> mDisciplineMapInfoList=new ArrayList<PreparationLessonsTextAdapter.DisciplineBean>();
	private MyListView mMaterialLibraryListView;
	private LessonMaterialLibraryAdapter mLessonMaterialLibraryAdapter;
	private LessonViewMaterialLibraryAdapter mLessonViewMaterialLibraryAdapter;
	/**
	 * The record being shown. When it is null the form starts empty and a save sends an empty id.
	 */
	private PrepareLessonsBean mPrepareLessonsBean;
	/**
	 * Chooses which adapter the material list uses and what the label shows. The click handler
	 * only ever turns it on.
	 */
	private boolean isEditState=false;
	/**
	 * Reported to the host on back. Nothing in this class changes it from false.
	 */
	private boolean hasWebOperation=false;
	/**
	 * Sent with the save. It comes from the record in edit mode, otherwise from the first
	 * discipline, and is replaced by grid taps. It stays empty when the user has no class info.
	 */
	private String disciplineCode="";
	/**
	 * setAddMaterialLibraryBeanResult replaces this reference with the caller's list, so later add
	 * and remove calls change that list.
	 */
	private ArrayList<MaterialLibraryWebFileBean> mMaterialLibraryWebFileList=new ArrayList<MaterialLibraryWebFileBean>();
	
	public void setTeacherAttendClassFragmentListener(OnTeacherAttendClassFragmentListener mListener) {
		this.mListener=mListener;
	}
	
	/**
	 * The bundle keys here must match the ones read in getBundleExtras.
	 */
	public static NewAttendLessonsFragment newInstance(PrepareLessonsBean mPrepareLessonsBean,boolean isEditState) {
		NewAttendLessonsFragment f=new NewAttendLessonsFragment();
		Bundle b=new Bundle();
		b.putSerializable("PrepareLessonsBean", mPrepareLessonsBean);
		b.putBoolean("isEditState", isEditState);
		f.setArguments(b);
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getBundleExtras();
	}

	/**
	 * Without arguments the fields keep their defaults: no record and read-only mode.
	 */
	private void getBundleExtras(){
		Bundle bundle=getArguments();
		if(bundle!=null&&bundle.containsKey("PrepareLessonsBean")){
			mPrepareLessonsBean=(PrepareLessonsBean) bundle.getSerializable("PrepareLessonsBean");
			isEditState=bundle.getBoolean("isEditState");
		}
	}
	
	/**
	 * The same view is the save button. It reads "Save" while editing and "Edit" otherwise,
	 * matching the two branches in onClick.
	 */
	public void changeLessonsText(){
		if(isEditState){
			saveLessons.setText("保存");
		}else{
			saveLessons.setText("编辑");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Order matters. initView must create the fields before initViewData writes into them.
		// initViewData fills the shared list before changeEditMode hands it to an adapter.
		// Receivers are registered here so onDestroyView can pair them with the unregistration.
		View mRootView=inflater.inflate(R.layout.fragment_preparationlessons_edit, container, false);
		registerBoradcastReceiver();
		registerOpenFileBoradcastReceiver();
		initView(mRootView);
		if(mPrepareLessonsBean!=null){
			initViewData(mPrepareLessonsBean);
		}
		initDisciplineData();
		changeEditMode();
		changeLessonsText();
		return mRootView;
	}
	
	private void initView(View mRootView){
		disciplineGrid= (MyGridView) mRootView.findViewById(R.id.discipline_grid);
		mPreparationLessonsTextAdapter =new PreparationLessonsTextAdapter(getActivity());
		disciplineGrid.setAdapter(mPreparationLessonsTextAdapter);
		
		fragmentBack=(ImageView) mRootView.findViewById(R.id.fragment_back);
		fragmentBack.setOnClickListener(this);
		saveLessons=(TextView) mRootView.findViewById(R.id.save_lessons);
		saveLessons.setOnClickListener(this);
		bt_addFile=(Button) mRootView.findViewById(R.id.lessons_add_materiallibrary_file);
		Typeface typeFace=getDefaultTypeface();
		if(typeFace!=null){
			bt_addFile.setTypeface(typeFace);
		}
		et_lsnsName=(EditText) mRootView.findViewById(R.id.preparation_title);
		et_lsnsDesc=(EditText) mRootView.findViewById(R.id.preparation_content);
		mMaterialLibraryListView=(MyListView) mRootView.findViewById(R.id.material_library_listView);
		// changeEditMode later replaces this listener in edit mode or clears it in view mode.
		bt_addFile.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				addMaterialLibraryBean();
			}
		});
		disciplineGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes mDisciplineMapInfoList, the same list given to the adapter,
				// so row and bean line up.
				disciplineCode=mDisciplineMapInfoList.get(position).getDisciplineCode();
				mPreparationLessonsTextAdapter.setDisciplineCode(disciplineCode);
			}
		});
	}
	
	/**
	 * Collapses the teacher's classes into one entry per discipline code. Two classes with the
	 * same code give one entry, and the last name seen wins. Entries follow HashMap iteration
	 * order, not class order, so the "first" default depends on that order. With no class info the
	 * grid is left unfilled and disciplineCode is unchanged.
	 */
	private void initDisciplineData(){
		UserModule mUserModule=getUserModule();
		List<TeacherClassInfoBean> mTeacherClassInfoList=mUserModule.getTeacherClassInfo();
		if(mTeacherClassInfoList!=null&&mTeacherClassInfoList.size()!=0){
			HashMap<String,String> mDisciplineMapInfo=new HashMap<String, String>();
			for(TeacherClassInfoBean mTeacherClassInfo:mTeacherClassInfoList){
				mDisciplineMapInfo.put(mTeacherClassInfo.getDisciplineCode(), mTeacherClassInfo.getDisciplineName());
			}
			mDisciplineMapInfoList.clear();
			Iterator<Map.Entry<String, String>> iter = mDisciplineMapInfo.entrySet().iterator();
			String maxString="";
			while (iter.hasNext()) {
				Map.Entry<String,String> entry = iter.next();
				String key=entry.getKey();
				String val=entry.getValue();
				// Only length counts. With <=, a later name of equal length replaces the earlier
				// one, which changes nothing for the width.
				if(maxString.length()<=val.length()){
					maxString=val;
				}
				mDisciplineMapInfoList.add(new PreparationLessonsTextAdapter.DisciplineBean(key, val));
			}
			// An edited record keeps its saved discipline. A new or viewed one defaults to the
			// first entry.
			if(isEditState&&mPrepareLessonsBean!=null){
				disciplineCode=mPrepareLessonsBean.getDisciplineCode();
			}else{
				if(mDisciplineMapInfoList.size()>0){
					disciplineCode=mDisciplineMapInfoList.get(0).getDisciplineCode();
				}
			}
			// Column width grows with the longest discipline name
			int itemWidth=CommonUtils.dip2px(getActivity(), 40.0F)*maxString.length();
			// If 40dp converts to 80 px, a longest name of four characters gives 4*80 = 320 px per
			// column.
			disciplineGrid.setColumnWidth(itemWidth);
			mPreparationLessonsTextAdapter.setDataList(mDisciplineMapInfoList, disciplineCode);
		}
	}
	
	/**
	 * Called by the host with the selection made after addMaterialLibraryBean. Only the editing
	 * adapter is refreshed here, which is the only mode that shows the add button.
	 */
	public void setAddMaterialLibraryBeanResult(ArrayList<MaterialLibraryWebFileBean> mSelectMaterialFileList){
		this.mMaterialLibraryWebFileList=mSelectMaterialFileList;
		if(mLessonMaterialLibraryAdapter!=null&&isEditState){
			mLessonMaterialLibraryAdapter.setUrlList(mMaterialLibraryWebFileList);
		}
	}
	
	/**
	 * The dialog is dismissed before acting. Cancelling leaves the list untouched.
	 */
	public void showDeleteLessonMaterial(final MaterialLibraryWebFileBean mMaterialLibraryWebFileBean){
		showCommitDialog(getActivity(), "提示", "是否删除该条上课信息?", "确定", "取消", new CommonDialog$OnCommonDialog() {
			@Override
			public void OnClick(boolean isOk, CommonDialog dialog) {
				dialog.dismiss();
				if(isOk){
					removeMaterialFile(mMaterialLibraryWebFileBean);
				}
			}
		});
	}
	
	/**
	 * Hands the current list to the host so the selection screen can start from it.
	 */
	private void addMaterialLibraryBean(){
		if(mListener!=null){
			mListener.OnMaterialLibraryFileListSelect(true, mMaterialLibraryWebFileList);
		}
	}
	
	/**
	 * Removes by the bean's equals. A bean not in the list leaves it unchanged, but the adapter is
	 * still refreshed.
	 */
	protected void removeMaterialFile(MaterialLibraryWebFileBean mMaterialLibraryWebFileBean){
		mMaterialLibraryWebFileList.remove(mMaterialLibraryWebFileBean);
		if(mLessonMaterialLibraryAdapter!=null&&isEditState){
			mLessonMaterialLibraryAdapter.setUrlList(mMaterialLibraryWebFileList);
		}
	}
	
	protected void addMaterialFile(MaterialLibraryWebFileBean mSelectMaterialFileList){
		mMaterialLibraryWebFileList.add(mSelectMaterialFileList);
		if(mLessonMaterialLibraryAdapter!=null&&isEditState){
			mLessonMaterialLibraryAdapter.setUrlList(mMaterialLibraryWebFileList);
		}
	}
	
	/**
	 * Builds a DownLoadFileBean tagged "material_file" with the material id as source id, and puts
	 * it on the application-wide download queue. Progress comes back as broadcasts handled by
	 * mDownFileReceiver, which finds the bean again by the same URL.
	 */
	private void downLoadFile(MaterialLibraryWebFileBean mMaterialLibraryWebFileBean,String mAttachUrl){
		DownLoadListener downloadInterface=ClassRoomApplication.getInstance().getDownloadInterface();
		String sFileDes=mMaterialLibraryWebFileBean.getMaterialName();
		String downloadURL=mAttachUrl;
		CommonUtils.getUrlContrainFileName(mAttachUrl);
		DownLoadFileBean mDownFileBean=null;
		if(mMaterialLibraryWebFileBean.getMaterialSource().equals("external")){
			IntentBuilder.getFileSuffix(downloadURL);
			if(mMaterialLibraryWebFileBean.getSearchType().equals("image")){
				mDownFileBean=new DownLoadFileBean( downloadURL, sFileDes);
				mDownFileBean.setDownloadFileType("material_file");
				mDownFileBean.setSourceId(mMaterialLibraryWebFileBean.getId());
			}else{
				mDownFileBean=new DownLoadFileBean( downloadURL,sFileDes);
				mDownFileBean.setDownloadFileType("material_file");
				mDownFileBean.setSourceId(mMaterialLibraryWebFileBean.getId());
			}
		}else if(mMaterialLibraryWebFileBean.getMaterialSource().equals("internal")){
			IntentBuilder.getFileSuffix(downloadURL);
			if(mMaterialLibraryWebFileBean.getSearchType().equals("image")){
				mDownFileBean=new DownLoadFileBean( downloadURL, sFileDes);
				mDownFileBean.setDownloadFileType("material_file");
				mDownFileBean.setSourceId(mMaterialLibraryWebFileBean.getId());
			}else{
				mDownFileBean=new DownLoadFileBean( downloadURL, sFileDes);
				mDownFileBean.setDownloadFileType("material_file");
				mDownFileBean.setSourceId(mMaterialLibraryWebFileBean.getId());
			}
		}
		downloadInterface.addToDownloadQueue(mDownFileBean);
	}
	
	/**
	 * Maps a URL to the download folder by its file-name part only. Two URLs ending in the same
	 * file name therefore resolve to the same local file.
	 */
	public  boolean isFileExist(String fileUrl){
		String fileName=CommonUtils.getUrlContrainFileName(fileUrl);
		SDFileManager mSdFileManager=ClassRoomApplication.getInstance().getSdFileManager();
		String localFilePath=mSdFileManager.getDownLoadFilePath()+File.separator+fileName;
		boolean isFileExist=CommonUtils.isFileExist(localFilePath);
		return isFileExist;
	}
	
	/**
	 * The control is created on first save and reused. release() nulls it, so a save after that
	 * creates a new one. The title is checked before the description, and either one being empty
	 * after trimming shows a toast and sends nothing.
	 */
	private void commmitPreparationLessons(String id){
		if(mPreparationLessonsControl==null){
			mPreparationLessonsControl=new PreparationLessonsControl(getActivity());
			mPreparationLessonsControl.setOnCommitPreparationLessonsListener(this);
		}
		if(mUserModule==null){
			mUserModule=getUserModule();
		}
		String teacherId=mUserModule.getUserId();
		String lsnsName=et_lsnsName.getText().toString().trim();
		String lsnsDesc=et_lsnsDesc.getText().toString().trim();
		if(lsnsName.equals("")){
			CommonUtils.showShortToast(getActivity(), "主题不能为空");
		}else  if(lsnsDesc.equals("")){
			CommonUtils.showShortToast(getActivity(), "描述不能为空");
		}else{
			showProgressDialog("正在保存该条备课信息...");
			mPreparationLessonsControl.savePreLes( id,  teacherId,lsnsName,lsnsDesc, disciplineCode, getBkscInfos());
		}
	}
	
	/**
	 * Serialises one BkscInfosBean per material with a non-empty id, copying its four flags. For
	 * example, three materials where one has a null id give a two-element JSON array. No materials
	 * give "[]".
	 */
	private String getBkscInfos(){
		Gson gson=new Gson();
		List<BkscInfosBean> mBkscInfosList=new ArrayList<BkscInfosBean>();
		for(MaterialLibraryWebFileBean mMaterialFile:mMaterialLibraryWebFileList){
			String scId=mMaterialFile.getId();
			scId= CommonUtils.nullToString(scId);
			if(!scId.equals("")){
				BkscInfosBean mBkscInfosBean=new BkscInfosBean(scId);
				mBkscInfosBean.setIsSee(mMaterialFile.getIsSee());
				mBkscInfosBean.setIsPre(mMaterialFile.getIsPre());
				mBkscInfosBean.setIsCurr(mMaterialFile.getIsCurr());
				mBkscInfosBean.setIsRev(mMaterialFile.getIsRev());
				mBkscInfosList.add(mBkscInfosBean);
			}
		}
		String bkscInfos=gson.toJson(mBkscInfosList);
		return bkscInfos;
	}
	
	@Override
	public void onCommitPreparationLessonsFinish(String code, String message) {
	}
	
	/**
	 * Unregisters the two receivers registered in onCreateView, keeping registration tied to the
	 * view's lifetime.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unregistReceiver();
	}
	
	/**
	 * Cancels any save still running when the fragment itself goes away.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		release();
	}
	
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
	public void releaseResources() {
		
	}
	
	/**
	 * Both receivers must already be registered. Android throws IllegalArgumentException when
	 * unregistering a receiver that is not registered.
	 */
	public void unregistReceiver(){
		getActivity().unregisterReceiver(mOpenFileReceiver);
		getActivity().unregisterReceiver(mDownFileReceiver);
	}
	
	/**
	 * Listens for the result of trying to open a local file.
	 */
	public void registerOpenFileBoradcastReceiver(){
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("open_aciton");
		getActivity().registerReceiver(mOpenFileReceiver, myIntentFilter);
	}
	
	/**
	 * Copies the record's materials into the existing list with clear and addAll, instead of
	 * keeping the record's own list.
	 */
	private void initViewData(PrepareLessonsBean mPrepareLessonsBean){
		et_lsnsName.setText(mPrepareLessonsBean.getLsnsName());
		et_lsnsDesc.setText(mPrepareLessonsBean.getLsnsDesc());
		mMaterialLibraryWebFileList.clear();
		mMaterialLibraryWebFileList.addAll(mPrepareLessonsBean.getGoAttachListMaterialFileList());
	}
	
	/**
	 * Covers the five download actions that mDownFileReceiver maps to bean states.
	 */
	public void registerBoradcastReceiver(){
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("download_scuess_action");
		myIntentFilter.addAction("download_start_action");
		myIntentFilter.addAction("download_error_action");
		myIntentFilter.addAction("download_stop_action");
		myIntentFilter.addAction("download_finish_action");
		getActivity().registerReceiver(mDownFileReceiver, myIntentFilter);
	}
	
	/**
	 * Rebuilds each bean's URL by source, using the same rule as onFile, so broadcast URLs match
	 * what was queued. The first match wins, and null means no match. A bean whose source is
	 * neither value compares as an empty string.
	 */
	private MaterialLibraryWebFileBean getMaterialLibraryWebFileBean(String url){
		MaterialLibraryWebFileBean mPrepareLessonsBeanTemp;
		for(Iterator<MaterialLibraryWebFileBean> iterator=mMaterialLibraryWebFileList.iterator();iterator.hasNext();){
			mPrepareLessonsBeanTemp=iterator.next();
			String mAttachUrl="";
			if(mPrepareLessonsBeanTemp.getMaterialSource().equals("external")){
				mAttachUrl=mPrepareLessonsBeanTemp.getMaterialUrl();
			}else if(mPrepareLessonsBeanTemp.getMaterialSource().equals("internal")){
				mAttachUrl=mPrepareLessonsBeanTemp.getProductUrl();
			}
			if(mAttachUrl.equals(url)){
				return mPrepareLessonsBeanTemp;
			}
		}
		return null;
	}
	
	/**
	 * Each call builds a fresh adapter over the shared list. Edit mode shows the add button,
	 * enables both fields and uses the editing adapter. View mode hides and disables them and uses
	 * the viewing adapter. After a switch to edit, the old viewing adapter stays referenced, so
	 * the download receiver picks the adapter by isEditState, not by null checks alone.
	 */
	private void changeEditMode(){
		if(isEditState){
			bt_addFile.setVisibility(View.VISIBLE);
			et_lsnsName.setEnabled(true);
			et_lsnsDesc.setEnabled(true);
			bt_addFile.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					addMaterialLibraryBean();
				}
			});
			mLessonMaterialLibraryAdapter=new LessonMaterialLibraryAdapter(getActivity());
			mMaterialLibraryListView.setAdapter(mLessonMaterialLibraryAdapter);
			mLessonMaterialLibraryAdapter.setLessonMaterialGridListener(new LessonMaterialLibraryAdapter.OnLessonMaterialGridListener() {
				@Override
				public void onFile(MaterialLibraryWebFileBean mMaterialLibraryWebFileBean) {
					String mAttachUrl="";
					if(mMaterialLibraryWebFileBean.getMaterialSource().equals("external")){
						mAttachUrl=mMaterialLibraryWebFileBean.getMaterialUrl();
					}else if(mMaterialLibraryWebFileBean.getMaterialSource().equals("internal")){
						mAttachUrl=mMaterialLibraryWebFileBean.getProductUrl();
					}
					boolean isFileExist=isFileExist(mAttachUrl);
					if(isFileExist){
						String fileName=CommonUtils.getUrlContrainFileName(mAttachUrl);
						SDFileManager mSdFileManager=ClassRoomApplication.getInstance().getSdFileManager();
						String localFilePath=mSdFileManager.getDownLoadFilePath()+File.separator+fileName;
						String fileDescription=mMaterialLibraryWebFileBean.getMaterialName();
						IntentBuilder.viewFile(getActivity(), localFilePath, fileDescription, mMaterialLibraryWebFileBean.getId() , true);
					}else {
						downLoadFile(mMaterialLibraryWebFileBean, mAttachUrl);
					}
				}
				@Override
				public void onDeleteFile(MaterialLibraryWebFileBean mMaterialLibraryWebFileBean) {
					showDeleteLessonMaterial(mMaterialLibraryWebFileBean);
				}
				@Override
				public void onAudioDes(MaterialLibraryWebFileBean mMaterialLibraryWebFileBean) {
				}
			});
			mLessonMaterialLibraryAdapter.setUrlList(mMaterialLibraryWebFileList);
		}else{
			bt_addFile.setVisibility(View.GONE);
			et_lsnsName.setEnabled(false);
			et_lsnsDesc.setEnabled(false);
			bt_addFile.setOnClickListener(null);
			mLessonViewMaterialLibraryAdapter=new LessonViewMaterialLibraryAdapter(getActivity());
			mMaterialLibraryListView.setAdapter(mLessonViewMaterialLibraryAdapter);
			// The viewing adapter takes the same listener interface, so opening, downloading and
			// the delete prompt behave as in edit mode.
			mLessonViewMaterialLibraryAdapter.setLessonMaterialGridListener(new LessonMaterialLibraryAdapter.OnLessonMaterialGridListener() {
				@Override
				public void onFile(MaterialLibraryWebFileBean mMaterialLibraryWebFileBean) {
					String mAttachUrl="";
					if(mMaterialLibraryWebFileBean.getMaterialSource().equals("external")){
						mAttachUrl=mMaterialLibraryWebFileBean.getMaterialUrl();
					}else if(mMaterialLibraryWebFileBean.getMaterialSource().equals("internal")){
						mAttachUrl=mMaterialLibraryWebFileBean.getProductUrl();
					}
					boolean isFileExist=isFileExist(mAttachUrl);
					if(isFileExist){
						String fileName=CommonUtils.getUrlContrainFileName(mAttachUrl);
						SDFileManager mSdFileManager=ClassRoomApplication.getInstance().getSdFileManager();
						String localFilePath=mSdFileManager.getDownLoadFilePath()+File.separator+fileName;
						String fileDescription=mMaterialLibraryWebFileBean.getMaterialName();
						IntentBuilder.viewFile(getActivity(), localFilePath, fileDescription, mMaterialLibraryWebFileBean.getId() , true);
					}else {
						downLoadFile(mMaterialLibraryWebFileBean, mAttachUrl);
					}
				}
				@Override
				public void onDeleteFile(MaterialLibraryWebFileBean mMaterialLibraryWebFileBean) {
					showDeleteLessonMaterial(mMaterialLibraryWebFileBean);
				}
				@Override
				public void onAudioDes(MaterialLibraryWebFileBean mMaterialLibraryWebFileBean) {
				}
			});
			mLessonViewMaterialLibraryAdapter.setUrlList(mMaterialLibraryWebFileList);
		}
	}
	
	/**
	 * Cancels the pending save and drops the control so nothing reports back after release.
	 */
	public void releaseAsyncTask(){
		if(mPreparationLessonsControl!=null){
			mPreparationLessonsControl.cancelTask();
			mPreparationLessonsControl=null;
		}
	}
	
	public void release(){
		releaseAsyncTask();
	}

	/**
	 * In view mode the first tap on the label only switches to edit mode and stops there. Later
	 * taps save, sending the record's id, or an empty id when there is no record.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.fragment_back:
			if(mListener!=null){
				mListener.OnFragmentBack(fragmentTag, hasWebOperation);
			}
			break;
		case R.id.save_lessons:
			if(!isEditState){
				isEditState=true;
				changeEditMode();
				changeLessonsText();
				break;
			}
			if(isEditState&&mPrepareLessonsBean!=null){
				commmitPreparationLessons(mPrepareLessonsBean.getId());
			}else{
				commmitPreparationLessons("");
			}
			break;
		}
	}
	
	/**
	 * An open_code of "-1" shows that no installed app can open the file, and "-2" shows that
	 * opening failed. Other codes, including a missing one turned into "", show nothing.
	 */
	private BroadcastReceiver mOpenFileReceiver=new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(action.equals("open_aciton")){
				String code = intent.getExtras().getString("open_code");
				code=CommonUtils.nullToString(code);
				if(code.equals("-1")){
					CommonUtils.showLongToast(getActivity(), "您的设备上还没有安装可打开该文件的程序");
				}else if(code.equals("-2")){
					CommonUtils.showLongToast(getActivity(), "打开文件失败");
				}
			}
		}
	};
	
	// Tracks the download state of the matching material and refreshes the current list
	private BroadcastReceiver mDownFileReceiver=new BroadcastReceiver() {
		// Broadcasts whose URL matches no material are ignored. Each action writes its own numeric
		// state on the matching bean, and an error also shows the material name in a toast. The
		// refresh goes only to the adapter of the current mode.
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Bundle bundle=intent.getExtras();
			MaterialLibraryWebFileBean mMaterialLibraryWebFileBean=null;
			if(bundle.containsKey("download_url")){
				String dowloadUrl=bundle.getString("download_url");
				dowloadUrl=CommonUtils.nullToString(dowloadUrl);
				mMaterialLibraryWebFileBean=getMaterialLibraryWebFileBean(dowloadUrl);
			}
			if(mMaterialLibraryWebFileBean!=null){
				if(action.equals("download_scuess_action")){
					mMaterialLibraryWebFileBean.setDownLoadState(4);
				}else if(action.equals("download_finish_action")){
					mMaterialLibraryWebFileBean.setDownLoadState(5);
				}else if(action.equals("download_stop_action")){
					mMaterialLibraryWebFileBean.setDownLoadState(3);
				}else if(action.equals("download_error_action")){
					mMaterialLibraryWebFileBean.setDownLoadState(6);
					CommonUtils.showShortToast(getActivity(), mMaterialLibraryWebFileBean.getMaterialName()+"下载失败");
				}else if(action.equals("download_start_action")){
					mMaterialLibraryWebFileBean.setDownLoadState(2);
				}
				if(mLessonMaterialLibraryAdapter!=null&&isEditState){
					mLessonMaterialLibraryAdapter.setUrlList(mMaterialLibraryWebFileList);
				}else if(mLessonViewMaterialLibraryAdapter!=null&&!isEditState){
					mLessonViewMaterialLibraryAdapter.setUrlList(mMaterialLibraryWebFileList);
				}
			}
		}
	};

}
