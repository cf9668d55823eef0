/*
 * Shows the disciplines from the "disciplineCode" dictionary, fetched through GetDictionary, with
 * the "全部" entry left out. The full result is cached in dictionaryList, and loadDisciplines shows
 * that cache when it is non-empty instead of asking the server again. Tag taps in the adapter go
 * to DisciplineListTagClickListener, which reaches the host through getScheduleItemListener.
 * onAttach requires the host to implement OnChangeClassScheduleItemListener, and onDestroy cancels
 * any pending request.
 */
package com.cloud.classroom.pad.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cloud.classroom.bean.DictionaryBean;
import com.cloud.classroom.entry.GetDictionary;
import com.cloud.classroom.entry.GetDictionary.GetDictionaryListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.SheduleDisciplineAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.DisciplineListTagClickListener;

public class DisciplineListFragment extends BaseFragment implements
		GetDictionaryListener {

	private ListView listView;
	private LoadingCommonView loadingView;
	/**
	 * Kept by the fragment instance, so when onCreateView runs again on the same instance a filled
	 * list skips the network request.
	 */
	private List<DictionaryBean> dictionaryList=new ArrayList<DictionaryBean>();
	private OnChangeClassScheduleItemListener scheduleItemListener;
	private GetDictionary dictionaryEntry;
	private SheduleDisciplineAdapter disciplineAdapter;

	public static OnChangeClassScheduleItemListener getScheduleItemListener(
			DisciplineListFragment fragment) {
		return fragment.scheduleItemListener;
	}

	public static DisciplineListFragment newInstance() {
		DisciplineListFragment fragment = new DisciplineListFragment();
		return fragment;
	}

	public DisciplineListFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View retView = inflater.inflate(
				R.layout.shedule_classtable_discipline_layout, container, false);
		loadingView=(LoadingCommonView) retView.findViewById(R.id.common_loading_layout);
		listView = (ListView) retView
				.findViewById(R.id.discion_classsheduel_listview);
		disciplineAdapter = new SheduleDisciplineAdapter(getActivity());
		listView.setAdapter(disciplineAdapter);
		setupAdapterListener();
		loadDisciplines();
		return retView;
	}

	@Override
	public void onReceiver(Intent intent) {
	}

	@Override
	public void releaseResources() {
	}

	private void showDisciplines(List<DictionaryBean> disciplines) {
		// The unfiltered list, including "全部", is cached, so the filter runs again each time the
		// list is shown.
		dictionaryList=disciplines;
		// the "all" entry is not shown
		List<DictionaryBean> dicList = new ArrayList<DictionaryBean>();
		for (DictionaryBean dictionaryBean : disciplines) {
			// For example, "全部", "语文" and "数学" become an adapter list of "语文" and "数学".
			if (!dictionaryBean.getDicName().equals("全部")) {
				dicList.add(dictionaryBean);
			}
		}
		disciplineAdapter.setDataList(dicList);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			scheduleItemListener = (OnChangeClassScheduleItemListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnChangeClassScheduleItemListener");
		}
	}

	private void loadDisciplines() {
		// The cached path does not call the server, so the view shows straight away.
		if (dictionaryList.size() > 0) {
			loadingView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			showDisciplines(dictionaryList);
		} else {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setLoadingState("正在查询学科信息...");
			if (dictionaryEntry == null) {
				dictionaryEntry = new GetDictionary(getActivity(), this);
			}
			// "disciplineCode" picks which dictionary the server returns.
			dictionaryEntry.getDictionary("disciplineCode");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (dictionaryEntry != null) {
			// Stops an outstanding request so no result arrives after the fragment is destroyed.
			dictionaryEntry.cancelEntry();
		}
	}

	@Override
	public void onGetDictionaryFinish(String errorCode, String errorMessage,
			List<DictionaryBean> dictionaryBean) {
		// "-2" hides the list and shows a fixed "no course information" message.
		if (errorCode.equals("-2")) {
			loadingView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			loadingView.setNodataState(-1, "没有获取到您的课程信息");
		}
		// "-1" shows the server message both in the error view and as a toast.
		if (errorCode.equals("-1")) {
			loadingView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			loadingView.setErrorState(-1, errorMessage);
			CommonUtils.showShortToast(getActivity(), errorMessage);
		}
		if (errorCode.equals("0")) {
			// A success code with a null list only shows a toast, and the loading view stays as it
			// was.
			if (dictionaryBean != null) {
				loadingView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				showDisciplines(dictionaryBean);
			} else {
				CommonUtils.showShortToast(getActivity(), "没有获取到您的课程信息");
			}
		}
	}

	private void setupAdapterListener() {
		disciplineAdapter.setListener(new DisciplineListTagClickListener(this));

	}
	@Override
	public void fragmentVisiable() {
	}

	@Override
	public void fragmentInVisiable() {
	}

	/**
	 * Implemented by the host activity to receive the DictionaryBean of a tapped discipline.
	 */
	public interface OnChangeClassScheduleItemListener {

		public void OnCommitClassSheduleBean(DictionaryBean classSheduleBean);
	}
}
