/*
 * Starts registration only when the fragment's checkInfoState returns true; otherwise the click
 * has no effect in this listener.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.fragments.RegistUserFragment;

/**
 * 注册-提交按钮
 */
public class RegistSubmitClickListener implements View.OnClickListener {
    final RegistUserFragment fragment;

    public RegistSubmitClickListener(RegistUserFragment registUserFragment) {
        this.fragment = registUserFragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.checkInfoState()) {
            fragment.regist();
        }
    }
}
