/*
 * Adds a product resource to a user's collection, or removes it, on an AsyncTask and reports to a
 * CollectionBookListener. collecResource stores the mode in State and the bean in
 * mProductResourceBean, then passes the held task to CommonUtils.cancelTask. It executes a task
 * built from the bean's product id, product type and source type. The task chooses collecResource
 * or deletecollecResource from its copied mode and parses resultCode and message. onPostExecute
 * calls the collect or uncollect callback with the bean stored on the outer object.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.pad.R;

import org.json.JSONObject;

public class CollectionProductEntry {

	/**
	 * Mode values for State; a delete argument of true selects DeleteCollection and false selects
	 * Collection.
	 */
	private int Collection = 0;

	private int DeleteCollection = 1;

	/**
	 * The task copies this when created to choose the request, and reads it when done to choose
	 * the callback. It stays -1
	 * until collecResource is first called.
	 */
	private int State = -1;

	public interface CollectionBookListener {
		void onCollectionBookFinish(ProductResourceBean mProductResourceBean, String resultCode, String message);

		void onUnCollectionBookFinish(ProductResourceBean productResourceBean, String resultCode, String message);
	}

	private Context mContext;

	private CollectionBookControlTask mCollectionBookControlTask;

	private CollectionBookListener mCollectionBookListener;

	private ProductResourceBean mProductResourceBean;

	public CollectionProductEntry(Context context, CollectionBookListener collectionBookListener) {
		this.mContext = context;
		this.mCollectionBookListener = collectionBookListener;
	}

	public void collecResource(ProductResourceBean productResourceBean, String uid, boolean delete) {

		if (delete) {

			State = DeleteCollection;

		} else {
			State = Collection;
		}

		// Kept on the outer object rather than in the task; onPostExecute hands this field, as it
		// is at completion, to the listener.
		this.mProductResourceBean = productResourceBean;

		CommonUtils.cancelTask(mCollectionBookControlTask);

		// productResourceBean must be non-null, since its getters are called directly here.
		mCollectionBookControlTask = new CollectionBookControlTask(uid, productResourceBean.getProductId(),
				productResourceBean.getProductType(), productResourceBean.getSourceType());

		mCollectionBookControlTask.execute();
	}

	public void cancelEntry() {
		CommonUtils.cancelTask(mCollectionBookControlTask);
	}

	public class CollectionBookControlTask extends AsyncTask<String, Integer, String> {

		private String productType;

		private String userId;

		private String sourceType;

		private String productId;

		private String resultCode;

		private String message;

		private String returnData;

		/**
		 * Copied when the task is constructed, which collecResource does only after setting State,
		 * so the copy matches this request.
		 */
		private int collectState = State;

		public CollectionBookControlTask(String userId, String productId, String productType, String sourceType) {

			this.productType = productType;

			this.userId = userId;

			this.sourceType = sourceType;

			this.productId = productId;

			this.resultCode = "";

			this.message = "";
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {
					resultCode = "-1";
					message = mContext.getResources().getString(R.string.network_is_not_available);
					return resultCode;
				}
				if (collectState == Collection) {
					returnData = GetWebData.collecResource(mContext, userId, productId, productType, sourceType);
				} else if (collectState == DeleteCollection) {
					returnData = GetWebData.deletecollecResource(mContext, userId, productId, productType, sourceType);
				}

				// optString gives "" for an absent resultCode, which onPostExecute turns into "-1"
				// with the timeout message; a non-JSON reply throws into the catch.
				JSONObject returnInfo = new JSONObject(returnData.toString());

				resultCode = returnInfo.optString("resultCode");
				message = returnInfo.optString("message");

			} catch (Exception e) {
				e.printStackTrace();
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
				// The null return is ignored; onPostExecute relies on resultCode and message.
				return null;
			}

			return resultCode;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (resultCode == null || resultCode.equals("")) {
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			// The callback is picked from the outer State at completion; collecResource assigns
			// only Collection or DeleteCollection, so when a listener is set one of the two
			// callbacks runs.
			if (Collection == State) {
				if (mCollectionBookListener != null) {
					mCollectionBookListener.onCollectionBookFinish(mProductResourceBean, resultCode, message);
				}
			} else if (DeleteCollection == State) {
				if (mCollectionBookListener != null) {
					mCollectionBookListener.onUnCollectionBookFinish(mProductResourceBean, resultCode, message);
				}
			}
		}

	}

}
