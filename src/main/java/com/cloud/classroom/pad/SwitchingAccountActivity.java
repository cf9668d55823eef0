/*
 * Shows the current user's name and a one-row grid of linked accounts, and signs in to one of them
 * when its cell is tapped. initViews fills linkedAccounts from the user module, builds a grid
 * sized to that count, and wires the exit button and item clicks to outside listener classes.
 * Those listeners call back through the static startLogin, startQuickLogin, peekUserModule and
 * getLinkedAccounts helpers. Both login paths reuse the stored account and password; on success
 * the activity broadcasts the switch, sets RESULT_OK and finishes, and on failure it shows the
 * message. onDestroy cancels any login request still held.
 */
package com.cloud.classroom.pad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.bean.UserModule.LinkedAccount;
import com.cloud.classroom.entry.UserLogin;
import com.cloud.classroom.entry.UserQuickLogin;
import com.cloud.classroom.pad.adapter.SwitchAccountListAdapter;
import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.pad.sharedpreferences.AccountLoginPreferences;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.LinkedAccountItemClickListener;
import unnamed.SwitchAccountExitClickListener;

/**
 * 密码正确后的账号切换
* @ClassName: SwitchingAccountActivity 
 */
public class SwitchingAccountActivity extends BaseActivity implements UserLogin.UserLoginListener,UserQuickLogin.UserQuickLoginListener{
	
	//用户整体容器容器
	private LinearLayout accountContainer;
	//主要用户姓名view
	private TextView accountNameView;
	//账号列表容器view
	private GridView accountGrid;
	//退出账户按钮
	private Button switchButton;
	//账号适配器
	private SwitchAccountListAdapter accountAdapter;
	/**
	 * The current user's module, read once in onCreate and handed to the outside listeners through
	 * peekUserModule.
	 */
	private UserModule userModule;
	//关联账号列表
	private List<LinkedAccount> linkedAccounts = new ArrayList<LinkedAccount>();
	//快捷登陆接口
	private UserQuickLogin quickLogin;
	//手动登陆接口
	private UserLogin userLogin;
	
