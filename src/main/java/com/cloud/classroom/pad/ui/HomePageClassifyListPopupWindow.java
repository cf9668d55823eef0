/*
 * Drives a full-screen popup for filtering entries of one product type by grade, subject and
 * version. show builds the popup and views once, clears the cache when the product type changes,
 * and asks GetDoubleListCategory for the category tree. onCategoryFinish caches the first good
 * result and fills all three lists. Item clicks go to listener objects built in initViews. The
 * static accessors and refreshSubjectsOf or refreshVersionsOf expose the lists, adapters and
 * selections to code holding only the popup. dismiss drops the popup, so the next show rebuilds it
 * and its adapters on the same inflated content view.
 */
package com.cloud.classroom.pad.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.bean.DynamicBookBean;
import com.cloud.classroom.bean.DynamicBookBean.ProducrtCategroyBean;
import com.cloud.classroom.entry.GetDoubleListCategory;
import com.cloud.classroom.entry.GetDoubleListCategory.GetDoubleListCategoryListListener;
import com.cloud.classroom.pad.adapter.PopupDoubleTwoListAdapter;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomePageCategoryItemClickListener;
import unnamed.HomePageChildItemClickListener;
import unnamed.HomePageSubItemClickListener;
import unnamed.HomePageClassifyPopupClickListener;

/**
 * Three linked lists: grade, then subject, then version. Each starts with an "all" entry at index
 * 0. Category data is fetched once per type into bookBean; later shows rebuild the lists from it.
 */
public class HomePageClassifyListPopupWindow implements GetDoubleListCategory.GetDoubleListCategoryListListener{
	
	private final String pageTag = "homePageClassify";
	
	private Activity activity;

	private View contentView;

	private ListView gradeList;

	private ListView subjectList;

	private ListView versionList;

	private LayoutInflater inflater;

	private GetDoubleListCategory categoryRequest;

	private HomePageClassifyListPopupWindow$HomePageClassifyListItemClickListener itemClickListener;

	private RelativeLayout contentLayout;

	private PopupWindow popupWindow;

	private PopupDoubleTwoListAdapter gradeAdapter;

	private PopupDoubleTwoListAdapter subjectAdapter;

	private PopupDoubleTwoListAdapter versionAdapter;

	/**
	 * Backing lists handed to the adapters. After each fill, index 0 is a made-up "all" entry with
	 * an empty code, followed by the entries from bookBean.
	 */
	private List<DynamicBookBean.ProducrtCategroyBean> gradeItems = new ArrayList<DynamicBookBean.ProducrtCategroyBean>();

	private List<DynamicBookBean.ProducrtCategroyBean> subjectItems = new ArrayList<DynamicBookBean.ProducrtCategroyBean>();

	private List<DynamicBookBean.ProducrtCategroyBean> versionItems = new ArrayList<DynamicBookBean.ProducrtCategroyBean>();

	private LoadingCommonView loadingView;

	// 默认选中所有版本
	private DynamicBookBean.ProducrtCategroyBean selectedVersion;
	
	// 当前选中的学科
	private DynamicBookBean.ProducrtCategroyBean selectedSubject;

	/**
	 * Its grade code filters the subject and version lists. populateGrades sets it to the "all"
	 * entry, and setSelectedGrade changes it.
	 */
	private DynamicBookBean.ProducrtCategroyBean selectedGrade;

	private PopupWindow.OnDismissListener dismissListener;

	private TextView confirmButton;

	/**
	 * Category tree for the current productType. Null means nothing is loaded yet, which enables
	 * the loading and error views.
	 */
	private DynamicBookBean bookBean;

	/**
	 * Empty until show passes a type. show compares it with the new type to decide whether the
	 * cache is stale.
	 */
	private String productType = "";

