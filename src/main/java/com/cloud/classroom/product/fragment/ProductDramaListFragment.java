/*
 * Shows a parent product's description and a list of its sub-resources, and turns taps on those
 * items into opening, installing, downloading or login actions. newInstance stores the parent bean
 * in the arguments, onCreate reads it back, and onCreateView builds the views and adapter from it,
 * so this order must hold. When the fragment becomes visible with an empty list, a
 * GetProductSourceListEntry request is sent, and its callback fills both dramaList and the
 * adapter. Download callbacks re-feed the adapter from the parent bean's own sub-list.
 */
package com.cloud.classroom.product.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.download.DownLoadFileListener;
import com.cloud.classroom.entry.GetProductSourceListEntry;
import com.cloud.classroom.entry.GetProductSourceListEntry.GetProductSourceListListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.ProductDramaListAdapter;
import com.cloud.classroom.pad.adapter.ProductDramaListAdapter.OnProductDramaListItemClickListener;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.pad.ui.MyListView;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductDramaListFragment extends BaseFragment
        implements OnProductDramaListItemClickListener, OnItemClickListener,
        GetProductSourceListListener, DownLoadFileListener {
    // /////////////////intent key//////////////////////////////////////////
    private final static String PRODUCT_RESOURCE = "ProductResourceBean";
    // //////////////////data//////////////////////////////////////
    private List<ProductResourceBean> dramaList = new ArrayList<ProductResourceBean>();
    /**
     * Keyed by the parent's download module name and the current user id; fed either the fetched
     * list or the parent's sub-list.
     */
    private ProductDramaListAdapter adapter;

    /**
     * The parent product read from the arguments; initViews and every request read it, so it must
     * be non-null before onCreateView.
     */
    private ProductResourceBean productResource;
    /**
     * Created lazily and then reused; releaseResources cancels and clears it, so the next request
     * builds a new one.
     */
    private GetProductSourceListEntry sourceListEntry;

    // /////////////////view///////////////////////////////////////////
    private TextView descView;
    /**
     * Covers the list while loading and shows error or no-data states; a tap on its error layout
     * retries the fetch.
     */
    private LoadingCommonView loadingView;
    private MyListView listView;

    /**
     * Use this rather than the constructor, because onCreate reads the bean from the arguments and
     * would fail if none were set.
     */
    public static ProductDramaListFragment newInstance(ProductResourceBean bean) {
        ProductDramaListFragment fragment = new ProductDramaListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PRODUCT_RESOURCE, bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        productResource = (ProductResourceBean) bundle
                .getSerializable(PRODUCT_RESOURCE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_single_product_info,
                container, false);
        registBaseReceiver(null, true, false);
        // Needs productResource, which onCreate has already set from the arguments.
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onReceiver(Intent intent) {

    }

    @Override
    public void releaseResources() {
        // Stops any request still in flight so its callback cannot touch views after release.
        if (sourceListEntry != null) {
            sourceListEntry.cancelEntry();
            sourceListEntry = null;
        }
    }

    /**
     * Handles two kinds of product, APK and ebook; any other type does nothing. Within each kind,
     * a "vip" item with no user id leads to login, and a "charge" item goes to openProductResource
     * whatever the login state.
     */
    @Override
    public void openApp(String packageName, String className,
            ProductResourceBean bean) {
        String productType = bean.getProductType();
        String url = ProductOperationUtils.getProductDownLoadUrl(bean);
        String urlFileName = CommonUtils.getUrlContrainFileName(url);
        String ext = CommonUtils.getExtFromFilename(urlFileName);
        // The type and the file extension from the download URL must both be apk. For example,
        // type "apk" with a URL ending in ".zip" fails here, and it also fails the ebook test
        // below, so nothing happens.
        if (productType.equalsIgnoreCase("apk") && ext.equalsIgnoreCase("apk")) {
            // isInstallableApk compares the type case-sensitively and also needs a package name. A
            // type of "APK" therefore passes the test above but gets the toast here.
            if (isInstallableApk(bean) == false) {
                CommonUtils.showShortToast(getActivity(), "是不是有效的安卓应用");
                return;
            }
            UserModule module = getUserModule();
            // A "vip" item with a user id is not caught here and falls through to the later
            // branches.
            if (bean.getProductFlag().equals("vip")
                    && TextUtils.isEmpty(module.getUserId())) {
                startLoginActivity();
            } else if (bean.getProductFlag().equals("charge")) {
                ProductOperationUtils.openProductResource(getActivity(), bean,
                        productResource);
            } else if (!TextUtils.isEmpty(packageName)
                    && !TextUtils.isEmpty(className)) {
                ProductOperationUtils.openProductApplication(getActivity(),
                        packageName, className);
            } else {
                // If the APK is already stored for this user, it installs from the cache path
                // built from the download URL and the "appLication" key; otherwise it starts a
                // download.
                if (ProductOperationUtils.isProductFileExist(getActivity(),
                        getUserModule().getUserId(), bean)) {
                    String filePath = CommonUtils.getLocalCacheFilePath(
                            ProductOperationUtils.getProductDownLoadUrl(bean),
                            "appLication");
                    CommonUtils.installApk(getActivity(), filePath);
                } else {
                    ProductOperationUtils.downLoadFile(bean);
                }
            }
        } else if (productType.equalsIgnoreCase("ebook")) {
            UserModule module = getUserModule();
            if (bean.getProductFlag().equals("vip")
                    && TextUtils.isEmpty(module.getUserId())) {
                startLoginActivity();
            } else if (bean.getProductFlag().equals("charge")) {
                ProductOperationUtils.openProductResource(getActivity(), bean,
                        productResource);
            } else if (ProductOperationUtils.isProductFileExist(getActivity(),
                    getUserModule().getUserId(), bean)) {
                ProductOperationUtils.openProductEBook(getActivity(), bean);
            } else {
                // Copies the parent's name and icon onto the item before downloading; with no
                // parent known, no download starts.
                if (productResource != null) {
                    bean.setParentName(productResource.getProductName());
                    bean.setParentIcon(productResource.getProductIcon());
                    ProductOperationUtils.downLoadFile(bean);
                }
            }
        }

    }

    @Override
    public void openProductResourceBean(ProductResourceBean bean) {
        ProductOperationUtils.openProductResource(getActivity(), bean,
                productResource);
    }

    @Override
    public void collectionProduct(ProductResourceBean bean) {

    }

    @Override
    public void fragmentVisiable() {
        // Fetches only while nothing is loaded, so showing the fragment again does not refetch.
        // After a failed fetch the list is still empty, so the next visibility tries again.
        if (dramaList.size() == 0) {
            requestSubSourceList();
        }
    }

    @Override
    public void fragmentInVisiable() {

    }

    /**
     * Shows the loading state, then asks for the sub-list by user id, product id and eval flag;
     * the result comes back in onProductSourceListFinish.
     */
    private void requestSubSourceList() {
        if (sourceListEntry == null) {
            sourceListEntry = new GetProductSourceListEntry(getActivity());
            sourceListEntry.setGetProductSourceListListener(this);
        }
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setLoadingState("正在加载目录...");
        UserModule userModule = getUserModule();
        sourceListEntry.getSubSourceList(userModule.getUserId(),
                productResource.getProductId(), productResource.getIsEval());
    }

    private void initViews(View view) {
        descView = (TextView) view
                .findViewById(R.id.fragment_single_product_desc);
        descView.setText(CommonUtils.nullToString(productResource
                .getProductDesc()));
        listView = (MyListView) view
                .findViewById(R.id.fragment_single_product_list);
        String tempKey = ProductOperationUtils
                .getDownloadModularName(productResource);
        adapter = new ProductDramaListAdapter(getActivity(), tempKey,
                getUserModule().getUserId());
        listView.setAdapter(adapter);
        adapter.setOnProductDramaListClick(this);
        listView.setOnItemClickListener(this);
        loadingView = (LoadingCommonView) view
                .findViewById(R.id.fragment_single_product_loading);
        // The retry repeats requestSubSourceList's steps, creating the entry first if
        // releaseResources cleared it.
        loadingView.setErrorLayoutClick(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (sourceListEntry == null) {
                    sourceListEntry = new GetProductSourceListEntry(
                            getActivity());
                    sourceListEntry.setGetProductSourceListListener(ProductDramaListFragment.this);
                }
                loadingView.setVisibility(View.VISIBLE);
                loadingView.setLoadingState("正在加载目录...");
                UserModule userModule = getUserModule();
                sourceListEntry.getSubSourceList(userModule.getUserId(),
                        productResource.getProductId(),
                        productResource.getIsEval());
            }
        });
    }

    @Override
    public void onProductSourceListFinish(String status, String msg,
            List<ProductResourceBean> list) {
        // Status "-1" is an error and "-2" means no data. With an empty list either one takes over
        // the screen; with items already shown it only gives a toast. Any status other than these
        // and "0" just leaves the loading view hidden.
        loadingView.setVisibility(View.GONE);
        if (status.equals("-1")) {
            if (list.size() == 0) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.setErrorState(-1, msg);
            } else {
                CommonUtils.showShortToast(getActivity(), msg);
            }
        } else if (status.equals("-2")) {
            if (list.size() == 0) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.setNodataState(-1, msg);
            } else {
                CommonUtils.showShortToast(getActivity(), "没有资源子目录");
            }
        } else if (status.equals("0")) {
            loadingView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // onItemClick indexes dramaList by row position, so this list and the adapter's list
            // have to stay in the same order.
            dramaList.addAll(list);
            adapter.setSourceList(list);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        ProductResourceBean resourceBean = dramaList.get(position);
        // Only items not marked local are opened through openProductFile.
        if (!resourceBean.isLocal()) {
            ProductOperationUtils.openProductFile(getActivity(), resourceBean);
        }
    }

    @Override
    public void onDownLoadStart(String url) {
    }

    @Override
    public void onDownLoadLoading(String url, long fileSize, long downLoadSize,
            long speed) {
    }

    @Override
    public void onDownLoadSuccess(String url) {
        // Re-feeds the adapter from the parent's sub-list, not from dramaList, so the rows are
        // rebuilt once a download succeeds.
        adapter.setSourceList(productResource.getSubList());
    }

    @Override
    public void onDownLoadFailure(String url, String status) {
    }

    @Override
    public void onDownLoadStop(String url) {
    }

    @Override
    public void onDownLoadFinish(String url) {
        // Same refresh as on success, run when a download finishes.
        adapter.setSourceList(productResource.getSubList());
    }

    private boolean isInstallableApk(ProductResourceBean productResourceBean) {
        return productResourceBean.getProductType().equals("apk")
                && !TextUtils.isEmpty(productResourceBean.getPackageName());
    }
}
