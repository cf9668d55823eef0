/*
 * Hosts a file-picking grid fragment whose settings come from the launching intent.
 * `checkBundleExtras` copies the category type, selection limit, preselected paths and title into
 * fields, and `initFragment` then builds the fragment from those fields, so it must run after
 * them. While files are being picked, the fragment calls `checkedFilePath` with the current count,
 * and the activity rewrites the confirm button label as checked/limit.
 */
package com.cloud.classroom.pad;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.pad.fragments.FileExplorerGridFromCourseFragment;
import com.cloud.classroom.pad.fragments.FileExplorerGridFromCourseFragment.FileExplorerGridFragmentListener;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;

import unnamed.FileSelectorConfirmClickListener;

/**
 * 文件选择器
 */
public class FileSelectorExplorerActivity extends BaseActivity implements FileExplorerGridFragmentListener {
    /**
     * Extra key for the window title. The other extras are read under literal keys in
     * `checkBundleExtras`.
     */
    public static final String Title = "title";
    private int fileCategoryType;
    /**
     * Stays 1 when no "LimitNumber" extra is passed, and is the denominator of the confirm label,
     * e.g. "确认(0/1)".
     */
    private int limitNumber = 1;
    private String title = "文件选择";
    private ArrayList<String> filePathList = new ArrayList<String>();
    private FileExplorerGridFromCourseFragment fragment;

    /**
     * Static accessor that lets code holding this activity reach the private fragment. It returns
     * null until `initFragment` has run.
     */
    public static FileExplorerGridFromCourseFragment getFragment(FileSelectorExplorerActivity activity) {
        return activity.fragment;
    }

    /**
     * 初始化第一次加载的Fragment
     */
    private void initFragment() {

        setTitle(title);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Built from the fields filled by `checkBundleExtras`, so changing the call order in
        // `onCreate` would hand the fragment default values.
        fragment = FileExplorerGridFromCourseFragment.newInstance(fileCategoryType, limitNumber, filePathList);
        transaction.add(R.id.main_content, fragment);
        // `commitAllowingStateLoss` commits even after the activity state has been saved,
        // accepting that this transaction may not be restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 解析接收的数据
     */
    public boolean checkBundleExtras() {
        // Returns true whenever the intent carries any extras bundle, even one without these keys;
        // each missing key leaves its field at its default.
        boolean isCheckParameter = false;

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("FileCategoryType"))
                    fileCategoryType = bundle.getInt("FileCategoryType");
                if (bundle.containsKey("LimitNumber"))
                    limitNumber = bundle.getInt("LimitNumber");
                if (bundle.containsKey("FilePathList"))
                    filePathList = bundle.getStringArrayList("FilePathList");
                if (bundle.containsKey(FileSelectorExplorerActivity.Title))
                    title = bundle.getString(FileSelectorExplorerActivity.Title);

                isCheckParameter = true;
            }
        }
        return isCheckParameter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fileexplorere);
        initTitleBar();
        setTitleLeftWithArrowBack("返回");

        if (!checkBundleExtras()) {
            CommonUtils.showShortToast(this, "请传递文件类型");
            finish();
        } else {
            initFragment();
        }

        // Sits after the if/else, so it runs on both branches. It starts the label at zero
        // checked, e.g. "确认(0/3)" for a limit of 3.
        setTitleRightButton(R.drawable.fileexplorer_backbtn_confirm_selector, "确认(0/" + limitNumber + ")", "#ffffff");
        setTitleRightClick(new FileSelectorConfirmClickListener(this));
    }

    /**
     * 实现FileExplorerGridFragmentListener
     */
    @Override
    public void checkedFilePath(int checkedCount) {
        // With 2 files checked and a limit of 3, the label becomes "确认(2/3)".
        setTitleRightButton(R.drawable.fileexplorer_backbtn_confirm_selector, "确认(" + checkedCount + "/" + limitNumber + ")", "#ffffff");
    }

    @Override
    public void onReceiver(Intent data) {

    }

    @Override
    public void releaseResources() {

    }
}
