/*
 * Turns one raw push JSON string into a routing decision for the pad app. The constructor only
 * stores the string, so prasePushMessageJson must run first. It reads the title and description,
 * pulls the "model" key out of a doubly nested custom_content payload, and calls initCustomBean to
 * build the target beans that model needs. prasePushMessage then checks those beans through the
 * matching prase* method and reports whether the message can be acted on; the same prase* methods
 * return the bean or Bundle for the caller to open. The task and record paths read the logged-in
 * user's id and type through UserAccountManage both when parsing and when checking.
 */
package com.cloud.classroom.pad.bean;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.pad.pushmessage.PushMessageConfig;
import com.cloud.classroom.utils.LogUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
  * @ClassName: PushMessageBean
  * @Description: 推送消息
  */
public class PushMessageBean implements Serializable{ 

    private static final long serialVersionUID = 7585082326679019530L;
	public static final String className = PushMessageBean.class.getSimpleName();
	
	//推送的跳转业务模块,
    public static final String PUSH_URL = "push_url";// url跳转
    public static final String PUSH_PRODUCT = "push_product";// 产品跳转
    public static final String PUSH_CIRCLE = "push_circle";// 朋友圈
    public static final String PUSH_NOTICE = "push_notice";//消息通知栏 
    public static final String PUSH_NOTICE_REPLAY = "push_notice_reply";//消息通知栏 回复消息
    public static final String PUSH_TASK = "push_task";//布置作业(老师 > 学生）
    public static final String PUSH_RECORD = "push_record"; //作业完成(学生>老师）

    /**
     * Stays empty until prasePushMessageJson finds a non-empty "model". While it is empty,
     * prasePushProduct and prasePushURL return null and prasePushMessage returns false.
     */
    private String model = "";    //跳转到哪个模块.
    private String tickerText = "";
    private String title = "";
    private String message = "";
    
    /**
     * initCustomBean fills only the beans for the current model: two for push_record and none for
     * push_circle or push_notice. The rest stay null.
     */
    private ProductResourceBean mProductResourceBean = null; //产品跳转Bean
    private HomePageDataBean.BannerBean mBannerBean = null; //Banner/推广跳转Bean
    private PublishTaskBean mPublishTaskBean = null;
    private StudentHomeWorkInfo mStudentHomeWorkInfo = null; 
    private NotificationChatBean mNotificationChatBean = null;

    private String jsonStr = "";//推送原始JSON消息
    
    /**
     * Only stores the JSON. Nothing is parsed until prasePushMessageJson runs, so every getter
     * returns its empty default before then.
     */
    public PushMessageBean(String json) {
        jsonStr = json;
    }

    /**
	 * @return the tickerText
	 */
	public String getTickerText() {
		return tickerText;
	}

