/*
 * Shows the discovery page: a looping banner gallery above up to four horizontal product grids,
 * all filled from one DiscoveryPageDataBean. onCreateView binds the views and starts a load
 * through GetDiscoveryDataEntry; its onScuess callback stores the data and calls
 * showDiscoveryData, which rebuilds every level's grid and starts the banner timer. The Handler
 * posts MSG_BANNER_LOOPER to itself every switchInterval ms to step the banner forward, and the
 * visibility and release callbacks stop or restart that loop. Taps are routed by the tapped
 * AdapterView's id to the book-open listener, to an activity, or to ProductOperationUtils.
 */
package com.cloud.classroom.pad.discovery.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.bean.DiscoveryPageDataBean;
import com.cloud.classroom.bean.DiscoveryPageDataBean.DiscoveryFirstLevelBean;
import com.cloud.classroom.bean.DiscoveryPageDataBean.DiscoveryFourLevelBean;
import com.cloud.classroom.bean.HomePageDataBean$BannerBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.entry.GetDiscoveryDataEntry;
import com.cloud.classroom.pad.DiscoveryOralEvaluationActivity;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.WebViewActivity;
import com.cloud.classroom.pad.adapter.DiscoveryGridAdapter;
import com.cloud.classroom.pad.adapter.FancyCoverFlowBaseAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.ui.BookAnimalViewGroup;
import com.cloud.classroom.pad.ui.CloudGallery;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.DiscoveryHomeActionClickListener;
import unnamed.DiscoveryHomeClickListener;

/**
 * 发现
 * FileName: DiscoveryHomeFragment
 */
public class DiscoveryHomeFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        Handler.Callback, AdapterView.OnItemSelectedListener, GetDiscoveryDataEntry.DiscoveryDataListener {

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // An empty list returns early, so the modulo below never divides by zero.
        if(bannerList == null || bannerList.size()==0){
            return;
        }
        position = position % bannerList.size();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Message code for the banner auto-advance loop. Callers that start the loop remove any
     * pending copy first, so the loop is not doubled.
     */
    private static final int MSG_BANNER_LOOPER = 1;
    /**
     * Delay between banner steps, in milliseconds (6 seconds).
     */
    private final int switchInterval = 6000;

    /**
     * Uses this fragment as its Callback, so delayed messages arrive in handleMessage on the
     * looper of the thread that created the fragment.
     */
    private Handler handler = new Handler(this);

    @Override
    public void fragmentInVisiable() {
        // Dropping the pending message stops the loop, because only a delivered message re-posts
        // the next one; fragmentVisiable starts it again.
        handler.removeMessages(MSG_BANNER_LOOPER);
    }

    @Override
    public void fragmentVisiable() {
        // The loop is restarted only when there are banners. Removing before sending keeps a
        // single pending message.
        if(bannerList!=null&&bannerList.size()>0){
            handler.removeMessages(MSG_BANNER_LOOPER);
            handler.sendEmptyMessageDelayed(MSG_BANNER_LOOPER, switchInterval);
        }
        // animatingView is the grid cell that onItemClick hid when an ebook or apk item opened.
        // Showing it here and clearing the reference restores it exactly once.
        if (animatingView != null) {
            animatingView.setVisibility(View.VISIBLE);
            animatingView = null;
        }
    }

    // banner 数据
    private List<HomePageDataBean$BannerBean> bannerList = new ArrayList<HomePageDataBean$BannerBean>();

    /**
     * Header parts for each of the four levels. Each showXLevel method hides or shows its
     * container, scroll view and divider together, depending on whether that level's list is
     * empty.
     */
    private RelativeLayout firstContainer;
    private RelativeLayout secondContainer;
    private RelativeLayout thirdContainer;
    private RelativeLayout fourthContainer;
    private HorizontalScrollView firstScroll;
    private HorizontalScrollView secondScroll;
    private HorizontalScrollView thirdScroll;
    private HorizontalScrollView fourthScroll;

