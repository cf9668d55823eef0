/*
 * Collects name, phone, SMS code and password. It requests the code through GetSMSCodeEntry and
 * submits the account through RegistUserControl, and both report back through callbacks on this
 * fragment. A what-1 message loop on timerHandler drives the resend button's text and background,
 * and canResend records whether that countdown is running. smsToken links the two steps: each code
 * request clears it, a successful reply fills it, and registration sends it. Clicks are handled by
 * separate listener classes that receive this fragment and reach its state through the static
 * helpers.
 */
package com.cloud.classroom.pad.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.entry.GetSMSCodeEntry;
import com.cloud.classroom.entry.GetSMSCodeEntry.GetSMSCodeListener;
import com.cloud.classroom.entry.RegistUserControl;
import com.cloud.classroom.entry.RegistUserControl.RegistUserListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.utils.CommonUtils;

import unnamed.AgreeCheckedListener;
import unnamed.RegistBackClickListener;
import unnamed.RegistSubmitClickListener;
import unnamed.SendVerifyCodeClickListener;
import unnamed.UserAgreementClickListener;

/**
 * Registration form. It asks for an SMS code, locks resending for a 60-step countdown, then
 * submits the account. The host activity must implement LoginFragment.OnLoginFrgamentItemListener,
 * or onAttach throws.
 */
public class RegistUserFragment extends BaseFragment implements Handler.Callback,GetSMSCodeEntry.GetSMSCodeListener,RegistUserControl.RegistUserListener{
 	public static int ResultCode=0x13;
 	
 	///////////////////////XML控件 begin/////////////////////////////////
 	private EditText nameEdit;//姓名
 	private EditText phoneEdit;//电话号码
 	private EditText passwordEdit;//密码
 	private EditText codeEdit;//手机短信认证码
 	private CheckBox agreeCheckBox;
 	private TextView agreementView;//用户协议
 	private Button getCodeButton;//获取验证码
 	private Button resendButton;//重新获取验证码
 	///////////////////////XML控件 end/////////////////////////////////
 	
 	private Handler timerHandler=new Handler(this);//验证码倒计时事件控制句柄
 	/**
 	 * Set in onAttach from the host activity; told to move on to choosing the user type after
 	 * registration succeeds.
 	 */
 	private LoginFragment.OnLoginFrgamentItemListener listener;//Fragment切换控制
 	//是否能发送校验码
	private boolean canResend=true;
	//倒计数
	private int countdown=60;
	//短信验证码返回的标识
	private String smsToken="";
	//有邀请码时的因此码
	private String inviteCode="";
 	/******************************注册缓存参数 begin**************************/
 	private GetSMSCodeEntry smsCodeEntry;//手机验证码
 	private RegistUserControl registControl;//用户注册Control
 	/******************************注册缓存参数 end**************************/
	
 	
	
	/*****************************手机号码，验证码 控制 begin*************************************/
	/**
	 * 获取手机验证码接口调用
	 * @param phone
	 */
	private void requestSmsCode(final String phone){
		// The progress dialog stays up until onSMSCodeFinish dismisses it, whatever the result.
		showProgressDialog("正在获取验证码...");
		if(smsCodeEntry==null){
			smsCodeEntry=new GetSMSCodeEntry(getActivity(), this);
		}
		// The token is cleared before each request, so a failed request cannot leave an earlier
		// token to be sent with registration.
		this.smsToken="";
		smsCodeEntry.getRegistPhoneCode("", phone);
	}
	
	/**
	 * These static helpers give the external click listeners access to private members: sending a
	 * code, opening an activity, the resend flag, the phone field and the code button.
	 */
	public static void requestSmsCodeFor(RegistUserFragment fragment,String phone){
		fragment.requestSmsCode(phone);
	}
	
	public static void launchActivity(RegistUserFragment fragment,Class c,Bundle bundle){
		fragment.openActivity(c, bundle);
	}
	
	public static boolean isCanResend(RegistUserFragment fragment){
		return fragment.canResend;
	}
	
	public static EditText getPhoneEdit(RegistUserFragment fragment){
		return fragment.phoneEdit;
	}
	
	public static Button getCodeButton(RegistUserFragment fragment){
		return fragment.getCodeButton;
	}
	/*****************************手机号码，验证码 控制 end*************************************/
	
	
	
	
	/*****************************账号数据验证 begin*************************************/
 	/**
	 * 账号数据验证
	 * @return
	 */
	public boolean checkInfoState(){
		// Only the first empty field, in the order name, phone, code, password, produces a toast.
		// Unlike regist, this method does not check the password length.
		boolean success=false;
		String phone=phoneEdit.getText().toString().trim();
		String password=passwordEdit.getText().toString().trim();
		String name=nameEdit.getText().toString().trim();
		String verificationCode=codeEdit.getText().toString().trim();
		if(TextUtils.isEmpty(name)){
			CommonUtils.showShortToast(getActivity(),"用户名不可为空");
		}else if(TextUtils.isEmpty(phone)){
			CommonUtils.showShortToast(getActivity(),"电话号码不可为空");
		}else if(TextUtils.isEmpty(verificationCode)){
			CommonUtils.showShortToast(getActivity(),"验证码不能为空");
		}else if(TextUtils.isEmpty(password)){
			CommonUtils.showShortToast(getActivity(),"密码不能为空");
		}else{
			success=true;
		}
		return success;
	}
	
