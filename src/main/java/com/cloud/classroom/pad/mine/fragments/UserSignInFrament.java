/*
 * Shows the current user's monthly sign-in calendar and lets the user sign in. onCreateView reads
 * the user id first, because initView ends by querying with it. initView binds the views, creates
 * one SginInControl that reports back to this fragment for both queries and commits, and starts
 * the first query. onGetSignInfosFinish turns the reply into a SignInAdapter for the month of the
 * returned date and fills in the date label, the points line and the button state. A successful
 * sign-in in onFinish refreshes the user info and queries again, so the calendar shows the new
 * entry.
 */
package com.cloud.classroom.pad.mine.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cloud.classroom.bean.SignInBean;
import com.cloud.classroom.entry.SginInControl;
import com.cloud.classroom.entry.SginInControl.CommitSginInListener;
import com.cloud.classroom.entry.SginInControl.GetSginInfoListListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.SignInAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.ui.MyGridView;
import com.cloud.classroom.utils.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.UserSignInClickListener;

public class UserSignInFrament extends BaseFragment implements
		SginInControl.CommitSginInListener, SginInControl.GetSginInfoListListener {
	private Button signInButton;
	private TextView dateText;
	private TextView pointsText;
	private MyGridView gridView;
	private SignInAdapter signInAdapter;
	/**
	 * Stays empty until onCreateView copies the id from the user module.
	 */
	private String userId = "";
	private SginInControl signInControl;

	/**
	 * Parses eight-digit yyyyMMdd text into a Calendar. When the text does not parse, it prints
	 * the trace and returns the current time, so a ParseException never yields a null Calendar.
	 */
	private Calendar parseDate(String str) {
		Calendar date = null;
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		try {
			Date tempdate = format.parse(str);
			date = Calendar.getInstance();
			date.setTime(tempdate);
		} catch (ParseException e) {
			e.printStackTrace();
			date = Calendar.getInstance();
		}
		return date;
	}

	/**
	 * The progress dialog shown here is dismissed in onGetSignInfosFinish, whatever the outcome.
	 */
	private void loadSignInfo() {
		showProgressDialog("正在加载数据,请稍后...");
		signInControl.querySignInfo(userId);
	}

	private void initView(View view) {
		signInButton = (Button) view.findViewById(R.id.user_signin_btn);
		gridView = (MyGridView) view.findViewById(R.id.user_signin_gridView);
		dateText = (TextView) view.findViewById(R.id.user_signin_date);
		pointsText = (TextView) view.findViewById(R.id.user_signin_points);
		signInButton.setOnClickListener(new UserSignInClickListener(this));
		// The null check keeps one control and one listener registration when the view is created
		// again for the same fragment.
		if (signInControl == null) {
			signInControl = new SginInControl(getActivity());
			signInControl.setCommitSginInListener(this);
			signInControl.setGetSginInfoListListener(this);
		}
		loadSignInfo();

	}

	private void signIn() {
		showProgressDialog("正在签到,请稍后...");
		signInControl.signIn(userId);
	}

	/**
	 * Colours only the number inside the sentence. The prefix is 9 characters long, so for points
	 * "12" the span covers indices 9 to 11.
	 */
	private void showPoints(String points) {
		String str = "本月您通过签到获得" + points + "个积分";
		SpannableString newStr = new SpannableString(str);
		ForegroundColorSpan redColor = new ForegroundColorSpan(Color
				.parseColor("#007aff"));
		newStr.setSpan(redColor, "本月您通过签到获得".length(), "本月您通过签到获得".length()
				+ points.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		pointsText.setText(newStr);
	}

	public static UserSignInFrament newInstance() {
		UserSignInFrament fragment = new UserSignInFrament();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void fragmentInVisiable() {

	}

	@Override
	public void fragmentVisiable() {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_user_sign_in_main,
				container, false);
		// This must run before initView, which immediately queries with userId.
		userId = getUserModule().getUserId();
		initView(view);
		return view;
	}

	@Override
	public void onFinish(String stateCode, String msg) {
		dismissProgressDialog();
		// Code "0" means the sign-in was accepted, and the calendar is reloaded to show it; any
		// other code only shows the server message.
		if (stateCode.equals("0")) {
			getUserInfo();
			loadSignInfo();
		} else {
			CommonUtils.showShortToast(getActivity(), msg);
		}
	}

	/**
	 * Code "0" with a non-empty list draws that month. Code "0" with an empty list leaves the
	 * screen as it was. Code "-2" draws an empty month, taken from signDate or from today when
	 * signDate is empty, and enables the button. Any other code shows a toast.
	 */
	@Override
	public void onGetSignInfosFinish(String stateCode, String msg,
			List<SignInBean> SginBeans, boolean signedToday, String signDate) {
		dismissProgressDialog();
		Calendar cal;
		if (stateCode.equals("0")) {
			if (SginBeans != null && SginBeans.size() > 0) {
				cal = parseDate(signDate);
				signInAdapter = new SignInAdapter(getActivity(),
						cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
						SginBeans);
				dateText.setText(cal.get(Calendar.YEAR) + "."
						+ (cal.get(Calendar.MONTH) + 1));
				// The points shown equal the number of SignInBean records for the month.
				showPoints("" + SginBeans.size());
				gridView.setAdapter(signInAdapter);
				signInButton.setVisibility(View.VISIBLE);
				// A user who has already signed in today gets a disabled button, which blocks a
				// second commit from the UI.
				if (signedToday) {
					signInButton.setEnabled(false);
					signInButton.setText(R.string.signin_btned);
				} else {
					signInButton.setText(R.string.signin_btned_n);
					signInButton.setEnabled(true);
				}
			}
		} else if (stateCode.equals("-2")) {
			if (signDate != null && !signDate.equals("")) {
				cal = parseDate(signDate);
			} else {
				cal = Calendar.getInstance();
			}
			signInAdapter = new SignInAdapter(getActivity(),
					cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
					new ArrayList<SignInBean>());
			dateText.setText(cal.get(Calendar.YEAR) + "."
					+ (cal.get(Calendar.MONTH) + 1));
			showPoints("" + SginBeans.size());
			gridView.setAdapter(signInAdapter);
			signInButton.setVisibility(View.VISIBLE);
			signInButton.setText(R.string.signin_btned_n);
			signInButton.setEnabled(true);
		} else {
			CommonUtils.showShortToast(getActivity(), msg);
		}
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void releaseResources() {

	}

	/**
	 * Static entry point to the private signIn, for code outside this class.
	 */
	public static void triggerSignIn(UserSignInFrament fragment) {
		fragment.signIn();
	}
}
