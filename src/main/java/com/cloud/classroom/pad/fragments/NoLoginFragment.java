/*
 * Shows a hint message supplied by the caller, together with a login button. newInstance stores
 * the hint in the arguments, onCreate reads it back, and onCreateView puts it into the hint view.
 * Pressing the button calls startLoginActivity from BaseFragment.
 */
package com.cloud.classroom.pad.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.utils.CommonUtils;

public class NoLoginFragment extends BaseFragment implements OnClickListener {

	private String hintText = "";

	private Button loginButton;
	private TextView hintTextView;

	public static NoLoginFragment newInstance(String hint) {

		NoLoginFragment fragment = new NoLoginFragment();
		Bundle args = new Bundle();
		args.putString("hintText", hint);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle sis) {
		super.onCreate(sis);
		Bundle bundle = getArguments();
		// A missing hint is passed through CommonUtils.nullToString before onCreateView sets it on
		// the TextView.
		hintText = bundle.getString("hintText");
		hintText = CommonUtils.nullToString(hintText);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.no_login_fragment, container,
				false);

		loginButton = (Button) view.findViewById(R.id.login_button);
		loginButton.setOnClickListener(this);

		hintTextView = (TextView) view.findViewById(R.id.hint_text);
		hintTextView.setText(hintText);

		return view;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.login_button:
			startLoginActivity();
			break;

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

	@Override
	public void releaseResources() {

	}

}
