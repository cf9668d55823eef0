/*
 * Shows one attended lesson to a teacher as a read-only form with its attachment list. The lesson
 * id from the arguments is fetched through GetPreparationLessons, and
 * onGetPreparationLessonsFinish either fills the form or shows a no-data or error state. Tapping
 * an attachment opens the local copy when one exists in the download directory; otherwise it
 * queues a download. onReceiver matches download broadcasts to an attachment by URL, updates its
 * download state and refreshes the adapter. Back and edit clicks go to the listener given through
 * setTeacherAttendClassFragmentListener, and clicks do nothing while no listener is set.
 */
package com.cloud.classroom.product.fragment.teacher.attendclass;

import android.content.Intent;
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
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.GetPreparationLessons;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.pad.ui.MyListView;
import com.cloud.classroom.product.fragment.student.attendclass.OnAttendClassFragmentListener;
import com.cloud.classroom.util.fileutil.IntentBuilder;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.SDFileManager;
import com.melvoza.pad.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AttendLessonsDetailFragment extends BaseFragment implements
		GetPreparationLessons.GetPreparationLessonsListener, View.OnClickListener {

	/**
	 * Passed to OnFragmentBack so the host can tell which fragment is reporting back.
	 */
	public final static int fragmentTag = 1;

	private OnAttendClassFragmentListener mListener;

	private ImageView fragmentBack;
	private TextView saveLessons;

	private TextView date, discipline, classhour;
	private EditText et_lsnsName, et_lsnsDesc;
	private Button bt_addFile;

	private MyListView mMaterialLibraryListView;
	private LessonViewMaterialLibraryAdapter mLessonViewMaterialLibraryAdapter;
	/**
	 * Attachments of the lesson now shown. initViewData refills this one list object in place,
	 * onReceiver looks beans up in it and changes their download state, and it is the list handed
	 * to the adapter.
	 */
	private ArrayList<MaterialLibraryWebFileBean> mMaterialLibraryWebFileList = new ArrayList<MaterialLibraryWebFileBean>();

	private GetPreparationLessons mGetPreparationLessons;
	/**
	 * Set only by a successful fetch and null until then, so an edit click before loading finishes
	 * hands null to the listener.
	 */
	private PrepareLessonsBean mPrepareLessonsBean;

	/**
	 * Stays empty when the arguments carry no bean, and then loadPrepareLessonsData starts no
	 * fetch.
	 */
	private String attendLessonsId = "";

	// 是否有网络操作，返回时回传给上一界面
	private boolean hasWebOperation = false;

	private LinearLayout newLessonLayout;
	private LoadingCommonView mLoadingCommonView;
	/**
	 * The action string here must match the one compared in onReceiver exactly, spelling included.
	 */
	private String[] broadcastReceiverAction = { "open_aciton" };

	/**
	 * The bean is serialized into the arguments so it survives fragment recreation;
	 * getBundleExtras keeps only its id and the full record is fetched again.
	 */
	public static AttendLessonsDetailFragment newInstance(
			PrepareLessonsBean mPrepareLessonsBean, boolean isHisstoryLessons) {
		AttendLessonsDetailFragment f = new AttendLessonsDetailFragment();

		Bundle b = new Bundle();
		b.putSerializable("PrepareLessonsBean", mPrepareLessonsBean);
		b.putBoolean("HisstoryLessons", isHisstoryLessons);
		f.setArguments(b);

		return f;
	}

	/**
	 * 获得传递参数
	 * 
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getBundleExtras();
	}

	/**
	 * 获得传递参数
	 */
	private void getBundleExtras() {
		Bundle bundle = getArguments();
		if (bundle != null && bundle.containsKey("PrepareLessonsBean")) {
			// This local shadows the field, so the field stays null until the fetch callback sets
			// it.
			PrepareLessonsBean mPrepareLessonsBean = (PrepareLessonsBean) bundle
					.getSerializable("PrepareLessonsBean");
			attendLessonsId = mPrepareLessonsBean.getId();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View mRootView = inflater.inflate(
				R.layout.fragment_attendlessons_detail, container, false);
		registBaseReceiver(broadcastReceiverAction, true, false);
		initView(mRootView);
		// The first load passes false, so opening the screen alone does not report a web operation
		// on back.
		loadPrepareLessonsData(false);

		return mRootView;
	}

	/**
	 * Public so the host can reload the lesson, for example after an edit, with true so that back
	 * later reports a change. Each call overwrites the flag, so a later call with false clears an
	 * earlier true.
	 */
	public void loadPrepareLessonsData(boolean hasWebOperate) {
		hasWebOperation = hasWebOperate;
		if (!TextUtils.isEmpty(attendLessonsId)) {
			getGoLessonsInfo(attendLessonsId);
		}
	}

	/**
	 * 初始化UI
	 * 
	 * @param mRootView
	 */
	private void initView(View mRootView) {
		newLessonLayout = (LinearLayout) mRootView
				.findViewById(R.id.new_lesson_layout);

		mLoadingCommonView = (LoadingCommonView) mRootView
				.findViewById(R.id.loadingcommon);

		fragmentBack = (ImageView) mRootView.findViewById(R.id.fragment_back);
		fragmentBack.setOnClickListener(this);
		saveLessons = (TextView) mRootView.findViewById(R.id.save_lessons);
		saveLessons.setOnClickListener(this);
		saveLessons.setText("编辑");

		Typeface typeFace = getDefaultTypeface();
		if (typeFace != null) {
			saveLessons.setTypeface(typeFace);
		}

		this.discipline = (TextView) mRootView.findViewById(R.id.discipline);
		this.date = (TextView) mRootView.findViewById(R.id.date);
		this.classhour = (TextView) mRootView.findViewById(R.id.classhour);
		this.bt_addFile = (Button) mRootView
				.findViewById(R.id.lessons_add_materiallibrary_file);
		this.et_lsnsName = (EditText) mRootView
				.findViewById(R.id.preparation_title);
		this.et_lsnsDesc = (EditText) mRootView
				.findViewById(R.id.preparation_content);

		// 附件列表
		mMaterialLibraryListView = (MyListView) mRootView
				.findViewById(R.id.material_library_listView);
		// Of the adapter callbacks, only onFile does anything; audio and delete taps are ignored
		// on this read-only screen.
		mLessonViewMaterialLibraryAdapter = new LessonViewMaterialLibraryAdapter(
				getActivity());
		mMaterialLibraryListView
				.setAdapter(mLessonViewMaterialLibraryAdapter);
		mLessonViewMaterialLibraryAdapter
				.setLessonMaterialGridListener(new LessonMaterialLibraryAdapter.OnLessonMaterialGridListener() {
					@Override
					public void onAudioDes(
							MaterialLibraryWebFileBean mAttachBean) {

					}

					// 列表点击事件
					@Override
					public void onFile(
							MaterialLibraryWebFileBean mMaterialLibraryWebFileBean) {
						// The URL depends on the source: external uses the material URL and
						// internal the product URL. Any other source leaves the empty string.
						String mAttachUrl = "";
						if (mMaterialLibraryWebFileBean.getMaterialSource()
								.equals("external")) {
							mAttachUrl = mMaterialLibraryWebFileBean
									.getMaterialUrl();
						} else if (mMaterialLibraryWebFileBean.getMaterialSource()
								.equals("internal")) {
							mAttachUrl = mMaterialLibraryWebFileBean
									.getProductUrl();
						}

						// The local path is built the same way as in isFileExist (download
						// directory, separator, file name from the URL). Both places must stay
						// identical or an existing file would be downloaded again.
						if (isFileExist(mAttachUrl)) {
							String fileName = CommonUtils
									.getUrlContrainFileName(mAttachUrl);
							SDFileManager mSdFileManager = ClassRoomApplication
									.getInstance().getSdFileManager();
							String localFilePath = mSdFileManager
									.getDownLoadFilePath()
									+ File.separator
									+ fileName;
							IntentBuilder.viewFile(getActivity(),
									localFilePath, mMaterialLibraryWebFileBean
											.getMaterialName(),
									mMaterialLibraryWebFileBean.getId(), true);
						} else {
							downLoadFile(mMaterialLibraryWebFileBean,
									mAttachUrl);
						}
					}

					@Override
					public void onDeleteFile(
							MaterialLibraryWebFileBean mAttachBean) {

					}
				});

	}

	/**
	 * 加载预备课数据
	 */
	private void initViewData() {
		if (mPrepareLessonsBean != null) {
			// Every field is cleared before being set, so a reload shows no leftover text from the
			// previous record.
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
			// The transparent background, the disabled edit texts and the hidden add button with
			// its listener removed make the form display-only.
			et_lsnsName.setBackgroundColor(Color.parseColor("#00000000"));
			et_lsnsDesc.setBackgroundColor(Color.parseColor("#00000000"));
			// The list is cleared and refilled rather than replaced, so the field keeps the same
			// object that onReceiver searches.
			mMaterialLibraryWebFileList.clear();
			mMaterialLibraryWebFileList.addAll(mPrepareLessonsBean
					.getGoAttachListMaterialFileList());
			bt_addFile.setVisibility(View.GONE);
			et_lsnsName.setEnabled(false);
			et_lsnsDesc.setEnabled(false);
			bt_addFile.setOnClickListener(null);
			mLessonViewMaterialLibraryAdapter
					.setUrlList(mMaterialLibraryWebFileList);
		}
	}

	/**
	 * Wraps the URL and material name in a DownLoadFileBean of type "material_file" tagged with
	 * the material id, and queues it on the application-wide download interface. Every source and
	 * search-type branch builds the same bean. Progress comes back through the broadcasts handled
	 * in onReceiver.
	 */
	private void downLoadFile(
			MaterialLibraryWebFileBean mMaterialLibraryWebFileBean,
			String mAttachUrl) {
		DownLoadListener downloadInterface = ClassRoomApplication
				.getInstance().getDownloadInterface();

		DownLoadFileBean mDownFileBean = null;
		String downloadURL = mAttachUrl;
		String sFileDes = mMaterialLibraryWebFileBean.getMaterialName();
		// 外网资源
		if (mMaterialLibraryWebFileBean.getMaterialSource().equals(
				"external")) {
			if (mMaterialLibraryWebFileBean.getSearchType().equals(
					"image")) {
				mDownFileBean = new DownLoadFileBean(downloadURL, sFileDes);
				mDownFileBean.setDownloadFileType("material_file");
				mDownFileBean.setSourceId(mMaterialLibraryWebFileBean.getId());
			} else {
				mDownFileBean = new DownLoadFileBean(downloadURL, sFileDes);
				mDownFileBean.setDownloadFileType("material_file");
				mDownFileBean.setSourceId(mMaterialLibraryWebFileBean.getId());
			}
		} else if (mMaterialLibraryWebFileBean.getMaterialSource().equals(
				"internal")) {
			if (mMaterialLibraryWebFileBean.getSearchType().equals(
					"image")) {
				mDownFileBean = new DownLoadFileBean(downloadURL, sFileDes);
				mDownFileBean.setDownloadFileType("material_file");
				mDownFileBean.setSourceId(mMaterialLibraryWebFileBean.getId());
			} else {
				mDownFileBean = new DownLoadFileBean(downloadURL, sFileDes);
				mDownFileBean.setDownloadFileType("material_file");
				mDownFileBean.setSourceId(mMaterialLibraryWebFileBean.getId());
			}
		}

		downloadInterface.addToDownloadQueue(mDownFileBean);
	}

	/**
	 * Checks for the file under the name taken from the URL inside the download directory. For
	 * example, if the helper yields "b.pdf" and the directory is D, it checks D/b.pdf.
	 */
	public boolean isFileExist(String fileUrl) {
		String fileName = CommonUtils.getUrlContrainFileName(fileUrl);
		SDFileManager mSdFileManager = ClassRoomApplication.getInstance()
				.getSdFileManager();
		String localFilePath = mSdFileManager.getDownLoadFilePath()
				+ File.separator + fileName;

		return CommonUtils.isFileExist(localFilePath);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Linear search that resolves each bean's URL the same way onFile does. It returns the first
	 * bean whose URL equals the given one, so duplicates resolve to the first, and it returns null
	 * when nothing matches.
	 */
	private MaterialLibraryWebFileBean getMaterialLibraryWebFileBean(String url) {
		for (MaterialLibraryWebFileBean mPrepareLessonsBeanTemp : mMaterialLibraryWebFileList) {
			String mAttachUrl = "";
			if (mPrepareLessonsBeanTemp.getMaterialSource().equals(
					"external")) {
				mAttachUrl = mPrepareLessonsBeanTemp.getMaterialUrl();
			} else if (mPrepareLessonsBeanTemp.getMaterialSource().equals(
					"internal")) {
				mAttachUrl = mPrepareLessonsBeanTemp.getProductUrl();
			}

			if (mAttachUrl.equals(url)) {
				return mPrepareLessonsBeanTemp;
			}
		}

		return null;
	}

	/**
	 * 获取单个预备课信息
	 */
	private void getGoLessonsInfo(String id) {
		// The first call only creates the loader and shows no loading state. Later calls, which
		// are reloads, hide the content and show the loading view until the callback arrives.
		if (mGetPreparationLessons == null) {
			mGetPreparationLessons = new GetPreparationLessons(getActivity(),
					this);
		} else {
			newLessonLayout.setVisibility(View.INVISIBLE);
			mLoadingCommonView.setVisibility(View.VISIBLE);
			mLoadingCommonView.setLoadingState("正在加载...");
		}

		UserModule mUserModule = getUserModule();
		mGetPreparationLessons.getGoLessonsInfo(id, mUserModule.getUserType());
	}

	@Override
	public void onGetPreparationLessonsFinish(String code, String message,
			List<PrepareLessonsBean> prepareLessonsBeanList) {
		dismissProgressDialog();

		// "-2" shows the no-data state and "-1" the error state, both with the same message. Any
		// other code, or "0" with an empty list, changes nothing and leaves whatever view was
		// showing.
		if (code.equals("-2")) {
			newLessonLayout.setVisibility(View.INVISIBLE);
			mLoadingCommonView.setVisibility(View.VISIBLE);
			mLoadingCommonView.setNodataState(-1,
					"没有查询到该条上课记录");

		}

		if (code.equals("-1")) {
			newLessonLayout.setVisibility(View.INVISIBLE);
			mLoadingCommonView.setVisibility(View.VISIBLE);
			mLoadingCommonView.setErrorState(-1,
					"没有查询到该条上课记录");

		}

		// 成功的结果
		if (code.equals("0") && prepareLessonsBeanList != null
				&& prepareLessonsBeanList.size() > 0) {
			newLessonLayout.setVisibility(View.VISIBLE);
			mLoadingCommonView.setVisibility(View.INVISIBLE);
			// Only the first record of the result is used.
			mPrepareLessonsBean = prepareLessonsBeanList.get(0);
			initViewData();
		}

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.fragment_back:
			if (mListener != null) {
				// hasWebOperation tells the host whether something changed while this screen was
				// open.
				mListener.OnFragmentBack(fragmentTag, hasWebOperation);
			}
			break;

		case R.id.save_lessons:
			if (mListener != null) {
				// The edit button hands over the record as loaded; the host does the editing, and
				// it can reload here through loadPrepareLessonsData.
				mListener.OnEditAttendLessonsDetail(mPrepareLessonsBean);
			}
			break;
		}
	}

	@Override
	public void fragmentVisiable() {

	}

	@Override
	public void fragmentInVisiable() {

	}

	/**
	 * 给fragment注册回调接口
	 * 
	 * @param mListener
	 */
	public void setTeacherAttendClassFragmentListener(
			OnAttendClassFragmentListener mListener) {
		this.mListener = mListener;
	}

	/**
	 * 广播回调
	 * 
	 * @param intent
	 */
	@Override
	public void onReceiver(Intent intent) {
		String action = intent.getAction();
		Bundle bundle = intent.getExtras();
		// 文件打开状态
		if (action.equals("open_aciton")) {
			String code = bundle.getString("open_code");
			// The code is normalized with nullToString before comparison. "-1" and "-2" each show
			// a different toast, and any other code shows nothing.
			code = CommonUtils.nullToString(code);
			if (code.equals("-1")) {
				CommonUtils.showLongToast(getActivity(), "您的设备上还没有安装可打开该文件的程序");
			} else if (code.equals("-2")) {
				CommonUtils.showLongToast(getActivity(), "打开文件失败");
			}
		} else {
			// 文件的下载状态
			MaterialLibraryWebFileBean mMaterialLibraryWebFileBean = null;
			// A broadcast without "download_url", or whose URL matches no attachment, changes no
			// state and does not refresh the list.
			if (bundle.containsKey("download_url")) {
				String dowloadUrl = bundle.getString("download_url");
				dowloadUrl = CommonUtils.nullToString(dowloadUrl);
				mMaterialLibraryWebFileBean = getMaterialLibraryWebFileBean(dowloadUrl);
			}

			if (mMaterialLibraryWebFileBean != null) {
				// Actions map to download states as follows: start 2, stop 3, success 4, finish 5,
				// error 6. Only error also shows a toast. The adapter turns these numbers into
				// display.
				if (action.equals("download_scuess_action")) {
					mMaterialLibraryWebFileBean
							.setDownLoadState(4);
				} else if (action
						.equals("download_finish_action")) {
					mMaterialLibraryWebFileBean
							.setDownLoadState(5);
				} else if (action.equals("download_stop_action")) {
					mMaterialLibraryWebFileBean
							.setDownLoadState(3);
				} else if (action.equals("download_error_action")) {
					mMaterialLibraryWebFileBean
							.setDownLoadState(6);
					CommonUtils.showShortToast(getActivity(),
							mMaterialLibraryWebFileBean.getMaterialName()
									+ "下载失败");
				} else if (action.equals("download_start_action")) {
					mMaterialLibraryWebFileBean
							.setDownLoadState(2);
				}
				// Setting the same list again makes the adapter show the changed state of the
				// bean.
				if (mLessonViewMaterialLibraryAdapter != null) {
					mLessonViewMaterialLibraryAdapter
							.setUrlList(mMaterialLibraryWebFileList);
				}
			}

		}

	}

	@Override
	public void releaseResources() {
		// Cancels any pending fetch and drops the loader. A later getGoLessonsInfo then creates a
		// new one, treating it as a first call that shows no loading view.
		if (mGetPreparationLessons != null) {
			mGetPreparationLessons.cancelTask();
			mGetPreparationLessons = null;
		}
	}
}
