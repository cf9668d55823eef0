/*
 * Lets a teacher create, edit or view a lesson preparation: a title, a description, one discipline
 * chosen from the teacher's classes, and a list of attached library materials. The arguments
 * bundle supplies an existing preparation and an edit flag. onCreateView then builds the views,
 * fills the discipline grid and, based on that flag, wires either an editable or a read-only
 * material adapter. Tapping a material opens its downloaded copy or queues a download. Two
 * broadcast receivers, registered with the view and unregistered in onDestroyView, turn download
 * and open results into state changes and toasts. Saving validates the text, sends it with the
 * materials as JSON through PreparationLessonsControl, and reports success back to the listener.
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
 * 描述   编辑备课信息Fragment
 *
 */
public class NewPreparationLessonsFragment extends BaseFragment implements PreparationLessonsControl.OnCommitPreparationLessonsListener, View.OnClickListener{

	public static final String HisstoryLessons = "hisstoryLessons";

	/**
	 * Fragment标识
	 */
	public static final int fragmentTag = 3;

	//gridview 展示Adapter
	private PreparationLessonsTextAdapter mPreparationLessonsTextAdapter;
	
	//返回
	private ImageView fragmentBack;
	
	//保存
	private TextView saveLessons;
	
	//是否编辑状态
	private boolean isEditState = false;
	
	//是否有web端操作 保存备课信息
	private boolean hasWebOperation = false;

	//监听Listener
	private OnTeacherAttendClassFragmentListener mListener;
	
	//学科信息列表
	private List<PreparationLessonsTextAdapter.DisciplineBean> mDisciplineMapInfoList = new ArrayList<PreparationLessonsTextAdapter.DisciplineBean>();

	//上课主题
	private EditText et_lsnsName;
	
	//上课内容控制类
	private PreparationLessonsControl mPreparationLessonsControl;
	
	/**
	 * 授课内容
	 */
	private EditText et_lsnsDesc;
	
	/**授课学科*/
	private MyGridView disciplineGrid;
	
	/**
	 * 备课基本信息Bean
	 */
	private PrepareLessonsBean mPrepareLessonsBean;
	
	/**
	 * 上课学科code
	 */
	private  String disciplineCode = "";

	//添加备课资源按钮
	private Button bt_addFile;
	
	//备课资源列表
	private MyListView mMaterialLibraryListView;
	
	//教学资源Adapter
	private LessonMaterialLibraryAdapter mLessonMaterialLibraryAdapter;
	
	/**
	 * Read-only material adapter. changeEditMode creates only one of the two material adapters per
	 * view, chosen by isEditState, and the other stays null.
	 */
	private LessonViewMaterialLibraryAdapter mLessonViewMaterialLibraryAdapter;
	
	//备课文件列表
	private ArrayList<MaterialLibraryWebFileBean> mMaterialLibraryWebFileList = new ArrayList<MaterialLibraryWebFileBean>();
	
	//备课信息标题
	private TextView preparationTitleText;

	//备课信息描述
	private TextView preparationContentText;
	
	/**
	 * 设置监听
	 * @param _listener
	 */
	public void setTeacherAttendClassFragmentListener(OnTeacherAttendClassFragmentListener _listener){
		// The listener receives back navigation (with fragmentTag and whether a save succeeded)
		// and material selection requests. Every call site checks it for null first, so nothing is
		// sent while it is unset.
		mListener = _listener;
	}

	/**
	 * 新备课信息Fragment
	 * @param mPrepareLessonsBean 备课信息
	 * @param isEditState 是否编辑状态
	 * @return
	 */
	public static NewPreparationLessonsFragment newInstance(PrepareLessonsBean mPrepareLessonsBean,boolean isEditState) {
		NewPreparationLessonsFragment f = new NewPreparationLessonsFragment();
		Bundle b = new Bundle();
		// These key strings must match the ones getBundleExtras reads. A null bean is still stored
		// under its key, so the fragment then runs with no preparation even though the key is
		// present.
		b.putSerializable("PrepareLessonsBean",mPrepareLessonsBean);
		b.putBoolean("isEditState", isEditState);
		f.setArguments(b);
		return f;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are read here, before onCreateView, because initDisciplineData and
		// changeEditMode both depend on isEditState and the preparation bean.
		getBundleExtras();
	}
	
