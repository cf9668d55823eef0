/*
 * Parses one push notification payload and turns it into the object the app should open. The
 * constructor only stores the raw JSON text, so prasePushMessageJson must run first. That method
 * reads title and description, finds the model string under custom_content, push_xueduoduo, model,
 * and lets initCustomBean fill the model-specific fields. Then prasePushMessage dispatches on the
 * same model to a prase accessor, which returns the stored object only when it is complete. For
 * task models the accessor also requires a logged-in user of the right type: a student for
 * push_task, a teacher for push_record. getNotificationId also derives its value from model
 * through PushMessageConfig.
 */
package com.cloud.classroom.bean;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.pad.bean.PublishTaskBean;
import com.cloud.classroom.utils.LogUtil;
import com.melvoza.pad.PushMessageConfig;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 推送消息 bean 类
 */
public class PushMessageBean implements Serializable {

	/**
	 * Fixed version id for Java serialization of this bean.
	 */
	private static final long serialVersionUID = 7585082326679019530L;
	/**
	 * Simple name of this class, computed once when the class loads.
	 */
	public static final String className = PushMessageBean.class
			.getSimpleName();
	/**
	 * Set only by prasePushMessageJson. While it stays empty, prasePushMessage returns false and
	 * the URL and product accessors return null.
	 */
	private String model = ""; // 用来判断是类型
	private String tickerText = "";
	private String title = "";
	private String message = "";
	// 判断模块
	public static final String PUSH_URL = "push_url";
	public static final String PUSH_PRODUCT = "push_product";
	public static final String PUSH_CIRCLE = "push_circle";
	public static final String PUSH_NOTICE = "push_notice";// 系统公告
	public static final String PUSH_NOTICE_REPLAY = "push_notice_reply";// 系统回复
	public static final String PUSH_TASK = "push_task";
	public static final String PUSH_RECORD = "push_record";

	/* 类model */
	private ProductResourceBean mProductResourceBean = null;
	/**
	 * Each model fills only its own fields and the rest stay null. push_record may fill both the
	 * task bean and the student info.
	 */
	private HomePageDataBean$BannerBean mBannerBean = null;
	private PublishTaskBean mPublishTaskBean = null;
	private StudentHomeWorkInfo mStudentHomeWorkInfo = null;
	private NotificationChatBean mNotificationChatBean = null;

	/**
	 * Raw payload text handed to the constructor and parsed only by prasePushMessageJson.
	 */
	private String jsonStr = "";

