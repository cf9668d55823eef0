/*
 * Lets a teacher browse a server-side material library split into five categories, page through
 * each category with pull-to-refresh, and open files already in the download folder or queue them
 * for download. When created in add mode, it also lets the teacher tick files and hand the
 * selection back to a listener. Each category keeps its own cached list in a map, and fileType
 * selects which list the adapter shows and which list a fetch extends. Fetch results come back
 * through onMaterialLibraryWebFileFinish, and download progress comes back as broadcasts matched
 * to a cached item by URL; both end by re-pushing the current list to the adapter. The two
 * receivers are registered in onCreateView and unregistered in onDestroyView, so they live exactly
 * as long as the view.
 */
package com.cloud.classroom.product.fragment.teacher.attendclass;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.download.DownLoadFileBean;
import com.cloud.classroom.download.DownLoadListener;
import com.cloud.classroom.pad.adapter.MaterialLibraryFileListAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.pad.bean.MaterialLibraryWebFileBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.GetMaterialLibraryWebFile;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.util.fileutil.IntentBuilder;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.SDFileManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melvoza.pad.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MaterialLibraryFileListFragment extends BaseFragment implements
		GetMaterialLibraryWebFile.GetMaterialLibraryWebFileListener, View.OnClickListener {
	private LoadingCommonView mLoadingCommonView;
	private PullToRefreshListView materialLibraryFileList;
	private MaterialLibraryFileListAdapter mFileListAdapter;
	private UserModule mUserModule;

	/**
	 * Cache of loaded items per category, keyed by the strings in filetypes.
	 * initMaterialLibraryWebFileList fills it with an empty list for every key, so any lookup by a
	 * filetypes value returns a non-null list.
	 */
	private HashMap<String, ArrayList<MaterialLibraryWebFileBean>> mMaterialLibraryWebFileList = new HashMap<String, ArrayList<MaterialLibraryWebFileBean>>();

	private GetMaterialLibraryWebFile mGetMaterialLibraryWebFile;

	/**
	 * Category keys. Index i lines up with fileImageChecked[i], fileImageUnChecked[i],
	 * fileTypeImages[i] and the setFileType arguments in onClick, so all of them must keep the
	 * same order and a length of five.
	 */
	public final static String[] filetypes = { "document", "image", "audio",
			"video", "other" };
	public final static int[] fileImageChecked = {
			R.drawable.materiallibrary_type_doc_checked,
			R.drawable.materiallibrary_type_image_checked,
			R.drawable.materiallibrary_type_audio_checked,
			R.drawable.materiallibrary_type_video_checked,
			R.drawable.materiallibrary_type_other_checked };
	public final static int[] fileImageUnChecked = {
			R.drawable.materiallibrary_type_doc_unchecked,
			R.drawable.materiallibrary_type_image_unchecked,
			R.drawable.materiallibrary_type_audio_unchecked,
			R.drawable.materiallibrary_type_video_unchecked,
			R.drawable.materiallibrary_type_other_unchecked, };
	private RelativeLayout fragmentOperation;
	/**
	 * Key of the category currently shown. onCreateView sets it to filetypes[0] before the first
	 * fetch; after that only setFileType changes it.
	 */
	private String fileType = "";
	private ImageView fragmentBack;
	private ImageView[] fileTypeImages;
	private TextView materiallibrarySelectOk;
	/**
	 * Picking mode. It decides whether the operation bar with the done button is visible, and it
	 * is passed to the adapter when the adapter is built.
	 */
	private boolean addMaterialFileState = false;
	/**
	 * Running selection, built from the argument list and check events. Items are matched against
	 * cached beans by id, never by object identity.
	 */
	private ArrayList<MaterialLibraryWebFileBean> mSelectMaterialFileList = new ArrayList<MaterialLibraryWebFileBean>();

	private OnTeacherAttendClassFragmentListener mListener;
	/**
	 * Passed to OnFragmentBack so the listener can tell which fragment is going back.
	 */
	public final static int fragmentTag = 7;

	public void setTeacherAttendClassFragmentListener(
			OnTeacherAttendClassFragmentListener mListener) {
		this.mListener = mListener;
	}

	/**
	 * Both values go into the arguments together because onCreate reads the mode flag only when
	 * the selection key is present.
	 */
	public static MaterialLibraryFileListFragment newInstance(
			boolean addMaterialFileState,
			ArrayList<MaterialLibraryWebFileBean> mSelectMaterialFileList) {
		MaterialLibraryFileListFragment fragment = new MaterialLibraryFileListFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("SelectMaterialFileList",
				mSelectMaterialFileList);
		bundle.putBoolean("addMaterialFileState", addMaterialFileState);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onReceiver(Intent mIntent) {
	}

	@Override
	public void releaseResources() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are expected to come from newInstance. If the selection key is absent, the
		// defaults stay: picking mode off and an empty selection.
		Bundle args = getArguments();
		if (args.containsKey("SelectMaterialFileList")) {
			addMaterialFileState = args.getBoolean("addMaterialFileState");
			mSelectMaterialFileList = (ArrayList<MaterialLibraryWebFileBean>) args
					.getSerializable("SelectMaterialFileList");
		}
	}

	/**
	 * Puts a fresh empty list under every category and selects the document category. Calling it
	 * again therefore drops every loaded page.
	 */
	public void initMaterialLibraryWebFileList() {
		for (String type : filetypes) {
			mMaterialLibraryWebFileList.put(type,
					new ArrayList<MaterialLibraryWebFileBean>());
		}
		fileType = filetypes[0];
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View mRootView = inflater.inflate(
				R.layout.fragment_materiallibrary_file_list, container, false);
		// These registrations are balanced by unregistReceiver in onDestroyView, so each new view
		// registers both receivers exactly once.
		registerBoradcastReceiver();
		registerOpenFileBoradcastReceiver();
		initMaterialLibraryWebFileList();
		mUserModule = getUserModule();
		initView(mRootView);
		// This has to run after initView, which looks up fragmentOperation.
		if (addMaterialFileState) {
			fragmentOperation.setVisibility(View.VISIBLE);
		} else {
			fragmentOperation.setVisibility(View.INVISIBLE);
		}
		// The simulated click goes through onClick to setFileType(0). That highlights the first
		// icon, hands the still-empty document list to the adapter and starts the first fetch.
		fileTypeImages[0].performClick();
		return mRootView;
	}

	private void initView(View mRootView) {
		// Slots follow filetypes order, which setFileType relies on when it indexes the icon
		// arrays.
		fileTypeImages = new ImageView[5];
		fileTypeImages[0] = (ImageView) mRootView
				.findViewById(R.id.document_image);
		fileTypeImages[1] = (ImageView) mRootView
				.findViewById(R.id.image_image);
		fileTypeImages[2] = (ImageView) mRootView
				.findViewById(R.id.audio_image);
		fileTypeImages[3] = (ImageView) mRootView
				.findViewById(R.id.video_image);
		fileTypeImages[4] = (ImageView) mRootView
				.findViewById(R.id.other_image);
		fileTypeImages[0].setOnClickListener(this);
		fileTypeImages[1].setOnClickListener(this);
		fileTypeImages[2].setOnClickListener(this);
		fileTypeImages[3].setOnClickListener(this);
		fileTypeImages[4].setOnClickListener(this);
		fragmentBack = (ImageView) mRootView.findViewById(R.id.fragment_back);
		fragmentBack.setOnClickListener(this);
		fragmentOperation = (RelativeLayout) mRootView
				.findViewById(R.id.fragment_operation);
		materiallibrarySelectOk = (TextView) mRootView
				.findViewById(R.id.materiallibrary_select_ok);
		materiallibrarySelectOk.setOnClickListener(this);
		materiallibrarySelectOk.setText("完成");
		Typeface typeFace = getDefaultTypeface();
		if (typeFace != null) {
			materiallibrarySelectOk.setTypeface(typeFace);
		}
		mLoadingCommonView = (LoadingCommonView) mRootView
				.findViewById(R.id.materialLibrary_file_loadingcommon);
		materialLibraryFileList = (PullToRefreshListView) mRootView
				.findViewById(R.id.materialLibrary_file_list);
		mFileListAdapter = new MaterialLibraryFileListAdapter(getActivity(),
				addMaterialFileState);
		materialLibraryFileList.getRefreshableView()
				.setAdapter(mFileListAdapter);
		// In BOTH mode, pulling down reloads the current category from the start, and pulling up
		// fetches the next page after the last loaded id.
		materialLibraryFileList.setMode(PullToRefreshBase.Mode.BOTH);
		materialLibraryFileList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Current date and time in abbreviated form, shown as the pull-down header's
				// last-updated text.
				String label = DateUtils.formatDateTime(getActivity()
						.getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				ArrayList<MaterialLibraryWebFileBean> mMaterialLibraryWebFileTypeList = mMaterialLibraryWebFileList
						.get(fileType);
				// Clearing the list makes getMaterialLibraryWebFile send an empty lastMaterialId,
				// so the request starts at the first page and the loading view is shown. The
				// adapter is given the emptied list first so stale rows disappear at once.
				mMaterialLibraryWebFileTypeList.clear();
				mFileListAdapter
						.setMaterialLibraryWebFileBeanList(mMaterialLibraryWebFileTypeList);
				getMaterialLibraryWebFile();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				getMaterialLibraryWebFile();
			}
		});
		materialLibraryFileList.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// This is the same list object the adapter was given through
						// notifyDataSetChanged or setFileType, so adapter positions index into it.
						ArrayList<MaterialLibraryWebFileBean> mMaterialLibraryWebFileTypeList = mMaterialLibraryWebFileList
								.get(fileType);
						// the list's header row shifts positions by one
						MaterialLibraryWebFileBean mMaterialLibraryWebFileBean = mMaterialLibraryWebFileTypeList
								.get(position - 1);
						openMaterialLibraryWebFile(mMaterialLibraryWebFileBean);
					}
				});

		// On each check change, the selection is updated first. setSelectMaterialLibrary then
		// recomputes the checked flag of every cached item from the selection, and the adapter is
		// refreshed.
		mFileListAdapter
				.setChekcedListener(new MaterialLibraryFileListAdapter.OnMaterialLibraryFileCheckedListener() {

					@Override
					public void OnMaterialLibraryFileChecked(
							MaterialLibraryWebFileBean mMaterialLibraryWebFileBean,
							boolean ischecked) {
						if (ischecked) {
							mSelectMaterialFileList
									.add(mMaterialLibraryWebFileBean);
						} else {
							removeMaterialLibraryWebFileBean(mMaterialLibraryWebFileBean);
						}
						setSelectMaterialLibrary(mSelectMaterialFileList);
						notifyDataSetChanged();
					}
				});

	}

	/**
	 * Removes by id, not by object identity, so copies of the same material from different loads
	 * are all dropped. Example: for the selection [A, B, A2] where A2 has A's id, removing A
	 * leaves [B]. The filtered copy is poured back into the same list object, so anyone holding
	 * that reference sees the change.
	 */
	protected void removeMaterialLibraryWebFileBean(
			MaterialLibraryWebFileBean mMaterialLibraryWebFileBeanTemp) {
		ArrayList<MaterialLibraryWebFileBean> mSelectMaterialFileListTemp = new ArrayList<MaterialLibraryWebFileBean>();
		for (MaterialLibraryWebFileBean mMaterialLibraryWebFileBean : mSelectMaterialFileList) {
			if (!mMaterialLibraryWebFileBean.getId().equals(
					mMaterialLibraryWebFileBeanTemp.getId())) {
				mSelectMaterialFileListTemp.add(mMaterialLibraryWebFileBean);
			}
		}
		mSelectMaterialFileList.clear();
		mSelectMaterialFileList.addAll(mSelectMaterialFileListTemp);

	}

	protected void openMaterialLibraryWebFile(
			MaterialLibraryWebFileBean mMaterialLibraryWebFileBean) {
		// External items use the material URL and internal items the product URL. Any other source
		// keeps the initial empty string.
		String mAttachUrl = "";
		if (mMaterialLibraryWebFileBean.getMaterialSource().equals("external")) {
			mAttachUrl = mMaterialLibraryWebFileBean.getMaterialUrl();
		} else if (mMaterialLibraryWebFileBean.getMaterialSource().equals(
				"internal")) {
			mAttachUrl = mMaterialLibraryWebFileBean.getProductUrl();
		}
		// A file that is already on disk opens directly. Otherwise it is queued for download, and
		// a tap after the download completes finds it locally.
		if (isFileExist(mAttachUrl)) {
			String fileName = CommonUtils.getUrlContrainFileName(mAttachUrl);
			SDFileManager mSDFileManager = ClassRoomApplication.getInstance()
					.getSdFileManager();
			String localFilePath = mSDFileManager.getDownLoadFilePath()
					+ File.separator + fileName;
			IntentBuilder.viewFile(getActivity(), localFilePath,
					mMaterialLibraryWebFileBean.getMaterialName(),
					mMaterialLibraryWebFileBean.getId(), true);
		} else {
			downLoadFile(mMaterialLibraryWebFileBean, mAttachUrl);
		}

	}

	/**
	 * The local path is the download folder plus the file name that CommonUtils extracts from the
	 * URL. Two URLs that yield the same name therefore share one local file.
	 */
	public boolean isFileExist(String fileUrl) {
		SDFileManager mSDFileManager = ClassRoomApplication.getInstance()
				.getSdFileManager();
		String fileName = CommonUtils.getUrlContrainFileName(fileUrl);
		String localFilePath = mSDFileManager.getDownLoadFilePath()
				+ File.separator + fileName;
		boolean isExist = CommonUtils.isFileExist(localFilePath);

		return isExist;
	}

	/**
	 * Re-hands the current category's list to the adapter. This is the refresh step after any
	 * change to items, their checked flags or their download states.
	 */
	public void notifyDataSetChanged() {
		ArrayList<MaterialLibraryWebFileBean> mMaterialLibraryWebFileTypeList = mMaterialLibraryWebFileList
				.get(fileType);
		mFileListAdapter
				.setMaterialLibraryWebFileBeanList(mMaterialLibraryWebFileTypeList);
	}

	/**
	 * The fetch task is created lazily and reused. releaseAsyncTask cancels it and nulls it, so
	 * the next call builds a new one.
	 */
	private void getMaterialLibraryWebFile() {
		if (mGetMaterialLibraryWebFile == null) {
			mGetMaterialLibraryWebFile = new GetMaterialLibraryWebFile(
					getActivity(), this);
		}
		String lastMaterialId = "";
		String pageSize = "20";
		ArrayList<MaterialLibraryWebFileBean> mMaterialLibraryWebFileTypeList = mMaterialLibraryWebFileList
				.get(fileType);
		// Paging cursor: the id of the last cached item. Example: after two pages of 20, the
		// request asks for the 20 items after item 40's id. With an empty list, the cursor stays
		// empty and the loading view is shown instead.
		if (mMaterialLibraryWebFileTypeList.size() > 0) {
			lastMaterialId = mMaterialLibraryWebFileTypeList
					.get(mMaterialLibraryWebFileTypeList.size() - 1).getId();
		} else {
			mLoadingCommonView.setVisibility(View.VISIBLE);
			mLoadingCommonView.setLoadingState("正在加载...");
		}
		String userId = mUserModule.getUserId();
		mGetMaterialLibraryWebFile.getMaterialLibraryWebFile(userId,
				lastMaterialId, fileType, pageSize);
	}

	/**
	 * Results are stored under the category the response names, because the fileType parameter
	 * shadows the field. A response that arrives after the user switched category therefore still
	 * lands in the list it was requested for.
	 */
	@Override
	public void onMaterialLibraryWebFileFinish(String code, String message,
			List<MaterialLibraryWebFileBean> mMaterialLibraryWebFileBeanList,
			String fileType) {
		dismissProgressDialog();
		materialLibraryFileList.onRefreshComplete();
		materialLibraryFileList.setVisibility(View.VISIBLE);
		mLoadingCommonView.setVisibility(View.GONE);
		ArrayList<MaterialLibraryWebFileBean> mMaterialLibraryWebFileTypeList = mMaterialLibraryWebFileList
				.get(fileType);
		// Code "-1" is an error. With nothing loaded, it fills the screen with the error state;
		// otherwise only a toast appears, so the loaded rows stay visible.
		if (code.equals("-1")) {
			if (mMaterialLibraryWebFileTypeList.size() == 0) {
				mLoadingCommonView.setVisibility(View.VISIBLE);
				mLoadingCommonView.setErrorState(-1, message);
			} else {
				CommonUtils.showShortToast(getActivity(), message);
			}
		}
		// Code "-2" means no data. With nothing loaded, the empty-category state is shown;
		// otherwise a no-more-materials toast appears.
		if (code.equals("-2")) {
			if (mMaterialLibraryWebFileTypeList.size() == 0) {
				mLoadingCommonView.setVisibility(View.VISIBLE);
				mLoadingCommonView.setNodataState(-1,
						"此种类型的素材库还空空如也");
			} else {
				CommonUtils.showShortToast(getActivity(), "没有更多素材了");
			}
		}
		// Code "0" appends the page. Any other code only ends the refresh and hides the loading
		// view, which the lines above already did.
		if (code.equals("0")) {
			mLoadingCommonView.setVisibility(View.GONE);
			materialLibraryFileList.setVisibility(View.VISIBLE);
			if (mMaterialLibraryWebFileBeanList != null) {
				mMaterialLibraryWebFileTypeList
						.addAll(mMaterialLibraryWebFileBeanList);
				// Re-applying the selection marks newly appended items whose id is already
				// selected, for example a file picked on an earlier visit.
				setSelectMaterialLibrary(mSelectMaterialFileList);
				notifyDataSetChanged();
			}
		}

	}

	/**
	 * 设置素材库中是否已经选中的素材
	 * 
	 * @param mSelectMaterialLibraryFileList
	 *            选中的素材库
	 */
	public void setSelectMaterialLibrary(
			ArrayList<MaterialLibraryWebFileBean> mSelectMaterialLibraryFileList) {
		// Replaces the field with the argument; the callers here pass the field itself. The first
		// pass clears the checked flag on every cached item in all five categories. The second
		// pass sets the flag on each item whose id matches a selected one. Example: with the
		// selection ids {7}, an item 7 cached under both document and image ends up checked in
		// both lists.
		mSelectMaterialFileList = mSelectMaterialLibraryFileList;
		for (String type : filetypes) {
			ArrayList<MaterialLibraryWebFileBean> mMaterialLibraryWebFileTypeList = mMaterialLibraryWebFileList
					.get(type);
			for (MaterialLibraryWebFileBean mMaterialLibraryWebFileBean : mMaterialLibraryWebFileTypeList) {
				mMaterialLibraryWebFileBean.setChecked(false);
			}

		}
		for (String type : filetypes) {
			ArrayList<MaterialLibraryWebFileBean> mMaterialLibraryWebFileTypeList = mMaterialLibraryWebFileList
					.get(type);
			for (MaterialLibraryWebFileBean mSelectMaterialLibraryFile : mSelectMaterialLibraryFileList) {
				for (MaterialLibraryWebFileBean mMaterialLibraryWebFileBean : mMaterialLibraryWebFileTypeList) {
					if (mMaterialLibraryWebFileBean.getId().equals(
							mSelectMaterialLibraryFile.getId())) {
						mMaterialLibraryWebFileBean.setChecked(true);
					}
				}
			}
		}
	}

	/**
	 * 按下载地址查找素材
	 * 
	 * @param url
	 */
	public MaterialLibraryWebFileBean getMaterialLibraryWebFileBean(String url) {
		// Linear scan in filetypes order. It derives each item's URL with the same source rule as
		// openMaterialLibraryWebFile and returns the first item whose URL equals the given one, or
		// null if no cached item matches.
		for (String type : filetypes) {
			ArrayList<MaterialLibraryWebFileBean> mMaterialLibraryWebFileTypeList = mMaterialLibraryWebFileList
					.get(type);
			for (MaterialLibraryWebFileBean mMaterialLibraryWebFileBean : mMaterialLibraryWebFileTypeList) {
				String mAttachUrl = "";
				if (mMaterialLibraryWebFileBean.getMaterialSource().equals(
						"external")) {
					mAttachUrl = mMaterialLibraryWebFileBean.getMaterialUrl();
				} else if (mMaterialLibraryWebFileBean.getMaterialSource()
						.equals("internal")) {
					mAttachUrl = mMaterialLibraryWebFileBean.getProductUrl();
				}
				if (mAttachUrl.equals(url)) {
					return mMaterialLibraryWebFileBean;
				}
			}
		}
		return null;
	}

	/**
	 * 添加下载任务
	 * 
	 * @param mMaterialLibraryWebFileBean
	 * @param mAttachUrl
	 */
	private void downLoadFile(
			MaterialLibraryWebFileBean mMaterialLibraryWebFileBean,
			String mAttachUrl) {
		// Builds a DownLoadFileBean from the URL and the material name and hands it to the
		// application-wide download queue. Progress then comes back as broadcasts that
		// mDownFileReceiver handles.
		DownLoadListener downloadInterface = ClassRoomApplication
				.getInstance().getDownloadInterface();

		SDFileManager mSDFileManager = ClassRoomApplication.getInstance()
				.getSdFileManager();
		mSDFileManager.getDownLoadFilePath();
		String sFileDes = mMaterialLibraryWebFileBean.getMaterialName();
		String downloadURL = mAttachUrl;
		CommonUtils.getUrlContrainFileName(mAttachUrl);

		DownLoadFileBean mDownFileBean = null;
		if (mMaterialLibraryWebFileBean.getMaterialSource().equals("external")) {
			IntentBuilder.getFileSuffix(downloadURL);
			if (mMaterialLibraryWebFileBean.getSearchType().equals("image")) {
				mDownFileBean = new DownLoadFileBean(downloadURL,
						sFileDes);
			} else {
				mDownFileBean = new DownLoadFileBean(downloadURL,
						sFileDes);
			}

		} else if (mMaterialLibraryWebFileBean.getMaterialSource().equals(
				"internal")) {
			IntentBuilder.getFileSuffix(downloadURL);
			if (mMaterialLibraryWebFileBean.getSearchType().equals("image")) {
				mDownFileBean = new DownLoadFileBean(downloadURL,
						sFileDes);
			} else {
				mDownFileBean = new DownLoadFileBean(downloadURL,
						sFileDes);
			}
		}
		downloadInterface.addToDownloadQueue(mDownFileBean);
	}

	/**
	 * 注册文件打开的广播接收
	 */
	public void registerOpenFileBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		// 文件打开广播
		myIntentFilter.addAction("open_aciton");
		getActivity().registerReceiver(mOpenFileReceiver, myIntentFilter);
	}

	/**
	 * 关于文件打开结果的广播方法
	 */
	private BroadcastReceiver mOpenFileReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing open_code extra becomes a string through nullToString, so it matches
			// neither case. Only "-1" (no app installed to open the file) and "-2" (open failed)
			// produce a toast.
			if (intent.getAction().equals("open_aciton")) {
				String code = intent.getExtras().getString("open_code");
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
	 * 注册下载相关的广播接收
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		// 下载成功广播
		myIntentFilter.addAction("download_scuess_action");
		// 开始下载广播
		myIntentFilter.addAction("download_start_action");
		// 下载失败广播
		myIntentFilter.addAction("download_error_action");
		// 停止下载广播
		myIntentFilter.addAction("download_stop_action");
		// 下载结束广播
		myIntentFilter.addAction("download_finish_action");

		// Registered on the activity, so unregistReceiver must use the same activity before the
		// view goes away.
		getActivity().registerReceiver(mDownFileReceiver, myIntentFilter);
	}

	/**
	 * 关于下载的广播方法
	 */
	private BroadcastReceiver mDownFileReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			Bundle bundle = intent.getExtras();
			MaterialLibraryWebFileBean mMaterialLibraryWebFileBean = null;
			// The download URL is the only link back to a cached item. Broadcasts for URLs that no
			// cached list holds, or that lack the extra, leave the bean null and are ignored.
			if (bundle.containsKey("download_url")) {
				String dowloadUrl = bundle.getString("download_url");
				dowloadUrl = CommonUtils.nullToString(dowloadUrl);
				mMaterialLibraryWebFileBean = getMaterialLibraryWebFileBean(dowloadUrl);
			}
			if (mMaterialLibraryWebFileBean != null) {

				// Each action maps to a state number on the bean: start 2, stop 3, success 4,
				// finish 5, error 6. Only the error case also shows a toast with the material
				// name.
				if (action
						.equals("download_scuess_action")) { // 下载成功
					mMaterialLibraryWebFileBean.setDownLoadState(4);
				} else if (action
						.equals("download_finish_action")) {
					mMaterialLibraryWebFileBean.setDownLoadState(5);
				} else if (action
						.equals("download_stop_action")) {
					mMaterialLibraryWebFileBean.setDownLoadState(3);
				} else if (action
						.equals("download_error_action")) { // 下载失败
					mMaterialLibraryWebFileBean.setDownLoadState(6);
					CommonUtils.showShortToast(getActivity(),
							mMaterialLibraryWebFileBean.getMaterialName()
									+ "下载失败");
				} else if (action
						.equals("download_start_action")) { // 开始下载
					mMaterialLibraryWebFileBean.setDownLoadState(2);
				}

				// Refreshes the adapter so the matched row redraws with its new state.
				notifyDataSetChanged();
			}
		}

	};

	@Override
	public void onClick(View v) {
		// The five icon ids map to setFileType indexes in filetypes order.
		switch (v.getId()) {
		case R.id.fragment_back:
			if (mListener != null) {
				mListener.OnFragmentBack(fragmentTag, false);
			}
			break;
		case R.id.materiallibrary_select_ok:
			if (mListener != null) {
				// Hands the selection list itself to the listener.
				mListener
						.OnMaterialLibraryFileListFinish(mSelectMaterialFileList);
			}
			break;
		case R.id.document_image:
			setFileType(0);
			break;
		case R.id.image_image:
			setFileType(1);
			break;
		case R.id.audio_image:
			setFileType(2);
			break;
		case R.id.video_image:
			setFileType(3);
			break;
		case R.id.other_image:
			setFileType(4);
			break;
		default:
			break;
		}
	}

	/**
	 * All icons are reset to their unchecked image before the chosen one is highlighted, so
	 * exactly one icon looks selected.
	 */
	private void setFileType(int position) {
		mLoadingCommonView.setVisibility(View.GONE);
		int index = 0;
		for (ImageView imageView : fileTypeImages) {
			imageView.setImageResource(fileImageUnChecked[index++]);
		}
		fileType = filetypes[position];
		fileTypeImages[position].setImageResource(fileImageChecked[position]);

		ArrayList<MaterialLibraryWebFileBean> mMaterialLibraryWebFileTypeList = mMaterialLibraryWebFileList
				.get(fileType);
		// Selections may have changed while another category was shown, so flags are recomputed
		// before the list is handed to the adapter.
		setSelectMaterialLibrary(mSelectMaterialFileList);
		mFileListAdapter
				.setMaterialLibraryWebFileBeanList(mMaterialLibraryWebFileTypeList);
		// A request is sent only for a category that has nothing cached, so switching back to a
		// loaded category shows its cache without any network call.
		if (mMaterialLibraryWebFileTypeList.size() == 0) {
			getMaterialLibraryWebFile();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels any pending fetch. The receivers bound to the view were already removed in
		// onDestroyView.
		release();
	}

	@Override
	public void onDestroyView() {
		// Unregistering happens here to pair with the registration in onCreateView.
		unregistReceiver();
		super.onDestroyView();
	}

	public void unregistReceiver() {

		getActivity().unregisterReceiver(mOpenFileReceiver);
		getActivity().unregisterReceiver(mDownFileReceiver);
	}

	/**
	 * Cancelling and nulling the task makes getMaterialLibraryWebFile build a fresh one next time.
	 */
	public void releaseAsyncTask() {
		if (mGetMaterialLibraryWebFile != null) {
			mGetMaterialLibraryWebFile.cancelTask();
			mGetMaterialLibraryWebFile = null;
		}
	}

	public void release() {
		releaseAsyncTask();
	}

	@Override
	public void fragmentVisiable() {
		// When shown again, an empty category triggers a fetch; otherwise the cached list is
		// redisplayed with the current selection re-applied.
		ArrayList<MaterialLibraryWebFileBean> mMaterialLibraryWebFileTypeList = mMaterialLibraryWebFileList
				.get(fileType);
		if (mMaterialLibraryWebFileTypeList.size() == 0) {
			getMaterialLibraryWebFile();
		} else {
			materialLibraryFileList.setVisibility(View.VISIBLE);
			mLoadingCommonView.setVisibility(View.GONE);
			setSelectMaterialLibrary(mSelectMaterialFileList);
			mFileListAdapter
					.setMaterialLibraryWebFileBeanList(mMaterialLibraryWebFileTypeList);
		}
	}

	@Override
	public void fragmentInVisiable() {
	}

}
