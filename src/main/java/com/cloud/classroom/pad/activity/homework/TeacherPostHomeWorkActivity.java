/*
 * Lets a teacher create a homework of a given type, or open an existing published task, inside a
 * single PostHomeWorkFragment. onCreate reads the intent, which sets the type and the title, then
 * adds the fragment that holds the form. The publish, save and back title actions are handled by
 * listener classes that are given this activity. The back key asks the fragment whether the
 * homework list needs refreshing before it finishes.
 */
package com.cloud.classroom.pad.activity.homework;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.cloud.classroom.pad.bean.PublishTaskBean;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.pad.homework.fragments.PostHomeWorkFragment;
import com.cloud.classroom.pad.ui.CommonDialog;

import unnamed.PostHomeWorkDraftClickListener;
import unnamed.SaveHomeWorkClickListener;
import unnamed.PostHomeWorkDialogListener;

/**********************************************************************************
 * 老师发布作业页面
 *******************************************************************************************/
public class TeacherPostHomeWorkActivity extends BaseActivity {

    public final static int ActivityResultCode = 29;
    private PublishTaskBean publishTask;
    /**
     * -1 means no type was given. No title branch matches then, so the title stays unchanged.
     */
    private int homeWorkType = -1; // 作业类型
    private PostHomeWorkFragment postFragment;

    /**
     * 
     * @MethodName: getPostFragment
     * @Description: 获取发布作业Fragment
     * @ReturnType PostHomeWorkFragment
     */
    public static PostHomeWorkFragment getPostFragment(
            TeacherPostHomeWorkActivity activity) {
        // Returns null until addPostFragment has run in onCreate.
        return activity.postFragment;
    }

    /**
     * 加载数据
     */
    private void loadIntentExtras() {
        Bundle bundle = this.getIntent().getExtras();
        // HomeWorkType takes priority. When it is present, publishTask stays null and the fragment
        // is created without a task.
        if (bundle != null && bundle.containsKey("HomeWorkType")) {
            this.homeWorkType = bundle.getInt("HomeWorkType");
        } else if (bundle != null && bundle.containsKey("PublishTaskBean")) {
            this.publishTask = (PublishTaskBean) bundle
                    .getSerializable("PublishTaskBean");
            // When an existing task is opened, its own task type selects the title and the
            // fragment type.
            this.homeWorkType = this.publishTask.getTaskType();
        }
        // Type values outside 0 to 3 set no title.
        if (this.homeWorkType == 0) { // 口头作业
            this.setTitle("新建口头作业");
        } else if (1 == this.homeWorkType) { // 书面作业
            this.setTitle("新建书面作业");
        } else if (3 == this.homeWorkType) { // 评测作业
            this.setTitle("新建评测作业");
        } else if (2 == this.homeWorkType) { // 客观作业
            this.setTitle("新建客观作业");
        }
    }

    private void addPostFragment() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (this.postFragment == null) {
            // Looking up the container first reuses a fragment the FragmentManager already holds,
            // such as one restored after recreation, so it is not added twice.
            this.postFragment = (PostHomeWorkFragment) getFragmentManager()
                    .findFragmentById(R.id.container_layout);
        }
        if (this.postFragment == null) {
            this.postFragment = PostHomeWorkFragment.newInstance(
                    this.publishTask, this.homeWorkType);
            ft.add(R.id.container_layout,this.postFragment);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super is not called here, and every result goes to the fragment.
        this.postFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.pad_homework_post_layout);
        this.initTitleBar();
        // Must run before addPostFragment, because the fragment is created with publishTask and
        // homeWorkType.
        this.loadIntentExtras();
        this.setTitleLeftWithArrowBack("作业列表");
        this.setTitleRightButton(R.drawable.pad_title_icon_button_orange_drawable,
                        "发布", "#111111");
        this.addPostFragment();
        this.setTitleRightClick(new PostHomeWorkDraftClickListener(this));
        this.setTitleLeftClick(new SaveHomeWorkClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The fragment decides whether the caller's homework list needs a refresh. Back always
            // finishes the page.
            if (this.postFragment.isNeedRefushHomeWorkList()) {
                this.setResult(RESULT_OK);
            }
            this.finish();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * 是否保存作业
     */
    public void saveHomeWork() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("提示");
        dialog.setMsg("是否保存当前操作");
        dialog.setShowOkButtonText("保存");
        dialog.setCancle_text("取消");
        // The save and cancel choices are handled by a listener that is given this activity.
        dialog.setListener(new PostHomeWorkDialogListener(this));
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onReceiver(Intent intent) {

    }

    @Override
    public void releaseResources() {

    }
}
