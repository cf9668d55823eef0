/*
 * Lets a teacher edit the title, description and attached materials of one lesson record, then
 * save it through PreparationLessonsControl. onCreate reads the record from the arguments.
 * onCreateView registers two broadcast receivers and fills the views from that record;
 * onDestroyView unregisters the receivers, and onDestroy cancels any pending save task. The field
 * mMaterialLibraryWebFileList is shared by the list adapter, the tap handler (open the local copy
 * or queue a download), the download receiver (updates each item's state) and the save path
 * (serialized to JSON). Back presses and successful saves are reported to the host through
 * mListener.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.download.DownLoadFileBean;
import com.cloud.classroom.download.DownLoadListener;
import com.cloud.classroom.pad.adapter.LessonMaterialLibraryAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.pad.bean.BkscInfosBean;
import com.cloud.classroom.pad.bean.LessonsConditionsBean;
import com.cloud.classroom.pad.bean.MaterialLibraryWebFileBean;
import com.cloud.classroom.pad.bean.PrepareLessonsBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.PreparationLessonsControl;
import com.cloud.classroom.pad.ui.CommonDialog;
import com.cloud.classroom.pad.ui.CommonDialog$OnCommonDialog;
import com.cloud.classroom.pad.ui.MyListView;
import com.cloud.classroom.util.fileutil.IntentBuilder;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.SDFileManager;
import com.google.gson.Gson;
import com.melvoza.pad.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 教师上课主界面-教案
 */
