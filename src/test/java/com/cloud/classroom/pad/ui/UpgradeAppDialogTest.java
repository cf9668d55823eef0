/*
 * Robolectric tests of the upgrade dialog. A helper builds a fresh activity and a shown dialog
 * whose listener appends each click's boolean to a list the caller owns, and the tests click the
 * dialog's buttons and check visibility.
 */
package com.cloud.classroom.pad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.cloud.classroom.pad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpgradeAppDialogTest {

	/**
	 * Each call makes a new activity and dialog but shares the given list, so results from several
	 * dialogs collect in click order.
	 */
	private UpgradeAppDialog show(String cancelText, final List<Boolean> results) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UpgradeAppDialog dialog = new UpgradeAppDialog(activity);
		dialog.setMsg("发现新的版本(2.0)");
		dialog.setOkButtonText("下载安装");
		dialog.setCancletext(cancelText);
		dialog.setListener(new UpgradeAppDialog.OnUpgradeAppDialog() {
			@Override
			public void OnClick(boolean result) {
				results.add(result);
			}
		});
		dialog.show();
		return dialog;
	}

	@Test
	public void eachButtonDismissesAndReportsItsChoice() {
		List<Boolean> results = new ArrayList<Boolean>();
		UpgradeAppDialog dialog = show("取消", results);
		dialog.findViewById(R.id.upgrade_dialog_cancel).performClick();
		assertFalse(dialog.isShowing());
		// A second dialog is needed because the first is no longer showing. Its confirm click
		// appends true after the cancel's false.
		show("取消", results).findViewById(R.id.upgrade_dialog_ok).performClick();
		assertEquals("[false, true]", results.toString());
	}

	@Test
	public void withoutCancelTextOnlyTheConfirmButtonIsOffered() {
		// Empty cancel text hides the cancel button (GONE) and leaves confirm VISIBLE.
		UpgradeAppDialog dialog = show("", new ArrayList<Boolean>());
		assertEquals(View.GONE, dialog.findViewById(R.id.upgrade_dialog_cancel).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.upgrade_dialog_ok).getVisibility());
	}
}
