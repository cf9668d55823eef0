/*
 * Shows a teacher's classes and, for the selected class, each student's sign-in state for one
 * product, whose productId comes from the fragment arguments. onCreateView binds the views, and
 * initView starts the class request. onFinish fills the list and selects the first class, which
 * starts the student request. A -1 error or a successful result with data queues message 1 for
 * three seconds later, and handleMessage then requests again, so the student grid is polled.
 * fragmentInVisiable and onDestroy set mInVisiable and drop pending messages to stop the loop, and
 * fragmentVisiable restarts it after one second.
 */
package com.cloud.classroom.product.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cloud.classroom.pad.adapter.HomeWorkTypeListAdapter;
import com.cloud.classroom.pad.adapter.StudentSginInGridAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.pad.bean.StudentSginProductInfoBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.GetGroupAndClass;
import com.cloud.classroom.entry.GetStudentSginProductByTeacher;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.melvoza.pad.R;

import java.util.List;

public class StudentSginListFrament extends BaseFragment implements
		GetStudentSginProductByTeacher.GetStudentSginProductByTeacherListener,
		GetGroupAndClass.GetGroupClassBeanListener,
		Handler.Callback {
	/**
	 * Empty until a class is selected; retries and polling reuse the last stored value.
	 */
	private String classId = "";
	private String productId = "";
	private ImageView fragmentBack;
	private GetGroupAndClass mGetGroupClassBean;
	private HomeWorkTypeListAdapter mAdapter;

	private ListView mListView;
	private GroupAndClassBean mGroupAndClassBean;

	private GetStudentSginProductByTeacher mGetStudentSginProductByTeacher;
	private StudentSginInGridAdapter mStudentSginInGridAdapter;
	private GridView mClassStudentGrid;
	private LoadingCommonView mStudnetLoadingCommonView;
	private LoadingCommonView mClassLoadingcommon;
	/**
	 * Built with this as its callback, so message 1 ends up in handleMessage.
	 */
	private Handler mHandler = new Handler(this);
	/**
	 * When true, results no longer queue the next poll.
	 */
	private boolean mInVisiable = false;

	public static final int fragmentTag = 25;

	/**
	 * productId is put in the arguments so that onCreate can read it back, including when the
	 * fragment is recreated.
	 */
	public static StudentSginListFrament newInstance(String productId) {
		StudentSginListFrament f = new StudentSginListFrament();
		Bundle b = new Bundle();
		b.putString("productId", productId);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle!= null && bundle.containsKey("productId")) {
			productId = bundle.getString("productId");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mRootView = inflater.inflate(R.layout.fragment_student_sgin_product,
				container, false);
		fragmentBack = (ImageView) mRootView
				.findViewById(R.id.product_detail_fragment_back);
		mListView = (ListView) mRootView.findViewById(R.id.classlistview);
		mClassLoadingcommon = (LoadingCommonView) mRootView
				.findViewById(R.id.class_loadingcommon);
		// The class list is retried when the error view is tapped.
		mClassLoadingcommon.setErrorLayoutClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAdapter.notifyDataSetChanged();
				getGetGroupClassList();
			}
		});

		mStudnetLoadingCommonView = (LoadingCommonView) mRootView
				.findViewById(R.id.student_loadingcommon);

		mStudnetLoadingCommonView
				.setErrorLayoutClick(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mStudentSginInGridAdapter.notifyDataSetChanged();
						getStudentProductSginInfoList(classId);
					}
				});

		mClassStudentGrid = (GridView) mRootView
				.findViewById(R.id.classgridview);

		initView();
		return mRootView;
	}



	public void initView() {
		// The request starts before mAdapter is created; onFinish needs mAdapter to be set by the
		// time the result arrives.
		getGetGroupClassList();

		mAdapter = new HomeWorkTypeListAdapter(getActivity());
		mListView.setAdapter(mAdapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mAdapter.setCheckedePosition(position);
				onClassListItem(mAdapter.getClassInfoList(position));
			}

		});

		mStudentSginInGridAdapter = new StudentSginInGridAdapter(getActivity());
		mClassStudentGrid.setAdapter(mStudentSginInGridAdapter);

	}

	/**
	 * Selecting index 0 immediately starts the student request for the first class.
	 */
	public void setGroupAndClassBeanData(List<GroupAndClassBean> classInfoList) {
		mAdapter.setClassInfoList(classInfoList);
		onClassListItem(mAdapter.getClassInfoList(0));

	}

	private void getGetGroupClassList() {
		// The request object is created lazily and reused; releaseAsyncTask nulls it, so the next
		// call builds a new one.
		if (null == mGetGroupClassBean) {
			mGetGroupClassBean = new GetGroupAndClass(getActivity(), this);
		}
		mClassLoadingcommon.setVisibility(View.VISIBLE);
		mClassLoadingcommon.setLoadingState("正在查询，请稍后...");
		UserModule mUserModule = getUserModule();
		mGetGroupClassBean.getTeacherGroupClassInfo(
				mUserModule.getUserId(), "", "");

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The flag is set and pending polls are removed before the requests are cancelled, so no
		// new poll is queued.
		mInVisiable = true;
		mHandler.removeCallbacksAndMessages(null);
		releaseAsyncTask();
	}

	public void getStudentProductSginInfoList(String classId) {
		if (null == mGetStudentSginProductByTeacher) {
			mGetStudentSginProductByTeacher = new GetStudentSginProductByTeacher(
					getActivity(), this);

		}
		// Only the text is set here; visibility is handled by onStudentSginProductByTeacherFinish.
		mStudnetLoadingCommonView.setLoadingState("正在加载数据...");
		UserModule mUserModule = getUserModule();
		mGetStudentSginProductByTeacher.getStudentProductSginInfoList(
				productId, mUserModule.getUserId(), classId);

	}

	public void onClassListItem(GroupAndClassBean mGroupAndClassBean) {
		this.mGroupAndClassBean = mGroupAndClassBean;
		// Selecting a class changes the class that later polls query.
		classId = mGroupAndClassBean.getClassId();
		getStudentProductSginInfoList(classId);
	}

	@Override
	public void onFinish(String code, String message,
			List<GroupAndClassBean> classStudent) {
		// Code -2 shows the no-data state, -1 shows the error with its message, and 0 with a list
		// fills the adapter. Any other code leaves the view hidden.
		mClassLoadingcommon.setVisibility(View.GONE);
		if (code.equals("-2")) {
			mClassLoadingcommon.setVisibility(View.VISIBLE);
			mClassLoadingcommon.setNodataState(-1, "没有查询到您的班级信息");
		}
		if (code.equals("-1")) {

			mClassLoadingcommon.setVisibility(View.VISIBLE);
			mClassLoadingcommon.setErrorState(-1, message);

		}
		if (code.equals("0") && null != classStudent) {
			setGroupAndClassBeanData(classStudent);
		}
	}

	public void releaseAsyncTask() {
		// 获取班级信息
		if (null != mGetGroupClassBean) {
			mGetGroupClassBean.cancelEntry();
			mGetGroupClassBean = null;
		}
		if (null != mGetStudentSginProductByTeacher) {
			mGetStudentSginProductByTeacher.cancelTask();
			mGetStudentSginProductByTeacher = null;
		}

	}

	@Override
	public void onStudentSginProductByTeacherFinish(String code,
			String message,
			List<StudentSginProductInfoBean> mStudentSginProductInfoList) {
		mStudnetLoadingCommonView.setVisibility(View.GONE);
		// Code -2 queues no poll, so polling stops until the next fragmentVisiable or a manual
		// retry.
		if (code.equals("-2")) {
			mStudnetLoadingCommonView.setVisibility(View.VISIBLE);
			mStudnetLoadingCommonView.setNodataState(-1, "该班级内没有学生");
		}
		if (code.equals("-1")) {
			mStudnetLoadingCommonView.setVisibility(View.VISIBLE);
			mStudnetLoadingCommonView.setErrorState(-1, message);
			//每隔3S查询一次
			if (!mInVisiable) {
				mHandler.sendEmptyMessageDelayed(1, 3000);
			}
		}
		if (code.equals("0") && null != mStudentSginProductInfoList) {
			mStudentSginInGridAdapter
					.setDataList(mStudentSginProductInfoList);
			//每隔3S查询一次
			if (!mInVisiable) {
				mHandler.sendEmptyMessageDelayed(1, 3000);
			}

		}
	}

	@Override
	public void releaseResources() {

	}
	@Override
	public void fragmentVisiable() {
		mInVisiable = false;
		mHandler.removeMessages(1);
		// Removing message 1 first leaves exactly one refresh pending, one second from now.
		mHandler.sendEmptyMessageDelayed(1, 1000);
	}


	@Override
	public void fragmentInVisiable() {
		mInVisiable = true;
		mHandler.removeMessages(1);

	}

	@Override
	public void onReceiver(Intent intent) {
		
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			//每隔3S查询一次
			mHandler.removeMessages(1);
			getStudentProductSginInfoList(classId);
			break;

		default:
			break;
		}
		// Returning false also lets the Handler's own handleMessage run, which does nothing for a
		// plain Handler.
		return false;
	}

 
}