	/**
	 * 初始化类成员变量
	 * 
	 * @param customContent
	 */
	private void initCustomBean(Context context, JSONObject customContent) {
		// Reads keys from the push_xueduoduo object. optString returns "" for a missing key, so
		// missing and empty keys behave the same. The push_circle and push_notice branches set
		// nothing.
		if (PUSH_URL.equals(model)) {
			String paramName = customContent.optString("paramName");
			String url = customContent.optString("url");
			if (!TextUtils.isEmpty(url)) {
				mBannerBean = new HomePageDataBean$BannerBean();
				mBannerBean.setLinkUrl(url);
				mBannerBean.setProductName(paramName);
			} else {
				mBannerBean = null;
			}
		} else if (PUSH_PRODUCT.equals(model)) {// pushproduct
			String productId = customContent.optString("productId");
			String productType = customContent.optString("productType");
			String isSub = customContent.optString("isSub");
			// All three product keys are required. For example, productId "5" and productType "2"
			// with isSub missing leave the bean null.
			if (!TextUtils.isEmpty(isSub) && !TextUtils.isEmpty(productId)
					&& !TextUtils.isEmpty(productType)) {
				mProductResourceBean = new ProductResourceBean();
				mProductResourceBean.setIsSub(isSub);
				mProductResourceBean.setProductId(productId);
				mProductResourceBean.setProductType(productType);
			} else {
				mProductResourceBean = null;
			}
		} else if (PUSH_CIRCLE.equals(model)) {// pushcircle

		} else if (PUSH_NOTICE.equals(model)) {// platform_notices

		} else if (PUSH_NOTICE_REPLAY.equals(model)) {
			String isSystem = customContent.optString("isSystem");
			String accpetId = customContent.optString("accpetId");

			// Only accpetId is required; isSystem may be empty and is stored as given.
			if (!TextUtils.isEmpty(accpetId)) {
				mNotificationChatBean = new NotificationChatBean();
				mNotificationChatBean.setAccpetId(accpetId);
				mNotificationChatBean.setIsSystem(isSystem);
			} else {
				mNotificationChatBean = null;
			}

		} else if (PUSH_TASK.equals(model)) {// 普通作业
			// Task pushes need a logged-in user; an empty user id clears the task bean and stops
			// parsing.
			UserModule userModule = UserAccountManage
					.getUserModule(context);
			if (TextUtils.isEmpty(userModule.getUserId())) {
				mPublishTaskBean = null;
				return;
			}
			String taskId = customContent.optString("taskId");
			String userId = customContent.optString("userId");
			String receipt = customContent.optString("receipt");
			String taskType = customContent.optString("taskType");
			String disciplineCode = customContent.optString("disciplineCode");
			// Only a student gets the task bean from push_task. For a teacher, or an empty taskId,
			// mPublishTaskBean keeps its previous value, which is null on a new instance.
			if (userModule.getUserType().equals(UserBeanFactory.Student)) {
				if (!TextUtils.isEmpty(taskId)) {
					mPublishTaskBean = new PublishTaskBean();
					mPublishTaskBean.setTaskId(taskId);
					mPublishTaskBean.setReceipt(receipt);
					mPublishTaskBean.setDisciplineCode(disciplineCode);
					mPublishTaskBean.setTaskType(taskType);
				}

			}
		} else if (PUSH_RECORD.equals(model)) {// 学生回复作业
			UserModule userModule = UserAccountManage
					.getUserModule(context);
			if (TextUtils.isEmpty(userModule.getUserId())) {
				mPublishTaskBean = null;
				return;
			}
			String taskId = customContent.optString("taskId");
			String userId = customContent.optString("userId");
			String receipt = customContent.optString("receipt");
			// For push_record only a teacher gets anything. The task bean needs taskId and the
			// student info needs userId, and each is built independently of the other.
			if (userModule.getUserType().equals(UserBeanFactory.Teacher)) {
				if (!TextUtils.isEmpty(taskId)) {
					mPublishTaskBean = new PublishTaskBean();
					mPublishTaskBean.setTaskId(taskId);
					mPublishTaskBean.setReceipt(receipt);
				}

				if (!TextUtils.isEmpty(userId)) {
					mStudentHomeWorkInfo = new StudentHomeWorkInfo();
					mStudentHomeWorkInfo.setUserId(userId);

				}
			}
		}
	}

	public String getMessage() {
		return message;
	}

	public String getModel() {
		return model;
	}

	public int getNotificationId() {
		// The notification id depends only on model, via PushMessageConfig.
		return PushMessageConfig.getNotificationIdByModel(model);
	}

	public String getTickerText() {
		return tickerText;
	}

	public String getTitle() {
		return title;
	}

	/***
	 * 分析作业回复推送消息
	 * 
	 * @param context
	 */
	public Bundle praseHomeWorkFromStudent(Context context) {
		// Returns null unless the user is logged in as a teacher and both the task bean and a
		// student info with a non-empty user id exist. The bundle keys "PublishTaskBean" and
		// "StudentHomeWorkInfo" are the ones a reader must use.
		Bundle bundle = null;
		UserModule userModule = UserAccountManage
				.getUserModule(context);
		if (TextUtils.isEmpty(userModule.getUserId())) {
			return bundle;
		}

		if (userModule.getUserType().equals(UserBeanFactory.Teacher)) {
			if (mStudentHomeWorkInfo != null && mPublishTaskBean != null) {
				if (TextUtils.isEmpty(mStudentHomeWorkInfo.getUserId())) {
					return bundle;
				}
				bundle = new Bundle();
				bundle.putSerializable("PublishTaskBean", mPublishTaskBean);
				bundle.putSerializable("StudentHomeWorkInfo",
						mStudentHomeWorkInfo);
			}
		}
		return bundle;

	}

	/***
	 * 分析作业布置推送消息
	 * 
	 * @param context
	 */
	public PublishTaskBean praseHomeWorkFromTreacher(Context context) {
		PublishTaskBean publishTaskBean = null;
		// Returns the stored task only for a logged-in student and only if receipt is non-empty.
		// For example, a push_task with taskId "9" but no receipt key builds the bean in
		// initCustomBean, yet this method returns null.
		if (mPublishTaskBean != null) {
			UserModule userModule = UserAccountManage
					.getUserModule(context);
			if (TextUtils.isEmpty(userModule.getUserId())) {
				return publishTaskBean;
			}
			if (userModule.getUserType().equals(UserBeanFactory.Student)) {
				if (!TextUtils.isEmpty(mPublishTaskBean.getReceipt())
						&& mPublishTaskBean != null) {
					publishTaskBean = mPublishTaskBean;
				}

			}

		}
		return publishTaskBean;
	}