    private View firstDivider;
    private View secondDivider;
    private View thirdDivider;
    private View fourthDivider;

    private GetDiscoveryDataEntry dataEntry;

    // banner
    private CloudGallery bannerGallery;
    // banner 数据适配器
    private FancyCoverFlowBaseAdapter bannerAdapter;

    /**
     * Parents for the grids that are generated in code. The previous grid is removed from here
     * before a new one is added on each load.
     */
    private LinearLayout firstLevelContainer;
    private LinearLayout secondLevelContainer;
    private LinearLayout thirdLevelContainer;
    private LinearLayout fourthLevelContainer;

    /**
     * Built by createGridView on every load and given ids 1 to 4, which onItemClick compares with
     * the tapped parent's id.
     */
    private GridView firstGrid;
    private GridView secondGrid;
    private GridView thirdGrid;
    private GridView fourthGrid;

    private DiscoveryGridAdapter firstAdapter;
    private DiscoveryGridAdapter secondAdapter;
    private DiscoveryGridAdapter thirdAdapter;
    private DiscoveryGridAdapter fourthAdapter;

    private TextView firstTitle;
    private TextView secondTitle;
    private TextView thirdTitle;
    private TextView fourthTitle;

    // 加载进度条和错误信息显示
    private LoadingCommonView loadingView;
    /**
     * Last loaded page. It stays null until onScuess receives status "0" with data, and
     * onItemClick ignores taps until then.
     */
    private DiscoveryPageDataBean pageData;

    /**
     * Cell hidden while the book-open animation runs; fragmentVisiable makes it visible again.
     */
    private View animatingView;