	/**
	 * @param tickerText the tickerText to set
	 */
	public void setTickerText(String tickerText) {
		this.tickerText = tickerText;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @param message the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * The result depends only on model, so call this after prasePushMessageJson has set it.
	 */
	public int getNotificationId(){
		return PushMessageConfig.getNotificationIdByModel(model);
	}
	
	/**
	 * @return the model
	 */
	public String getModel() {
		return model;
	}

	/**
	 * prasePushProduct: 产品跳转
	 * @return 有效的产品Bean, 否则为null
	 */
	public ProductResourceBean prasePushProduct() {
		
		// This local shadows the field and stays null unless the field passes every check below.
		ProductResourceBean mProductResourceBean = null;
		if (TextUtils.isEmpty(model)) {
			return null;
		}

        LogUtil.v("PushProduct");
        // Returns the field only when productId, isSub and productType are all non-empty, the same
        // rule initCustomBean applied when building it.
        if (null != this.mProductResourceBean && !TextUtils.isEmpty(this.mProductResourceBean.getProductId())
        		&& !TextUtils.isEmpty(this.mProductResourceBean.getIsSub()) && !TextUtils.isEmpty(this.mProductResourceBean.getProductType()) ) {
        	mProductResourceBean = this.mProductResourceBean;
        }
        return mProductResourceBean;
    }
	
	/**
	 * prasePushURL: Banner广告/广告链接跳转
	 * @return 有效的BannerBean, 否则为null
	 */
	public  HomePageDataBean.BannerBean prasePushURL() {
		
		HomePageDataBean.BannerBean mBannerBean = null;
		
		if (TextUtils.isEmpty(model)) {
			return null;
		}
		
        LogUtil.v("PushURL");
        // Only a non-empty link URL counts; the product name, taken from paramName, may be empty.
        if (null != this.mBannerBean && !TextUtils.isEmpty(this.mBannerBean.getLinkUrl())  ) {
        	mBannerBean = this.mBannerBean;
        }
        return mBannerBean;
    }
	
	/**
	 * praseNotification: 消息通知
	 * @param mContext
	 * @return 消息通知Bean, 没有时为null
	 */
	public NotificationChatBean praseNotification(Context mContext) {
		
		// Looks at neither model nor the context. It returns whatever chat bean initCustomBean
		// built, which happens only for push_notice_reply.
		if (null != mNotificationChatBean ) {
			return mNotificationChatBean;
		}

		return null;
	}

	/**
	 * praseHomeWorkFromTreacher: 老师布置作业
	 * @param mContext
	 * @return 作业Bean, 无效时为null
	 */
	public PublishTaskBean praseHomeWorkFromTreacher(Context mContext) {
		
		// The student role and a non-empty receipt are checked again at call time. initCustomBean
		// copies receipt even when it is empty, so such a task yields null here, as does a login
		// that is no longer a student.
		if (null != this.mPublishTaskBean ) {
			UserModule mUserModule = UserAccountManage.getUserModule(mContext);
			if (!TextUtils.isEmpty(mUserModule.getUserId())
					&& mUserModule.getUserType().equals(UserBeanFactory.Student) //身份是：学生
					&& !TextUtils.isEmpty(this.mPublishTaskBean.getReceipt()) 
					&& null != this.mPublishTaskBean ) {
				return this.mPublishTaskBean;
			}
		}
		
		return null;
	}
	
	/**
	 * praseHomeWorkFromStudent: 学生作业完成
	 * @param mContext
	 * @return 含作业和学生信息的Bundle, 无效时为null
	 */
	public Bundle praseHomeWorkFromStudent(Context mContext) {
		
		Bundle bundle = null;
		
		// This path checks the login first. It then needs both the task bean and a student info
		// with a non-empty userId, and the receiver must read the Bundle back under the keys
		// "PublishTaskBean" and "StudentHomeWorkInfo".
		UserModule mUserModule = UserAccountManage.getUserModule(mContext);//获取登录用户身份
		if (!TextUtils.isEmpty(mUserModule.getUserId())
				&& mUserModule.getUserType().equals(UserBeanFactory.Teacher) //身份是：老师
				) {//接受到学生作业消息跳转

			if (null != this.mStudentHomeWorkInfo && null != this.mPublishTaskBean) {
				
				if (!TextUtils.isEmpty(this.mStudentHomeWorkInfo.getUserId())) {
					bundle = new Bundle();
					bundle.putSerializable("PublishTaskBean",this.mPublishTaskBean);
					bundle.putSerializable("StudentHomeWorkInfo",this.mStudentHomeWorkInfo);
				}
			}
		}
		return bundle;
	}
    
	/************************************************************************************************************/
	
	/**
	 * prasePushMessage:(解析推送消息). <br/>
	 *
	 * @param mContext
	 * @return
	 */
	public boolean prasePushMessage (Context mContext) {
		
		boolean isDo = false;
		
		// Returns true only when model is one of the known values and its target passes the
		// matching prase* check. push_circle and unknown models give false.
		if (TextUtils.isEmpty(model)) {
			return isDo;
		}

		LogUtil.v(model);
		if (PUSH_URL.equals(model)) {//URL
			HomePageDataBean.BannerBean mBannerBean = prasePushURL();
			if ( null != mBannerBean) {
				isDo = true;
			}
			
		} else  if (PUSH_PRODUCT.equals(model)) { //产品

			ProductResourceBean mProductResourceBean = prasePushProduct();
			if ( null != mProductResourceBean) {
				isDo = true;
			}
			
        } else  if (PUSH_CIRCLE.equals(model)) {//朋友圈
        	
			return isDo;
			
        } else  if (PUSH_NOTICE.equals(model)) {//消息通知
        	
			// initCustomBean builds a chat bean only for push_notice_reply, so for push_notice
			// this finds null and the branch leaves isDo false.
			NotificationChatBean mNotificationChatBean = praseNotification(mContext);
			if ( null != mNotificationChatBean) {
				isDo = true;
			}

        } else  if (PUSH_NOTICE_REPLAY.equals(model)) {//消息通知 回复
        	
			NotificationChatBean mNotificationChatBean = praseNotification(mContext);
			if ( null != mNotificationChatBean) {
				isDo = true;
			}

        }  else if (PUSH_TASK.equals(model)) {//作业
        	
            PublishTaskBean mPublishTaskBean = praseHomeWorkFromTreacher(mContext);
            if (null != mPublishTaskBean) {
            	isDo = true;
            }
            
        }  else if (PUSH_RECORD.equals(model)) { //学生提交作业

        	Bundle bundle = praseHomeWorkFromStudent(mContext);
        	if ( null != bundle) {
        		isDo = true;
        	}
        }
		return isDo;
	}
	
	/**
	 * prasePushMessageJson:(解析推送 json消息). <br/>
	 * @param mContext
	 * @return
	 */
	public boolean prasePushMessageJson(Context mContext) {
		
		boolean isread = false;
		// Returns true only when the nested payload yields a non-empty model. Title, message and
		// tickerText are set even when the result is false.
		if (TextUtils.isEmpty(jsonStr)) {
			return isread;
		}
        try {
            // optString gives an empty string for missing keys, so an absent title or description
            // does not throw; only malformed JSON reaches the catch.
            JSONObject map = new JSONObject(jsonStr);
            title = map.optString("title");
            message = map.optString("description");
            tickerText = message;//将消息描述作为状态栏提示显示内容.

            // custom_content holds JSON as a string and is parsed again here, and its
            // push_xueduoduo value is parsed a third time before model is read. For example, an
            // inner model "push_product" with all three product keys sets model and builds the
            // product bean.
            String customStr = map.optString("custom_content");
            if (!TextUtils.isEmpty(customStr)) {
            	JSONObject customMapJson = new JSONObject(customStr);
            	String customContent = customMapJson.optString("push_xueduoduo");
            	if (!TextUtils.isEmpty(customContent)) {
            		JSONObject customContentJson = new JSONObject(customContent);
            		model  = customContentJson.optString("model");
            		if (!TextUtils.isEmpty(model)) {
                		initCustomBean(mContext, customContentJson);
                		isread = true;
            		}
            	}
            }
        } catch (Exception e) {
            // On a parse error the method returns false, but fields already assigned, such as
            // title, message and tickerText, keep their new values.
            e.printStackTrace();
        }
		return isread;
	}
	
	/**
	 * initCustomBean:(初始化BeanModel模块). <br/>
	 * @param mContext
	 * @param customContentJson
	 */
	private void initCustomBean(Context mContext, JSONObject customContentJson) {

		// A URL message becomes a BannerBean whose linkUrl comes from "url" and whose productName
		// comes from "paramName". An empty url clears the field, so prasePushURL returns null.
		if (PUSH_URL.equals(model)) {
			String paramName = customContentJson.optString("paramName"); // 标题
			String url = customContentJson.optString("url");
			if (!TextUtils.isEmpty(url)) {
				mBannerBean = new HomePageDataBean.BannerBean();
        		mBannerBean.setLinkUrl(url);
        		mBannerBean.setProductName(paramName);
        		
			} else {
				mBannerBean = null;
			}
			
		} else if (PUSH_PRODUCT.equals(model)) {
			
			String productId = customContentJson.optString("productId");
			String productType = customContentJson.optString("productType");
			String isSub = customContentJson.optString("isSub");
			
			// isSub, productId and productType must all be non-empty. For example, productId "12"
			// and productType "1" with an empty isSub clear the field instead of building a bean.
			if (!TextUtils.isEmpty(isSub)
					&& !TextUtils.isEmpty(productId)
					&& !TextUtils.isEmpty(productType)
					) {
				mProductResourceBean = new ProductResourceBean();
				mProductResourceBean.setIsSub(isSub);
				mProductResourceBean.setProductId(productId);
				mProductResourceBean.setProductType(productType);
			} else {
				mProductResourceBean = null;
			}
			
		}else if (PUSH_CIRCLE.equals(model)) {
			
		}else if (PUSH_NOTICE.equals(model)) {
			
		}else if  (PUSH_NOTICE_REPLAY.equals(model)) {
			
			// accpetId is the only required key; isSystem is copied even when it is empty.
			String isSystem = customContentJson.optString("isSystem"); // 是否时系统消息
			String accpetId = customContentJson.optString("accpetId"); 
			if (!TextUtils.isEmpty(accpetId)) {
				mNotificationChatBean = new NotificationChatBean();
				mNotificationChatBean.setAccpetId(accpetId);
				mNotificationChatBean.setIsSystem(isSystem);
			} else {
				mNotificationChatBean = null;
			}

		}else if  (PUSH_TASK.equals(model)) {
			UserModule mUserModule = UserAccountManage.getUserModule(mContext);
			// With no logged-in user id the task bean is cleared. With a user id but a non-student
			// role, or an empty taskId, the field is left as it was.
			if (!TextUtils.isEmpty(mUserModule.getUserId())) {

				String taskId = customContentJson.optString("taskId"); 
    			String userId = customContentJson.optString("userId"); 
    			String receipt = customContentJson.optString("receipt");
    			String taskType = customContentJson.optString("taskType"); 
    			String disciplineCode = customContentJson.optString("disciplineCode"); 
    			
				// receipt, disciplineCode and taskType are copied as given, even if empty;
				// praseHomeWorkFromTreacher later rejects an empty receipt.
				if (mUserModule.getUserType().equals(UserBeanFactory.Student)) {//接受到老师布置作业通知消息跳转
                	if (!TextUtils.isEmpty(taskId)) {
                		mPublishTaskBean = new PublishTaskBean();
                		mPublishTaskBean.setTaskId(taskId);
                		mPublishTaskBean.setReceipt(receipt);
                		mPublishTaskBean.setDisciplineCode(disciplineCode);
                		mPublishTaskBean.setTaskType(taskType);
                	}
				}
			} else {
				mPublishTaskBean = null;
			}
		}else if  (PUSH_RECORD.equals(model)) {
			
			// When there is no user id only the task bean is cleared; mStudentHomeWorkInfo keeps
			// its prior value.
			UserModule mUserModule = UserAccountManage.getUserModule(mContext);
			if (!TextUtils.isEmpty(mUserModule.getUserId())) {
				
				String taskId = customContentJson.optString("taskId");
				String userId = customContentJson.optString("userId"); 
    			String receipt = customContentJson.optString("receipt");
                
                // The task bean and the student info are built independently: taskId fills the
                // first and userId the second. praseHomeWorkFromStudent needs both, so a message
                // missing either key yields a null Bundle.
                if (mUserModule.getUserType().equals(UserBeanFactory.Teacher)) {//接受到学生作业消息跳转
                	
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
			} else {
				mPublishTaskBean = null;
			}
		}
	}
	
}