	/***
	 * 分析通知的推送
	 * 
	 * @param context
	 */
	public NotificationChatBean praseNotification(Context context) {
		// The context is not used; this returns the notification bean built for push_notice_reply,
		// or null.
		return mNotificationChatBean != null ? mNotificationChatBean : null;
	}

	/**
	 * 解析推送消息
	 * 
	 * @return
	 */
	public boolean prasePushMessage(Context context) {
		boolean isPush = false;
		// Checks that the object built for the current model is usable, and relies on
		// prasePushMessageJson having set model and the fields. It returns false for push_circle
		// and for unknown models.
		if (!TextUtils.isEmpty(model)) {
			LogUtil.v(model);
			if (PUSH_URL.equals(model)) {// pushurl
				isPush = prasePushURL() != null ? true : false;
			} else if (PUSH_PRODUCT.equals(model)) {// pushproduct
				isPush = prasePushProduct() != null ? true : false;
			} else if (PUSH_CIRCLE.equals(model)) {// pushcircle

			} else if (PUSH_NOTICE.equals(model)) {// platform_notices
				isPush = praseNotification(context) != null ? true : false;

			} else if (PUSH_NOTICE_REPLAY.equals(model)) {// 回复
				isPush = praseNotification(context) != null ? true : false;
			} else if (PUSH_TASK.equals(model)) {// 普通作业
				isPush = praseHomeWorkFromTreacher(context) != null ? true
						: false;
			}

			else if (PUSH_RECORD.equals(model)) {// 回复作业
				isPush = praseHomeWorkFromStudent(context) != null ? true
						: false;
			}
		}
		return isPush;
	}

	/***
	 * 解析推送消息
	 * 
	 * @param context
	 * @return true 表示可以导航类成员变量
	 */
	public boolean prasePushMessageJson(Context context) {
		boolean isPush = false;

		// Expected shape is an object with title, description and custom_content, where
		// custom_content holds a push_xueduoduo entry with a model key. optString turns a nested
		// object into its JSON text, which new JSONObject parses again, so each level may be an
		// object or a string holding JSON.
		if (!TextUtils.isEmpty(jsonStr)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				title = jsonObject.optString("title");
				message = jsonObject.optString("description");
				// The ticker text is always a copy of the description.
				tickerText = message;
				String custom_content = jsonObject.optString("custom_content");
				if (!TextUtils.isEmpty(custom_content)) {
					JSONObject customContent = new JSONObject(custom_content);
					String push_xueduoduo = customContent
							.optString("push_xueduoduo");
					if (!TextUtils.isEmpty(push_xueduoduo)) {
						JSONObject xueduoduo_content = new JSONObject(
								push_xueduoduo);
						model = xueduoduo_content.optString("model");
						if (!TextUtils.isEmpty(model)) {
							initCustomBean(context, xueduoduo_content);
							// True means a model was found and initCustomBean ran, not that any
							// object was built; prasePushMessage performs that second check.
							isPush = true;
						}

					}
				}
			} catch (Exception e) {
				// Any parse failure is printed and yields false. title and message may already
				// have been overwritten by then.
				e.printStackTrace();
			}
		}
		return isPush;
	}

	/**
	 * 传递产品列表目录
	 * 
	 * @return
	 */
	public ProductResourceBean prasePushProduct() {
		ProductResourceBean bean = null;
		if (!TextUtils.isEmpty(model)) {
			LogUtil.v("PushProduct");
			// Returns the product bean only when all three keys are non-empty, and null while
			// model is empty.
			if (mProductResourceBean != null
					&& !TextUtils.isEmpty(mProductResourceBean.getProductId())
					&& !TextUtils.isEmpty(mProductResourceBean.getIsSub())
					&& !TextUtils
							.isEmpty(mProductResourceBean.getProductType())) {
				bean = mProductResourceBean;
			}
		}
		return bean;
	}

	/**
	 * 传递URL
	 * 
	 * @return
	 */
	public HomePageDataBean$BannerBean prasePushURL() {
		HomePageDataBean$BannerBean bean = null;
		if (!TextUtils.isEmpty(model)) {
			LogUtil.v("PushURL");
			// Returns the banner only when it exists with a non-empty link URL.
			if (mBannerBean != null
					&& !TextUtils.isEmpty(mBannerBean.getLinkUrl())) {
				bean = mBannerBean;
			}
		}
		return bean;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setTickerText(String tickerText) {
		this.tickerText = tickerText;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 构造参数
	 * 
	 * @param jsonStr
	 */
	public PushMessageBean(String jsonStr) {
		// Stores the text only; nothing is parsed until prasePushMessageJson runs.
		this.jsonStr = jsonStr;
	}

}