	/**
	 * 获取传递参数
	 */
	private void getBundleExtras() {
		Bundle bundle = getArguments();
		// Without arguments, or without the bean key, both fields keep their defaults: no
		// preparation and view mode. The edit flag is read only when the bean key is present.
		if(bundle != null && bundle.containsKey("PrepareLessonsBean")){
			this.mPrepareLessonsBean = (PrepareLessonsBean) bundle.getSerializable("PrepareLessonsBean");
			this.isEditState = bundle.getBoolean("isEditState");
		}
	}
	
	/**
	 * 切换备课文本 编辑 或者保存
	 */
	public void changeLessonsText(){
		// Only the label changes here. The mode itself is fixed when the view is built, since
		// changeEditMode runs once from onCreateView.
		if(isEditState){
			saveLessons.setText("保存");
		}else{
			saveLessons.setText("编辑");
		}
	}

	@Override
	public void fragmentVisiable() {

	}

	@Override
	public void fragmentInVisiable() {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The order below matters. initView must run first because the later steps use the grid,
		// buttons, text fields and list it looks up. The receivers are registered here so that
		// onDestroyView can unregister them once for each created view.
		View mRootView = inflater.inflate(R.layout.fragment_preparationlessons_edit, container,false);
		registerBoradcastReceiver();
		registerOpenFileBoradcastReceiver();
		initView(mRootView);
		initDisciplineData();
		changeEditMode();
		changeLessonsText();
		return mRootView;
	}


