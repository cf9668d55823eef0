/*
 * Lets a teacher edit an existing lesson-preparation record: its title, its description, one
 * discipline picked from the teacher's classes, and a list of attached material files. The record
 * arrives through the fragment arguments and fills the views in onCreateView. Tapping a file opens
 * the local copy if one is already in the download directory, and otherwise puts it in the
 * download queue. Download broadcasts then update that file's state in the shared list. Saving
 * checks the text fields, sends the fields and a JSON list of file ids through
 * PreparationLessonsControl, and goes back through the listener when the server reports success.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.download.DownLoadFileBean;
import com.cloud.classroom.download.DownLoadListener;
import com.cloud.classroom.pad.adapter.LessonMaterialLibraryAdapter;
import com.cloud.classroom.pad.adapter.LessonMaterialLibraryAdapter.OnLessonMaterialGridListener;
import com.cloud.classroom.pad.adapter.PreparationLessonsTextAdapter;
import com.cloud.classroom.pad.adapter.PreparationLessonsTextAdapter.DisciplineBean;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.pad.bean.BkscInfosBean;
import com.cloud.classroom.pad.bean.MaterialLibraryWebFileBean;
import com.cloud.classroom.pad.bean.PrepareLessonsBean;
import com.cloud.classroom.bean.TeacherClassInfoBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.PreparationLessonsControl;
import com.cloud.classroom.entry.PreparationLessonsControl.OnCommitPreparationLessonsListener;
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
import java.util.Map.Entry;

/**
 * 编辑备课信息
 */
public class EditPreparationLessonsFragment extends BaseFragment implements OnCommitPreparationLessonsListener,OnClickListener{
	/**
	 * Passed as the first argument of OnFragmentBack, both from the back button and after a
	 * successful save.
	 */
	public  static final int fragmentTag = 5;
	
	private EditText et_lsnsName;
	private EditText et_lsnsDesc;
	private Button bt_addFile;
	private MyListView mMaterialLibraryListView;
	private PrepareLessonsBean mPrepareLessonsBean;
	private LessonMaterialLibraryAdapter mLessonMaterialLibraryAdapter;
	//上课管理备课信息Control
	private  PreparationLessonsControl mPreparationLessonsControl;
	
	
	/**
	 * Argument keys used by newInstance; getBundleExtras reads only the bean key back.
	 */
	private static final String PREPARATION_LESSONS_BEAN= "PrepareLessonsBean";
	private static final String EDIT_BUNDLE_KEY = "isEditState";
	private OnTeacherAttendClassFragmentListener mListener;
	private ImageView fragmentBack;
	private TextView saveLessons;
	
	//关于GridView的数据
	private MyGridView disciplineGrid;
	/**
	 * Holds one entry per distinct discipline code; it is the same list handed to the grid
	 * adapter, so a grid position indexes it directly.
	 */
	private List<DisciplineBean> mDisciplineMapInfoList = new ArrayList<DisciplineBean>();
	private PreparationLessonsTextAdapter mPreparationLessonsTextAdapter;
    /**
     * Becomes true after a successful save and is reported with every OnFragmentBack call.
     */
    private boolean hasWebOperation = false;
    /**
     * Discipline sent on save; it starts as the record's own code and is changed by grid taps.
     */
    private String disciplineCode = "";
    /**
     * Single list shared by the adapter, the download receiver, the delete and add paths, and
     * getBkscInfos; setAddMaterialLibraryBeanResult can swap it for another list object.
     */
    private ArrayList<MaterialLibraryWebFileBean> mMaterialLibraryWebFileList = new ArrayList<MaterialLibraryWebFileBean>();
	public void setTeacherAttendClassFragmentListener(OnTeacherAttendClassFragmentListener mListener) {
		this.mListener = mListener;
	}
	
