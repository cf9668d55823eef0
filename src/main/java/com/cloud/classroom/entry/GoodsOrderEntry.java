/*
 * Runs order requests against the web service off the main thread: createOrderInfo places an order
 * for one product, and queryUserOrderInfo fetches a page of a user's orders. Each call records the
 * request kind in orderType, cancels any earlier task through CommonUtils and starts a fresh
 * GoodsOrderControlTask. The task reads orderType from the enclosing object while it runs and
 * parses the JSON reply. On the main thread it hands the result code, message, order code, request
 * kind and list to the listener.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.bean.OrderBean;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvoza.pad.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 商品订单操作控制
 */
public class GoodsOrderEntry {
    /**增加订单*/
    public final static int AddOrder = 1;
    /**查询订单*/
    public final static int QueryOrder = 2;
    
    /**
     * Shared with the running task, which reads it in both doInBackground and onPostExecute and
     * keeps no copy of its own, so it must be set before execute; -1 matches neither request kind.
     */
    private int orderType = -1;//-1:初始状态
    private Context mContext;
    private GoodsOrderControlTask mGoodsOrderControlTask;
	private GoodsOrderControlListener mGoodsOrderControlListener;
	
	public interface GoodsOrderControlListener
    {
		/**
		 * orderCode is filled only after a successful AddOrder. orderList is null when the network
		 * is down or an exception was caught, empty for AddOrder or a non-zero resultCode, and
		 * otherwise parsed from the reply.
		 */
		public void onGoodsOrderControlFinish(String resultCode, String message,
				String orderCode,int orderType, List<OrderBean> orderList);
    }
	
	public GoodsOrderEntry(Context context, GoodsOrderControlListener l){
		mContext = context;
		mGoodsOrderControlListener = l;
	}
	
	/**
	 * 创建订单信息
	 * @param userId 用户ID
	 * @param productCode 商品编码
	 */
	public void createOrderInfo(String userId, String productCode){
		orderType = AddOrder;
		CommonUtils.cancelTask(mGoodsOrderControlTask);
    	mGoodsOrderControlTask = new GoodsOrderControlTask(userId, productCode);
    	mGoodsOrderControlTask.execute();
	}
	
	/**
	 * 查询用户订单信息列表
	 * @param userId 用户ID
	 * @param lastOrderId 最后一个订单ID
	 * @param pageSize 每页的订单数量
	 */
	public void queryUserOrderInfo(String userId, String lastOrderId, String pageSize){
		orderType = QueryOrder;
		CommonUtils.cancelTask(mGoodsOrderControlTask);
    	mGoodsOrderControlTask = new GoodsOrderControlTask(userId, lastOrderId, pageSize);
    	mGoodsOrderControlTask.execute();
	}
	
	public void cancelTask(){
		CommonUtils.cancelTask(mGoodsOrderControlTask);
	}
	
	/**
     * 创建或查询订单
     */
    public class GoodsOrderControlTask extends AsyncTask<String, Integer, List<OrderBean>>
    {
    	private String resultCode = "";
        private String message = "";
    	private String userId = "";
    	private String lastOrderId = "";
    	private String pageSize = "";
    	private String productCode = "";
    	private String orderCode = "";
    	
        public GoodsOrderControlTask(String userId, String productCode){
        	this.userId = userId;
        	this.productCode = productCode;
        }
    	
        public GoodsOrderControlTask(String userId, String lastOrderId, String pageSize){
        	this.userId = userId;
        	this.lastOrderId = lastOrderId;
        	this.pageSize = pageSize;
        }
        
        @Override
        protected List<OrderBean> doInBackground(String... params)
        {
        	// Stays null on the no-network and exception paths, so the listener has to accept a
        	// null list.
        	List<OrderBean> OrderListInfo = null;
            try
            {
                if (!NetWorkHelper.isNetworkAvailable(mContext)) 
                {
                    resultCode = "-1";
                    message = mContext.getResources().getString(R.string.network_is_not_available);
                }
                else
                {
                	String returnData = "";
                	if(orderType == AddOrder){
                		returnData = GetWebData.createOrderInfo(mContext, userId, productCode);
                	}else if(orderType == QueryOrder){
                		returnData = GetWebData.queryUserOrderInfo(mContext, userId, lastOrderId, pageSize);
                	}
                	
                	// If orderType matches neither kind, returnData is still empty, so new
                	// JSONObject throws and the catch reports a timeout.
                	JSONObject jsonObject = new JSONObject(returnData.toString());
                	resultCode = jsonObject.optString("resultCode");
                    message = jsonObject.optString("message");
                    // Example: the reply {"resultCode":"0","orderCode":"A1"} to an AddOrder gives
                    // orderCode "A1" and an empty list. For QueryOrder, the orderList field is
                    // read as a string and Gson turns it into a List<OrderBean>.
                    if (resultCode.equals("0")) 
                    {
                    	if(orderType == AddOrder){
                    		orderCode = jsonObject.optString("orderCode");
                    		OrderListInfo = new ArrayList<OrderBean>();
                    	}else{
                    		String orderList = jsonObject.optString("orderList");
                        	Gson gson = new Gson();
                    		OrderListInfo = gson.fromJson(orderList, new TypeToken<List<OrderBean>>(){}.getType());
                    	}
                    }else{
                    	OrderListInfo = new ArrayList<OrderBean>();
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                resultCode = "-1";
                message = mContext.getResources().getString(R.string.get_webdata_timeout);
            }
            
            return OrderListInfo;
        }

        @Override
        protected void onPostExecute(List<OrderBean> result)
        {
            super.onPostExecute(result);
            
            // optString yields "" when the reply has no resultCode, so a reply missing that key
            // reaches the listener as -1 with the timeout message.
            if(resultCode == null || resultCode.equals("")){
            	resultCode = "-1";
                message = mContext.getResources().getString(R.string.get_webdata_timeout);
            }
            
            if(mGoodsOrderControlListener != null){
            	mGoodsOrderControlListener.onGoodsOrderControlFinish(resultCode, message, orderCode, orderType, result);
            }
        }
    }
}
