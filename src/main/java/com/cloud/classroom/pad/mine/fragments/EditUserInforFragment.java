/*
 * Shows the signed-in user's profile, and lets the user edit the English name, signature and sex
 * and replace the head image. setUserData fills the views from UserAccountManage's user module.
 * The edit button toggles an edit mode; its second press builds a parameter map in commitUserInfo
 * and sends it through EditUserInfo, whose result arrives in onFinish. Tapping the head image
 * opens the picker from RichMediaToolsUtils, and a crop result comes back through onActivityResult
 * and is uploaded. A matching upload success starts EditUserInfoUploadRunnable, and handleMessage
 * takes a Message carrying the image URL. The attachBean field carries the head image's paths and
 * file state across all these steps.
 */
package com.cloud.classroom.pad.mine.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.TeacherClassInfoBean;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.EditUserInfo;
import com.cloud.classroom.entry.EditUserInfo.CommitEditUserInfoListener;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.pad.CropImageActivity;
import com.cloud.classroom.pad.EditPasswordActivity;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.UserBindContactInformationActivity;
import com.cloud.classroom.pad.UserBindRelationActivity;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.upload.UpLoadFileListener;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.RichMediaToolsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.EditUserInfoPhotoListener;
import unnamed.EditUserInfoTakePhotoListener;
import unnamed.EditUserInfoUploadRunnable;