    /**
     * Set through setOnOpenBookAnimalListener. Ebook and apk taps go to it; when it is null, the
     * tapped cell is only hidden.
     */
    private BookAnimalViewGroup.OnOpenBookAnimalListener openAnimalListener;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // banner自动滚动
            case MSG_BANNER_LOOPER:
                if(bannerList == null || bannerList.size() == 0){
                    break;
                }
                // Steps one position forward each tick. Positions map back to banners by modulo in
                // onItemClick.
                int newPosition = bannerGallery.getSelectedItemPosition() + 1;
                bannerGallery.setSelection(newPosition);
                // Re-posting here keeps the loop running; fragmentInVisiable and releaseResources
                // break it by removing the pending message.
                handler.sendEmptyMessageDelayed(MSG_BANNER_LOOPER, switchInterval);
                break;
            default:
                break;
        }
        // Returning false lets the plain Handler also run its own handleMessage, which is empty
        // for a Handler that is not subclassed.
        return false;
    }


    @Override
    public void onReceiver(Intent intent) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching; the fragment framework attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_discovery_page, container, false);
        // bindViews also starts the first data load, so loading begins as soon as the view exists.
        bindViews(view);

        return view;
    }

    /**
     * Looks up the header parts of all four levels, the banner gallery and the loading view, then
     * loads. Grids are not looked up here, because each load creates them in code.
     */
    private void bindViews(View rootView) {
        // 首先绑定所有的View 分化title
        firstScroll = (HorizontalScrollView) rootView.findViewById(R.id.discovery_first_header_scroll_view);
        secondScroll = (HorizontalScrollView) rootView.findViewById(R.id.discovery_second_header_scroll_view);
        thirdScroll = (HorizontalScrollView) rootView.findViewById(R.id.discovery_third_header_scroll_view);
        fourthScroll = (HorizontalScrollView) rootView.findViewById(R.id.discovery_fourth_header_scroll_view);

        firstContainer = (RelativeLayout) rootView.findViewById(R.id.first_horizontal_scroll_container);
        secondContainer = (RelativeLayout) rootView.findViewById(R.id.second_horizontal_scroll_container);
        thirdContainer = (RelativeLayout) rootView.findViewById(R.id.third_horizontal_scroll_container);
        fourthContainer = (RelativeLayout) rootView.findViewById(R.id.fourth_horizontal_scroll_container);

        firstDivider = rootView.findViewById(R.id.first_divider_horizontal);
        secondDivider = rootView.findViewById(R.id.second_divider_horizontal);
        thirdDivider = rootView.findViewById(R.id.third_divider_horizontal);
        fourthDivider = rootView.findViewById(R.id.fourth_divider_horizontal);

        firstTitle = (TextView) rootView.findViewById(R.id.discovery_first_header_text);
        secondTitle = (TextView) rootView.findViewById(R.id.discovery_second_header_text);
        thirdTitle = (TextView) rootView.findViewById(R.id.discovery_third_header_text);
        fourthTitle = (TextView) rootView.findViewById(R.id.discovery_fourth_header_text);

        firstLevelContainer = (LinearLayout) rootView.findViewById(R.id.discovery_first_level_container);
        secondLevelContainer = (LinearLayout) rootView.findViewById(R.id.discovery_second_level_container);
        thirdLevelContainer = (LinearLayout) rootView.findViewById(R.id.discovery_third_level_container);
        fourthLevelContainer = (LinearLayout) rootView.findViewById(R.id.discovery_fourth_level_container);

        // banner
        bannerGallery = (CloudGallery) rootView.findViewById(R.id.discovery_const_gallery);
        bannerGallery.setOnItemClickListener(this);

        loadingView = (LoadingCommonView) rootView.findViewById(R.id.discovery_loading_view);

        // loadingView must already be bound at this point, because loadDiscoveryData shows it in
        // its loading state.
        loadDiscoveryData();

        // Clicks on the loading view's error layout go to DiscoveryHomeClickListener, which is
        // built with this fragment.
        loadingView.setErrorLayoutClick(new DiscoveryHomeClickListener(this));
    }

    /**
     * Shows the loading state, then requests the data; results arrive in onScuess. The entry is
     * created once and reused. After releaseResources nulls it, the next call creates a new one.
     */
    private void loadDiscoveryData() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setLoadingState("正在加载...");
        if (dataEntry == null) {
            dataEntry = new GetDiscoveryDataEntry(getActivity(), this);
        }
        // All three request arguments are empty strings.
        dataEntry.getDiscoveryData("", "", "");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps that come before any data has arrived are ignored; this check also covers the
        // banner branch.
        if (pageData == null) return;

        // The gallery is matched first; otherwise the parent id is matched against the grid ids 1
        // to 4 set in the showXLevel methods.
        if (parent.getId() == bannerGallery.getId()) {
            if (bannerList.size() <= 0) {
                return;
            }
            // Maps the gallery position to a list index. For example, position 1073741823 with 3
            // banners gives 1073741823 % 3 = 0, the first banner.
            int p = position % bannerList.size();
            HomePageDataBean$BannerBean bean = bannerList.get(p);
            onBannerClick(bean);


        } else if (parent.getId() == firstGrid.getId()) {
            // For grids, the position is a direct index into the level's list, because that grid's
            // adapter was built from the same list.
            if (pageData.getDiscoveryFirstLevelBean().getFristList().size() == 0) return;
            ProductResourceBean bean = pageData.getDiscoveryFirstLevelBean().getFristList().get(position);
            // Ebook and apk items hide the tapped cell and pass it to the listener for the open
            // animation. Link and unknown types open through ProductOperationUtils with no start
            // rectangle. Eval opens the oral evaluation screen.
            if (bean.getProductType().equals("ebook")) { // 电子书
                animatingView = view;
                animatingView.setVisibility(View.INVISIBLE);
                if (openAnimalListener != null) {
                    openAnimalListener.onOpenAnimal(animatingView, bean);
                }
            } else if (bean.getProductType().equals("apk")) {
                animatingView = view;
                animatingView.setVisibility(View.INVISIBLE);
                if (openAnimalListener != null) {
                    openAnimalListener.onOpenAnimal(animatingView, bean);
                }
            } else if (bean.getProductType().equals("link")) {
                ProductOperationUtils.openProductResource(getActivity(), bean, null);
            } else if (bean.getProductType().equals("eval")) { // 口语评测
                openActivity(DiscoveryOralEvaluationActivity.class);
            } else {
                ProductOperationUtils.openProductResource(getActivity(), bean, null);
            }

        } else if (parent.getId() == secondGrid.getId()) {
            // Same dispatch as the first level, applied to the second level's list.
            if (pageData.getDiscoverySecondLevelBean().getSecondList().size() == 0) return;

            ProductResourceBean bean = pageData.getDiscoverySecondLevelBean().getSecondList().get(position);
            if (bean.getProductType().equals("ebook")) { // 电子书
                animatingView = view;
                animatingView.setVisibility(View.INVISIBLE);
                if (openAnimalListener != null) {
                    openAnimalListener.onOpenAnimal(animatingView, bean);
                }
            } else if (bean.getProductType().equals("apk")) {
                animatingView = view;
                animatingView.setVisibility(View.INVISIBLE);
                if (openAnimalListener != null) {
                    openAnimalListener.onOpenAnimal(animatingView, bean);
                }
            } else if (bean.getProductType().equals("link")) {
                ProductOperationUtils.openProductResource(getActivity(), bean, null);
            } else if (bean.getProductType().equals("eval")) { // 口语评测
                openActivity(DiscoveryOralEvaluationActivity.class);
            } else {
                ProductOperationUtils.openProductResource(getActivity(), bean, null);
            }
        }else if(parent.getId() == thirdGrid.getId()){
            // Same dispatch as the first level, applied to the third level's list.
            if (pageData.getDiscoveryThirdLevelBean().getThirdList().size() == 0) return;

            ProductResourceBean bean = pageData.getDiscoveryThirdLevelBean().getThirdList().get(position);
            if (bean.getProductType().equals("ebook")) { // 电子书
                animatingView = view;
                animatingView.setVisibility(View.INVISIBLE);
                if (openAnimalListener != null) {
                    openAnimalListener.onOpenAnimal(animatingView, bean);
                }
            } else if (bean.getProductType().equals("apk")) {
                animatingView = view;
                animatingView.setVisibility(View.INVISIBLE);
                if (openAnimalListener != null) {
                    openAnimalListener.onOpenAnimal(animatingView, bean);
                }
            } else if (bean.getProductType().equals("link")) {
                ProductOperationUtils.openProductResource(getActivity(), bean, null);
            } else if (bean.getProductType().equals("eval")) { // 口语评测
                openActivity(DiscoveryOralEvaluationActivity.class);
            } else {
                ProductOperationUtils.openProductResource(getActivity(), bean, null);
            }
        }else if(parent.getId() == fourthGrid.getId()){
            // Same dispatch as the first level, applied to the fourth level's list.
            if (pageData.getDiscoveryFourLevelBean().getFourList().size() == 0) return;

            ProductResourceBean bean = pageData.getDiscoveryFourLevelBean().getFourList().get(position);
            if (bean.getProductType().equals("ebook")) { // 电子书
                animatingView = view;
                animatingView.setVisibility(View.INVISIBLE);
                if (openAnimalListener != null) {
                    openAnimalListener.onOpenAnimal(animatingView, bean);
                }
            } else if (bean.getProductType().equals("apk")) {
                animatingView = view;
                animatingView.setVisibility(View.INVISIBLE);
                if (openAnimalListener != null) {
                    openAnimalListener.onOpenAnimal(animatingView, bean);
                }
            } else if (bean.getProductType().equals("link")) {
                ProductOperationUtils.openProductResource(getActivity(), bean, null);
            } else if (bean.getProductType().equals("eval")) { // 口语评测
                openActivity(DiscoveryOralEvaluationActivity.class);
            } else {
                ProductOperationUtils.openProductResource(getActivity(), bean, null);
            }
        }
    }

    /**
     * Banners without a product type do nothing. A link banner opens WebViewActivity and passes
     * the whole banner under the "BannerBean" key. Eval opens the oral evaluation screen.
     */
    private void onBannerClick(HomePageDataBean$BannerBean bean){
        if (bean == null || TextUtils.isEmpty(bean.getProductType())) {
            return;
        }
        if (bean != null && !TextUtils.isEmpty(bean.getProductType())) {

            if (bean.getProductType().equals("link")) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("BannerBean", bean);
                openActivity(WebViewActivity.class, bundle);
            } else if (bean.getProductType().equals("eval")) { // 口语评测
                openActivity(DiscoveryOralEvaluationActivity.class);
            } else {
                // Any other type is copied (type, id, name, isSub) into a new ProductResourceBean,
                // so that it goes through the same opener as grid items.
                ProductResourceBean product = new ProductResourceBean();
                product.setProductType(bean.getProductType());
                product.setProductId(bean.getProductId());
                product.setProductName(bean.getProductName());
                product.setIsSub(bean.getIsSub());

                ProductOperationUtils.openProductResource(getActivity(), product, null);
            }
        }
    }

    /**
     * DiscoveryManager calls this with itself when it creates the fragment, before the fragment is
     * added.
     */
    public void setOnOpenBookAnimalListener(BookAnimalViewGroup.OnOpenBookAnimalListener openAnimalListener) {
        this.openAnimalListener = openAnimalListener;
    }

    /**
     * Static entry point that reloads the given fragment's data, reusing its data entry if one
     * exists.
     */
    public static void refreshData(DiscoveryHomeFragment fragment) {
        fragment.loadDiscoveryData();
    }

    @Override
    public void onScuess(String status, String message, DiscoveryPageDataBean data) {
        // Only "0" and "-1" are handled; any other status leaves the loading view as it is.
        if (status.equals("0")) { // 显示数据
            loadingView.setVisibility(View.GONE);
            if (data != null) {
                pageData = data;
                // Banners are replaced before showDiscoveryData runs, so the new adapter and the
                // loop use this load's list.
                bannerList = data.getDiscoveryBannerBean().getBannerList();
                showDiscoveryData(data);
            } else {
                // Status "0" with null data shows the empty state instead of the page.
                setEmptyView();
            }
        } else if (status.equals("-1")) { // 显示错误界面
            loadingView.setVisibility(View.VISIBLE);
            // Error state with the returned message; its click goes to the listener set in
            // bindViews.
            loadingView.setErrorState(-1, message);
        }
    }

    @Override
    public void releaseResources() {
        // Cancels the pending request and drops the entry, so the next loadDiscoveryData builds a
        // new one.
        if (dataEntry != null) {
            dataEntry.cancelEntry();
            dataEntry = null;
        }

        bannerAdapter = null;
        // Stops the banner loop, so no further tick reaches handleMessage.
        handler.removeMessages(MSG_BANNER_LOOPER);
    }

    /**
     * Shows the no-data state and sends clicks on it to DiscoveryHomeActionClickListener, which is
     * built with this fragment.
     */
    public void setEmptyView() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setNodataState(-1, "发现数据为空");
        loadingView.setNoDataLayoutClick(new DiscoveryHomeActionClickListener(this));
    }
    /**
     * 根据数据 控制显示的View
     * @param data
     */
    public void showDiscoveryData(DiscoveryPageDataBean data) {
        // 如果banner为空的情况下 再初始化一次
        if(bannerList.size() == 0){
            // onScuess normally sets bannerList first; this matters only when the method is called
            // with an empty list.
            bannerList = data.getDiscoveryBannerBean().getBannerList();
        }

        // Every level rebuilds its grid, even an empty one; the empty case hides that level's
        // header parts.
        showFirstLevel(data.getDiscoveryFirstLevelBean());
        showSecondLevel(data.getDiscoverySecondLevelBean());
        showThirdLevel(data.getDiscoveryThirdLevelBean());
        showFourthLevel(data.getDiscoveryFourLevelBean());

        if(bannerList.size()>0){
            // A fresh adapter is created on each load, over the current bannerList.
            bannerAdapter = new FancyCoverFlowBaseAdapter(getActivity(), bannerList);
            bannerGallery.setAdapter(bannerAdapter);
            // Starts at a large position so that the +1 steps in handleMessage keep moving
            // forward; onItemClick maps positions back with modulo.
            bannerGallery.setSelection(1073741823);
            // Resets the timer, so the first automatic step comes a full interval after the data
            // is shown.
            handler.removeMessages(MSG_BANNER_LOOPER);
            handler.sendEmptyMessageDelayed(MSG_BANNER_LOOPER, switchInterval);
        }

    }

    /**
     * Sets the title, discards the previous grid and adapter, and builds a new grid with one
     * column per item. For a null or empty list the grid is created but never added, and the
     * header parts are hidden. Otherwise they are shown, and the grid gets this fragment as its
     * click listener and a DiscoveryGridAdapter over the same list.
     */
    private void showFirstLevel(DiscoveryFirstLevelBean discoveryFirstLevelBean) {
        firstTitle.setText(discoveryFirstLevelBean.getShowName());
        if (firstGrid != null) {
            firstLevelContainer.removeView(firstGrid);
            firstGrid = null;
            firstAdapter = null;
        }
        // Column width is one 6.5th of the screen width; for example, a 1300 px wide screen gives
        // 200 px.
        int size = (int) (CommonUtils.getDisplayMetricsWidth(this.getActivity()) / 6.5f);
        firstGrid = createGridView(discoveryFirstLevelBean.getFristList() == null ? 0 : discoveryFirstLevelBean.getFristList().size(), size);
        // Id 1 lets onItemClick recognise this grid; the other levels use 2, 3 and 4.
        firstGrid.setId(1);

        if (discoveryFirstLevelBean.getFristList() == null || discoveryFirstLevelBean.getFristList().size() == 0) {
            firstContainer.setVisibility(View.GONE);
            firstDivider.setVisibility(View.GONE);
            firstScroll.setVisibility(View.GONE);
            return;
        }

        firstContainer.setVisibility(View.VISIBLE);
        firstDivider.setVisibility(View.VISIBLE);
        firstScroll.setVisibility(View.VISIBLE);
        firstLevelContainer.addView(firstGrid);
        firstGrid.setOnItemClickListener(this);
        firstAdapter = new DiscoveryGridAdapter(getActivity(), discoveryFirstLevelBean.getFristList());
        firstGrid.setAdapter(firstAdapter);

    }

    /**
     * Same steps as showFirstLevel, for the second level's list, with grid id 2.
     */
    private void showSecondLevel(DiscoveryPageDataBean.DiscoverySecondLevelBean discoverySecondLevelBean) {
        secondTitle.setText(discoverySecondLevelBean.getShowName());
        if (secondGrid != null) {
            secondLevelContainer.removeView(secondGrid);
            secondGrid = null;
            secondAdapter = null;
        }
        int size = (int) (CommonUtils.getDisplayMetricsWidth(this.getActivity()) / 6.5f);
        secondGrid = createGridView(discoverySecondLevelBean.getSecondList() == null ? 0 : discoverySecondLevelBean.getSecondList().size(), size);
        secondGrid.setId(2);

        if (discoverySecondLevelBean.getSecondList() == null || discoverySecondLevelBean.getSecondList().size() == 0) {
            secondContainer.setVisibility(View.GONE);
            secondDivider.setVisibility(View.GONE);
            secondScroll.setVisibility(View.GONE);
            return;
        }

        secondContainer.setVisibility(View.VISIBLE);
        secondDivider.setVisibility(View.VISIBLE);
        secondScroll.setVisibility(View.VISIBLE);
        secondLevelContainer.addView(secondGrid);
        secondGrid.setOnItemClickListener(this);
        secondAdapter = new DiscoveryGridAdapter(getActivity(), discoverySecondLevelBean.getSecondList());
        secondGrid.setAdapter(secondAdapter);

    }

    /**
     * Same steps as showFirstLevel, for the third level's list, with grid id 3.
     */
    private void showThirdLevel(DiscoveryPageDataBean.DiscoveryThirdLevelBean discoveryThirdLevelBean) {
        thirdTitle.setText(discoveryThirdLevelBean.getShowName());
        if (thirdGrid != null) {
            thirdLevelContainer.removeView(thirdGrid);
            thirdGrid = null;
            thirdAdapter = null;
        }
        int size = (int) (CommonUtils.getDisplayMetricsWidth(this.getActivity()) / 6.5f);
        thirdGrid = createGridView(discoveryThirdLevelBean.getThirdList() == null ? 0 : discoveryThirdLevelBean.getThirdList().size(), size);
        thirdGrid.setId(3);

        if (discoveryThirdLevelBean.getThirdList() == null || discoveryThirdLevelBean.getThirdList().size() == 0) {
            thirdContainer.setVisibility(View.GONE);
            thirdDivider.setVisibility(View.GONE);
            thirdScroll.setVisibility(View.GONE);
            return;
        }

        thirdContainer.setVisibility(View.VISIBLE);
        thirdDivider.setVisibility(View.VISIBLE);
        thirdScroll.setVisibility(View.VISIBLE);
        thirdLevelContainer.addView(thirdGrid);
        thirdGrid.setOnItemClickListener(this);
        thirdAdapter = new DiscoveryGridAdapter(getActivity(), discoveryThirdLevelBean.getThirdList());
        thirdGrid.setAdapter(thirdAdapter);

    }

    /**
     * Same steps as showFirstLevel, for the fourth level's list, with grid id 4.
     */
    private void showFourthLevel(DiscoveryFourLevelBean discoveryFourLevelBean) {
        fourthTitle.setText(discoveryFourLevelBean.getShowName());
        if (fourthGrid != null) {
            fourthLevelContainer.removeView(fourthGrid);
            fourthGrid = null;
            fourthAdapter = null;
        }
        int size = (int) (CommonUtils.getDisplayMetricsWidth(this.getActivity()) / 6.5f);
        fourthGrid = createGridView(discoveryFourLevelBean.getFourList() == null ? 0 : discoveryFourLevelBean.getFourList().size(), size);
        fourthGrid.setId(4);

        if (discoveryFourLevelBean.getFourList() == null || discoveryFourLevelBean.getFourList().size() == 0) {
            fourthContainer.setVisibility(View.GONE);
            fourthDivider.setVisibility(View.GONE);
            fourthScroll.setVisibility(View.GONE);
            return;
        }

        fourthContainer.setVisibility(View.VISIBLE);
        fourthDivider.setVisibility(View.VISIBLE);
        fourthScroll.setVisibility(View.VISIBLE);
        fourthLevelContainer.addView(fourthGrid);
        fourthGrid.setOnItemClickListener(this);
        fourthAdapter = new DiscoveryGridAdapter(getActivity(), discoveryFourLevelBean.getFourList());
        fourthGrid.setAdapter(fourthAdapter);

    }

    /**
     * Builds a one-row grid: one column per item, a fixed column width, 10 dp gaps and no
     * stretching. Its width is columns × size + (columns − 1) × gap. For example, 5 items of 200
     * px with a 20 px gap give 5×200 + 4×20 = 1080 px.
     */
    private GridView createGridView(int columnSize, int size) {
        int width = columnSize * size + (columnSize - 1) * CommonUtils.dip2px(getActivity(), 10.0f);
        GridView newGrid = new GridView(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        newGrid.setLayoutParams(lp);
        newGrid.setColumnWidth(size);
        newGrid.setHorizontalSpacing(CommonUtils.dip2px(getActivity(), 10.0f));
        newGrid.setStretchMode(GridView.NO_STRETCH);
        newGrid.setNumColumns(columnSize);
        return newGrid;
    }

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static DiscoveryHomeFragment newInstance() {
        DiscoveryHomeFragment fragment = new DiscoveryHomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
}