	/**
	 * Packs the record and the edit flag into the fragment arguments, so they are restored when
	 * the system recreates the fragment.
	 */
	public static EditPreparationLessonsFragment newInstance(PrepareLessonsBean mPrepareLessonsBean,boolean isEditState){
		EditPreparationLessonsFragment f = new EditPreparationLessonsFragment();
		Bundle b = new Bundle();
		b.putSerializable(PREPARATION_LESSONS_BEAN,mPrepareLessonsBean);
		b.putBoolean(EDIT_BUNDLE_KEY, isEditState);
		f.setArguments(b);
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before onCreateView, because initViewData fills nothing while
		// mPrepareLessonsBean is null.
		getBundleExtras();
	}
	private void getBundleExtras() {
		Bundle bundle = getArguments();
		if(bundle!=null){
			if(bundle.containsKey(PREPARATION_LESSONS_BEAN)){
				mPrepareLessonsBean = (PrepareLessonsBean) bundle.getSerializable(PREPARATION_LESSONS_BEAN);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Both receivers are registered here and unregistered in onDestroyView, so each
		// registration is paired with one removal per view lifetime.
		View mRootView = inflater.inflate(R.layout.fragment_preparationlessons_edit, container,false);
		registerBoradcastReceiver();
        registerOpenFileBoradcastReceiver();
		initView(mRootView);
		initViewData();
		return mRootView;
	}
	
	private TextView preparationContentText;
	private TextView preparationTitleText;
	
	private void initView(View mRootView) {
		preparationContentText = (TextView)mRootView.findViewById(R.id.preparation_content_text);
		preparationTitleText = (TextView)mRootView.findViewById(R.id.preparation_title_text);
		// Hint texts for the length limits (200 characters for the description, 50 for the title).
		preparationContentText.setText("(不超过200个字哦)");
		preparationTitleText.setText("(不超过50个字哦)");
		disciplineGrid = (MyGridView)mRootView.findViewById(R.id.discipline_grid);
		mPreparationLessonsTextAdapter = new PreparationLessonsTextAdapter(getActivity());
		disciplineGrid.setAdapter(mPreparationLessonsTextAdapter);
		fragmentBack = (ImageView)mRootView.findViewById(R.id.fragment_back);
		fragmentBack.setOnClickListener(this);
		saveLessons = (TextView) mRootView.findViewById(R.id.save_lessons);
		saveLessons.setOnClickListener(this);
		saveLessons.setText("保存");
		bt_addFile = (Button) mRootView.findViewById(R.id.lessons_add_materiallibrary_file);
		// Falls back to the system font when the base fragment supplies no typeface.
		Typeface typeFace = getDefaultTypeface();
		if(typeFace!=null){
			bt_addFile.setTypeface(typeFace);
			preparationContentText.setTypeface(typeFace);
			preparationTitleText.setTypeface(typeFace);
		}
		et_lsnsName = (EditText) mRootView.findViewById(R.id.preparation_title);
		et_lsnsDesc = (EditText) mRootView.findViewById(R.id.preparation_content);
		mMaterialLibraryListView = (MyListView) mRootView.findViewById(R.id.material_library_listView);
		bt_addFile.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				addMaterialLibraryBean();
			}
		});
		disciplineGrid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Stores the tapped code and tells the adapter to highlight it; the save request
				// uses this value.
				disciplineCode  = mDisciplineMapInfoList.get(position).getDisciplineCode();
				mPreparationLessonsTextAdapter.setDisciplineCode(disciplineCode);
			}
		});
		mLessonMaterialLibraryAdapter = new LessonMaterialLibraryAdapter(getActivity());
		mMaterialLibraryListView.setAdapter(mLessonMaterialLibraryAdapter);
		mLessonMaterialLibraryAdapter.setLessonMaterialGridListener(new OnLessonMaterialGridListener() {
			
			@Override
			public void onFile(MaterialLibraryWebFileBean mMaterialLibraryWebFileBean) {
				// An "external" material is fetched from its material URL and an "internal" one
				// from its product URL; any other source leaves the URL empty.
				String mAttachUrl = "";
				if(mMaterialLibraryWebFileBean.getMaterialSource().equals("external")){
					mAttachUrl = mMaterialLibraryWebFileBean.getMaterialUrl();
				}else if(mMaterialLibraryWebFileBean.getMaterialSource().equals("internal")){
					mAttachUrl = mMaterialLibraryWebFileBean.getProductUrl();
				}
				// Local copies are found by file name alone: the download directory plus the last
				// part of the URL, the same derivation isFileExist uses.
				boolean isFileExist = isFileExist(mAttachUrl);
				if(isFileExist){
					String fileName = CommonUtils.getUrlContrainFileName(mAttachUrl);
					SDFileManager mSdFileManager = ClassRoomApplication.getInstance().getSdFileManager();
				    String localFilePath = mSdFileManager.getDownLoadFilePath()+File.separator+fileName;
					IntentBuilder.viewFile(getActivity(), localFilePath,mMaterialLibraryWebFileBean.getMaterialName(),mMaterialLibraryWebFileBean.getId(),true);
				}else{
					// No local copy, so the file is queued; mDownFileReceiver then tracks its
					// progress by the same URL.
					downLoadFile(mMaterialLibraryWebFileBean,mAttachUrl);
				}
			}
			
			@Override
			public void onDeleteFile(MaterialLibraryWebFileBean mAttachBean) {
				// Deletion only happens after the user confirms in a dialog.
				showDeleteLessonMaterial(mAttachBean);
			}
			
			@Override
			public void onAudioDes(MaterialLibraryWebFileBean mAttachBean) {
				
			}
		});
	}
	
	/**
	 * Clears the list and binds it to the adapter before refilling it, so no earlier rows stay
	 * visible; then loads the text, copies the record's files into the fragment's own list, builds
	 * the discipline grid and enables editing.
	 */
	private void initViewData() {
		if(mPrepareLessonsBean!=null){
			et_lsnsName.setText("");
			et_lsnsDesc.setText("");
			mMaterialLibraryWebFileList.clear();
			mLessonMaterialLibraryAdapter.setUrlList(mMaterialLibraryWebFileList);
			et_lsnsName.setText(mPrepareLessonsBean.getLsnsName());
			et_lsnsDesc.setText(mPrepareLessonsBean.getLsnsDesc());
			// addAll copies the record's entries into this list, so removing a file here leaves
			// the record's own list unchanged.
			mMaterialLibraryWebFileList.addAll(mPrepareLessonsBean.getMaterialFileList());
			initDisciplineData();
			bt_addFile.setVisibility(View.VISIBLE);
			et_lsnsName.setEnabled(true);
			et_lsnsDesc.setEnabled(true);
			bt_addFile.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					addMaterialLibraryBean();
				}
			});
			mLessonMaterialLibraryAdapter.setUrlList(mMaterialLibraryWebFileList);
		}
	}
	
	/**
	 * Builds the discipline choices from the teacher's classes and sizes the grid columns to fit
	 * the longest name.
	 */
	private void initDisciplineData() {
		UserModule mUserModule = getUserModule();
		List<TeacherClassInfoBean> mTeacherClassInfoList = mUserModule.getTeacherClassInfo();
		// With no class info the grid stays empty and disciplineCode keeps its previous value.
		if(mTeacherClassInfoList==null||mTeacherClassInfoList.size()==0){
			return;
		}
		// Keyed by discipline code, so several classes in the same discipline give one entry, and
		// the name from the last class wins; grid order follows HashMap iteration, not class
		// order.
		HashMap<String, String> mDisciplineMapInfo = new HashMap<String, String>();
		for(TeacherClassInfoBean mTeacherClassInfo:mTeacherClassInfoList){
			mDisciplineMapInfo.put(mTeacherClassInfo.getDisciplineCode(), mTeacherClassInfo.getDisciplineName());
		}
		mDisciplineMapInfoList.clear();
		// Tracks the longest discipline name; with "<=", a later name of equal length replaces an
		// earlier one, which leaves the length the same.
		String maxString = "";
        Iterator<Entry<String, String>> iter = mDisciplineMapInfo.entrySet().iterator();
		while (iter.hasNext()) {
	       Map.Entry<String, String> entry = iter.next();
		   String key = entry.getKey();
		   String val = entry.getValue();
		   if(maxString.length() <= val.length()){
			   maxString = val;
		   }
		   mDisciplineMapInfoList.add(new DisciplineBean(key, val));
		}

		// An edited record keeps its saved discipline; only without a record does the first grid
		// entry become the default.
		if(mPrepareLessonsBean!=null){
			disciplineCode = mPrepareLessonsBean.getDisciplineCode();
		}else{
			if(mDisciplineMapInfoList.size()>0){
				disciplineCode = mDisciplineMapInfoList.get(0).getDisciplineCode();
			}
		}
		// Width is 40 dp per character of the longest name, e.g. a two-character name gives the
		// pixel width of 80 dp for every column.
		int itemWidth = CommonUtils.dip2px(getActivity(), 40)*maxString.length();
		disciplineGrid.setColumnWidth(itemWidth);
		mPreparationLessonsTextAdapter.setDataList(mDisciplineMapInfoList, disciplineCode);
	}
	/**
	 * Takes the selection returned from the material picker as the new working list; later changes
	 * made here affect that same list object.
	 */
	public void setAddMaterialLibraryBeanResult(ArrayList<MaterialLibraryWebFileBean> mSelectMaterialFileList) {
		mMaterialLibraryWebFileList = mSelectMaterialFileList;
		if(mLessonMaterialLibraryAdapter!=null){
			mLessonMaterialLibraryAdapter.setUrlList(mMaterialLibraryWebFileList);
		}
	}
	public void showDeleteLessonMaterial(final MaterialLibraryWebFileBean mMaterialLibraryWebFileBean){
		// The dialog is dismissed on either button; the file is removed only when the user
		// confirms.
		showCommitDialog(getActivity(), "提示", "是否删除该条上课信息?", "确定", "取消", new CommonDialog$OnCommonDialog() {
			@Override
			public void OnClick(boolean isOk,CommonDialog dialog) {
				dialog.dismiss();
				if(isOk){
					removeMaterialFile(mMaterialLibraryWebFileBean);
				}
			}
		});
  
	}
	/**
	 * Hands the current list to the listener so the picker can start from the files already
	 * attached.
	 */
	private void addMaterialLibraryBean() {
		if(mListener!=null){
			mListener.OnMaterialLibraryFileListSelect(true,mMaterialLibraryWebFileList);
		}
	}
	
	/**
	 * Each list change resets the adapter's list so the rows redraw.
	 */
	protected void removeMaterialFile(MaterialLibraryWebFileBean mMaterialLibraryWebFileBean) {
		mMaterialLibraryWebFileList.remove(mMaterialLibraryWebFileBean);
		if(mLessonMaterialLibraryAdapter!=null){
			mLessonMaterialLibraryAdapter.setUrlList(mMaterialLibraryWebFileList);
		}
	}
	protected void addMaterialFile(MaterialLibraryWebFileBean mSelectMaterialFileList) {
		mMaterialLibraryWebFileList.add(mSelectMaterialFileList);
		if(mLessonMaterialLibraryAdapter!=null){
			mLessonMaterialLibraryAdapter.setUrlList(mMaterialLibraryWebFileList);
		}
	}
	
	
	/**
	 * Queues one download whose URL is the one chosen in onFile, whose description is the material
	 * name, and whose source id is the material id; every branch builds the same kind of entry
	 * with the type "material_file".
	 */
	private void downLoadFile(MaterialLibraryWebFileBean mMaterialLibraryWebFileBean,String mAttachUrl) {
		DownLoadListener downloadInterface = ClassRoomApplication.getInstance().getDownloadInterface();
		String sFileDes = mMaterialLibraryWebFileBean.getMaterialName();
		String downloadURL = mAttachUrl;
		CommonUtils.getUrlContrainFileName(mAttachUrl);
		DownLoadFileBean mDownFileBean = null;
		if(mMaterialLibraryWebFileBean.getMaterialSource().equals("external")){
			IntentBuilder.getFileSuffix(downloadURL);
			if(mMaterialLibraryWebFileBean.getSearchType().equals("image")){
				mDownFileBean = new DownLoadFileBean(downloadURL, sFileDes);
				mDownFileBean.setDownloadFileType("material_file");
				mDownFileBean.setSourceId(mMaterialLibraryWebFileBean.getId());
			}else{
				mDownFileBean = new DownLoadFileBean(downloadURL, sFileDes);
				mDownFileBean.setDownloadFileType("material_file");
				mDownFileBean.setSourceId(mMaterialLibraryWebFileBean.getId());
			}
		}else if(mMaterialLibraryWebFileBean.getMaterialSource().equals("internal")){
			IntentBuilder.getFileSuffix(downloadURL);
			if(mMaterialLibraryWebFileBean.getSearchType().equals("image")){
				mDownFileBean = new DownLoadFileBean(downloadURL, sFileDes);
				mDownFileBean.setDownloadFileType("material_file");
				mDownFileBean.setSourceId(mMaterialLibraryWebFileBean.getId());
			}else{
				mDownFileBean = new DownLoadFileBean(downloadURL, sFileDes);
				mDownFileBean.setDownloadFileType("material_file");
				mDownFileBean.setSourceId(mMaterialLibraryWebFileBean.getId());
			}
		}
		// The queue sends the download_* broadcasts that mDownFileReceiver listens for.
		downloadInterface.addToDownloadQueue(mDownFileBean);
	}
	
	/**
	 * True only if a file with the URL's file name already exists in the download directory; it
	 * must use the same path rule as onFile.
	 */
	public boolean isFileExist(String fileUrl){
		boolean isLocalFileExist = false;
		String fileName = CommonUtils.getUrlContrainFileName(fileUrl);
		SDFileManager mSdFileManager = ClassRoomApplication.getInstance().getSdFileManager();
	    String localFilePath = mSdFileManager.getDownLoadFilePath()+File.separator+fileName;
		isLocalFileExist = CommonUtils.isFileExist(localFilePath);
		return isLocalFileExist;
	}
	
	/**
	 * Saves the record with the given id; the control is created on first use and this fragment is
	 * registered as its callback.
	 */
	private void commmitPreparationLessons(String id) {
		if(mPreparationLessonsControl==null){
			mPreparationLessonsControl = new PreparationLessonsControl(getActivity());
			mPreparationLessonsControl.setOnCommitPreparationLessonsListener(this);
		}
		UserModule mUserModule = getUserModule();
		String teacherId = mUserModule.getUserId();
	    String lsnsName = et_lsnsName.getText().toString().trim();
	    String lsnsDesc = et_lsnsDesc.getText().toString().trim();
        // The title is checked before the description, so with both empty only the title message
        // appears; the values are trimmed, so blank input counts as empty.
        if(lsnsName.equals("")){
        	CommonUtils.showShortToast(getActivity(), "主题不能为空");
        	return;
        }else if(lsnsDesc.equals("")){
        	CommonUtils.showShortToast(getActivity(), "描述不能为空");
       	  return;
        }
      // This progress dialog stays up until onCommitPreparationLessonsFinish dismisses it.
      showProgressDialog("正在保存该条备课信息...");
	  mPreparationLessonsControl.savePreLes(id ,teacherId, lsnsName, lsnsDesc,disciplineCode, getBkscInfos());
	}
	
	/**
	 * Turns the attached files into a JSON array of BkscInfosBean, copying the four visibility
	 * flags of each file; an empty list gives "[]".
	 */
	private String getBkscInfos() {
		Gson gson = new Gson();
		List<BkscInfosBean> mBkscInfosList = new ArrayList<BkscInfosBean>();
		for(MaterialLibraryWebFileBean mMaterialFile:mMaterialLibraryWebFileList){
			String scId = mMaterialFile.getId();
			// Files whose id, after nullToString, is empty are left out of the request.
			scId = CommonUtils.nullToString(scId);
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
	public void fragmentVisiable() {
		
	}

	@Override
	public void fragmentInVisiable() {
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels any save still running, so its result does not reach this destroyed fragment.
		release();
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Matches the registrations made in onCreateView.
		unregistReceiver();
	}
	@Override
	public void onReceiver(Intent intent) {
		
	}

	@Override
	public void releaseResources() {
     
	}

	public void unregistReceiver() {
		getActivity().unregisterReceiver(mOpenFileReceiver);
		getActivity().unregisterReceiver(mDownFileReceiver);
	}
	
    /**
     * Listens for "open_aciton" results from opening a file, handled by mOpenFileReceiver.
     */
    public void registerOpenFileBoradcastReceiver() {
    	IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("open_aciton");
        getActivity().registerReceiver(mOpenFileReceiver, myIntentFilter);
	}
    /**
     * 注册下载接收广播
     */
	public void registerBoradcastReceiver() {
		// Covers every download action that mDownFileReceiver maps to a state.
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("download_scuess_action");
		myIntentFilter.addAction("download_start_action");
		myIntentFilter.addAction("download_error_action");
		myIntentFilter.addAction("download_stop_action");
		myIntentFilter.addAction("download_finish_action");
	    getActivity().registerReceiver(mDownFileReceiver, myIntentFilter);
	}
	@Override
	public void onClick(View v) {
        switch (v.getId()) {
		case R.id.fragment_back:
			if(mListener!=null){
				// Reports whether a save succeeded while this screen was open.
				mListener.OnFragmentBack(fragmentTag,hasWebOperation);
			}
			break;
		case R.id.save_lessons:
			// Sends the existing record's id, so the save updates that record.
			commmitPreparationLessons(mPrepareLessonsBean.getId());
			break;
		}
	}
	@Override
	public void onCommitPreparationLessonsFinish(String code, String message) {
		dismissProgressDialog();
		// A result code ending in "0" counts as success: the flag is set and the fragment goes
		// back at once.
		if(code.endsWith("0")){
			CommonUtils.showShortToast(getActivity(), "备课修改信息成功");
			hasWebOperation=true;
			if(mListener!=null){
				mListener.OnFragmentBack(fragmentTag,hasWebOperation);
			}
		}else{
			CommonUtils.showShortToast(getActivity(), message);
		}
	}
	 //打开文件的广播接收
    private BroadcastReceiver mOpenFileReceiver = new BroadcastReceiver() {
        // Only the codes "-1" and "-2" raise a message; any other result is silent.
        @Override
        public void onReceive(Context context, Intent intent) {
        	String action = intent.getAction();
        	if(action.equals("open_aciton")){
        		Bundle bundle = intent.getExtras();
            	String code = bundle.getString("open_code");
            	code = CommonUtils.nullToString(code);
            	if(code.equals("-1")){
            		CommonUtils.showLongToast(getActivity(), "您的设备上还没有安装可打开该文件的程序");
            	}else if(code.equals("-2")){
            		CommonUtils.showLongToast(getActivity(), "打开文件失败");
            	}
         }
		}
    };
    /**
     * 接收设备文件下载
     */
    private BroadcastReceiver mDownFileReceiver = new BroadcastReceiver() {
        // Maps each download action to a state on the matching file: start 2, stop 3, success 4,
        // finish 5, error 6; the error case also shows a message.
        @Override
        public void onReceive(Context context, Intent intent) {
        	String action = intent.getAction();
        	Bundle bundle = intent.getExtras();
        	MaterialLibraryWebFileBean mMaterialLibraryWebFileBean = null;
        	// The broadcast must carry "download_url"; without it, or when no attached file has
        	// that URL, the event is ignored.
        	if(bundle.containsKey("download_url")){
	    	    String dowloadUrl = bundle.getString("download_url");
	    	    dowloadUrl = CommonUtils.nullToString(dowloadUrl);
	    	    mMaterialLibraryWebFileBean = getMaterialLibraryWebFileBean(dowloadUrl);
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
        		// The state is changed on the list entry itself, so resetting the same list on the
        		// adapter is enough to redraw it.
        		if(mLessonMaterialLibraryAdapter!=null){
					mLessonMaterialLibraryAdapter.setUrlList(mMaterialLibraryWebFileList);
				}
        	}
		}
    };
    
    /**
     * Finds the first attached file whose URL, chosen by its source as in onFile, equals the given
     * URL.
     */
    private MaterialLibraryWebFileBean getMaterialLibraryWebFileBean(String url){
    	for( MaterialLibraryWebFileBean mPrepareLessonsBeanTemp : mMaterialLibraryWebFileList){
			String mAttachUrl = "";
			if(mPrepareLessonsBeanTemp.getMaterialSource().equals("external")){
				mAttachUrl = mPrepareLessonsBeanTemp.getMaterialUrl();
			}else if(mPrepareLessonsBeanTemp.getMaterialSource().equals("internal")){
				mAttachUrl = mPrepareLessonsBeanTemp.getProductUrl();
			}
			if(mAttachUrl.equals(url)){
				return mPrepareLessonsBeanTemp;
			}
		}
    	// No match, e.g. when the file was deleted after its download started.
    	return null;
    }
    /**
     * Setting the control to null makes the next save build a new control and register the
     * listener again.
     */
    public void releaseAsyncTask() {
		if(mPreparationLessonsControl != null){
			mPreparationLessonsControl.cancelTask();
			mPreparationLessonsControl = null;
		}
	}
	public void release() {
		releaseAsyncTask();
	}
}
