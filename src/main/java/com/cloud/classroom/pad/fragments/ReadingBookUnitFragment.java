/*
 * Shows a list of reading-book units passed in through the arguments and reports clicks to the
 * host activity. onAttach requires the activity to implement the unit listener, and onCreate reads
 * the list under "unitlist". onCreateView then builds the adapter over that list and wires the
 * list and footer listeners, which reach the listener and the list through the static getters.
 */
package com.cloud.classroom.pad.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cloud.classroom.bean.ReadingUnitBean;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.ReadingBookUnitListAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.ReadingUnitItemClickListener;
import unnamed.ReadingBookBackListener;

public class ReadingBookUnitFragment extends Fragment {

    private List<ReadingUnitBean> unitList = new ArrayList<ReadingUnitBean>();

    private ReadingBookUnitFragment$OnClickReadingBookUnitListener unitListener;

    private ListView unitListView;// 单元列表

    private LinearLayout unitFooter;// 底部

    private ReadingBookUnitListAdapter unitAdapter;// 列表适配器

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement the unit listener. Otherwise attaching fails with a
            // ClassCastException that names the activity.
            unitListener = (ReadingBookUnitFragment$OnClickReadingBookUnitListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnClickReadingBookUnitListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, or without the "unitlist" key, unitList stays the empty list from its
        // initializer, so the list view shows nothing.
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("unitlist")) {
                unitList = (List<ReadingUnitBean>) args.getSerializable("unitlist");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init view
        View view = inflater.inflate(R.layout.reading_book_unit_fragment, container, false);
        unitListView = (ListView) view.findViewById(R.id.reading_unit_listview);
        unitFooter = (LinearLayout) view.findViewById(R.id.readint_unit_footer);
        // init data
        unitAdapter = new ReadingBookUnitListAdapter(getActivity(), unitList);
        unitListView.setAdapter(unitAdapter);
        bindListeners();
        return view;
    }

    /**
     * bind listeners
     */
    private void bindListeners() {
        unitListView.setOnItemClickListener(new ReadingUnitItemClickListener(this));
        unitFooter.setOnClickListener(new ReadingBookBackListener(this));
    }

    public static ReadingBookUnitFragment$OnClickReadingBookUnitListener getUnitListener(ReadingBookUnitFragment fragment) {
        return fragment.unitListener;
    }

    /**
     * The list is stored as a Serializable under "unitlist", which is the key onCreate reads back.
     */
    public static ReadingBookUnitFragment newInstance(ArrayList<ReadingUnitBean> list) {
        ReadingBookUnitFragment fragment = new ReadingBookUnitFragment();

        Bundle args = new Bundle();
        args.putSerializable("unitlist", list);
        fragment.setArguments(args);

        return fragment;
    }

    public static List<ReadingUnitBean> getUnitList(ReadingBookUnitFragment fragment) {
        return fragment.unitList;
    }

}
