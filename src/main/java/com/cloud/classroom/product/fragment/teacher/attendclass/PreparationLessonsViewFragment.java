/*
 * Shows one saved lesson-preparation record read-only. The fragment takes a PrepareLessonsBean
 * from its arguments and uses its id to request the full record through GetPreparationLessons; a
 * "0" reply fills in the discipline, title, description and material list. Tapping a material
 * opens the copy in the download directory if it exists, or queues a download. Two broadcast
 * receivers are registered with each view and unregistered when it is destroyed: one updates the
 * download state of each material, the other reports failures to open a file. The back, edit and
 * add-to-class buttons are forwarded to an OnTeacherAttendClassFragmentListener, and
 * mMaterialLibraryWebFileList backs both the adapter and the URL lookup the download receiver
 * relies on.
 */
package com.cloud.classroom.product.fragment.teacher.attendclass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.download.DownLoadFileBean;
import com.cloud.classroom.download.DownLoadListener;
import com.cloud.classroom.pad.adapter.LessonMaterialLibraryAdapter;
import com.cloud.classroom.pad.adapter.LessonViewMaterialLibraryAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.pad.bean.MaterialLibraryWebFileBean;
import com.cloud.classroom.pad.bean.PrepareLessonsBean;
import com.cloud.classroom.entry.GetPreparationLessons;
import com.cloud.classroom.entry.PreparationLessonsControl;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.pad.ui.MyListView;
import com.cloud.classroom.util.fileutil.IntentBuilder;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.SDFileManager;
import com.melvoza.pad.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Handles clicks on its own header buttons and receives the reply of the lesson lookup request.
 */