	/**
	 * Only inflates the content view; its child views are looked up on the first show.
	 */
	public HomePageClassifyListPopupWindow(Activity activity,HomePageClassifyListPopupWindow$HomePageClassifyListItemClickListener itemClickListener) {
		this.activity = activity;
		this.itemClickListener = itemClickListener;
		inflater = LayoutInflater.from(activity);
		contentView = inflater.inflate(R.layout.popup_homepage_classify_list, null);
	}
	
	private void initViews(){
		confirmButton = (TextView) contentView.findViewById(R.id.classify_confirm_button);
		confirmButton.setText("确定");
		contentLayout = (RelativeLayout) contentView.findViewById(R.id.classify_content_layout);
		loadingView = (LoadingCommonView) contentView.findViewById(R.id.loading_content_view);
		gradeList = (ListView) contentView.findViewById(R.id.classify_grade_list);
		subjectList = (ListView) contentView.findViewById(R.id.classify_subject_list);
		versionList = (ListView) contentView.findViewById(R.id.classify_version_list);
		
		gradeAdapter = new PopupDoubleTwoListAdapter(activity, 1);
		subjectAdapter = new PopupDoubleTwoListAdapter(activity, 2);
		versionAdapter = new PopupDoubleTwoListAdapter(activity, 3);
		
		gradeList.setAdapter(gradeAdapter);
		subjectList.setAdapter(subjectAdapter);
		versionList.setAdapter(versionAdapter);
		
		// Each list and the confirm button get a listener object that holds this popup.
		gradeList.setOnItemClickListener(new HomePageCategoryItemClickListener(this));
		
		subjectList.setOnItemClickListener(new HomePageChildItemClickListener(this));
		
		versionList.setOnItemClickListener(new HomePageSubItemClickListener(this));
		
		confirmButton.setOnClickListener(new HomePageClassifyPopupClickListener(this));
		
	}
	
	/**
	 * Creates the request once and fetches for productType with the other three filters empty. The
	 * loading view appears only without a cache, so a refetch while the lists are shown does not
	 * show it.
	 */
	private void loadCategories(){
		if (categoryRequest == null){
			categoryRequest = new GetDoubleListCategory(activity, this);
		}
		// 第一次加载显示loading 
		if (this.bookBean == null){
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setLoadingState("正在为您努力加载中...");
		}
		categoryRequest.getTextBookCategory(productType, "", "", "");
	}
	
	/**
	 * Rebuilds all three lists from the cache with no filters and resets every selection to its
	 * list's "all" entry at index 0. With cached grades G1 and G2, the grade list becomes all, G1,
	 * G2, and index 0 is selected. bookBean must be non-null.
	 */
	private void populateGrades(){
		gradeItems.clear();
		subjectItems.clear();
		versionItems.clear();
		contentLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);

		selectedGrade = null;
		selectedSubject = null;
		selectedVersion = null;
		
		List<DynamicBookBean.ProducrtCategroyBean> grades = this.bookBean.getGradeList(productType);
		List<DynamicBookBean.ProducrtCategroyBean> subjects = this.bookBean.getSubjectList(productType, "");
		List<DynamicBookBean.ProducrtCategroyBean> versions = this.bookBean.getVersionList(productType, "", "");
		
		// 默认选中所有年级
		selectedGrade = new DynamicBookBean.ProducrtCategroyBean();
		selectedGrade.setGrade("");
		selectedGrade.setGradeName("所有年级");
		selectedGrade.setProductType(productType);
		this.gradeItems.add(selectedGrade);
		this.gradeItems.addAll(grades);
		
		
		// 默认选中所有学科
		selectedSubject = new DynamicBookBean.ProducrtCategroyBean();
		selectedSubject.setDisciplineCode("");
		selectedSubject.setDisciplineName("所有学科");
		selectedSubject.setProductType(productType);
		this.subjectItems.add(selectedSubject);
		this.subjectItems.addAll(subjects);

		
		// 默认选中所有版本
		selectedVersion = new DynamicBookBean.ProducrtCategroyBean();
		selectedVersion.setTextBook("");
		selectedVersion.setTextName("所有版本");
		selectedVersion.setProductType(productType);
		this.versionItems.add(selectedVersion);
		this.versionItems.addAll(versions);