	/**
	 * 初始化 view控件
	 * @param mRootView
	 */
	private void initView(View mRootView) {
		// These labels show the length limits as hints beside the description and title fields.
		preparationContentText = (TextView)mRootView.findViewById(R.id.preparation_content_text);
		preparationContentText.setText("(不超过200个字哦)");
		preparationTitleText = (TextView)mRootView.findViewById(R.id.preparation_title_text);
		preparationTitleText.setText("(不超过50个字哦)");
		
		disciplineGrid = (MyGridView)mRootView.findViewById(R.id.discipline_grid);
		mPreparationLessonsTextAdapter = new PreparationLessonsTextAdapter(getActivity());
		disciplineGrid.setAdapter(mPreparationLessonsTextAdapter);
		
		fragmentBack = (ImageView)mRootView.findViewById(R.id.fragment_back);
		fragmentBack.setOnClickListener(this);
		
		
		saveLessons = (TextView)mRootView.findViewById(R.id.save_lessons);
		saveLessons.setOnClickListener(this);
		
		bt_addFile = (Button)mRootView.findViewById(R.id.lessons_add_materiallibrary_file);
		
		// getDefaultTypeface comes from the base fragment; when it returns null, the three views
		// keep the system font.
		Typeface typeFace = getDefaultTypeface();
		if(typeFace != null){
			bt_addFile.setTypeface(typeFace);
			preparationContentText.setTypeface(typeFace);
			preparationTitleText.setTypeface(typeFace);
		}
	

		et_lsnsName = (EditText)mRootView.findViewById(R.id.preparation_title);
		et_lsnsDesc = (EditText)mRootView.findViewById(R.id.preparation_content);
		mMaterialLibraryListView = (MyListView) mRootView.findViewById(R.id.material_library_listView);
		
		
		// changeEditMode later replaces this listener with an equivalent one in edit mode and
		// clears it in view mode, so the final behaviour depends on the mode.
		bt_addFile.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				addMaterialLibraryBean();
			}
		});
		
		disciplineGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes mDisciplineMapInfoList directly. This holds because
				// initDisciplineData hands this same list to the adapter.
				PreparationLessonsTextAdapter.DisciplineBean mSubject = mDisciplineMapInfoList.get(position);
				disciplineCode = mSubject.getDisciplineCode();// 学科code(传到服务器)
				// The adapter is given the new code so it can mark the chosen item; the field
				// holds the value that commmitPreparationLessons sends.
				mPreparationLessonsTextAdapter.setDisciplineCode(disciplineCode);
			}
		});
	}
	
	/**
	 * 初始化学科相关数据
	 */
	private void initDisciplineData() {

		// getUserModule comes from the base fragment. A teacher with no class info leaves the grid
		// empty and disciplineCode at its empty default, which is then sent as is on save.
		UserModule mUserModule = getUserModule();
		List<TeacherClassInfoBean> mTeacherClassInfoList = mUserModule
				.getTeacherClassInfo();// 获取老师的班级信息
		if (mTeacherClassInfoList == null
				|| mTeacherClassInfoList.size() == 0) {
			return;
		}

		// 根据老师的 班级信息获取 学科信息
		HashMap<String, String> mDisciplineMapInfo = new HashMap<String, String>();
		// The map is keyed by discipline code, so several classes of one discipline give a single
		// grid item. When names differ for one code, the last class in the list wins.
		for (TeacherClassInfoBean mTeacherClassInfo : mTeacherClassInfoList) {
			mDisciplineMapInfo.put(mTeacherClassInfo.getDisciplineCode(),
					mTeacherClassInfo.getDisciplineName());
		}

		mDisciplineMapInfoList.clear();
		// HashMap iteration order is unspecified, so the grid order, and with it the default first
		// discipline, follows hash order rather than the order of the class list.
		Iterator<Map.Entry<String, String>> iter = mDisciplineMapInfo
				.entrySet().iterator();

		// 查找字符最长的 学科信息 作为每个item的宽度
		String maxString = "";
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			String key = entry.getKey();
			String val = entry.getValue();

			// With <=, a later name of equal length replaces the earlier one. Only the length is
			// used afterwards, so the resulting width is the same either way.
			if (maxString.length() <= val.length()) {
				maxString = val;
			}


			mDisciplineMapInfoList.add(new PreparationLessonsTextAdapter.DisciplineBean(key,val));
		}

		// 编辑状态使用原有学科, 否则默认选中第一个
		if(isEditState && mPrepareLessonsBean != null){
			// In edit mode the saved code is kept, even if it matches none of the teacher's
			// current disciplines.
			disciplineCode = mPrepareLessonsBean.getDisciplineCode();
		}else{
			if (mDisciplineMapInfoList.size() > 0) {
				// Outside edit mode, even when a bean was passed, the default is the first entry
				// of the list built above.
				disciplineCode = mDisciplineMapInfoList.get(0).getDisciplineCode();
			} 
		}

		// 计算item宽度
		int itemWidth = CommonUtils.dip2px(getActivity(), 40)
				* maxString.length();
		// Width is 40 dp per character of the longest name, converted to pixels. For example, a
		// four-character name gives 160 dp, which at density 2 is 320 px, and that width is used
		// for every column.
		disciplineGrid.setColumnWidth(itemWidth);
		// 刷新Adapter 显示默认学科信息
		mPreparationLessonsTextAdapter.setDataList(mDisciplineMapInfoList,disciplineCode);
	}
	
	/**
	 * 设置选择的备课资源列表
	 * @param mSelectMaterialFileList 选择的资源列表
	 */
	public void setAddMaterialLibraryBeanResult(ArrayList<MaterialLibraryWebFileBean> mSelectMaterialFileList){
		// The field now refers to the passed list itself, so later adds and removals made here
		// also change the caller's list.
		mMaterialLibraryWebFileList = mSelectMaterialFileList;
		// Only the edit adapter is refreshed, and it exists only after changeEditMode has run in
		// edit mode.
		if(mLessonMaterialLibraryAdapter != null && isEditState){
			mLessonMaterialLibraryAdapter.setUrlList(mMaterialLibraryWebFileList);
		}
	}
	
	
	/**
	 * 提示是否删除备课资源
	 * @param mMaterialLibraryWebFileBean 备课资源bean
	 */
	public void showDeleteLessonMaterial(
			final MaterialLibraryWebFileBean mMaterialLibraryWebFileBean) {
		// The list changes only when the user confirms; the dialog is dismissed for both answers.
		showCommitDialog(getActivity(), "提示", "是否删除该条上课信息?", "确定", "取消",
				new CommonDialog$OnCommonDialog() {

					@Override
					public void OnClick(boolean isOk, CommonDialog dialog) {
						// 关闭提示框
						dialog.dismiss();
						if (isOk) {
							removeMaterialFile(mMaterialLibraryWebFileBean);
						}
					}
				});
	}
	
	
	/**
	 * 添加备课资源
	 */
	private void addMaterialLibraryBean(){
		if(mListener != null){
			// The listener gets the current list itself along with a true flag; this method does
			// not change the list.
			mListener.OnMaterialLibraryFileListSelect(true,mMaterialLibraryWebFileList);
		}
	}
	
	
	/**
	 * 删除文件
	 * @param mMaterialLibraryWebFileBean
	 */
	protected void removeMaterialFile(MaterialLibraryWebFileBean mMaterialLibraryWebFileBean) {
		// remove relies on the bean's equals. It drops the first matching entry and does nothing
		// if none matches.
		mMaterialLibraryWebFileList.remove(mMaterialLibraryWebFileBean);
		if(mLessonMaterialLibraryAdapter != null && isEditState){
			mLessonMaterialLibraryAdapter.setUrlList(mMaterialLibraryWebFileList);
		}
	}
	
	protected void addMaterialFile(MaterialLibraryWebFileBean mSelectMaterialFileList) {
		// Appends without a duplicate check, then refreshes the edit adapter the same way
		// removeMaterialFile does.
		mMaterialLibraryWebFileList.add(mSelectMaterialFileList);
		if(mLessonMaterialLibraryAdapter != null && isEditState){
			mLessonMaterialLibraryAdapter.setUrlList(mMaterialLibraryWebFileList);
		}
	}

	private void downLoadFile(MaterialLibraryWebFileBean mMaterialLibraryWebFileBean,String mAttachUrl) {
		// The application-wide download interface queues the file. Progress returns as the
		// download broadcasts that mDownFileReceiver matches back to a material by URL.
		DownLoadListener downloadInterface = ClassRoomApplication.getInstance().getDownloadInterface();
		String	sFileDes =  mMaterialLibraryWebFileBean.getMaterialName();
		String downloadURL = mAttachUrl;
		CommonUtils.getUrlContrainFileName(mAttachUrl);
		DownLoadFileBean mDownFileBean = null;
		// Every source and search type handled below builds the same bean: the URL, the material
		// name as description, type material_file, and the material id as source id.
		if(mMaterialLibraryWebFileBean.getMaterialSource().equals("external")){
			IntentBuilder.getFileSuffix(downloadURL);
			if(mMaterialLibraryWebFileBean.getSearchType().equals("image")){
				//图片
				mDownFileBean = new DownLoadFileBean(downloadURL, sFileDes);
				mDownFileBean.setDownloadFileType("material_file");
				mDownFileBean.setSourceId(mMaterialLibraryWebFileBean.getId());
			}else{
				//其他
				mDownFileBean = new DownLoadFileBean(downloadURL, sFileDes);
				mDownFileBean.setDownloadFileType("material_file");
				mDownFileBean.setSourceId(mMaterialLibraryWebFileBean.getId());
			}

		}else if(mMaterialLibraryWebFileBean.getMaterialSource().equals("internal")){
			IntentBuilder.getFileSuffix(downloadURL);
			if(mMaterialLibraryWebFileBean.getSearchType().equals("image")){
				//图片
				mDownFileBean = new DownLoadFileBean(downloadURL, sFileDes);
				mDownFileBean.setDownloadFileType("material_file");
				mDownFileBean.setSourceId(mMaterialLibraryWebFileBean.getId());
			}else{
				//其他
				mDownFileBean = new DownLoadFileBean(downloadURL, sFileDes);
				mDownFileBean.setDownloadFileType("material_file");
				mDownFileBean.setSourceId(mMaterialLibraryWebFileBean.getId());
			}

		}	
		downloadInterface.addToDownloadQueue(mDownFileBean);
	}
	
	/**
	 * 判断文件是否存在
	 * @param fileUrl
	 * @return
	 */
	public boolean isFileExist(String fileUrl){
		// The local path is the download directory plus the file name taken from the URL, the same
		// path onFile opens. A file therefore counts as present only under exactly that name.
		String fileName = CommonUtils.getUrlContrainFileName(fileUrl);
		SDFileManager mSdFileManager =  ClassRoomApplication.getInstance().getSdFileManager();
		String localFilePath = mSdFileManager.getDownLoadFilePath()+File.separator+fileName;
		return CommonUtils.isFileExist(localFilePath);	
	}

	/**
	 * 提交备课信息
	 * @param id 备课主键
	 */
	private void commmitPreparationLessons(String id){
		// The control is created once and reused. releaseAsyncTask sets it to null, so a commit
		// after release builds and registers a fresh one.
		if(mPreparationLessonsControl == null){
			mPreparationLessonsControl = new PreparationLessonsControl(getActivity());
			mPreparationLessonsControl.setOnCommitPreparationLessonsListener(this);
		}
		UserModule mUserModule = getUserModule();
		String teacherId = mUserModule.getUserId();
		String lsnsName = et_lsnsName.getText().toString().trim();
		String lsnsDesc = et_lsnsDesc.getText().toString().trim();
		// The title is checked before the description, so with both empty only the title toast
		// shows. Text is trimmed, so whitespace-only input counts as empty.
		if(lsnsName.equals("")){
			CommonUtils.showShortToast(getActivity(), "主题不能为空");
			return;
		}else if(lsnsDesc.equals("")){
			CommonUtils.showShortToast(getActivity(), "描述不能为空");
			return;
		}
		// onCommitPreparationLessonsFinish dismisses this dialog. The id passes through unchanged:
		// empty for a new preparation, or the existing id when editing.
		showProgressDialog("正在保存该条备课信息...");
		mPreparationLessonsControl.savePreLes(id, teacherId, lsnsName, lsnsDesc, disciplineCode,getBkscInfos());
	}
	
	/**
	 * 获取需关联的sc_id及其显示标记
	 */
	private String getBkscInfos(){
		Gson gson = new Gson();
		List<BkscInfosBean> mBkscInfosList = new ArrayList<BkscInfosBean>();
		// Materials with a null or empty id are skipped, and each kept one carries its four
		// display flags. With no materials, Gson produces the empty JSON array [].
		for(MaterialLibraryWebFileBean mMaterialFile:mMaterialLibraryWebFileList){
			String scId = mMaterialFile.getId();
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
	public void onDestroyView() {
		// Receivers are unregistered before the base teardown, pairing with their registration in
		// onCreateView.
		unregistReceiver();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels any pending save after the base teardown.
		release();
	}
	
	public void unregistReceiver() {
		// Both receivers are unregistered together, so this must run once per registration.
		// Android throws IllegalArgumentException when unregistering a receiver that is not
		// registered.
		getActivity().unregisterReceiver(mOpenFileReceiver);
		getActivity().unregisterReceiver(mDownFileReceiver);
	}

	public void registerOpenFileBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		// Only open results arrive here; the open_code extra carries the outcome.
		myIntentFilter.addAction("open_aciton");
		// 注册广播接收器
		getActivity().registerReceiver(mOpenFileReceiver, myIntentFilter);
	}

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		// All five download actions share one receiver, which tells them apart by the action
		// string.
		myIntentFilter.addAction("download_scuess_action");
		myIntentFilter.addAction("download_start_action");
		myIntentFilter.addAction("download_error_action");
		myIntentFilter.addAction("download_stop_action");
		myIntentFilter.addAction("download_finish_action");
		// 注册广播接收器
		getActivity().registerReceiver(mDownFileReceiver, myIntentFilter);
	}
	
	
	


	/**
	 * 打开文件广播接收器
	 */
	private BroadcastReceiver mOpenFileReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Judging by the toasts, code -1 means no app can open the file and -2 means the open
			// failed. Any other code, including a missing one turned into an empty string, shows
			// nothing.
			if (action.equals("open_aciton")) {
				String code = intent.getExtras().getString(
						"open_code");
				code = CommonUtils.nullToString(code);
				if (code.equals("-1")) {
					CommonUtils.showLongToast(getActivity(),
							"您的设备上还没有安装可打开该文件的程序");
				} else if (code.equals("-2")) {
					CommonUtils.showLongToast(getActivity(), "打开文件失败");
				}
			}
		}
	};
	
	

	/**
	 * 下载广播接收器
	 */
	private BroadcastReceiver mDownFileReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			MaterialLibraryWebFileBean mMaterialLibraryWebFileBean = null;
			Bundle bundle = intent.getExtras();
			// Without a download_url extra, no material is found and the broadcast is ignored.
			if (bundle.containsKey("download_url")) {
				String dowloadUrl = bundle.getString("download_url");
				dowloadUrl = CommonUtils.nullToString(dowloadUrl);
				mMaterialLibraryWebFileBean =getMaterialLibraryWebFileBean(dowloadUrl);
			}
			if (mMaterialLibraryWebFileBean != null) {
				// Each action maps to one state number: start 2, stop 3, success 4, finish 5,
				// error 6. An unknown action leaves the state unchanged but still triggers the
				// refresh below.
				if (action.equals("download_scuess_action")) {
					mMaterialLibraryWebFileBean.setDownLoadState(4);
				} else if (action.equals("download_finish_action")) {
					mMaterialLibraryWebFileBean.setDownLoadState(5);
				} else if (action.equals("download_stop_action")) {
					mMaterialLibraryWebFileBean.setDownLoadState(3);
				} else if (action.equals("download_error_action")) {
					mMaterialLibraryWebFileBean.setDownLoadState(6);
					CommonUtils.showShortToast(getActivity(),mMaterialLibraryWebFileBean.getMaterialName()+"下载失败");
				} else if (action.equals("download_start_action")) {
					mMaterialLibraryWebFileBean.setDownLoadState(2);
				}
				
				
				// Whichever adapter was created for the current mode is refreshed with the whole
				// list, so the row shows its new state.
				if(mLessonMaterialLibraryAdapter != null && isEditState){
					mLessonMaterialLibraryAdapter.setUrlList(mMaterialLibraryWebFileList);
				}else if(mLessonViewMaterialLibraryAdapter != null && !isEditState){
					mLessonViewMaterialLibraryAdapter.setUrlList(mMaterialLibraryWebFileList);
				}
			}
		}
	};


	/**
	 * 根据下载地址查找备课资源
	 * @param url url
	 * @return MaterialLibraryWebFileBean
	 */
	private MaterialLibraryWebFileBean getMaterialLibraryWebFileBean(String url){
		MaterialLibraryWebFileBean mPrepareLessonsBeanTemp;
		// A linear search that returns the first material whose source URL equals the given one.
		// External materials compare materialUrl and internal ones compare productUrl. Any other
		// source compares an empty string, so it can match only an empty URL.
		for (Iterator<MaterialLibraryWebFileBean> iterator = mMaterialLibraryWebFileList.iterator(); iterator	.hasNext();) {
			mPrepareLessonsBeanTemp = iterator.next();
			String mAttachUrl = "";
			if(mPrepareLessonsBeanTemp.getMaterialSource().equals("external")){
				mAttachUrl = mPrepareLessonsBeanTemp.getMaterialUrl();
			}else if(mPrepareLessonsBeanTemp.getMaterialSource().equals("internal")){
				mAttachUrl = mPrepareLessonsBeanTemp.getProductUrl();
			}
			if (mAttachUrl.equals(url)) {
				return mPrepareLessonsBeanTemp;
			}
		}
		return null;
	}

	/**
	 * Called once from onCreateView after initView. It switches field editing, the add button, and
	 * which material adapter the list uses.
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
			// The edit adapter uses the same onFile logic as view mode, but it is the one that the
			// add, remove and result methods refresh.
			mLessonMaterialLibraryAdapter = new LessonMaterialLibraryAdapter(getActivity());
			mMaterialLibraryListView.setAdapter(mLessonMaterialLibraryAdapter);
			mLessonMaterialLibraryAdapter.setLessonMaterialGridListener(new LessonMaterialLibraryAdapter.OnLessonMaterialGridListener() {
				
				@Override
				public void onFile(MaterialLibraryWebFileBean mMaterialLibraryWebFileBean) {
					String mAttachUrl = "";
					if(mMaterialLibraryWebFileBean.getMaterialSource().equals("external")){
						mAttachUrl = mMaterialLibraryWebFileBean.getMaterialUrl();
					}else if(mMaterialLibraryWebFileBean.getMaterialSource().equals("internal")){
						mAttachUrl = mMaterialLibraryWebFileBean.getProductUrl();
					}

					
					// An existing download is opened directly; otherwise the file is queued, and
					// the row then updates through the download broadcasts.
					if(isFileExist(mAttachUrl)){
						String fileName = CommonUtils.getUrlContrainFileName(mAttachUrl);
						SDFileManager mSdFileManager =  ClassRoomApplication.getInstance().getSdFileManager();
						String	localFilePath = mSdFileManager.getDownLoadFilePath()+File.separator+fileName;
						IntentBuilder.viewFile(getActivity(), localFilePath,mMaterialLibraryWebFileBean.getMaterialName(),mMaterialLibraryWebFileBean.getId(),true);
					}else{
						downLoadFile(mMaterialLibraryWebFileBean,mAttachUrl);
					}
				}
				
				@Override
				public void onDeleteFile(MaterialLibraryWebFileBean mAttachBean) {
					showDeleteLessonMaterial(mAttachBean);
				}

				@Override
				public void onAudioDes(MaterialLibraryWebFileBean mAttachBean) {
					
				}
			});
			mLessonMaterialLibraryAdapter.setUrlList(mMaterialLibraryWebFileList);
		}else{
			bt_addFile.setVisibility(View.GONE);
			et_lsnsName.setEnabled(false);
			et_lsnsDesc.setEnabled(false);
			// Clearing the click listener removes the one set in initView, so the hidden button
			// does nothing in view mode.
			bt_addFile.setOnClickListener(null);
			mLessonViewMaterialLibraryAdapter = new LessonViewMaterialLibraryAdapter(getActivity());
			mMaterialLibraryListView.setAdapter(mLessonViewMaterialLibraryAdapter);
			// The view adapter takes the same listener interface, so delete requests from it still
			// reach showDeleteLessonMaterial.
			mLessonViewMaterialLibraryAdapter.setLessonMaterialGridListener(new LessonMaterialLibraryAdapter.OnLessonMaterialGridListener() {
				
				@Override
				public void onFile(MaterialLibraryWebFileBean mMaterialLibraryWebFileBean) {
					String mAttachUrl = "";
					if(mMaterialLibraryWebFileBean.getMaterialSource().equals("external")){
						mAttachUrl = mMaterialLibraryWebFileBean.getMaterialUrl();
					}else if(mMaterialLibraryWebFileBean.getMaterialSource().equals("internal")){
						mAttachUrl = mMaterialLibraryWebFileBean.getProductUrl();
					}
					
					if(isFileExist(mAttachUrl)){
						String fileName = CommonUtils.getUrlContrainFileName(mAttachUrl);
						SDFileManager mSdFileManager =  ClassRoomApplication.getInstance().getSdFileManager();
						String	localFilePath = mSdFileManager.getDownLoadFilePath()+File.separator+fileName;
						IntentBuilder.viewFile(getActivity(), localFilePath,mMaterialLibraryWebFileBean.getMaterialName(),mMaterialLibraryWebFileBean.getId(),true);
					}else{
						downLoadFile(mMaterialLibraryWebFileBean,mAttachUrl);
					}
				}
				
				@Override
				public void onDeleteFile(MaterialLibraryWebFileBean mAttachBean) {
					showDeleteLessonMaterial(mAttachBean);
				}

				@Override
				public void onAudioDes(MaterialLibraryWebFileBean mAttachBean) {
					
				}
			});
			mLessonViewMaterialLibraryAdapter.setUrlList(mMaterialLibraryWebFileList);
		}
	}
	


	/**
	 * 释放异步任务
	 **/
	public void releaseAsyncTask() {
		if(mPreparationLessonsControl != null){
			// cancelTask stops the pending save; nulling the field makes the next commit build and
			// register a new control.
			mPreparationLessonsControl.cancelTask();
			mPreparationLessonsControl = null;
		}
	}
	
	/**
	 * 释放任务
	 */
	public void release() {
		releaseAsyncTask();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// 返回
		case R.id.fragment_back:
			// hasWebOperation tells the listener whether a save succeeded while this fragment was
			// shown. It stays false until onCommitPreparationLessonsFinish sets it.
			if(mListener != null){
				mListener.OnFragmentBack(fragmentTag, hasWebOperation);
			}
			break;
		case R.id.save_lessons:
			// 保存备课信息
			if(isEditState && mPrepareLessonsBean != null){
				// Only an edit of an existing preparation passes its id; in every other case an
				// empty id is sent, as for a new preparation.
				commmitPreparationLessons(mPrepareLessonsBean.getId());
			}else{
				commmitPreparationLessons("");							
			}
			break;
		default:
			break;
		}	
	}

	@Override
	public void onCommitPreparationLessonsFinish(String code, String message) {
		dismissProgressDialog();
		// Any code whose last character is 0 is treated as success. On success the fragment
		// reports back to the listener at once with hasWebOperation true; otherwise the server
		// message is shown and the user stays on this screen.
		if(code.endsWith("0")){
			CommonUtils.showShortToast(getActivity(), "保存备课信息成功");
			hasWebOperation = true;
			if(mListener != null){
				mListener.OnFragmentBack(fragmentTag, hasWebOperation);
			}
		}else{
			CommonUtils.showShortToast(getActivity(), message);
		}
	}


	@Override
	public void releaseResources() {
		
	}

	@Override
	public void onReceiver(Intent intent) {
		
	}
}