	/**
	 * 注册账号
	 */
	public void regist(){
		String phone=phoneEdit.getText().toString().trim();
		String password=passwordEdit.getText().toString().trim();
		String name=nameEdit.getText().toString().trim();
		String verificationCode=codeEdit.getText().toString().trim();
		if(TextUtils.isEmpty(name)){
			CommonUtils.showShortToast(getActivity(),"用户名不可为空");
		}else if(TextUtils.isEmpty(phone)){
			CommonUtils.showShortToast(getActivity(),"电话号码不可为空");
		}else if(TextUtils.isEmpty(verificationCode)){
			CommonUtils.showShortToast(getActivity(),"验证码不能为空");
		}else if(TextUtils.isEmpty(password)||password.length()>20||password.length()<6){
			CommonUtils.showShortToast(getActivity(),"密码长度必须在6-20之间");
		}else{
			// smsToken is "" if no code request has succeeded. The new user is an unknown user
			// until the role is chosen.
			registUser(name, phone, password,UserBeanFactory.UnKonwUser,verificationCode,smsToken);	
		}
	}
	
	/**
	 * 用户注册
	 * @param name
	 * @param phone
	 * @param password
	 */
	private void registUser(String name, String phone, String password,String recommendPhone,String phoneCode,String phoneToken){
		// The control is created on first use and reused afterwards; its result comes back through
		// onRegistUserFinish.
		if(registControl==null){
			registControl=new RegistUserControl(getActivity(), this);
		}
		showProgressDialog("正在注册用户，请稍后...");
		registControl.registUserByPhone(name, phone, password, recommendPhone, phoneCode, phoneToken);
	}
	/*****************************账号数据验证 end*************************************/

	/*****************************系统函数 begin*************************************/

	public static RegistUserFragment newInstance(){
		RegistUserFragment fragment=new RegistUserFragment();
		return fragment;
	}
	@Override
	public void fragmentVisiable() {
		
	}

	@Override
	public void releaseResources() {
		
	}

	@Override
	public void onReceiver(Intent intent) {
		
	}

	@Override
	public void fragmentInVisiable() {
		
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			// Timeline after a code is sent: countdown starts at 60, so the first tick shows
			// "59秒后重试" and the sixtieth shows 0. The next tick, about 60 seconds after the first,
			// restores the button and sets canResend back to true.
			if(countdown==0){
				countdown=60;
				canResend=true;
    		    resendButton.setBackgroundResource(R.drawable.regist_resend_enabled_bg);
    		    resendButton.setText(R.string.regist_get_verify_code);
    		    timerHandler.removeMessages(1);
			}else{
    		    countdown=countdown-1;
    		    resendButton.setBackgroundResource(R.drawable.regist_resend_counting_bg);
    		    resendButton.setText(countdown+"秒后重试");
    		    canResend=false;
    		    // Each tick schedules the next one only while counting, so one what-1 message is
    		    // pending at a time.
    		    timerHandler.sendEmptyMessageDelayed(1, 1000);
			}
			break;
		}
		return false;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		 try {
			// A host that does not implement the login listener fails here with a
			// ClassCastException naming the activity.
			listener=(LoginFragment.OnLoginFrgamentItemListener)activity;
		} catch (ClassCastException e) {
	        throw new ClassCastException(activity.toString()+ " must implement OnLoginFrgamentItemListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_regist_user, container,false);
		//设置标题栏
		initTitleBar(view);
		setTitle("注册");
		setTitleLeftBack("返回");
		// The title bar needs initTitleBar before the setTitle calls. The back action and the
		// click handlers below are classes that hold this fragment.
		setTitleLeftClick(new RegistBackClickListener(RegistUserFragment.this));
		
		agreeCheckBox=(CheckBox)view.findViewById(R.id.regist_agreement_checkbox);
		agreementView=(TextView)view.findViewById(R.id.regist_agreementtext_view);
		getCodeButton=(Button)view.findViewById(R.id.regist_getcode_button);
		nameEdit=(EditText)view.findViewById(R.id.regis_nameedit);
		resendButton=(Button)view.findViewById(R.id.regist_forregistcode_resendbutton);
		codeEdit=(EditText)view.findViewById(R.id.regist_registcode_edit);
		passwordEdit=(EditText)view.findViewById(R.id.regist_password_edit);
		phoneEdit=(EditText)view.findViewById(R.id.regist_phone_edit);
		
		getCodeButton.setOnClickListener(new RegistSubmitClickListener(RegistUserFragment.this));
		resendButton.setOnClickListener(new SendVerifyCodeClickListener(RegistUserFragment.this));
		agreementView.setOnClickListener(new UserAgreementClickListener(RegistUserFragment.this));
		agreeCheckBox.setOnCheckedChangeListener(new AgreeCheckedListener(RegistUserFragment.this));
		return view;
	}
	
	@Override
	public void onSMSCodeFinish(String errcode, String errmsg, String smsToken) {
		dismissProgressDialog();
		// Only errcode "0" starts the countdown. canResend is cleared at once rather than on the
		// first tick.
		if(errcode.equals("0")){
			countdown=60;
			canResend=false;
			timerHandler.sendEmptyMessage(1);
			// The token from this reply is what regist later passes along with the typed code.
			this.smsToken=smsToken;
			CommonUtils.showShortToast(getActivity(), "短信发送成功，请注意查收");
		}else{
			// On failure the server message is shown, and the token stays cleared by
			// requestSmsCode.
			CommonUtils.showShortToast(getActivity(), errmsg);
		}
		
	}

	@Override
	public void onRegistUserFinish(String errcode, String errmsg) {
		dismissProgressDialog();
		if(errcode.equals("0")){
			if(listener!=null){
				// Success passes control to the host's user-type choice; nothing else is done
				// here.
				listener.chooseUserType();
			}
		}else{
			dismissProgressDialog();
			CommonUtils.showLongToast(getActivity(), errmsg);
		}
	}
	/*****************************系统函数 end*************************************/

	
}
