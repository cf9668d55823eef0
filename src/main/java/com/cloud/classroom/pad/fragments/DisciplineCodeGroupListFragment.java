/*
 * Lists the discipline groups for the user ID passed in its arguments, fetched through
 * GetDisciplineCodeGroupByStu each time the view is created. On success it puts a synthetic "全部"
 * entry first and reports that entry to the host activity at once as the current selection. List
 * taps go to DisciplineCodeGroupItemClickListener, which uses the static getters to reach the
 * adapter and the host listener. onAttach requires the host to implement
 * OnDisciplineCodeGroupList.
 */
package com.cloud.classroom.pad.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cloud.classroom.bean.DisciplineCodeGroupBean;
import com.cloud.classroom.bean.DisciplineCodeGroupBean.DisciplineCodeGroupData;
import com.cloud.classroom.entry.GetDisciplineCodeGroupByStu;
import com.cloud.classroom.entry.GetDisciplineCodeGroupByStu.GetDisciplineCodeGroupByStuListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.DisciplineGroupAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.DisciplineCodeGroupItemClickListener;

public class DisciplineCodeGroupListFragment extends BaseFragment implements
		OnClickListener, GetDisciplineCodeGroupByStuListener {

	private ListView listView;
	private DisciplineGroupAdapter groupAdapter;
	private GetDisciplineCodeGroupByStu queryEntry;
	private OnDisciplineCodeGroupList groupListListener;
	private String userId = "";

	public static DisciplineGroupAdapter getGroupAdapter(
			DisciplineCodeGroupListFragment fragment) {
		return fragment.groupAdapter;
	}

	public static OnDisciplineCodeGroupList getGroupListListener(
			DisciplineCodeGroupListFragment fragment) {
		return fragment.groupListListener;
	}

	public static DisciplineCodeGroupListFragment newInstance(String uid) {
		DisciplineCodeGroupListFragment fragment = new DisciplineCodeGroupListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("userId", uid);
		fragment.setArguments(bundle);
		return fragment;
	}

	public DisciplineCodeGroupListFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on the bundle that newInstance sets with the "userId" key.
		userId = getArguments().getString("userId");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View retView = inflater.inflate(
				R.layout.shedule_classtable_discipline_group_layout, container,
				false);
		initLoadingLayout(retView);
		listView = (ListView) retView.findViewById(R.id.discipline_group_list);
		groupAdapter = new DisciplineGroupAdapter(getActivity());
		listView.setAdapter(groupAdapter);
		listView.setOnItemClickListener(new DisciplineCodeGroupItemClickListener(this));
		// Called after listView is assigned, because queryDicGroupByStu hides the list while
		// loading.
		queryDicGroupByStu(userId);
		return retView;
	}

	@Override
	public void onReceiver(Intent intent) {
	}

	@Override
	public void releaseResources() {
	}

	public void queryDicGroupByStu(String userId) {
		// Created on the first query and reused afterwards.
		if (queryEntry == null) {
			queryEntry = new GetDisciplineCodeGroupByStu(getActivity(), this);
		}
		// The loading layout replaces the list until onQueryDicGroupByStu reports a result.
		setLoadingVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		setLoadingState("正在加载...");
		queryEntry.queryDicGroupByStu(userId);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			groupListListener = (OnDisciplineCodeGroupList) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnDisciplineCodeGroupList");
		}
	}

	@Override
	public void onQueryDicGroupByStu(String error_code, String error_message,
			DisciplineCodeGroupBean groupBean) {
		// "-1" shows the server message twice, as a toast and in the no-data state, and the list
		// stays hidden.
		if (error_code.equals("-1")) {
			CommonUtils.showShortToast(getActivity(), error_message);
			setNodataState(-1, error_message);
		}
		if (error_code
				.equals("-2")) {
			// "-2" clears the adapter by passing null and shows a fixed "no data" message.
			groupAdapter.setDataList(null);
			setNodataState(-1, "暂无您需要的数据");
		}
		if (error_code.equals("0")) {
			setLoadingVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// an "all" entry comes first and is selected initially
			List<DisciplineCodeGroupData> datas = new ArrayList<DisciplineCodeGroupData>();
			// This entry has only a display name set, which marks it as the "all disciplines"
			// choice.
			DisciplineCodeGroupData data = new DisciplineCodeGroupData();
			data.setDisciplineName("全部");
			datas.add(data);
			datas.addAll(groupBean.getDisciplineCodeGroupData());
			groupAdapter.setDataList(datas);
			if (groupListListener != null) {
				// Index 0 is always the "全部" entry, so every successful load resets the host's
				// selection to all disciplines.
				groupListListener.OnDisciplineCodeGroupItem(datas.get(0));
			}
		}
	}

	@Override
	public void fragmentVisiable() {
	}

	@Override
	public void fragmentInVisiable() {
	}

	/**
	 * Implemented by the host activity to receive the chosen group, both the initial "全部" entry
	 * and later taps.
	 */
	public interface OnDisciplineCodeGroupList {
		public void OnDisciplineCodeGroupItem(
				DisciplineCodeGroupData disciplineGroupData);
	}
}