public class EditAttendLessonsDetailFragment extends BaseFragment implements
		PreparationLessonsControl.OnGoLesLessonsListener, View.OnClickListener {

	/**
	 * Passed to the listener's OnFragmentBack, both on the back button and after a successful
	 * save.
	 */
	public static final int fragmentTag = 2;

	/**
	 * Assigned only through setTeacherAttendClassFragmentListener and may stay null, so every use
	 * checks it first.
	 */
	private OnTeacherAttendClassFragmentListener mListener;
	private LessonMaterialLibraryAdapter mLessonMaterialLibraryAdapter;
	private MyListView mMaterialLibraryListView;

	//教案内容

	private Button bt_addFile;
	private TextView discipline, date, classhour;
	private EditText et_lsnsName, et_lsnsDesc;
	private TextView saveLessons;
	/**
	 * The record being edited, read from the arguments in onCreate. When it is null, initViewData
	 * fills nothing and a save attempt only shows an error toast.
	 */
	private PrepareLessonsBean mPrepareLessonsBean;
	/**
	 * Created lazily on the first save. releaseAsyncTask cancels it and sets it back to null.
	 */
	private PreparationLessonsControl mPreparationLessonsControl;

	private ImageView fragmentBack;
	private TextView preparationContentText;
	private TextView preparationTitleText;

	//本地资源展示列表
	private ArrayList<MaterialLibraryWebFileBean> mMaterialLibraryWebFileList = new ArrayList<MaterialLibraryWebFileBean>();

	/**
	 * Stores the record under the key "PrepareLessonsBean", which getBundleExtras reads back. The
	 * bean travels as a Serializable.
	 */
	public static EditAttendLessonsDetailFragment newInstance(PrepareLessonsBean mPrepareLessonsBean) {
		EditAttendLessonsDetailFragment f = new EditAttendLessonsDetailFragment();
		Bundle b = new Bundle();
		b.putSerializable("PrepareLessonsBean", mPrepareLessonsBean);
		f.setArguments(b);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mRootView = inflater.inflate(R.layout.fragment_attendlessons_detail,
				container, false);

		// These registrations pair with unregistReceiver in onDestroyView, so each time the view
		// is recreated it registers again.
		registerBoradcastReceiver();
		registerOpenFileBoradcastReceiver();

		// initView must run first: initViewData writes into the views and the adapter that
		// initView creates.
		initView(mRootView);
		initViewData();

		return mRootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments are read here, before onCreateView, so mPrepareLessonsBean is already set
		// when initViewData runs.
		getBundleExtras();
	}

	private void getBundleExtras() {
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			if (bundle.containsKey("PrepareLessonsBean")) {
				mPrepareLessonsBean = (PrepareLessonsBean) bundle
						.getSerializable("PrepareLessonsBean");
			}
		}
	}

	private void initView(View mRootView) {
		//修改预览内容
		preparationContentText=(TextView)mRootView.findViewById(R.id.preparation_content_text);
		preparationContentText.setText("(不超过200个字哦)");
		preparationTitleText=(TextView)mRootView.findViewById(R.id.preparation_title_text);
		preparationTitleText.setText("(不超过50个字哦)");

		fragmentBack = (ImageView) mRootView.findViewById(R.id.fragment_back);
		fragmentBack.setOnClickListener(this);

		// This button gets a click listener below, but initViewData hides it and clears that
		// listener whenever a record is present. Adding files is therefore reachable only when no
		// record was passed.
		bt_addFile = (Button) mRootView
				.findViewById(R.id.lessons_add_materiallibrary_file);//只有编辑页面，才显示添加文件按钮 ,所以上课过程中，不支持添加文件操作
		saveLessons = (TextView) mRootView
				.findViewById(R.id.save_lessons);

		saveLessons.setOnClickListener(this);
		saveLessons.setText("保存");

		// The base class may return no typeface; in that case the fonts from the layout stay.
		Typeface typeFace = this.getDefaultTypeface();

		if (typeFace != null) {
			saveLessons.setTypeface(typeFace);
			bt_addFile.setTypeface(typeFace);
			preparationContentText.setTypeface(typeFace);
			preparationTitleText.setTypeface(typeFace);
		}

		discipline = (TextView) mRootView.findViewById(R.id.discipline);
		date = (TextView) mRootView.findViewById(R.id.date);
		classhour = (TextView) mRootView.findViewById(R.id.classhour);

		et_lsnsName = (EditText) mRootView.findViewById(R.id.preparation_title);
		et_lsnsName.setEnabled(true);

		et_lsnsDesc = (EditText) mRootView
				.findViewById(R.id.preparation_content);
		et_lsnsDesc.setEnabled(true);

		mMaterialLibraryListView = (MyListView) mRootView
				.findViewById(R.id.material_library_listView);

		bt_addFile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addMaterialLibraryBean();
			}
		});

		// The adapter starts empty. initViewData, the add, remove and set methods, and the
		// download receiver each push the whole list to it through setUrlList.
		mLessonMaterialLibraryAdapter = new LessonMaterialLibraryAdapter(
				getActivity());

		mMaterialLibraryListView.setAdapter(mLessonMaterialLibraryAdapter);

		mLessonMaterialLibraryAdapter
				.setLessonMaterialGridListener(new LessonMaterialLibraryAdapter.OnLessonMaterialGridListener() {

					@Override
					public void onAudioDes(MaterialLibraryWebFileBean mAttachBean) {
					}

					// The URL is chosen by material source: "external" uses the material URL and
					// "internal" the product URL; any other source leaves an empty string. If a
					// file with the name taken from that URL is already in the download folder, it
					// is opened; otherwise it is queued for download.
					@Override
					public void onFile(MaterialLibraryWebFileBean mMaterialLibraryWebFileBean) {
						String mAttachUrl = "";
						// getMaterialSource() is called with equals, so it must not be null here.
						if (mMaterialLibraryWebFileBean.getMaterialSource()
								.equals("external")) {
							mAttachUrl = mMaterialLibraryWebFileBean
									.getMaterialUrl();
						} else if (mMaterialLibraryWebFileBean
								.getMaterialSource().equals("internal")) {
							mAttachUrl = mMaterialLibraryWebFileBean
									.getProductUrl();
						}

						if (isFileExist(mAttachUrl)) {
							String fileName = CommonUtils
									.getUrlContrainFileName(mAttachUrl);
							// 打开文件
							SDFileManager mSdFileManager = ClassRoomApplication
									.getInstance().getSdFileManager();
							String localFilePath = mSdFileManager
									.getDownLoadFilePath() + File.separator
									+ fileName;
							IntentBuilder.viewFile(getActivity(), localFilePath,
									mMaterialLibraryWebFileBean.getMaterialName(),
									mMaterialLibraryWebFileBean.getId(), true);
						} else {
							// 下载文件
							downLoadFile(mMaterialLibraryWebFileBean, mAttachUrl);
						}

					}

					@Override
					public void onDeleteFile(MaterialLibraryWebFileBean mAttachBean) {
						showDeleteLessonMaterial(mAttachBean);
					}
				});

	}


	// 提示是否删除该素材
	public void showDeleteLessonMaterial(final MaterialLibraryWebFileBean mMaterialLibraryWebFileBean) {
		// The dialog is dismissed on either button; only the confirming button removes the
		// material.
		showCommitDialog(getActivity(), "提示", "是否删除该素材?", "确定", "取消",
				new CommonDialog$OnCommonDialog() {
					@Override
					public void OnClick(boolean isOk, CommonDialog dialog) {
						dialog.dismiss();
						if (isOk) {
							removeMaterialFile(mMaterialLibraryWebFileBean);
						}
					}
				});
	}

	/**
	 * Keeps the caller's list object itself rather than a copy. Later removals or download-state
	 * changes made here are therefore visible through the caller's reference as well.
	 */
	public void setAddMaterialLibraryBeanResult(
			ArrayList<MaterialLibraryWebFileBean> mSelectMaterialFileList) {
		mMaterialLibraryWebFileList = mSelectMaterialFileList;
		if (mLessonMaterialLibraryAdapter != null) {
			mLessonMaterialLibraryAdapter
					.setUrlList(mMaterialLibraryWebFileList);
		}
	}

	/**
	 * Hands the current list to the host along with the flag true; nothing changes here until a
	 * list comes back through setAddMaterialLibraryBeanResult.
	 */
	private void addMaterialLibraryBean() {
		if (mListener != null) {

			mListener.OnMaterialLibraryFileListSelect(true,
					mMaterialLibraryWebFileList);
		}
	}

	/**
	 * ArrayList.remove drops only the first element equal to the bean, then the adapter is
	 * refreshed with the full list.
	 */
	protected void removeMaterialFile(MaterialLibraryWebFileBean mMaterialLibraryWebFileBean) {
		mMaterialLibraryWebFileList.remove(mMaterialLibraryWebFileBean);
		if (mLessonMaterialLibraryAdapter != null) {
			mLessonMaterialLibraryAdapter
					.setUrlList(mMaterialLibraryWebFileList);
		}
	}

	/**
	 * Appends without checking for duplicates, so the same material can appear twice.
	 */
	protected void addMaterialFile(MaterialLibraryWebFileBean mSelectMaterialFileList) {
		mMaterialLibraryWebFileList.add(mSelectMaterialFileList);
		if (mLessonMaterialLibraryAdapter != null) {
			mLessonMaterialLibraryAdapter
					.setUrlList(mMaterialLibraryWebFileList);
		}
	}

	/**
	 * Every source and search-type branch builds the same DownLoadFileBean: the URL, the material
	 * name as its description, the type "material_file" and the material id as source id. A source
	 * other than "external" or "internal" leaves the bean null when it is queued.
	 */
	private void downLoadFile(MaterialLibraryWebFileBean mMaterialLibraryWebFileBean,
							  String mAttachUrl) {
		DownLoadListener downloadInterface = ClassRoomApplication
				.getInstance().getDownloadInterface();
		SDFileManager mSdFileManager = ClassRoomApplication.getInstance()
				.getSdFileManager();

		mSdFileManager.getDownLoadFilePath();
		String sFileDes = mMaterialLibraryWebFileBean.getMaterialName();
		String downloadURL = mAttachUrl;

		CommonUtils.getUrlContrainFileName(mAttachUrl);

		DownLoadFileBean mDownFileBean = null;
		if (mMaterialLibraryWebFileBean.getMaterialSource().equals("external")) {

			IntentBuilder.getFileSuffix(downloadURL);

			if (mMaterialLibraryWebFileBean.getSearchType().equals("image")) {

				mDownFileBean = new DownLoadFileBean(downloadURL, sFileDes);
				mDownFileBean
						.setDownloadFileType("material_file");

				mDownFileBean.setSourceId(mMaterialLibraryWebFileBean.getId());

			} else {

				mDownFileBean = new DownLoadFileBean(downloadURL, sFileDes);
				mDownFileBean
						.setDownloadFileType("material_file");
				mDownFileBean.setSourceId(mMaterialLibraryWebFileBean.getId());
			}

		} else if (mMaterialLibraryWebFileBean.getMaterialSource().equals(
				"internal")) {

			IntentBuilder.getFileSuffix(downloadURL);

			if (mMaterialLibraryWebFileBean.getSearchType().equals("image")) {
				// 下载文件
				mDownFileBean = new DownLoadFileBean(downloadURL, sFileDes);
				mDownFileBean
						.setDownloadFileType("material_file");

				mDownFileBean.setSourceId(mMaterialLibraryWebFileBean.getId());

			} else {

				mDownFileBean = new DownLoadFileBean(downloadURL, sFileDes);
				mDownFileBean
						.setDownloadFileType("material_file");
				mDownFileBean.setSourceId(mMaterialLibraryWebFileBean.getId());
			}

		}

		// Progress is matched back to this list in mDownFileReceiver by comparing the
		// "download_url" extra with the same URL chosen in onFile.
		downloadInterface.addToDownloadQueue(mDownFileBean);

	}

	/**
	 * Checks only whether a file with the name taken from the URL exists in the download folder;
	 * the file's content or size is not inspected.
	 */
	public boolean isFileExist(String fileUrl) {

		String fileName = CommonUtils.getUrlContrainFileName(fileUrl);
		SDFileManager mSdFileManager = ClassRoomApplication.getInstance()
				.getSdFileManager();
		String localFilePath = mSdFileManager.getDownLoadFilePath()
				+ File.separator + fileName;
		return CommonUtils.isFileExist(localFilePath);
	}

	/**
	 * Checks run in order: the record exists, the trimmed title is not empty, the trimmed
	 * description is not empty, then the class info. Each failure shows a toast and returns before
	 * the progress dialog opens, and whitespace-only input counts as empty. The outcome arrives in
	 * onGoLesLessonsFinish, which closes the dialog.
	 */
	private void commmitGoLessons() {
		if (mPrepareLessonsBean == null) {
			CommonUtils.showLongToast(getActivity(), "此记录状态出错");
			return;
		}

		if (mPreparationLessonsControl == null) {
			mPreparationLessonsControl = new PreparationLessonsControl(
					getActivity());
			mPreparationLessonsControl
					.setOnGoLesLessonsLessonsListener(this);
		}

		String lsnsId = mPrepareLessonsBean.getId();
		UserModule mUserModule = getUserModule();
		// getUserModule() must return a user here; its id is sent as the teacher id.
		String teacherId = mUserModule.getUserId();
		String lsnsName = et_lsnsName.getText().toString().trim();
		String lsnsDesc = et_lsnsDesc.getText().toString().trim();

		if (lsnsName.equals("")) {
			CommonUtils.showLongToast(getActivity(), "主题不能为空");
			return;
		}
		if (lsnsDesc.equals("")) {
			CommonUtils.showLongToast(getActivity(), "描述不能为空");
			return;
		}

		String jrktInfos = getJrktInfos();

		if (jrktInfos == null || jrktInfos.equals("")) {
			CommonUtils.showLongToast(getActivity(), "该条记录缺少班级信息");
			return;
		}

		showProgressDialog("正在保存该条上课信息...");
		// The record id goes in twice: once as lsnsId and once directly from
		// mPrepareLessonsBean.getId().
		mPreparationLessonsControl.saveGoLes(teacherId, lsnsId,
				jrktInfos, mPrepareLessonsBean.getId(), lsnsName,
				lsnsDesc, mPrepareLessonsBean.getDisciplineCode(),
				getBkscInfos());
	}

	/**
	 * Builds a JSON array with one BkscInfosBean for each material whose id is not empty after
	 * nullToString, copying its four flags. For example, materials with ids "7", "" and null give
	 * an array holding only the entry for "7"; an empty list gives "[]".
	 */
	private String getBkscInfos() {

		Gson gson = new Gson();

		List<BkscInfosBean> mBkscInfosList = new ArrayList<BkscInfosBean>();

		for (MaterialLibraryWebFileBean mMaterialFile : mMaterialLibraryWebFileList) {

			String scId = mMaterialFile.getId();

			scId = CommonUtils.nullToString(scId);
			if (!scId.equals("")) {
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

	/**
	 * Always serializes a one-element array built from the record's class id, group id, class time
	 * and whoClass; mPrepareLessonsBean must be non-null, which commmitGoLessons checks first.
	 */
	private String getJrktInfos() {

		Gson gson = new Gson();

		List<LessonsConditionsBean> mLessonsConditionsList = new ArrayList<LessonsConditionsBean>();

		LessonsConditionsBean mLessonsConditionsBean = new LessonsConditionsBean(
				false, false);
		mLessonsConditionsBean.setClassId(mPrepareLessonsBean.getClassId());
		mLessonsConditionsBean.setGroupId(mPrepareLessonsBean.getGroupId());
		mLessonsConditionsBean.setGoclassTime(mPrepareLessonsBean
				.getGoclassTime());
		mLessonsConditionsBean.setWhoClass(mPrepareLessonsBean.getWhoClass());
		mLessonsConditionsList.add(mLessonsConditionsBean);

		String jrktInfos = gson.toJson(mLessonsConditionsList);
		return jrktInfos;
	}

	@Override
	public void onDestroyView() {
		// Unregistered before super so that getActivity() is still available.
		unregistReceiver();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		release();
	}

	/**
	 * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
	 * registered, so this depends on the registrations made in onCreateView.
	 */
	public void unregistReceiver() {

		getActivity().unregisterReceiver(mDownFileReceiver);
		getActivity().unregisterReceiver(mOpenFileReceiver);
	}

	public void registerOpenFileBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		// Broadcasts are matched on this exact action string, so the sender must use the same
		// spelling.
		myIntentFilter.addAction("open_aciton");
		getActivity().registerReceiver(mOpenFileReceiver, myIntentFilter);
	}

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("download_scuess_action");
		myIntentFilter.addAction("download_start_action");
		myIntentFilter.addAction("download_error_action");
		myIntentFilter.addAction("download_stop_action");
		myIntentFilter.addAction("download_finish_action");
		getActivity().registerReceiver(mDownFileReceiver, myIntentFilter);
	}

	private BroadcastReceiver mOpenFileReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			// Open result codes: "-1" and "-2" each show a toast, and any other code, including a
			// missing one, is ignored. The intent is assumed to carry extras.
			if (action.equals("open_aciton")) {
				Bundle bundle = intent.getExtras();
				String code = bundle.getString("open_code");
				code = CommonUtils.nullToString(code);
				if (code.equals("-1")) {
					CommonUtils.showLongToast(getActivity(), "您的设备上还没有安装可打开该文件的程序");

				} else if (code.equals("-2")) {
					CommonUtils.showLongToast(getActivity(), "打开文件失败");
				}
			}
		}

	};

	/**
	 * Maps each download action to a state on the matching material: start 2, stop 3, success 4,
	 * finish 5, error 6 (error also shows a toast). The change is made on the bean inside the
	 * shared list and then redrawn. Broadcasts without "download_url", or whose URL matches no
	 * material, change nothing.
	 */
	private BroadcastReceiver mDownFileReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The action and the extras are read without null checks, so every broadcast for these
			// actions must carry both.
			String action = intent.getAction();

			Bundle bundle = intent.getExtras();

			MaterialLibraryWebFileBean mMaterialLibraryWebFileBean = null;

			if (bundle.containsKey("download_url")) {

				String dowloadUrl = bundle
						.getString("download_url");

				dowloadUrl = CommonUtils.nullToString(dowloadUrl);

				mMaterialLibraryWebFileBean = getMaterialLibraryWebFileBean(dowloadUrl);

			}

			if (mMaterialLibraryWebFileBean != null) {

				if (action.equals("download_scuess_action")) {

					mMaterialLibraryWebFileBean.setDownLoadState(4);

				} else if (action.equals("download_finish_action")) {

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

				if (mLessonMaterialLibraryAdapter != null) {
					mLessonMaterialLibraryAdapter
							.setUrlList(mMaterialLibraryWebFileList);
				}

			}

		}
	};

	/**
	 * Linear search that returns the first material whose URL, chosen by source exactly as in
	 * onFile, equals the given URL. It returns null when none matches.
	 */
	private MaterialLibraryWebFileBean getMaterialLibraryWebFileBean(String url) {
		for (MaterialLibraryWebFileBean mPrepareLessonsBeanTemp : mMaterialLibraryWebFileList) {
			String mAttachUrl = "";
			if (mPrepareLessonsBeanTemp.getMaterialSource().equals("external")) {
				mAttachUrl = mPrepareLessonsBeanTemp.getMaterialUrl();
			} else if (mPrepareLessonsBeanTemp.getMaterialSource().equals("internal")) {
				mAttachUrl = mPrepareLessonsBeanTemp.getProductUrl();
			}

			if (mAttachUrl.equals(url)) {
				return mPrepareLessonsBeanTemp;
			}

		}

		return null;
	}

	/**
	 * The material list is cleared and refilled from the record's attachment list. This list
	 * object stays separate from the record's own list, though the material beans themselves are
	 * shared.
	 */
	private void initViewData() {

		if (mPrepareLessonsBean != null) {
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

			mMaterialLibraryWebFileList.clear();
			mMaterialLibraryWebFileList.addAll(mPrepareLessonsBean
					.getGoAttachListMaterialFileList());

			// Hiding the button and clearing its listener turns off adding files whenever a record
			// is being edited.
			bt_addFile.setVisibility(View.GONE);
			bt_addFile.setOnClickListener(null);

			mLessonMaterialLibraryAdapter.setUrlList(mMaterialLibraryWebFileList);

		}

	}

	@Override
	public void onGoLesLessonsFinish(String code, String message) {
		dismissProgressDialog();
		// Success is any code ending in "0"; for example "0" or "200" counts as success, while "1"
		// shows the returned message instead.
		if (code.endsWith("0")) {
			CommonUtils.showShortToast(getActivity(), "保存上课信息成功");
			// Set only after a successful save, so later back presses also report it to the
			// listener.
			hasWebOperation = true;
			if (mListener != null) {
				mListener.OnFragmentBack(fragmentTag, hasWebOperation);
			}
		} else {
			CommonUtils.showShortToast(getActivity(), message);
		}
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
	 * After cancelling, the field is reset to null so the next save builds a fresh control and
	 * attaches the listener again.
	 */
	public void releaseAsyncTask() {
		if (mPreparationLessonsControl != null) {
			mPreparationLessonsControl.cancelTask();
			mPreparationLessonsControl = null;
		}
	}

	@Override
	public void releaseResources() {

	}

	public void release() {

		releaseAsyncTask();
	}
	/**
	 * Starts false and is reported with every back press; only a successful save sets it to true.
	 */
	private boolean hasWebOperation=false;
	@Override
	public void onClick(View view) {
		// Handles only the back image and the save text; taps on list items go through the
		// adapter's listener instead.
		switch (view.getId()) {
			case R.id.fragment_back:
				if (mListener != null) {
					mListener.OnFragmentBack(fragmentTag, hasWebOperation);
				}
				break;
		case R.id.save_lessons:
				commmitGoLessons();
			break;
		}
	}

	/**
	 * Can be set before or after the view is created, since every use checks it for null.
	 */
	public void setTeacherAttendClassFragmentListener(
			OnTeacherAttendClassFragmentListener mListener) {
		this.mListener = mListener;
	}
}