	//当前切换的用户名称
	private String switchAccountName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_switchingaccount);
		userModule = getUserModule();
		initViews();
	}

	@Override
	public void releaseResources() {
		
	}
	
	/**
	 * 初始化页面
	* @return void 
	 */
	private void initViews(){
		accountContainer = (LinearLayout)findViewById(R.id.switchingaccount_containerlayout);
		accountNameView = (TextView)findViewById(R.id.switchingaccount_accountname);
		switchButton = (Button)findViewById(R.id.switchingaccount_exitbutton);
		// Each account cell is 140 dp converted to pixels for this screen's density.
		int item_width = CommonUtils.dip2px(SwitchingAccountActivity.this, 140);
		
		// Level "1" users see their own linked accounts; level "2" users get a single entry built
		// from the father fields, so they can only switch to that account. Any other level leaves
		// the list empty, which gives a grid of zero width and zero columns.
		if(userModule.getUserLevel().equals("1")){
			linkedAccounts = userModule.getLinkedAccountList();
		}else if(userModule.getUserLevel().equals("2")){
			linkedAccounts.clear();
			LinkedAccount linkedAccount = new LinkedAccount();
			linkedAccount.setLinkedUserId(userModule.getFatherId());
			linkedAccount.setLinkedLogoUrl(userModule.getFatherLogoUrl());
			linkedAccount.setLinkedUserName(userModule.getFatherName());
			linkedAccounts.add(linkedAccount);
		}
		
		accountNameView.setText(userModule.getUserName());
		
		// The grid is built from the account count worked out above, and must exist before it is
		// added to the container and given its adapter.
		accountGrid = createAccountGrid(linkedAccounts.size(),item_width);
		accountContainer.addView(accountGrid);
		
		accountAdapter = new SwitchAccountListAdapter(this);
		accountGrid.setAdapter(accountAdapter);
		accountAdapter.setLinkedAccountList(linkedAccounts);
		
		// Both listeners get this activity and reach its private state and login methods only
		// through the static helpers at the end of the class.
		switchButton.setOnClickListener(new SwitchAccountExitClickListener(SwitchingAccountActivity.this));
		accountGrid.setOnItemClickListener(new LinkedAccountItemClickListener(SwitchingAccountActivity.this));
	}
	
	/**
	 * 启动登陆接口
	 * @param studentId 关联账号的id
	 * @return void 
	 */
	private void loginAccount(String studentId){
		
		// The dialog shown here is closed by onScuess or onfault when UserLogin answers.
		showProgressDialog(this, "正在切换，请稍后...");
		
		if(userLogin==null){
			userLogin = new UserLogin(this, this);
		}
		//取出上次存的登陆账号与密码
		String account = AccountLoginPreferences.getAccount(this);
		
		String passwordString = AccountLoginPreferences.getPassword(this);
		
		// Re-checks the stored account and password through UserLogin; the answer comes back in
		// onScuess or onfault.
		userLogin.checkUserAuth(account, passwordString, false);
	}
	
	/**
	 * 创建关联账号GridView
	 * @param length 创建时的列表长度
	 * @param item_width
	 * @return GridViewAccountList 
	 */
	private GridView createAccountGrid(int length,int item_width){
		GridView GridViewAccountList = new GridView(this);
		// Width is count times cell width and the column count equals the account count, so every
		// account sits on one row: with 3 accounts the grid is 3 × item_width wide with 3 columns.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(length*item_width, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		GridViewAccountList.setLayoutParams(layoutParams);
		GridViewAccountList.setColumnWidth(item_width);
		GridViewAccountList.setHorizontalSpacing(CommonUtils.dip2px(this, 20));
		// NO_STRETCH keeps every column exactly item_width instead of widening columns to fill the
		// grid.
		GridViewAccountList.setStretchMode(GridView.NO_STRETCH);
		GridViewAccountList.setNumColumns(length);

		return GridViewAccountList;
	}
	
	/**
	 * 启动快捷登陆接口
	 * @return void 
	 */
	private void quickLoginAccount(String studentId){
		
		showProgressDialog(this, "正在切换，请稍后...");
		
		if(quickLogin==null){
			quickLogin = new UserQuickLogin(this, this);
		}
		
		//取出上次存的登陆账号与密码
		String account = AccountLoginPreferences.getAccount(this);
		
		String passwordString = AccountLoginPreferences.getPassword(this);
		
		// Unlike loginAccount, the quick login passes the chosen linked account id along with the
		// stored credentials; the answer arrives in onQuickLoginScuess or onQuickLoginfault.
		quickLogin.checkUserAuth(account, passwordString,studentId);
		
	}

	@Override
	public void onScuess(String result, String flag, String infor) {
		
		// A successful full login closes the dialog, reports RESULT_OK and broadcasts the switch
		// with switchAccountName before the page finishes.
		dismissProgressDialog();
		
		setResult(Activity.RESULT_OK);
		
		UserAccountManage.sendSwitchAccountBroadcast(SwitchingAccountActivity.this, this.switchAccountName);
		
		finish();
		
	}

	@Override
	public void onfault(String result, String infor) {
		
		dismissProgressDialog();
		
		CommonUtils.showShortToast(SwitchingAccountActivity.this, infor);
		
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		
		// Any login request still held is cancelled and its reference cleared when the page is
		// destroyed.
		if(quickLogin!=null){
			
			quickLogin.cancelEntry();
			quickLogin = null;
			
		}
		
		if(userLogin!=null){
			
			userLogin.cancelEntry();
			userLogin = null;
			
		}
		
	}

	@Override
	public void onReceiver(Intent intent) {
		
	}

	@Override
	public void onQuickLoginScuess(String resultCode, String flag, String result) {
		
		// Same closing path as onScuess, except the broadcast goes out before the result is set.
		dismissProgressDialog();
		
		//成功后则进行页面跳转
		UserAccountManage.sendSwitchAccountBroadcast(SwitchingAccountActivity.this, this.switchAccountName);
		
		setResult(Activity.RESULT_OK);
		
		finish();
		
	}

	@Override
	public void onQuickLoginfault(String resultCode, String infor) {
		
		dismissProgressDialog();
		
		CommonUtils.showShortToast(SwitchingAccountActivity.this, infor);
		
	}

	/**
	 * These static bridges let the click listeners outside this class start the private login
	 * methods with the tapped account's id.
	 */
	public static void startLogin(SwitchingAccountActivity switchingAccountActivity,
			String linkedUserId) {
		switchingAccountActivity.loginAccount(linkedUserId);
	}

	public static void startQuickLogin(SwitchingAccountActivity switchingAccountActivity,
			String linkedUserId) {
		switchingAccountActivity.quickLoginAccount(linkedUserId);
	}

	/**
	 * Exposes private fields to the outside listeners; getLinkedAccounts returns the field itself,
	 * the same list that was given to the adapter.
	 */
	public static UserModule peekUserModule(SwitchingAccountActivity switchingAccountActivity) {
		return switchingAccountActivity.userModule;
	}

	public static List<LinkedAccount> getLinkedAccounts(SwitchingAccountActivity switchingAccountActivity) {
		return switchingAccountActivity.linkedAccounts;
	}
}
