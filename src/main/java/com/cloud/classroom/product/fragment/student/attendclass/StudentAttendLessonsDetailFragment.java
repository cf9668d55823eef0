/*
 * Shows a read-only detail view of one attended lesson for a student, fetched by id from the
 * server, and lets the student open or download the lesson's material files. The lesson id comes
 * from the fragment arguments in onCreate; onCreateView registers two broadcast receivers and
 * starts the fetch through GetPreparationLessons. onGetPreparationLessonsFinish fills the views
 * and hands mMaterialLibraryWebFileList to the list adapter. That same list is later looked up by
 * URL from download broadcasts, which update each file's download state and refresh the adapter.
 * Receivers are unregistered in onDestroyView, and the pending fetch is cancelled in onDestroy.
 */
package com.cloud.classroom.product.fragment.student.attendclass;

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
import com.cloud.classroom.pad.adapter.LessonStudentViewMaterialLibraryAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.pad.bean.MaterialLibraryWebFileBean;
import com.cloud.classroom.pad.bean.PrepareLessonsBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.GetPreparationLessons;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.pad.ui.MyListView;
import com.cloud.classroom.util.fileutil.IntentBuilder;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.SDFileManager;
import com.melvoza.pad.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StudentAttendLessonsDetailFragment extends BaseFragment 
							 		  implements GetPreparationLessons.GetPreparationLessonsListener,View.OnClickListener {
	 
	/**
	 * Passed back to the listener on the back click so the host can tell which fragment is
	 * closing.
	 */
	public final static int fragmentTag = 1; 
	private OnStudentAttendClassFragmentListener mListener;
	
	/**
	 * Set only when a fetch succeeds with a non-empty list; stays null until then, so initViewData
	 * does nothing before the first successful load.
	 */
	private PrepareLessonsBean mPrepareLessonsBean;
	/**
	 * Owned by this fragment and handed to the adapter by reference; the download receiver changes
	 * the state of its elements in place and then re-sets it on the adapter.
	 */
	private ArrayList<MaterialLibraryWebFileBean> mMaterialLibraryWebFileList = new ArrayList<MaterialLibraryWebFileBean>();
 
	/**
	 * Stays empty when the arguments carry no lesson bean, in which case loadPrepareLessonsData
	 * never starts a request.
	 */
	private String attendLessonsId = "";
	 
	private ImageView fragmentBack;
	private TextView  saveLessons;
	
	private LinearLayout newLessonLayout;
	private LoadingCommonView mLoadingCommonView;
	
	private TextView     discipline;
	private TextView     date;
	private TextView     classhour;
	private EditText     et_lsnsName;
	private EditText     et_lsnsDesc;
	private Button       bt_addFile;
	
	private MyListView mMaterialLibraryListView;
	private LessonStudentViewMaterialLibraryAdapter mLessonStudentViewMaterialLibraryAdapter;
	
	private GetPreparationLessons mGetPreparationLessons;
	
	/**
	 * Reported to the listener on back so the host knows whether a reload was asked for with a web
	 * operation; onCreateView always starts with false.
	 */
	private boolean hasWebOperation = false;
	
	/**
	 * Despite the name, this sets the student listener used for back navigation and for collecting
	 * a material file.
	 */
	public void setTeacherAttendClassFragmentListener(
			OnStudentAttendClassFragmentListener listener) {
		this.mListener = listener;
	}

	 
	/**
	 * Packs the lesson bean and the history flag into the arguments bundle so they survive
	 * fragment re-creation; only the bean's id is read back in getBundleExtras.
	 */
	public static StudentAttendLessonsDetailFragment newInstance(
				PrepareLessonsBean prepareLessonsBean,
				boolean isHisstoryLessons) {
		
		StudentAttendLessonsDetailFragment f = new StudentAttendLessonsDetailFragment();
		Bundle b = new Bundle();
	    b.putSerializable("PrepareLessonsBean", prepareLessonsBean);
	    b.putBoolean("HisstoryLessons", isHisstoryLessons);
	    f.setArguments(b);
	    
	    return f;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getBundleExtras();
	}
	 
	private void getBundleExtras() {
		Bundle bundle = this.getArguments();
		
		if(bundle != null){
			if (bundle.containsKey("PrepareLessonsBean")) {
				PrepareLessonsBean mPrepareLessonsBean = (PrepareLessonsBean) bundle.getSerializable("PrepareLessonsBean");
				
				// Only the id is kept; the full bean shown on screen is the one the server
				// returns, not the one passed in.
				attendLessonsId = mPrepareLessonsBean.getId();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
 
		View mRootView = inflater.inflate(R.layout.fragment_attendlessons_detail, container, false);
		
		// Registration here is paired with unregistration in onDestroyView, so each created view
		// holds exactly one registration of each receiver.
		registerBoradcastReceiver();
    	registerOpenFileBoradcastReceiver();
		
		initView(mRootView);
		loadPrepareLessonsData(false);
		
		return mRootView;
	}

	/**
	 * Public so the host can force a reload; the flag is remembered even when no request is sent
	 * because the id is empty.
	 */
	public void loadPrepareLessonsData(boolean hasWebOperate) {
		this.hasWebOperation = hasWebOperate;
		if(!TextUtils.isEmpty(attendLessonsId)){
			getGoLessonsInfo(attendLessonsId);
		}
	}
	
	private void initView(View mRootView) {

		newLessonLayout = (LinearLayout) mRootView.findViewById(R.id.new_lesson_layout);
		mLoadingCommonView = (LoadingCommonView) mRootView.findViewById(R.id.loadingcommon);
		
		fragmentBack = (ImageView)mRootView.findViewById(R.id.fragment_back);
		fragmentBack.setOnClickListener(this);
		
		saveLessons = (TextView)mRootView.findViewById(R.id.save_lessons);
		// The save action is hidden because students can only view the lesson.
		saveLessons.setVisibility(View.GONE);
	 
		Typeface typeFace = getDefaultTypeface();
		if(typeFace != null){
			saveLessons.setTypeface(typeFace);
		}
		
		discipline = (TextView)mRootView.findViewById(R.id.discipline);
		date       = (TextView)mRootView.findViewById(R.id.date);
		classhour  = (TextView)mRootView.findViewById(R.id.classhour);
		
		bt_addFile = (Button)mRootView.findViewById(R.id.lessons_add_materiallibrary_file);

		et_lsnsName = (EditText)mRootView.findViewById(R.id.preparation_title);
		et_lsnsDesc = (EditText)mRootView.findViewById(R.id.preparation_content);

		mMaterialLibraryListView = (MyListView) mRootView.findViewById(R.id.material_library_listView);
		mLessonStudentViewMaterialLibraryAdapter = new LessonStudentViewMaterialLibraryAdapter(getActivity());
		mMaterialLibraryListView.setAdapter(mLessonStudentViewMaterialLibraryAdapter);
		
		// Both callbacks come from rows of the adapter, which only has rows after initViewData has
		// run, so mPrepareLessonsBean is already set when onCollect fires.
		mLessonStudentViewMaterialLibraryAdapter.setLessonMaterialGridListener(new LessonStudentViewMaterialLibraryAdapter.OnLessonStudentViewMaterialGridListener() {
			
			@Override
			public void onFile(MaterialLibraryWebFileBean mMaterialLibraryWebFileBean) {
				// An external material is addressed by its material URL and an internal one by its
				// product URL; any other source leaves the URL empty.
				// getMaterialLibraryWebFileBean uses the same rule so download broadcasts match
				// these URLs.
				String mAttachUrl = "";
				if(mMaterialLibraryWebFileBean.getMaterialSource().equals("external")){
					mAttachUrl = mMaterialLibraryWebFileBean.getMaterialUrl();
				}else if(mMaterialLibraryWebFileBean.getMaterialSource().equals("internal")){
					mAttachUrl = mMaterialLibraryWebFileBean.getProductUrl();
				}
				// A file already in the download folder is opened directly; otherwise it is queued
				// for download and the broadcast receiver tracks its progress.
				if(isFileExist(mAttachUrl)){
			    	String fileName = CommonUtils.getUrlContrainFileName(mAttachUrl);
					
					SDFileManager mSdFileManager = ClassRoomApplication.getInstance().getSdFileManager();
					String localFilePath = mSdFileManager.getDownLoadFilePath()+File.separator+fileName;
					
					IntentBuilder.viewFile(getActivity(), localFilePath, mMaterialLibraryWebFileBean.getMaterialName(), mMaterialLibraryWebFileBean.getId(), true);
				}else{
					downLoadFile(mMaterialLibraryWebFileBean,mAttachUrl);
				}
			}

			// Forwards the current lesson together with the chosen file so the host can record
			// which lesson it came from.
			@Override
			public void onCollect(MaterialLibraryWebFileBean mAttachBean) {
				if(mListener != null){
					mListener.OnCollentMaterialLibraryWebFile(mPrepareLessonsBean, mAttachBean);
				}
			}
		});
	}

	/**
	 * Fills the header and material list from the loaded lesson and locks every field, since
	 * students may not edit a lesson.
	 */
	private void initViewData() {
		
		if(mPrepareLessonsBean != null){
			 
			discipline.setText("");
			date.setText("");
			classhour.setText("");
			
			et_lsnsName.setText("");
			et_lsnsDesc.setText("");
			
			discipline.setText(mPrepareLessonsBean.getDisciplineName());
			date.setText(mPrepareLessonsBean.getGoclassTime());
			classhour.setText(mPrepareLessonsBean.showClassName());
			
			et_lsnsName.setText(mPrepareLessonsBean.getLsnsName());
			et_lsnsDesc.setText(mPrepareLessonsBean.getLsnsDesc());

			//教案信息不能编辑
			et_lsnsName.setBackgroundColor(Color.parseColor("#00000000"));//透明色
			et_lsnsDesc.setBackgroundColor(Color.parseColor("#00000000"));
			
			// Clearing first keeps a reload from appending a second copy of the attachments.
			mMaterialLibraryWebFileList.clear();
			mMaterialLibraryWebFileList.addAll(mPrepareLessonsBean.getGoAttachListMaterialFileList());
			
			bt_addFile.setVisibility(View.GONE);
			
			// Disabling the fields and dropping the add-file listener, together with the
			// transparent background, turns the editors into plain labels.
			et_lsnsName.setEnabled(false);
			et_lsnsDesc.setEnabled(false);
			bt_addFile.setOnClickListener(null);
			 
			mLessonStudentViewMaterialLibraryAdapter.setUrlList(mMaterialLibraryWebFileList);
		}
	 
	}
	
    /**
     * Builds a download request for one material and puts it on the application-wide download
     * queue; progress comes back through mDownFileReceiver.
     */
    private void downLoadFile(MaterialLibraryWebFileBean mMaterialLibraryWebFileBean,String mAttachUrl) {
		
    	DownLoadListener downloadInterface = ClassRoomApplication.getInstance().getDownloadInterface();
		
		ClassRoomApplication.getInstance().getSdFileManager();

		String sFileDes = mMaterialLibraryWebFileBean.getMaterialName();
		String downloadURL = mAttachUrl;
		DownLoadFileBean mDownFileBean = null;
		
		// Every branch builds the same kind of request: the material name as description, type
		// "material_file", and the material id as source id.
		if(mMaterialLibraryWebFileBean.getMaterialSource().equals("external")){//第三方资源
			
			if(mMaterialLibraryWebFileBean.getSearchType().equals("image")){//图片
				mDownFileBean = new DownLoadFileBean(downloadURL, sFileDes);
				mDownFileBean.setDownloadFileType("material_file");
				mDownFileBean.setSourceId(mMaterialLibraryWebFileBean.getId());
			}else{
				 
				mDownFileBean = new DownLoadFileBean(downloadURL, sFileDes);
				mDownFileBean.setDownloadFileType("material_file");
				mDownFileBean.setSourceId(mMaterialLibraryWebFileBean.getId());
			}
			
		}else if(mMaterialLibraryWebFileBean.getMaterialSource().equals("internal")){
			
			if(mMaterialLibraryWebFileBean.getSearchType().equals("image")){//图片
				 
				mDownFileBean = new DownLoadFileBean(downloadURL, sFileDes);
				mDownFileBean.setDownloadFileType("material_file");
				mDownFileBean.setSourceId(mMaterialLibraryWebFileBean.getId());
			}else{
				 
				mDownFileBean = new DownLoadFileBean(downloadURL, sFileDes);
				mDownFileBean.setDownloadFileType("material_file");
				mDownFileBean.setSourceId(mMaterialLibraryWebFileBean.getId());
			}
		}
		downloadInterface.addToDownloadQueue(mDownFileBean);
	}
    
    /**
	 * 文件是否存在
	 */
	public boolean isFileExist(String fileUrl){
    	// The local path is the download folder plus the file name taken from the URL, the same
    	// path onFile opens; for example, a download folder of /sdcard/dl and a file name of a.pdf
    	// give /sdcard/dl/a.pdf.
    	String fileName = CommonUtils.getUrlContrainFileName(fileUrl);
		
		SDFileManager mSdFileManager = ClassRoomApplication.getInstance().getSdFileManager();
		String localFilePath = mSdFileManager.getDownLoadFilePath()+File.separator+fileName;
		
		return CommonUtils.isFileExist(localFilePath);
    }
    /**
     * Receivers are removed before the view goes away, matching their registration in
     * onCreateView.
     */
    @Override
	public void onDestroyView() {
		unregistReceiver();
		super.onDestroyView();
	}
    
    /**
     * Cancels any request still in flight so its callback does not touch views of a finished
     * fragment.
     */
    @Override
	public void onDestroy() {
		 
		super.onDestroy();
		release();
	}
    
    /**
     * Needs the activity, so it must run while the fragment is still attached, as in
     * onDestroyView.
     */
    public void unregistReceiver(){
    	getActivity().unregisterReceiver(mOpenFileReceiver);
	  	getActivity().unregisterReceiver(mDownFileReceiver);
    }
    
    public void registerOpenFileBoradcastReceiver() {
    	IntentFilter myIntentFilter = new IntentFilter();  
    	myIntentFilter.addAction("open_aciton"); 
    	getActivity().registerReceiver(mOpenFileReceiver, myIntentFilter);
	}
    
    /**
     * Reports results sent by the file opener: code -1 means no installed app can open the file,
     * -2 means opening failed; any other code is ignored.
     */
    private BroadcastReceiver mOpenFileReceiver = new BroadcastReceiver() {
		 
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("open_aciton")){
				String code = intent.getExtras().getString("open_code");
				  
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
     * Listens for all five download lifecycle actions; each one is mapped to a numeric state in
     * mDownFileReceiver.
     */
    public void registerBoradcastReceiver() {
    	
    	IntentFilter myIntentFilter = new IntentFilter();  
	  	myIntentFilter.addAction("download_scuess_action"); 
	  	myIntentFilter.addAction("download_start_action"); 
	  	myIntentFilter.addAction("download_error_action"); 
	  	myIntentFilter.addAction("download_stop_action");
	  	myIntentFilter.addAction("download_finish_action"); 
	  	getActivity().registerReceiver(mDownFileReceiver, myIntentFilter);
	}
	
    /**
     * Finds the material whose URL equals the broadcast's download_url and moves it to the state
     * matching the action; broadcasts for URLs not in this lesson are ignored.
     */
    private BroadcastReceiver mDownFileReceiver = new BroadcastReceiver() {
		 
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Bundle bundle = intent.getExtras();
			
			MaterialLibraryWebFileBean mMaterialLibraryWebFileBean = null;
			
			if(bundle.containsKey("download_url")){
				String dowloadUrl = bundle.getString("download_url");
				  
				dowloadUrl = CommonUtils.nullToString(dowloadUrl);
				 
				mMaterialLibraryWebFileBean = getMaterialLibraryWebFileBean(dowloadUrl);
			}
		        
	        // Only an error also shows a toast naming the file; every recognized broadcast for
	        // this lesson triggers an adapter refresh.
	        if(mMaterialLibraryWebFileBean != null){
	        	 
	        	if(action.equals("download_scuess_action")){
	        		mMaterialLibraryWebFileBean.setDownLoadState(4);//4：下载成功
	        	}else if(action.equals("download_finish_action")){
	        		mMaterialLibraryWebFileBean.setDownLoadState(5);//5：下载完成
	        	}else if(action.equals("download_stop_action")){
	        		mMaterialLibraryWebFileBean.setDownLoadState(3);//3：暂停下载
	        	}else if(action.equals("download_error_action")){
	        		mMaterialLibraryWebFileBean.setDownLoadState(6);//6：下载失败
	        		CommonUtils.showShortToast(getActivity(), mMaterialLibraryWebFileBean.getMaterialName()+"下载失败");
	        	}else if(action.equals("download_start_action")){
	        		mMaterialLibraryWebFileBean.setDownLoadState(2);//2：开始下载
	        	}
	        	
	        	if(mLessonStudentViewMaterialLibraryAdapter != null){
	        		mLessonStudentViewMaterialLibraryAdapter.setUrlList(mMaterialLibraryWebFileList);
	        	}
	        }
		}
	};

	/**
	 * Linear scan that returns the first material whose source-dependent URL equals the given one,
	 * so with duplicate URLs only the first entry gets state updates.
	 */
	private MaterialLibraryWebFileBean getMaterialLibraryWebFileBean(String url) {
		
		for (MaterialLibraryWebFileBean mPrepareLessonsBeanTemp : mMaterialLibraryWebFileList) {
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
		
		// Null tells the receiver the broadcast belongs to another screen.
		return null;
	}

    /**
	 * 获得我的上课教案信息
	 */
	private void getGoLessonsInfo(String id){
		// The first call only creates the loader; later calls, such as reloads from the host, hide
		// the content and show the loading view until the result arrives.
		if(mGetPreparationLessons==null){
			mGetPreparationLessons = new GetPreparationLessons(getActivity(),this);
		}else{
			newLessonLayout.setVisibility(View.INVISIBLE);
			mLoadingCommonView.setVisibility(View.VISIBLE);
			mLoadingCommonView.setLoadingState("正在加载...");
		}
		
		// The user type is sent with the id so the server can answer for a student.
		UserModule mUserModule = getUserModule();
		mGetPreparationLessons.getGoLessonsInfo(id, mUserModule.getUserType());
	}
	 
	@Override
	public void onGetPreparationLessonsFinish(String code, String message,
			List<PrepareLessonsBean> prepareLessonsBeanList) {
		 
		// Code -2 shows an empty state and -1 an error state; 0 with a non-empty list shows the
		// content, and 0 with an empty list leaves the screen as it was.
		dismissProgressDialog();
		
		if (code.equals("-2")) {
			
			newLessonLayout.setVisibility(View.INVISIBLE);
			mLoadingCommonView.setVisibility(View.VISIBLE);
			mLoadingCommonView.setNodataState(-1, "没有查询到该条上课记录");
		}
		if (code.equals("-1")) {//出错
			
			newLessonLayout.setVisibility(View.INVISIBLE);
			mLoadingCommonView.setVisibility(View.VISIBLE);
			mLoadingCommonView.setErrorState(-1, "没有查询到该条上课记录");
		}
		if (code.equals("0")) {
			if (prepareLessonsBeanList != null && prepareLessonsBeanList.size() >0) {
				
				newLessonLayout.setVisibility(View.VISIBLE);
				mLoadingCommonView.setVisibility(View.INVISIBLE);
				// Only the first returned lesson is shown, since the request is for a single id.
				mPrepareLessonsBean = prepareLessonsBeanList.get(0);
				initViewData();
			}
		}
	}
	
	/**
	 * Setting the loader to null means a later getGoLessonsInfo builds a new one, and that first
	 * call again skips the loading view.
	 */
	public void releaseAsyncTask(){
		if (mGetPreparationLessons != null) {
			mGetPreparationLessons.cancelTask();
			mGetPreparationLessons = null;
		}
	}
	
	public void release() {
		releaseAsyncTask();
	}

	/**
	 * The back button is the only click handled; it reports this fragment's tag and whether a web
	 * reload happened.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_back:
			if(mListener != null){
				mListener.OnFragmentBack(fragmentTag,this.hasWebOperation);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * The visibility, broadcast and resource hooks from BaseFragment are left empty because this
	 * screen handles its own receivers and cleanup.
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
	public void releaseResources() {

	}

}