public class PreparationLessonsViewFragment extends BaseFragment  implements
		View.OnClickListener ,GetPreparationLessons.GetPreparationLessonsListener{

	/**
	 * Passed to OnFragmentBack so the listener can tell which fragment is closing.
	 */
	public static final int fragmentTag = 4;  	

	/**
	 * Stays null until setTeacherAttendClassFragmentListener is called; onClick checks for null
	 * and then ignores taps.
	 */
	private OnTeacherAttendClassFragmentListener mListener;
	
	
    public void setTeacherAttendClassFragmentListener(OnTeacherAttendClassFragmentListener mListener)
    {
    	this.mListener=mListener;
    }
    
	/**
	 * Stores the bean as a Serializable under the key "PrepareLessonsBean", which getBundleExtras
	 * reads back in onCreate.
	 */
	public static PreparationLessonsViewFragment newInstance(PrepareLessonsBean mPrepareLessonsBean) {
		PreparationLessonsViewFragment f = new PreparationLessonsViewFragment();
		Bundle b = new Bundle();
		b.putSerializable("PrepareLessonsBean", mPrepareLessonsBean);
		f.setArguments(b);
		return f;
	}
	
	private ImageView fragmentBack;
	private TextView disciplineText;
	private TextView saveLessons;
    private Button bt_addFile;
    private EditText et_lsnsName;
    private EditText et_lsnsDesc;
    private LessonViewMaterialLibraryAdapter mLessonViewMaterialLibraryAdapter;
    private MyListView mMaterialLibraryListView;
    private TextView addAttendLessons;
	private LinearLayout viewLessonLayout;
    private LoadingCommonView mLoadingCommonView;
    
    /**
     * When empty, loadPrepareLessonsData makes no request, so the view stays as initView left it.
     */
    private String prepareLessonsId="";
    private PrepareLessonsBean mPrepareLessonsBean;

	/**
	 * The one list handed to the adapter; initViewData refills it, and the download receiver finds
	 * items in it and changes their state in place.
	 */
	private ArrayList<MaterialLibraryWebFileBean> mMaterialLibraryWebFileList = new ArrayList<MaterialLibraryWebFileBean>();
	
	/**
	 * Last flag given to loadPrepareLessonsData; the back button passes it to OnFragmentBack.
	 */
	private Boolean hasWebOperate=false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before onCreateView, because loadPrepareLessonsData there depends on
		// prepareLessonsId.
		getBundleExtras();
	}
	
	private void getBundleExtras() {
		Bundle bundle = getArguments();
		if (bundle != null) 
		{
			if (bundle.containsKey("PrepareLessonsBean")) 
			{
				mPrepareLessonsBean = (PrepareLessonsBean) bundle.getSerializable("PrepareLessonsBean");
				// Only the id is used for the request; the bean itself is replaced when a
				// successful reply arrives.
				prepareLessonsId= mPrepareLessonsBean.getId();
			}	
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View mRootView = inflater.inflate(
				R.layout.fragment_preparationlessons_view, container, false);
		
		// 注册广播接收者
		registerBoradcastReceiver();
		// Both receivers are registered per view and unregistered in onDestroyView, so each
		// registration lasts one view lifetime.
		registerOpenFileBoradcastReceiver();
		
		// Views must exist before loading, because getPreparationLessons changes viewLessonLayout
		// and mLoadingCommonView.
		initView(mRootView); 
		
		loadPrepareLessonsData(false);
		
		return mRootView;
	}
	
	/**
	 * Public so a caller can reload the record; passing true makes the next back tap pass true to
	 * OnFragmentBack.
	 */
	public void loadPrepareLessonsData(boolean hasWebOperate)
	{

		this.hasWebOperate=hasWebOperate;
		if(!TextUtils.isEmpty(prepareLessonsId))
			getPreparationLessons( prepareLessonsId);
	}
	
	/**
	 * Does nothing while mPrepareLessonsBean is null. Fields are cleared and the adapter gets the
	 * emptied list first, then the list is refilled from the bean, so a reload never appends
	 * materials to old ones.
	 */
	private void initViewData()
	{
		if(mPrepareLessonsBean!=null)
		{
			disciplineText.setText("");
		    et_lsnsName.setText("");
		    et_lsnsDesc.setText("");
		    mMaterialLibraryWebFileList.clear();
		    // 适配数据
			mLessonViewMaterialLibraryAdapter.setUrlList(mMaterialLibraryWebFileList);
			disciplineText.setText(mPrepareLessonsBean.getDisciplineName());
			et_lsnsName.setText(mPrepareLessonsBean.getLsnsName());
			et_lsnsDesc.setText(mPrepareLessonsBean.getLsnsDesc());
			
			mMaterialLibraryWebFileList.addAll(mPrepareLessonsBean.getMaterialFileList());
			// Read-only view: the add-file button is hidden, and the title and description fields
			// are disabled with a transparent background.
			bt_addFile.setVisibility(View.GONE);
			//设置输入框不可编辑
			et_lsnsName.setEnabled(false);
			et_lsnsName.setBackgroundColor(Color.parseColor("#00000000"));
			et_lsnsDesc.setEnabled(false);
			et_lsnsDesc.setBackgroundColor(Color.parseColor("#00000000"));
			// Removes any click handler from the now hidden button.
			bt_addFile.setOnClickListener(null);
			// 适配数据
			mLessonViewMaterialLibraryAdapter.setUrlList(mMaterialLibraryWebFileList);

		}
	}

	private void initView(View mRootView) {
		viewLessonLayout=(LinearLayout)mRootView.findViewById(R.id.new_lesson_layout);
		mLoadingCommonView = (LoadingCommonView) mRootView.findViewById(R.id.loadingcommon);
		disciplineText=(TextView) mRootView.findViewById(R.id.discipline);
		fragmentBack=(ImageView) mRootView.findViewById(R.id.fragment_back);
		fragmentBack.setOnClickListener(this);
		saveLessons=(TextView) mRootView.findViewById(R.id.save_lessons);
		saveLessons.setOnClickListener(this);
        bt_addFile=(Button) mRootView.findViewById(R.id.lessons_add_materiallibrary_file);
        addAttendLessons=(TextView) mRootView.findViewById(R.id.add_attend_lessons);
        addAttendLessons.setOnClickListener(this);
        
        addAttendLessons.setText("加入课堂");
        saveLessons.setText("编辑");
        
        
        
		// getDefaultTypeface comes from BaseFragment; when it returns null, the widgets keep their
		// default font.
		Typeface typeFace = this.getDefaultTypeface();
		if (typeFace != null) {
			bt_addFile.setTypeface(typeFace);
			addAttendLessons.setTypeface(typeFace);
		}

		et_lsnsName=(EditText) mRootView.findViewById(R.id.preparation_title);
		et_lsnsDesc=(EditText) mRootView.findViewById(R.id.preparation_content);
		mMaterialLibraryListView = (MyListView)mRootView.findViewById(R.id.material_library_listView);
			
        // 设置listView的适配器
		mLessonViewMaterialLibraryAdapter = new LessonViewMaterialLibraryAdapter(
				getActivity());
		
		mMaterialLibraryListView.setAdapter(mLessonViewMaterialLibraryAdapter);
		
		// 为适配器设置监听器
		mLessonViewMaterialLibraryAdapter.setLessonMaterialGridListener(
					new LessonMaterialLibraryAdapter.OnLessonMaterialGridListener() {
		
					@Override
					public void onAudioDes(MaterialLibraryWebFileBean mAttachBean) {
					}

			@Override
			public void onFile(MaterialLibraryWebFileBean mMaterialLibraryWebFileBean) {
				// The URL is chosen by material source: materialUrl for "external", productUrl for
				// "internal", and empty otherwise. getMaterialLibraryWebFileBean uses the same
				// rule, so a broadcast's download_url can be matched back to this item.
				String mAttachUrl="";
				if(mMaterialLibraryWebFileBean.getMaterialSource().equals("external"))
						mAttachUrl=mMaterialLibraryWebFileBean.getMaterialUrl();
				else if(mMaterialLibraryWebFileBean.getMaterialSource().equals("internal"))
						mAttachUrl=mMaterialLibraryWebFileBean.getProductUrl();
				
		    	// 判断文件是否已下载到sd卡
				if (isFileExist(mAttachUrl)) {
					// 从url地址中解析文件名
					String fileName = CommonUtils
							.getUrlContrainFileName(mAttachUrl);
					// 文件保存位置为程序sd卡目录
					SDFileManager mSdFileManager = ClassRoomApplication
							.getInstance().getSdFileManager();
					// Rebuilds the path isFileExist checked: download directory, separator, then
					// the file name parsed from the URL.
					String localFilePath = mSdFileManager
							.getDownLoadFilePath()
							+ File.separator + fileName;
					// Opens the local copy, passing the material name and id along with the path.
					IntentBuilder.viewFile(getActivity(), localFilePath,mMaterialLibraryWebFileBean.getMaterialName(),mMaterialLibraryWebFileBean.getId(),true);
				} else {
					// Not yet on disk: the download is queued, and its progress arrives later
					// through mDownFileReceiver.
					downLoadFile(mMaterialLibraryWebFileBean, mAttachUrl);
				}
				
			}

			@Override
			public void onDeleteFile(MaterialLibraryWebFileBean mAttachBean) {
			}
			});
	}
	
	/**
	 * 下载文件
	 * @param mMaterialLibraryWebFileBean
	 * @param mAttachUrl
	 */
	private void downLoadFile(MaterialLibraryWebFileBean mMaterialLibraryWebFileBean,String mAttachUrl)
	{
		
		// Every source and search type builds the same DownLoadFileBean from the URL and the
		// material name, with type "material_file" and the material id as source id.
		DownLoadListener downloadInterface = ClassRoomApplication
				.getInstance().getDownloadInterface();
		ClassRoomApplication.getInstance().getSdFileManager();
		
		String sFileDes = mMaterialLibraryWebFileBean.getMaterialName();
		String downloadURL = mAttachUrl;
		DownLoadFileBean mDownFileBean=null;
		if(mMaterialLibraryWebFileBean.getMaterialSource().equals("external"))
		{
			if(mMaterialLibraryWebFileBean.getSearchType().equals("image"))
			{
				mDownFileBean = new DownLoadFileBean(
						downloadURL, sFileDes);
				mDownFileBean.setDownloadFileType("material_file");
				mDownFileBean.setSourceId(mMaterialLibraryWebFileBean.getId());
			}
			else
			{
				mDownFileBean = new DownLoadFileBean(
						downloadURL, sFileDes);
				mDownFileBean.setDownloadFileType("material_file");
				mDownFileBean.setSourceId(mMaterialLibraryWebFileBean.getId());
			}
		}
		else if(mMaterialLibraryWebFileBean.getMaterialSource().equals("internal"))
		{
			if(mMaterialLibraryWebFileBean.getSearchType().equals("image"))
			{
				mDownFileBean = new DownLoadFileBean(
						downloadURL, sFileDes);
				mDownFileBean.setDownloadFileType("material_file");
				mDownFileBean.setSourceId(mMaterialLibraryWebFileBean.getId());
			}
			else
			{
				mDownFileBean = new DownLoadFileBean(
						downloadURL, sFileDes);
				mDownFileBean.setDownloadFileType("material_file");
				mDownFileBean.setSourceId(mMaterialLibraryWebFileBean.getId());
			}
		}
		// The bean goes to the application's shared download queue; this fragment learns the
		// outcome only through broadcasts.
		downloadInterface.addToDownloadQueue(mDownFileBean);
	}
	
	/**
	 * Whether a file exists depends only on the file name parsed from the URL, so two URLs that
	 * yield the same name share one local file.
	 */
	public boolean isFileExist(String fileUrl) {
		// 从url地址中解析文件名
		String fileName = CommonUtils.getUrlContrainFileName(fileUrl);
		// 文件保存位置为程序sd卡目录
		SDFileManager mSdFileManager = ClassRoomApplication.getInstance()
				.getSdFileManager();
		String localFilePath = mSdFileManager.getDownLoadFilePath()
				+ File.separator + fileName;
		boolean isExist = CommonUtils.isFileExist(localFilePath);
		return isExist;
	}
	
	@Override
	public void onDestroyView() {
		// Pairs with the registration in onCreateView, so a recreated view does not register the
		// receivers twice.
		unregistReceiver();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels any running network task through releaseAsyncTask.
		release();
	}

	// 解注册广播接收者
	public void unregistReceiver() {
		getActivity().unregisterReceiver(mOpenFileReceiver);
		getActivity().unregisterReceiver(mDownFileReceiver);
	}

	// 注册广播接收者
	public void registerOpenFileBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		// The action string must match the sender's exactly.
		myIntentFilter.addAction("open_aciton");
		// 注册广播
		getActivity().registerReceiver(mOpenFileReceiver, myIntentFilter);
	}

	// 注册广播接收者
	public void registerBoradcastReceiver() {
		// These five download actions are the only ones mDownFileReceiver maps to state codes.
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("download_scuess_action");
		myIntentFilter.addAction("download_start_action");
		myIntentFilter.addAction("download_error_action");
		myIntentFilter.addAction("download_stop_action");
		myIntentFilter.addAction("download_finish_action");
		// 注册广播
		getActivity().registerReceiver(mDownFileReceiver, myIntentFilter);
	}

	private BroadcastReceiver mOpenFileReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// open_code "-1" and "-2" each show a toast. Any other code is ignored, including a
			// missing one that nullToString turns into a string.
			if (intent.getAction().equals("open_aciton")) {
				Bundle bundle = intent.getExtras();
				String code = bundle
						.getString("open_code");
				code = CommonUtils.nullToString(code);
				if (code.equals("-1"))
					CommonUtils.showLongToast(getActivity(),
							"您的设备上还没有安装可打开该文件的程序");
				else if (code.equals("-2"))
					CommonUtils.showLongToast(getActivity(), "打开文件失败");
			}
		}
	};

	private BroadcastReceiver mDownFileReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Broadcasts without a download_url, or whose URL matches no material in the list,
			// change nothing.
			Bundle bundle = intent.getExtras();
			
			MaterialLibraryWebFileBean mMaterialLibraryWebFileBean=null;
			if (bundle.containsKey("download_url")) {
				String dowloadUrl = bundle
						.getString("download_url");
				dowloadUrl = CommonUtils.nullToString(dowloadUrl);
        		
				// Matching uses the same source-based URL rule as onFile, so the URL queued there
				// identifies the item.
				mMaterialLibraryWebFileBean=getMaterialLibraryWebFileBean(dowloadUrl);
			}
        		
			if(mMaterialLibraryWebFileBean != null)
			{
				// Each action stores a numeric download state on the matched item, which is the
				// same object the adapter's list holds.
				if (action.equals("download_scuess_action")) {
					mMaterialLibraryWebFileBean.setDownLoadState(4);
				} 
				else if (action.equals("download_finish_action")) {
					mMaterialLibraryWebFileBean.setDownLoadState(5);
				} 
				else if (action.equals("download_stop_action")) {
					mMaterialLibraryWebFileBean.setDownLoadState(3);
				} 
				else if (action.equals("download_error_action")) {
					mMaterialLibraryWebFileBean.setDownLoadState(6);
					// Only the error action also tells the user, naming the material.
					CommonUtils.showShortToast(getActivity(),mMaterialLibraryWebFileBean.getMaterialName()+ "下载失败");
				} 
				else if (action.equals("download_start_action")) {
					mMaterialLibraryWebFileBean.setDownLoadState(2);
				}
				
				if(mLessonViewMaterialLibraryAdapter != null)
				{
					// The same list is passed again so the adapter sees the changed state; this is
					// skipped if initView has not created the adapter yet.
					mLessonViewMaterialLibraryAdapter.setUrlList(mMaterialLibraryWebFileList);
				}
			}
		}
	};

	@Override
	public void releaseResources() {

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

	/**
	 * Linear scan: the first item whose source-based URL equals url wins, so duplicate URLs
	 * resolve to the earliest entry. Items with any other source compare as an empty string, so an
	 * empty url matches the first of them.
	 */
	private MaterialLibraryWebFileBean getMaterialLibraryWebFileBean(String url) {
		MaterialLibraryWebFileBean mPrepareLessonsBeanTemp = null;
		for (Iterator<MaterialLibraryWebFileBean> iterator = mMaterialLibraryWebFileList
				.iterator(); iterator.hasNext();) {
			mPrepareLessonsBeanTemp  = iterator.next();
			String mAttachUrl="";
			if(mPrepareLessonsBeanTemp.getMaterialSource().equals("external"))
					mAttachUrl=mPrepareLessonsBeanTemp.getMaterialUrl();
			else if(mPrepareLessonsBeanTemp.getMaterialSource().equals("internal"))
					mAttachUrl=mPrepareLessonsBeanTemp.getProductUrl();
			
			if (mAttachUrl.equals(url))
				return mPrepareLessonsBeanTemp ;
		}
		return null;
	}
	
	/**
	 * 释放网络连接资源
	 */
	public void releaseAsyncTask()
	{
		// Cancels and drops the control object if one exists; once the field is null, further
		// calls do nothing.
		if(mPreparationLessonsControl != null)
		{
			mPreparationLessonsControl.cancelTask();
			mPreparationLessonsControl=null;
		}
	
	}
	
	private  PreparationLessonsControl mPreparationLessonsControl;

	public void release() {
		releaseAsyncTask();
	}
	
	@Override
	public void onClick(View arg0) {
		// Each button only forwards to the listener. Edit and add-to-class pass the bean from the
		// latest successful lookup, or the argument bean if no lookup has succeeded.
		switch (arg0.getId()) 
		{
			case R.id.fragment_back:
			{
				if(mListener != null)
				{
					mListener.OnFragmentBack(fragmentTag,hasWebOperate);
				}
			}
			break;
			case R.id.save_lessons:
			{
				if(mListener != null)
				{
					mListener.OnPreparationLessonsEdit(mPrepareLessonsBean);
				}
			}
			break;
			case R.id.add_attend_lessons:
			{
				if(mListener != null)
				{
					mListener.OnAddToAttendLessons(mPrepareLessonsBean);
				}
			}
			break;
			default:
				break;
		}
	}

	private GetPreparationLessons mGetPreparationLessons;
	/**
	 * The request object is created once and reused. While loading, the content is hidden with
	 * INVISIBLE and the loading view and a progress dialog are shown;
	 * onGetPreparationLessonsFinish reverses this.
	 */
	private void getPreparationLessons(String id)
	{
		if(mGetPreparationLessons == null)
		{
			mGetPreparationLessons=new GetPreparationLessons(getActivity(), this);
		}
		viewLessonLayout.setVisibility(View.INVISIBLE);
		mLoadingCommonView.setVisibility(View.VISIBLE);
		mLoadingCommonView.setLoadingState("正在加载...");
		
		this.showProgressDialog("正在加载数据，请稍后...");
		
		mGetPreparationLessons.getPreLessonsInfo(id);
	}
	
	@Override
	public void onGetPreparationLessonsFinish(String code, String message,
			List<PrepareLessonsBean> prepareLessonsBeanList) {
		// The dialog is closed for every code. "-2" shows a no-data state, "-1" shows the error
		// message, and "0" with at least one record shows the content.
		this.dismissProgressDialog();
		if(code.equals("-2"))
		{
			viewLessonLayout.setVisibility(View.INVISIBLE);
			mLoadingCommonView.setVisibility(View.VISIBLE);
			mLoadingCommonView.setNodataState(-1,"没有查询到该条备课记录");
		}
		if(code.equals("-1"))
		{
			viewLessonLayout.setVisibility(View.INVISIBLE);
			mLoadingCommonView.setVisibility(View.VISIBLE);
			mLoadingCommonView.setErrorState(-1,message);
		}
		if(code.equals("0"))
		{
			// A "0" reply with a null or empty list leaves the loading view as it was.
			if(prepareLessonsBeanList != null && prepareLessonsBeanList.size() > 0)
			{
				viewLessonLayout.setVisibility(View.VISIBLE);
				mLoadingCommonView.setVisibility(View.GONE);
				
				// Only the first record is used; it replaces the bean taken from the arguments.
				mPrepareLessonsBean = prepareLessonsBeanList.get(0);
				initViewData();
			}
		}
	}
}
