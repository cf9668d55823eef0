/*
 * Shows one student class note, either a new note tied to a lesson and a material file, or an
 * existing note fetched by id and shown read-only. onCreate reads the factory arguments, and
 * onCreateView registers two broadcast receivers, binds the views and picks the mode. An existing
 * note flows through getNoteInfo, onAttendLessonNoteFinish, setContentData and
 * setMaterialLibraryWebFile. The save button's Boolean tag switches between edit and save, and a
 * successful save reports back through the back listener. Download broadcasts update the shown
 * material's download state and redraw its row.
 */
package com.cloud.classroom.product.fragment.student.attendclass;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.download.DownLoadFileBean;
import com.cloud.classroom.download.DownLoadListener;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.bean.AttendClassNoteBean;
import com.cloud.classroom.pad.bean.MaterialLibraryWebFileBean;
import com.cloud.classroom.pad.bean.PrepareLessonsBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.AttendLessonNoteControl;
import com.cloud.classroom.entry.GetAttendLessonNote;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.util.fileutil.FileIconHelper;
import com.cloud.classroom.util.fileutil.IntentBuilder;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.SDFileManager;
import com.melvoza.pad.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 学生-上课-课程-> 笔记
 * 
 */
public class AttendLessonsNotesFragment extends BaseFragment implements
        GetAttendLessonNote.GetAttendLessonNoteListener, OnClickListener, AttendLessonNoteControl.AttendLessonNoteControlListener {
	/**
	 * Passed as the current argument to OnAttendLessonsNotesFragmentBack, from both the back arrow
	 * and a successful save.
	 */
	public static final int fragmentTag = 11;
	
	private OnStudentAttendClassFragmentListener mListener;
	private OnAttendLessonsNotesFragmentBackListener mFragmentBackListener;
	private GetAttendLessonNote mGetAttendLessonNote;
	private AttendLessonNoteControl mAttendLessonNoteControl;
	private MaterialLibraryWebFileBean mMaterialLibraryWebFileBean;
	private PrepareLessonsBean mPrepareLessonsBean;
	private AttendClassNoteBean mAttendClassNoteBean;
	private TextView mTimeText;
	private EditText mNotedesc;
	private LinearLayout lessonsMateriallibraryFile;
	private TextView lessonsFileName;
	public LinearLayout boardView;
	private TextView lessonsTitle;
	private TextView lessonsDisciplineName;
	private Button golesson;
	private ImageView lessonsFileImage;
	private TextView lessonsFileImageLoading;
	private ImageView lessonsFileImageDownLoad;
	public Button saveNotes;
	public TextView noteDescText;
	private ImageView mFragmentBack;
	private LoadingCommonView mLoadingCommonView;
	/**
	 * Becomes true only after a save returns code "0" while a back listener is set, so the
	 * listener learns that server data changed.
	 */
	private boolean hasWebOperation = false;
	private boolean isCanEdit = true;//为false时笔记不能编辑 只能查看

	public void setStudentAttendClassListener(OnStudentAttendClassFragmentListener listener) {
		mListener = listener;
	}
	
	public void setFragmentBackListener(OnAttendLessonsNotesFragmentBackListener listener) {
		mFragmentBackListener = listener;
	}
	
	/**
	 * Redraws the file row at once, so it must be called only after onCreateView has bound the
	 * views; before that lessonsMateriallibraryFile is still null.
	 */
	public void setMaterialLibraryWebFileBean(MaterialLibraryWebFileBean mMaterialLibraryWebFileBean) {
		this.mMaterialLibraryWebFileBean = mMaterialLibraryWebFileBean;
		setMaterialLibraryWebFile();
	}
	
	public  AttendClassNoteBean getAttendClassNoteBean() {
		return mAttendClassNoteBean;
	}
	
	/**
	 * Reads the live EditText, so it is only valid while the view exists.
	 */
	public String getNotedesc() {
		return mNotedesc.getText().toString().trim();
	}
	
	/**
	 * Used for a new note: no AttendClassNoteBean is stored, so onCreateView opens in edit mode
	 * with today's date and this lesson and file.
	 */
	public static AttendLessonsNotesFragment newInstance(PrepareLessonsBean mPrepareLessonsBean, MaterialLibraryWebFileBean item) {
		AttendLessonsNotesFragment f = new AttendLessonsNotesFragment();
		Bundle b = new Bundle();
		b.putSerializable("PrepareLessonsBean", mPrepareLessonsBean);
		b.putSerializable("MaterialLibraryWebFileBean", item);
		f.setArguments(b);
		return f;
	}
	
	/**
	 * Used for an existing note; isCanEdit keeps its default true, so the note opens read-only but
	 * the edit button stays reachable.
	 */
	public static AttendLessonsNotesFragment newInstance(AttendClassNoteBean item) {
		AttendLessonsNotesFragment f = new AttendLessonsNotesFragment();
		Bundle b = new Bundle();
		b.putSerializable("AttendClassNoteBean", item);
		f.setArguments(b);
		return f;
	}
	
	/**
	 * With isCanEdit false, the edit and save button and the lesson button are hidden, so the note
	 * can only be viewed.
	 */
	public static AttendLessonsNotesFragment newInstance(AttendClassNoteBean item,boolean isCanEdit) {
		AttendLessonsNotesFragment f = new AttendLessonsNotesFragment();
		Bundle b = new Bundle();
		b.putSerializable("AttendClassNoteBean", item);
		b.putBoolean("isCanEdit", isCanEdit);//为false时只能查看 不能编辑
		f.setArguments(b);
		return f;
	}
	
	
	/**
	 * current is the sending fragment's tag; hasWebOperation tells whether a save succeeded before
	 * leaving.
	 */
	public interface OnAttendLessonsNotesFragmentBackListener {
		public void OnAttendLessonsNotesFragmentBack(int current,boolean hasWebOperation);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Assumes the arguments came from one of the newInstance factories; both keys are optional
		// and checked separately.
		if (bundle.containsKey("MaterialLibraryWebFileBean")) {
			mMaterialLibraryWebFileBean =  (MaterialLibraryWebFileBean) bundle.getSerializable("MaterialLibraryWebFileBean");
			mPrepareLessonsBean = (PrepareLessonsBean) bundle.getSerializable("PrepareLessonsBean");
		}
		if (bundle.containsKey("AttendClassNoteBean")) {
			// isCanEdit is only read together with a note bean, matching the three-argument
			// factory.
			if (bundle.containsKey("isCanEdit")) {
				isCanEdit = bundle.getBoolean("isCanEdit");
			}
			mAttendClassNoteBean =  (AttendClassNoteBean) bundle.getSerializable("AttendClassNoteBean");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mRootView = inflater.inflate(R.layout.fragment_new_attendlessons_notes, container, false);
		registerBoradcastReceiver();
		registerOpenFileBoradcastReceiver();
		initView(mRootView);
		// Locks the note for viewing; the next branch can still change the buttons and the mode.
		if (!isCanEdit) {//笔记不能编辑 只能查看
			chanegMode(true);
			golesson.setVisibility(View.INVISIBLE);
			saveNotes.setVisibility(View.INVISIBLE);
		}
		// No note bean means a new note: editable, dated from the local clock, no loading screen.
		// Otherwise the view starts read-only while the full note is loaded.
		if (mAttendClassNoteBean == null) {//第一次添加笔记
			chanegMode(false);
			initViewData();
			golesson.setVisibility(View.VISIBLE);
			saveNotes.setVisibility(View.VISIBLE);
			mLoadingCommonView.setVisibility(View.GONE);
		}else {
			chanegMode(true);
			getNoteInfo(mAttendClassNoteBean.getId());
		}
		return mRootView;
	}

	public void initView(View mRootView) {
		boardView = (LinearLayout) mRootView.findViewById(R.id.boardView);
		noteDescText = (TextView) mRootView.findViewById(R.id.notedesc_text);
		saveNotes = (Button) mRootView.findViewById(R.id.save_bt);
		saveNotes.setOnClickListener(this);
		// getDefaultTypeface comes from BaseFragment and may return null, in which case the system
		// font stays.
		Typeface typeFace = getDefaultTypeface();

		if (typeFace != null) {
			saveNotes.setTypeface(typeFace);
			noteDescText.setTypeface(typeFace);
		}
		mFragmentBack = (ImageView) mRootView.findViewById(R.id.fragment_back);
		// The back arrow never saves; it only reports this fragment's tag and whether a save
		// already happened.
		mFragmentBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mFragmentBackListener != null) {
					mFragmentBackListener.OnAttendLessonsNotesFragmentBack(fragmentTag,hasWebOperation);
				}
			}
		});
		mLoadingCommonView = (LoadingCommonView) mRootView.findViewById(R.id.loadingcommon);
		mTimeText = (TextView) mRootView.findViewById(R.id.note_time);
		mNotedesc = (EditText) mRootView.findViewById(R.id.notedesc);
		lessonsFileImage = (ImageView) mRootView.findViewById(R.id.lessons_materiallibrary_file_image);
		lessonsFileImageDownLoad = (ImageView) mRootView.findViewById(R.id.lessons_materiallibrary_file_image_download);
		lessonsFileImageLoading = (TextView) mRootView.findViewById(R.id.lessons_materiallibrary_file_loading);
		lessonsFileName = (TextView) mRootView.findViewById(R.id.lessons_file_name);
		lessonsMateriallibraryFile = (LinearLayout) mRootView.findViewById(R.id.lesson_file);
		lessonsTitle = (TextView) mRootView.findViewById(R.id.lessons_name);
		lessonsDisciplineName = (TextView) mRootView.findViewById(R.id.lessons_disciplineName);
		golesson = (Button) mRootView.findViewById(R.id.golesson);
		//初始化操作
		
		lessonsFileImage.setOnClickListener(new OnClickListener() {// 操作文件:已下载则打开,否则下载
			@Override
			public void onClick(View v) {
				String mAttachUrl = "";
				if (mMaterialLibraryWebFileBean.getMaterialSource().equals("external")) {
					mAttachUrl = mMaterialLibraryWebFileBean.getMaterialUrl();
				}else if (mMaterialLibraryWebFileBean.getMaterialSource().equals("internal")) {
					mAttachUrl = mMaterialLibraryWebFileBean.getProductUrl();
				}
				if (isFileExist(mAttachUrl)) {
					String fileName = CommonUtils.getUrlContrainFileName(mAttachUrl);
					SDFileManager mSdFileManager = ClassRoomApplication.getInstance().getSdFileManager();
					String localFilePath = mSdFileManager.getDownLoadFilePath()+File.separator+fileName;
					IntentBuilder.viewFile(getActivity(), localFilePath, mMaterialLibraryWebFileBean.getMaterialName(), mMaterialLibraryWebFileBean.getId(),true);
				}else {
					downLoadFile(mMaterialLibraryWebFileBean,mAttachUrl);
				}
			}
		});
		// Uses the lesson held by the loaded note, not the mPrepareLessonsBean field, so for a new
		// note the tap does nothing.
		golesson.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PrepareLessonsBean mPrepareLessonsBean = mAttendClassNoteBean == null ? null : mAttendClassNoteBean.getPrepareLessonsBean();
				if (mPrepareLessonsBean != null) {
					if (mListener != null) {
						mListener.OnAttendLessonsDetail(mPrepareLessonsBean,true);
					}
				}
			}
		});
	}
	
	/**
	 * Builds the date with no zero padding: month is Calendar.MONTH plus one because that field
	 * counts from zero, so March 5 gives the parts 3 and 5, not 03 and 05.
	 */
	private void initViewData(){
		Calendar c = Calendar.getInstance();
		int yearValue = c.get(Calendar.YEAR);
		int monthValue = c.get(Calendar.MONTH)+1;
		int dayValue = c.get(Calendar.DAY_OF_MONTH);
		String date = yearValue+"-"+monthValue+"-"+dayValue;
		
		mTimeText.setText("创建时间:"+date);
		setMaterialLibraryWebFile();
		
		if (mPrepareLessonsBean != null) {
			lessonsTitle.setText(CommonUtils.nullToString(mPrepareLessonsBean.getLsnsName()));
			String disciplineName = CommonUtils.nullToString(mPrepareLessonsBean.getDisciplineName());
			lessonsDisciplineName.setText(disciplineName);
		}
	}
	
	/**
	 * Hides the file row when there is no material. Otherwise it chooses an icon: an external
	 * image uses its own URL, other external files get none, and internal files use productIcon.
	 * An empty icon falls back to FileIconHelper by file suffix. The status badge then follows the
	 * bean: a file already present hides both indicators, state 2 shows the downloading text, and
	 * any other state shows the download badge. mDownFileReceiver sets these states.
	 */
	public void setMaterialLibraryWebFile() {
		if (mMaterialLibraryWebFileBean == null) {
			lessonsMateriallibraryFile.setVisibility(View.GONE);
		}else {
			lessonsMateriallibraryFile.setVisibility(View.VISIBLE);
			String mFileUrl = "";
			String mFileIconUrl = "";
			if (mMaterialLibraryWebFileBean.getMaterialSource().equals("external")) {// 根据类型显示相应的图片
				if (mMaterialLibraryWebFileBean.getSearchType().equals("image")) {
					mFileIconUrl = mMaterialLibraryWebFileBean.getMaterialUrl();
				}else {
					mFileIconUrl = "";
				}
				mFileUrl = mMaterialLibraryWebFileBean.getMaterialUrl();
			}else if (mMaterialLibraryWebFileBean.getMaterialSource().equals("internal")) {
				mFileUrl = mMaterialLibraryWebFileBean.getProductUrl();
				mFileIconUrl = mMaterialLibraryWebFileBean.getProductIcon();
			}
			String fileSuffix = IntentBuilder.getFileSuffix(mFileUrl);
			fileSuffix = CommonUtils.nullToString(fileSuffix);
			lessonsFileName.setText(CommonUtils.nullToString(mMaterialLibraryWebFileBean.getMaterialName(),"未命名文件"));
			mFileIconUrl = CommonUtils.nullToString(mFileIconUrl);
			if (!mFileIconUrl.equals("")) {
				UrlImageViewHelper.setUrlDrawable(lessonsFileImage, mFileIconUrl, 3);
			}else {
				lessonsFileImage.setImageResource(FileIconHelper.getFileIcon(fileSuffix));
			}
			
			if (mMaterialLibraryWebFileBean.isFileExist()) {
				lessonsFileImageDownLoad.setVisibility(View.GONE);
				lessonsFileImageLoading.setVisibility(View.GONE);
			}else {
				if (mMaterialLibraryWebFileBean.getDownLoadState()==2) {
					lessonsFileImageDownLoad.setVisibility(View.GONE);
					lessonsFileImageLoading.setText("正在下载");
					lessonsFileImageLoading.setVisibility(View.VISIBLE);
				}else {
					lessonsFileImageLoading.setText("");
					lessonsFileImageDownLoad.setVisibility(View.VISIBLE);
					lessonsFileImageLoading.setVisibility(View.GONE);
				}
			}
			
			
		}
	}
	
	/**
	 * Always disables the text box, because loaded notes open in view mode. The local
	 * PrepareLessonsBean hides the field of the same name, so the field keeps whatever the
	 * arguments gave. The first attached material of the lesson becomes the shown file, and an
	 * empty list leaves the previous material in place.
	 */
	public void setContentData(AttendClassNoteBean mAttendClassNoteBean) {
		mTimeText.setText("笔记创建时间:"+mAttendClassNoteBean.getCreateTime());
		mNotedesc.setText(mAttendClassNoteBean.getNoteDesc());
		mNotedesc.setEnabled(false);
		List<MaterialLibraryWebFileBean> mGoAttachListMaterialFileList = new ArrayList<MaterialLibraryWebFileBean>();
		PrepareLessonsBean mPrepareLessonsBean = mAttendClassNoteBean.getPrepareLessonsBean();
		if (mPrepareLessonsBean != null) {
			mGoAttachListMaterialFileList = mPrepareLessonsBean.getGoAttachListMaterialFileList();
		}
		if (mGoAttachListMaterialFileList != null && mGoAttachListMaterialFileList.size()>0) {
			mMaterialLibraryWebFileBean = mGoAttachListMaterialFileList.get(0);
		}
		if (mPrepareLessonsBean != null) {
			lessonsTitle.setText(CommonUtils.nullToString(mPrepareLessonsBean.getLsnsName()));
			String disciplineName = CommonUtils.nullToString(mPrepareLessonsBean.getDisciplineName());
			lessonsDisciplineName.setText(disciplineName);
		}
		setMaterialLibraryWebFile();
	}
	
	/**
	 * The first call only creates the loader and leaves the loading view as it is; later calls
	 * hide the board and show the loading text before requesting again.
	 */
	private void getNoteInfo(String id) {
		if (mGetAttendLessonNote == null) {
			mGetAttendLessonNote = new GetAttendLessonNote(getActivity(), this);
		}else {
			boardView.setVisibility(View.INVISIBLE);
			mLoadingCommonView.setVisibility(View.VISIBLE);
			mLoadingCommonView.setLoadingState("正在加载...");
		}
		UserModule mUserModule = getUserModule();
		// The request is keyed by the current user's id and the note id; the result comes back in
		// onAttendLessonNoteFinish.
		mGetAttendLessonNote.getStuNoteInfo(mUserModule.getUserId(), id);
	}

	@Override
	public void onAttendLessonNoteFinish(String code, String message, List<AttendClassNoteBean> attendLessonNoteList) {
		boardView.setVisibility(View.INVISIBLE);
		if (code.equals("-2")) {
			mLoadingCommonView.setVisibility(View.VISIBLE);
			mLoadingCommonView.setNodataState(-1,"没有查询到数据");
		}
		if (code.equals("-1")) {
			mLoadingCommonView.setVisibility(View.VISIBLE);
			mLoadingCommonView.setErrorState(-1,message);
		}
		if (code.equals("0")) {
			boardView.setVisibility(View.VISIBLE);
			mLoadingCommonView.setVisibility(View.GONE);
			if (attendLessonNoteList != null && attendLessonNoteList.size()>0) {
				mAttendClassNoteBean = attendLessonNoteList.get(0);
				setContentData(mAttendClassNoteBean);
			}else {
				boardView.setVisibility(View.INVISIBLE);
				mLoadingCommonView.setVisibility(View.VISIBLE);
				mLoadingCommonView.setErrorState(-1,"没有查询到数据");
			}
		}	
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.save_bt:
				// The tag is always set by chanegMode, which onCreateView calls on every path.
				// true means the button reads save and the text is editable, so the tap saves.
				// false means view mode, so the tap unlocks editing.
				boolean mode =  (Boolean) saveNotes.getTag();
				if (mode) {
					//保存
					commitNoteInfo();
				}else {
					//编辑
					chanegMode(mode);
				}
				break;
	
			default:
				break;
		}
	}
	
	/**
	 * true locks the text and labels the button for editing; false unlocks it and shows a
	 * 500-character hint. The hint is only text: no length limit is enforced here.
	 */
	private void chanegMode(boolean mode){
		if (mode) {
			saveNotes.setText("编辑");
			saveNotes.setTag(false);
			mNotedesc.setEnabled(false);
			noteDescText.setText("");
		}else {
			saveNotes.setText("保存");
			saveNotes.setTag(true);
			mNotedesc.setEnabled(true);
			noteDescText.setText("(不超过500个字哦)");
		}
	}
	
	/**
	 * A new note is sent with an empty id. The label is "create" unless a material file is
	 * attached, in which case it becomes "collect" with the file id as scId. goId is the lesson id
	 * from the arguments when one was given.
	 */
	private void commitNoteInfo(){
		if (mAttendLessonNoteControl == null) {
			mAttendLessonNoteControl = new AttendLessonNoteControl(getActivity(), this);
		}
		String id = "";
		if (mAttendClassNoteBean != null) {
			id = mAttendClassNoteBean.getId();
		}
		UserModule mUserModule = getUserModule();
		String userId = mUserModule.getUserId();
		String noteDesc = mNotedesc.getText().toString().trim();
		String noteLabel = "create";
		String goId = "";
		if (mPrepareLessonsBean != null) {
			goId = mPrepareLessonsBean.getId();
		}
		String scId = "";
		if (mMaterialLibraryWebFileBean != null) {
			scId = mMaterialLibraryWebFileBean.getId();
			noteLabel = "collect";
		}
		// The dialog stays up until onAttendLessonNoteControlFinish dismisses it.
		showProgressDialog("正在保存笔记...");
		mAttendLessonNoteControl.saveStuNote(id, userId, noteDesc, noteLabel, goId, scId);
	}

	@Override
	public void onAttendLessonNoteControlFinish(String code, String message, int type) {
		dismissProgressDialog();
		if (code.equals("0")) {
			if (mFragmentBackListener != null) {
				hasWebOperation = true;
				mFragmentBackListener.OnAttendLessonsNotesFragmentBack(fragmentTag,hasWebOperation);
			}
		}
	}

	
	/**
	 * Cancels both requests and drops them, so the next load or save builds a new request object.
	 */
	public void releaseAsyncTask() {
		if (mAttendLessonNoteControl != null) {
			mAttendLessonNoteControl.cancelTask();
			mAttendLessonNoteControl = null;
		}
		if (mGetAttendLessonNote != null) {
			mGetAttendLessonNote.cancelTask();
			mGetAttendLessonNote = null;
		}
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

	@Override
	public void onDestroyView() {
		// Unregisters before the view is torn down, pairing the two registrations made in
		// onCreateView. Android throws if a receiver is unregistered without being registered.
		unregistReceiver();
		super.onDestroyView();
	}

	public void unregistReceiver() {
		getActivity().unregisterReceiver(mOpenFileReceiver);
		getActivity().unregisterReceiver(mDownFileReceiver);
	}
	
	public void registerOpenFileBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("open_aciton");
		getActivity().registerReceiver(mOpenFileReceiver, myIntentFilter);
	}
	
	/**
	 * Listens for the "open_aciton" result: open_code "-1" means no app can open the file, "-2"
	 * means opening failed, and any other code stays silent.
	 */
	private BroadcastReceiver mOpenFileReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("open_aciton")) {
				String code = intent.getExtras().getString("open_code");
				code = CommonUtils.nullToString(code);
				if (code.equals("-1")) {
					CommonUtils.showLongToast(getActivity(), "您的设备上还没有安装可打开该文件的程序");
				}else if (code.equals("-2")) {
					CommonUtils.showLongToast(getActivity(), "打开文件失败");
				}
			}
		}
	};
	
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
	 * Each download event is matched to the shown material by URL; events for other files are
	 * ignored. The action becomes a state code (start 2, stop 3, scuess 4, finish 5, error 6), and
	 * the row is redrawn so the badge follows.
	 */
	private BroadcastReceiver mDownFileReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Bundle bundle = intent.getExtras();
			boolean hasFileUrl = false;
			// A broadcast without download_url can never match, so it changes nothing.
			if (bundle.containsKey("download_url")) {
				String dowloadUrl = bundle.getString("download_url");
				dowloadUrl = CommonUtils.nullToString(dowloadUrl);
				hasFileUrl = getMaterialLibraryWebFileBean(dowloadUrl);
			}
			if (hasFileUrl) {
				if (action.equals("download_scuess_action")) {
					mMaterialLibraryWebFileBean.setDownLoadState(4);
				}else if (action.equals("download_finish_action")) {
					mMaterialLibraryWebFileBean.setDownLoadState(5);
				} else if (action.equals("download_stop_action")) {
					mMaterialLibraryWebFileBean.setDownLoadState(3);
				} else if (action.equals("download_error_action")) {
					mMaterialLibraryWebFileBean.setDownLoadState(6);
					CommonUtils.showShortToast(getActivity(),
							mMaterialLibraryWebFileBean.getMaterialName() + "下载失败");
				} else if (action.equals("download_start_action")) {
					mMaterialLibraryWebFileBean.setDownLoadState(2);
				}
				setMaterialLibraryWebFile();
			}
		}
	};
	
	/**
	 * Rebuilds the material's URL with the same source rule as the click handler, so a broadcast
	 * matches only when its URL is exactly that string.
	 */
	private boolean getMaterialLibraryWebFileBean(String url){
		if (mMaterialLibraryWebFileBean == null) {
			return false;
		}
		String mAttachUrl = "";
		if (mMaterialLibraryWebFileBean.getMaterialSource().equals("external")) {
			mAttachUrl = mMaterialLibraryWebFileBean.getMaterialUrl();
		}else if (mMaterialLibraryWebFileBean.getMaterialSource().equals("internal")) {
			mAttachUrl = mMaterialLibraryWebFileBean.getProductUrl();
		}
		return mAttachUrl.equals(url);
	}
	
	/**
	 * Every queued item is tagged as a "material_file" carrying the material's id. Image materials
	 * also pass a third value, their own URL when external and productIcon when internal; other
	 * files use the two-argument form.
	 */
	private void downLoadFile(MaterialLibraryWebFileBean mMaterialLibraryWebFileBean,String mAttachUrl){
		DownLoadListener downloadInterface = ClassRoomApplication.getInstance().getDownloadInterface();
		String sFileDes = mMaterialLibraryWebFileBean.getMaterialName();
		String downloadURL = mAttachUrl;
		DownLoadFileBean mDownFileBean = null;
		if (mMaterialLibraryWebFileBean.getMaterialSource().equals("external")) {
			if (mMaterialLibraryWebFileBean.getSearchType().equals("image")) {
				mDownFileBean = new DownLoadFileBean(downloadURL, sFileDes,downloadURL);
				mDownFileBean.setDownloadFileType("material_file");
				mDownFileBean.setSourceId(mMaterialLibraryWebFileBean.getId());
			}else {
				mDownFileBean = new DownLoadFileBean(downloadURL, sFileDes);
				mDownFileBean.setDownloadFileType("material_file");
				mDownFileBean.setSourceId(mMaterialLibraryWebFileBean.getId());
			}
		}else if (mMaterialLibraryWebFileBean.getMaterialSource().equals("internal")) {
			IntentBuilder.getFileSuffix(downloadURL);
			if (mMaterialLibraryWebFileBean.getSearchType().equals("image")) {
				mDownFileBean = new DownLoadFileBean(downloadURL, sFileDes,mMaterialLibraryWebFileBean.getProductIcon());
				mDownFileBean.setDownloadFileType("material_file");
				mDownFileBean.setSourceId(mMaterialLibraryWebFileBean.getId());
			}else {
				mDownFileBean = new DownLoadFileBean(downloadURL, sFileDes);
				mDownFileBean.setDownloadFileType("material_file");
				mDownFileBean.setSourceId(mMaterialLibraryWebFileBean.getId());
			}
		}
		downloadInterface.addToDownloadQueue(mDownFileBean);
	}
	
	/**
	 * Existence is checked only by the file name taken from the URL inside the shared download
	 * folder, so two URLs ending in the same file name resolve to the same local path.
	 */
	public boolean isFileExist(String fileUrl) {
		String fileName = CommonUtils.getUrlContrainFileName(fileUrl);
		SDFileManager mSdFileManager = ClassRoomApplication.getInstance().getSdFileManager();
		String localFilePath = mSdFileManager.getDownLoadFilePath()+File.separator+fileName;
		return CommonUtils.isFileExist(localFilePath);
	}

}