public class EditUserInforFragment extends BaseFragment implements
		CommitEditUserInfoListener, UpLoadFileListener, OnClickListener,
		Callback {

	private ImageView headImage;
	private ImageView femaleIcon;
	private TextView mobileText;
	/**
	 * True from the first press of the edit button until onFinish sees state "0". It decides
	 * whether the next press enters edit mode or submits the form.
	 */
	private boolean editing = false;
	private TextView sexText;
	private TextView schoolText;
	private Button editButton;
	private TextView femaleText;
	private TextView classNameText;
	private LinearLayout editLayout;
	private TextView userCodeText, bindRelationText;
	private EditText engNameEdit, signatureEdit;
	private RichMediaToolsUtils richMediaTools;
	private ProgressBar progressBar;
	private ImageView maleIcon;
	private TextView userNameText;
	/**
	 * The head image being changed. It is null until the head image is first tapped, and it is set
	 * back to null after a successful update in handleMessage and in releaseResources. onClick
	 * reads its file state: handleMessage sets 13 on failure and 12 on success, and 11 blocks
	 * another tap.
	 */
	private AttachBean attachBean;
	private TextView maleText;
	private ImageView uploadingIcon;

	/**
	 * Used by openCropImage. The crop screen is started from the host activity, so its result
	 * reaches this fragment only through MineManager.onActivityResult, which forwards it while its
	 * currentIndex is 1.
	 */
	private final int CROP_REQUEST_CODE = 32;

	/**
	 * Created without an explicit Looper, so it binds to the looper of the thread that constructs
	 * the fragment, and handleMessage runs there rather than on the upload thread. Other classes
	 * reach it through the static getHandler.
	 */
	private Handler handler = new Handler(this);

	private TextView passwordText;

	public EditUserInforFragment() {
	}

	/**
	 * Creates one EditUserInfo lazily, with this fragment as its listener, so onFinish receives
	 * the result. The progress dialog shown here is dismissed in onFinish, or in
	 * fragmentInVisiable when the fragment is hidden.
	 */
	private void submitUserInfo(HashMap<String, String> userParameter) {
		if (userParameter.size() == 0) {
			CommonUtils.showShortToast(getActivity(), "没有可以修改的信息");
		}
		if (editUserInfo == null) {
			editUserInfo = new EditUserInfo(getActivity(), this);
		}
		showProgressDialog("正在提交用户信息,请稍后...");
		editUserInfo.commitEditUserInfo(userParameter);
	}

	private EditUserInfo editUserInfo;

	public static EditUserInforFragment newInstance() {
		EditUserInforFragment fragment = new EditUserInforFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * 获取用户修改信息
	 */
	public HashMap<String, String> commitUserInfo() {
		// Reads the trimmed edit texts and takes the sex from the Boolean tags that onClick sets;
		// when neither tag is true, sex is the empty string. For each of the three fields, every
		// branch puts a value equal to the current input, so the map always holds four keys:
		// signature, userEngName, userSex and userId. For example, a typed signature "hi " with a
		// stored "hi" puts "hi" either way.
		String signature = signatureEdit.getText().toString().trim();
		String engName = engNameEdit.getText().toString().trim();
		String sex = "";
		if ((Boolean) maleText.getTag()) {
			sex = "男";
		} else if ((Boolean) femaleText.getTag()) {
			sex = "女";
		}
		UserModule userModule = UserAccountManage.getUserModule(getActivity());
		HashMap<String, String> userNameParameters = new HashMap<String, String>();
		if (userModule.getSignature() == null) {
			userNameParameters.put("signature", signature);
		} else {
			if (!userModule.getSignature().equals(signature)) {
				userNameParameters.put("signature", signature);
			} else {
				userNameParameters.put("signature", userModule.getSignature());
			}
		}
		if (userModule.getUserEngName() == null) {
			userNameParameters.put("userEngName", engName);
		} else {
			if (!userModule.getUserEngName().equals(engName)) {
				userNameParameters.put("userEngName", engName);
			} else {
				userNameParameters.put("userEngName",
						userModule.getUserEngName());
			}
		}
		if (userModule.getUserSex() == null) {
			userNameParameters.put("userSex", sex);
		} else {
			if (!userModule.getUserSex().equals(sex)) {
				userNameParameters.put("userSex", sex);
			} else {
				userNameParameters.put("userSex", userModule.getUserSex());
			}
		}
		userNameParameters.put("userId", userModule.getUserId());
		return userNameParameters;
	}

	@Override
	public void fragmentInVisiable() {
		// Dismisses any submit dialog still open when the fragment stops being visible.
		dismissProgressDialog();
	}

	@Override
	public void fragmentVisiable() {
		// Reloads the profile views each time the fragment becomes visible, so text typed but not
		// submitted is replaced by the stored values.
		setUserData();
	}

	/**
	 * 处理头像更新结果
	 */
	@Override
	public boolean handleMessage(Message msg) {
		// Expects msg.obj to be the head image URL string, with what -1 for failure and 0 for
		// success; any other value is ignored. On failure the bean keeps state 13 and the
		// uploading icon is made visible, so the next head tap uploads again. On success the bean
		// is dropped, so the next tap starts fresh. Returning false lets the Handler run its own
		// handleMessage as well.
		String url = (String) msg.obj;
		switch (msg.what) {
		case -1:
			/* 头像更新失败 */
			attachBean.setFileWebUrl(url);
			attachBean.setFileState(13);
			progressBar.setVisibility(View.GONE);
			uploadingIcon.setVisibility(View.VISIBLE);
			break;
		case 0:
			/* 头像更新成功 */
			attachBean.setFileWebUrl(url);
			attachBean.setFileState(12);
			progressBar.setVisibility(View.GONE);
			uploadingIcon.setVisibility(View.GONE);
			attachBean = null;
			getUserInfo();
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Must run before setUserData, which reads these views and calls performClick on the sex
	 * labels. That click depends on the listeners and the false tags set here.
	 */
	public void initView(View view) {
		passwordText = (TextView) view.findViewById(R.id.user_edit_password);
		bindRelationText = (TextView) view
				.findViewById(R.id.edit_user_info_bind_relation);
		editButton = (Button) view.findViewById(R.id.bt_edit_comment);
		progressBar = (ProgressBar) view.findViewById(R.id.edit_user_head_load);
		editLayout = (LinearLayout) view.findViewById(R.id.edit_user_info);
		sexText = (TextView) view.findViewById(R.id.edit_user_info_sex_text);
		uploadingIcon = (ImageView) view
				.findViewById(R.id.mine_head_image_uploading_icon);
		userCodeText = (TextView) view.findViewById(R.id.edit_user_info_code);
		signatureEdit = (EditText) view
				.findViewById(R.id.edit_user_info_signature);
		headImage = (ImageView) view.findViewById(R.id.edit_user_info_headImage);
		userNameText = (TextView) view.findViewById(R.id.edit_user_info_name);
		engNameEdit = (EditText) view.findViewById(R.id.edit_user_info_eng_name);
		maleIcon = (ImageView) view.findViewById(R.id.edit_user_info_male_icon);
		femaleIcon = (ImageView) view.findViewById(R.id.edit_user_info_female_icon);
		maleText = (TextView) view.findViewById(R.id.edit_user_info_male);
		femaleText = (TextView) view.findViewById(R.id.edit_user_info_female);
		schoolText = (TextView) view.findViewById(R.id.edit_user_info_school);
		classNameText = (TextView) view
				.findViewById(R.id.edit_user_info_class_name);
		mobileText = (TextView) view.findViewById(R.id.edit_user_info_mobile);
		// The tags start as Boolean false because commitUserInfo, onFinish and setUserData cast
		// them to Boolean.
		maleText.setTag(false);
		femaleText.setTag(false);
		passwordText.setOnClickListener(this);
		bindRelationText.setOnClickListener(this);
		femaleText.setOnClickListener(this);
		maleText.setOnClickListener(this);
		headImage.setOnClickListener(this);
		mobileText.setOnClickListener(this);
		editButton.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled. The crop case needs attachBean, which the head image
		// tap in onClick has already created.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case CROP_REQUEST_CODE:
				if (data != null) {
					Bundle extras = data.getExtras();
					String filePath = extras.getString("CropFilePath");
					if (TextUtils.isEmpty(filePath)) {
						return;
					}
					// The cropped path becomes both the bean's local path and the module's logo
					// URL, and the head view shows it at once. The progress bar stays visible
					// until handleMessage hides it.
					attachBean.setFileSdCardPath(filePath);
					getUserModule().setLogoUrl(filePath);
					UrlImageViewHelper.setUrlDrawable(headImage, filePath, 2);
					progressBar.setVisibility(View.VISIBLE);
					uploadHeadLogo();
				}
				break;
			default:
				break;
			}
			// Every OK result, the crop result included, is also passed on to richMediaTools for
			// its own camera and picker requests.
			if (richMediaTools != null) {
				richMediaTools.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * Uploads only when getSdCardFileSDPath is non-empty; an empty path shows a no-change toast
	 * instead. The fragment's UpLoadFileListener methods then match the reported file against the
	 * bean's getFileSdCardPath.
	 */
	private void uploadHeadLogo() {
		if (attachBean != null) {
			if (TextUtils.isEmpty(attachBean.getSdCardFileSDPath())) {
				CommonUtils.showShortToast(getActivity(), "头像无需修改");
			} else {
				upLoadFile(attachBean, "headLogo");
			}
		}
	}

	private void openCropImage(String filePath, int cropSize) {
		// CropSize and CropFilePath are the extra keys sent here, and onActivityResult reads
		// CropFilePath back from the result.
		Intent intent = new Intent(getActivity(), CropImageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("CropSize", cropSize);
		bundle.putString("CropFilePath", filePath);
		intent.putExtras(bundle);
		getActivity().startActivityForResult(intent, CROP_REQUEST_CODE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// With no bean, a tap creates one with an empty path. State 11 only shows a toast. State
		// 13 with a local path uploads again without opening the picker. State 12 replaces the
		// bean. In every other case the picker opens, with the bean's current path in the list if
		// there is one.
		case R.id.edit_user_info_headImage:
			if (attachBean == null) {
				attachBean = new AttachBean();
				attachBean.setSdCardFilePath("");
			} else {
				int fileState = attachBean.getFileState();
				if (fileState == 11) {
					CommonUtils.showShortToast(getActivity(), "正在上传图片...");
					break;
				} else if (fileState == 13) {
					String sdPath = attachBean.getSdCardFileSDPath();
					if (!TextUtils.isEmpty(sdPath)) {
						upLoadFile(attachBean, "headLogo");
						break;
					}
				} else if (fileState == 12) {
					attachBean = null;
					System.gc();
					attachBean = new AttachBean();
					attachBean.setSdCardFilePath("");
				}
			}
			ArrayList<String> pathList = new ArrayList<String>();
			String sdPath = attachBean.getSdCardFileSDPath();
			if (!TextUtils.isEmpty(sdPath)) {
				pathList.add(attachBean.getSdCardFileSDPath());
			}
			richMediaTools.cameraPhoto(1, pathList);
			break;
		case R.id.bt_edit_comment:
			// The same button enters edit mode on the first press and submits on the next. editing
			// is reset only when onFinish sees state "0".
			if (editing) {
				HashMap<String, String> userInfo = commitUserInfo();
				if (userInfo != null) {
					submitUserInfo(userInfo);
				}
			} else {
				editLayout.setVisibility(View.VISIBLE);
				sexText.setVisibility(View.GONE);
				engNameEdit.setBackgroundColor(Color.parseColor("#ffffff"));
				signatureEdit.setBackgroundColor(Color.parseColor("#ffffff"));
				maleText.setVisibility(View.VISIBLE);
				maleIcon.setVisibility(View.VISIBLE);
				femaleText.setVisibility(View.VISIBLE);
				femaleIcon.setVisibility(View.VISIBLE);
				signatureEdit.setEnabled(true);
				engNameEdit.setEnabled(true);
				editButton.setText("保存");
				editing = true;
			}
			break;
		// The two sex labels act as a radio pair: each click sets its own tag true and the other
		// one false, so commitUserInfo sees at most one selected.
		case R.id.edit_user_info_male:
			maleText.setTag(true);
			maleIcon.setImageResource(R.drawable.select);
			maleText.setTextColor(Color.parseColor("#ffffff"));
			femaleText.setTag(false);
			femaleIcon.setImageResource(R.drawable.mine_not_select);
			femaleText.setTextColor(Color.parseColor("#232323"));
			break;
		case R.id.edit_user_info_female:
			maleText.setTag(false);
			maleIcon.setImageResource(R.drawable.mine_not_select);
			maleText.setTextColor(Color.parseColor("#232323"));
			femaleText.setTag(true);
			femaleIcon.setImageResource(R.drawable.select);
			femaleText.setTextColor(Color.parseColor("#ffffff"));
			break;
		case R.id.edit_user_info_mobile:
			openActivity(UserBindContactInformationActivity.class);
			break;
		case R.id.user_edit_password:
			openActivity(EditPasswordActivity.class);
			break;
		case R.id.edit_user_info_bind_relation:
			openActivity(UserBindRelationActivity.class);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_edit_user_information,
				container, false);
		registBaseReceiver(null, false, true);
		// initView must run before setUserData, because setUserData needs the views. The photo
		// listeners are given this fragment, and its static getHandler and openCropImageFor reach
		// its private members.
		initView(view);
		setUserData();
		richMediaTools = new RichMediaToolsUtils(getActivity());
		richMediaTools.setOnGetPhotoListener(new EditUserInfoPhotoListener(
				this));
		richMediaTools.setOnTakePhotoListener(new EditUserInfoTakePhotoListener(
				this));
		return view;
	}

	/**
	 * 用户提交后的回调函数
	 */
	@Override
	public void onFinish(String state, String mgs) {
		// On state "0", edit mode ends and the edit texts become transparent and read-only. The
		// entered values are written into the user module, cached with catchUserJsonStr and shown
		// again by setUserData. On any other state the fields stay editable. getUserInfo and the
		// toast with the returned message run in both cases.
		dismissProgressDialog();
		if (state.equals("0")) {
			editButton.setText("编辑");
			editing = false;
			signatureEdit.setEnabled(false);
			engNameEdit.setEnabled(false);
			signatureEdit.setBackgroundColor(Color.parseColor("#00000000"));
			engNameEdit.setBackgroundColor(Color.parseColor("#00000000"));
			String signature = signatureEdit.getText().toString().trim();
			String engName = engNameEdit.getText().toString().trim();
			String sex = "";
			if ((Boolean) maleText.getTag()) {
				sex = "男";
			} else if ((Boolean) femaleText.getTag()) {
				sex = "女";
			}
			UserModule userModule = getUserModule();
			userModule.setUserEngName(engName);
			userModule.setSignature(signature);
			userModule.setUserSex(sex);
			UserAccountManage.catchUserJsonStr(getActivity(), userModule);
			setUserData();
		}
		getUserInfo();
		CommonUtils.showShortToast(getActivity(), mgs);
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void onUpLoadFailure(String file) {
		// Reports for other files are ignored; the toast appears only when the failed path equals
		// the bean's getFileSdCardPath.
		if (attachBean != null) {
			String sdPath = attachBean.getFileSdCardPath();
			if (file.equals(sdPath)) {
				CommonUtils.showShortToast(getActivity(), "头像更新失败");
			}
		}
	}

	@Override
	public void onUpLoadLoading(String filePath, long current, long total) {

	}

	@Override
	public void onUpLoadStart(String filePath) {
	}

	@Override
	public void onUpLoadSuccess(String file, String url) {
		// Only an upload of the current bean's file goes on to updateHeadLogo, with the user id
		// and the URL returned by the upload.
		if (attachBean != null) {
			String sdPath = attachBean.getFileSdCardPath();
			if (file.equals(sdPath)) {
				UserModule userModule = getUserModule();
				updateHeadLogo(attachBean, userModule.getUserId(), url);
			}
		}
	}

	@Override
	public void releaseResources() {
		richMediaTools = null;
		attachBean = null;
		richMediaTools = null;
	}

	/**
	 * Refills the views from the stored user module; getUserType must be non-null, since equals is
	 * called on it. A parent with two bound students sees "亲子绑定(已绑定2位孩子)". A teacher's relation
	 * entry is hidden and the teacher's distinct class names are listed; with no classes, the
	 * class text keeps its earlier value. A student sees the count of bound parents and the
	 * student's own class name, with "无" as the fallback.
	 */
	public void setUserData() {
		UserModule userModule = UserAccountManage
				.getUserModule(getActivity());
		userNameText.setText(CommonUtils.nullToString(userModule
				.getUserName()));
		engNameEdit.setText(CommonUtils.nullToString(userModule
				.getUserEngName()));
		signatureEdit.setText(CommonUtils.nullToString(userModule
				.getSignature()));
		schoolText.setText(CommonUtils.nullToString(userModule.getSchoolName(),
				"无"));
		if (userModule.getUserType().equals(UserBeanFactory.Parent)) {
			List studentInfoList = userModule
					.getStudentsInfoList();
			if (studentInfoList == null || studentInfoList.size() == 0) {
				bindRelationText.setText("亲子绑定");
			} else {
				bindRelationText.setText("亲子绑定(已绑定" + studentInfoList.size()
						+ "位孩子)");
			}
			bindRelationText.setVisibility(View.VISIBLE);
		} else if (userModule.getUserType().equals(UserBeanFactory.Teacher)) {
			bindRelationText.setVisibility(View.GONE);
			List<TeacherClassInfoBean> teacherClassInfo = userModule
					.getTeacherClassInfo();
			if (teacherClassInfo != null && teacherClassInfo.size() != 0) {
				String className = "";
				for (TeacherClassInfoBean teacherClassInfoBean : teacherClassInfo) {
					// Class names are joined with newlines, and a name already found inside the
					// string is skipped. For example "A", "A", "B" gives "A\nB". The check compares
					// whole names, not substrings.
					if (!Arrays.asList(className.split("\n")).contains(teacherClassInfoBean.getClassName())) {
						if (TextUtils.isEmpty(className)) {
							className = teacherClassInfoBean.getClassName();
						} else {
							className = className
									+ "\n"
									+ teacherClassInfoBean.getClassName();
						}
					}
				}
				classNameText.setText(CommonUtils.nullToString(className, "无"));
			}
		} else if (userModule.getUserType().equals(UserBeanFactory.Student)) {
			List parentsInfoList = userModule
					.getParentsInfoList();
			if (parentsInfoList == null || parentsInfoList.size() == 0) {
				bindRelationText.setText("亲子绑定");
			} else {
				bindRelationText.setText("亲子绑定(已绑定" + parentsInfoList.size()
						+ "位家长)");
			}
			bindRelationText.setVisibility(View.VISIBLE);
			classNameText.setText(CommonUtils.nullToString(
					userModule.getClassName(), "无"));
		}
		// The tags are reset before the stored sex is replayed through performClick. That click
		// runs onClick, so the tags, icons and colours all match the stored value; an empty sex
		// leaves both tags false.
		maleText.setTag(false);
		femaleText.setTag(false);
		editLayout.setVisibility(View.GONE);
		sexText.setVisibility(View.VISIBLE);
		String sex = CommonUtils.nullToString(userModule.getUserSex());
		sexText.setText(sex);
		if (sex.equals("")) {
		} else if (sex.equals("男")) {
			maleText.performClick();
		} else if (sex.equals("女")) {
			femaleText.performClick();
		}
		userCodeText.setText(CommonUtils.nullToString(userModule.getUserCode()));
		// Each user type has its own fallback drawable. Any type other than teacher or parent uses
		// the student one.
		if (userModule.getUserType().equals(UserBeanFactory.Teacher)) {
			UrlImageViewHelper.setUrlDrawable(headImage,
					CommonUtils.nullToString(userModule.getLogoUrl()),
					R.drawable.teacher, 2);
		} else if (userModule.getUserType().equals(UserBeanFactory.Parent)) {
			UrlImageViewHelper.setUrlDrawable(headImage,
					CommonUtils.nullToString(userModule.getLogoUrl()),
					R.drawable.parents, 2);
		} else {
			UrlImageViewHelper.setUrlDrawable(headImage,
					CommonUtils.nullToString(userModule.getLogoUrl()),
					R.drawable.students, 2);
		}
		String mobile = CommonUtils.nullToString(userModule.getMobile());
		// When a number is bound, a mobileStatus of "1" or "0" adds the verified or unverified
		// suffix. Any other status leaves the text as it was.
		if (TextUtils.isEmpty(mobile)) {
			mobileText.setText("未绑定手机号");
		} else {
			String mobileStatus = userModule.getMobileStatus();
			if (mobileStatus.equals("1")) {
				mobileText.setText(mobile + "(验证)");
			} else if (mobileStatus.equals("0")) {
				mobileText.setText(mobile + "(未验证)");
			}
		}
	}

	/**
	 * 更新头像
	 * 
	 * @param attachBean
	 */
	public void updateHeadLogo(final AttachBean attachBean, final String userid,
			final String filePath) {
		// Runs the head image update on a new thread, passing the user id and the uploaded URL.
		// handleMessage on this fragment's handler is where the outcome is read.
		new Thread(new EditUserInfoUploadRunnable(this, userid, filePath)).start();
	}

	/* 供拍照、选图及头像更新任务访问 */
	public static Handler getHandler(EditUserInforFragment fragment) {
		return fragment.handler;
	}

	public static void openCropImageFor(EditUserInforFragment fragment,
			String filePath, int cropSize) {
		fragment.openCropImage(filePath, cropSize);
	}
}