		// 设置当前选中的索引
		gradeAdapter.setDataList(this.gradeItems, 0);
		subjectAdapter.setDataList(this.subjectItems, 0);
		versionAdapter.setDataList(this.versionItems, 0);
	}

	/**
	 * Re-filters subjects and versions by the selected grade's code and sets both lists back to
	 * index 0. The selectedSubject and selectedVersion fields are not changed here.
	 */
	private void refreshSubjects(){
		subjectItems.clear();
		versionItems.clear();
		
		contentLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		
		List<DynamicBookBean.ProducrtCategroyBean> subjects = this.bookBean.getSubjectList(productType, selectedGrade.getGrade());
		List<DynamicBookBean.ProducrtCategroyBean> versions = this.bookBean.getVersionList(productType, selectedGrade.getGrade(), "");
		
		// 所有学科
		DynamicBookBean.ProducrtCategroyBean subjectBean = new DynamicBookBean.ProducrtCategroyBean();
		subjectBean.setDisciplineCode("");
		subjectBean.setDisciplineName("所有学科");
		subjectBean.setProductType(productType);
		this.subjectItems.add(subjectBean);
		this.subjectItems.addAll(subjects);

		
		// 所有版本
		DynamicBookBean.ProducrtCategroyBean versionBean = new DynamicBookBean.ProducrtCategroyBean();
		versionBean.setTextBook("");
		versionBean.setTextName("所有版本");

		this.versionItems.add(versionBean);
		this.versionItems.addAll(versions);

		subjectAdapter.setDataList(this.subjectItems, 0);
		versionAdapter.setDataList(this.versionItems, 0);
		
	}

	private void refreshVersions(){
		versionItems.clear();
		
		contentLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		
		// Versions are filtered by both the grade code and the subject code; an "all" selection
		// passes an empty code.
		List<DynamicBookBean.ProducrtCategroyBean> versions = this.bookBean.getVersionList(productType, selectedGrade.getGrade(), selectedSubject.getDisciplineCode());

		// 所有版本
		DynamicBookBean.ProducrtCategroyBean versionBean = new DynamicBookBean.ProducrtCategroyBean();
		versionBean.setTextBook("");
		versionBean.setTextName("所有版本");

		this.versionItems.add(versionBean);
		this.versionItems.addAll(versions);
		
		versionAdapter.setDataList(this.versionItems, 0);
		
	}
	

	@Override
	public void onCategoryFinish(String code, String error, DynamicBookBean bookBean) {
		// Error states show only when nothing is cached, so a failed refetch leaves the earlier
		// lists on screen.
		if (code.equals("-2") && this.bookBean == null){
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setErrorState(-1, "没有获取分类信息");
		}
		
		if (code.equals("-1") && this.bookBean == null){
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setErrorState(-1, "加载数据失败");
		}
		
		if (code.equals("0")){
			if (bookBean != null){	
				contentLayout.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
		
				// Only the type's first successful result is kept. Later results, such as the reload
				// from show, never replace the cache.
				if (this.bookBean == null){
					this.bookBean = bookBean;
					populateGrades();
				}
			}
			else{
				if (this.bookBean == null){
					loadingView.setVisibility(View.VISIBLE);
					loadingView.setErrorState(-1, "没有获取分类信息");
				}
			}
		}
	}
	
	
	// popupwindow 初始化
	public void initPupWindow(){
		// The popup fills the parent. A background, even a transparent one, together with
		// outside-touchable and focusable lets the platform dismiss the popup on an outside tap or
		// the back key.
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		//dismiss 事件监听
		if (dismissListener != null)popupWindow.setOnDismissListener(dismissListener);     
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		popupWindow.update();
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
	}
	
	// 隐藏popupwindow
	public void dismiss(){
		// Nulling the popup makes the next show run initPupWindow and initViews again, which
		// creates new adapters and click listeners.
		if (popupWindow != null){
			popupWindow.dismiss();
			popupWindow = null;
		}
	}
	
	public void show(View parent, String productType){
		if (popupWindow == null){
			initPupWindow();
			initViews();
		}
		// The productType argument is applied at once, the first show too; data cached for another
		// type is dropped and loaded for this one.
		String newProductType = CommonUtils.nullToString(productType);
		if (!this.productType.equals(newProductType)){
			this.productType = newProductType;
			this.bookBean = null;
		}
		// 第一次直接加载
		if (this.bookBean == null){
			loadCategories();
		}else {
			// With a cache, the lists are rebuilt at once and selections reset to "all", and a
			// refetch is still sent. Its result only switches views, because the cache is kept.
			populateGrades();
			loadCategories();
		}
		
		// Anchors the popup below parent.
		popupWindow.showAsDropDown(parent);
	}
	
	// 获取当前的年级列表adapter
	public static PopupDoubleTwoListAdapter getGradeAdapter(
			HomePageClassifyListPopupWindow popup) {
		return popup.gradeAdapter;
	}
	
	
	/**
	 * Selection setters only store the bean; the lists change only after refreshSubjectsOf or
	 * refreshVersionsOf.
	 */
	public static void setSelectedGrade(HomePageClassifyListPopupWindow popup, DynamicBookBean.ProducrtCategroyBean bean) {
	    popup.selectedGrade = bean;
	  }
	  
	  /**
	   * Returns the same list object held in the field.
	   */
	  public static List getGradeItems(HomePageClassifyListPopupWindow popup)
	  {
	    return popup.gradeItems;
	  }
	  
	  public static void setSelectedSubject(HomePageClassifyListPopupWindow popup, DynamicBookBean.ProducrtCategroyBean bean)
	  {
	    popup.selectedSubject = bean;
	  }
	  
	  /**
	   * Needs a loaded bookBean and a non-null selectedGrade, which populateGrades provides.
	   */
	  public static void refreshSubjectsOf(HomePageClassifyListPopupWindow popup)
	  {
	    popup.refreshSubjects();
	  }
	  
	  public static void setSelectedVersion(HomePageClassifyListPopupWindow popup, DynamicBookBean.ProducrtCategroyBean bean)
	  {
	    popup.selectedVersion = bean;
	  }
	  
	  public static PopupDoubleTwoListAdapter getSubjectAdapter(HomePageClassifyListPopupWindow popup)
	  {
	    return popup.subjectAdapter;
	  }
	  
	  public static List getSubjectItems(HomePageClassifyListPopupWindow popup)
	  {
	    return popup.subjectItems;
	  }
	  
	  /**
	   * Needs selectedGrade and selectedSubject to be set, as well as a loaded bookBean.
	   */
	  public static void refreshVersionsOf(HomePageClassifyListPopupWindow popup)
	  {
	    popup.refreshVersions();
	  }
	  
	  public static PopupDoubleTwoListAdapter getVersionAdapter(HomePageClassifyListPopupWindow popup)
	  {
	    return popup.versionAdapter;
	  }
	  
	  public static List getVersionItems(HomePageClassifyListPopupWindow popup)
	  {
	    return popup.versionItems;
	  }
	  
	  public static HomePageClassifyListPopupWindow$HomePageClassifyListItemClickListener getItemClickListener(HomePageClassifyListPopupWindow popup)
	  {
	    return popup.itemClickListener;
	  }
	  
	  public static DynamicBookBean.ProducrtCategroyBean getSelectedSubject(HomePageClassifyListPopupWindow popup) {
	    return popup.selectedSubject;
	  }
	  
	  public static DynamicBookBean.ProducrtCategroyBean getSelectedVersion(HomePageClassifyListPopupWindow popup) {
	    return popup.selectedVersion;
	  }
	  
	  public static DynamicBookBean.ProducrtCategroyBean getSelectedGrade(HomePageClassifyListPopupWindow popup) {
	    return popup.selectedGrade;
	  }


}
