/*
 * Opens Home through the splash screen as the second student account, switches to the profile
 * entry of the side menu, and checks two writes that reach the server. The first is an edited
 * English name plus a sex choice, saved when the edit button is pressed a second time. The second
 * is a cropped head photo: it is handed in as an activity result, uploaded by the upload service
 * and stored as the user's logo. Both tests wait on the stored user record, which the test expects
 * under id 104.
 */
package com.cloud.classroom.pad.mine.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.cloud.classroom.pad.HomeActivity;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.testsupport.Launcher;
import com.cloud.classroom.testsupport.Seed;
import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.testsupport.TestServer;
import com.cloud.classroom.upload.UpLoadFileService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The profile on Home's Me tab: an edited English name is saved, and a new cropped head photo is uploaded and saved. */
@RunWith(RobolectricTestRunner.class)
public class EditUserInforFragmentTest {
	private HomeActivity home;

	/**
	 * Signs in before launching so that Home starts with that account. Tag "5" selects the menu
	 * entry holding the profile, and the wait lasts until the profile's name is on screen.
	 */
	private void openProfile() {
		SignIn.as(RuntimeEnvironment.getApplication(), "student2");
		home = (HomeActivity) Launcher.splash(Launcher.launch());
		home.findViewById(R.id.slidingmenu).findViewWithTag("5").performClick();
		TestServer.await(() -> Launcher.texts(home).contains("张小红"));
	}

	@Test
	public void theEditedEnglishNameIsSaved() {
		openProfile();
		// The first press enters edit mode. The same button pressed again after the edits submits
		// them.
		home.findViewById(R.id.bt_edit_comment).performClick();
		((EditText) home.findViewById(R.id.edit_user_info_eng_name)).setText("Lily");
		home.findViewById(R.id.edit_user_info_female).performClick();
		home.findViewById(R.id.bt_edit_comment).performClick();
		// Until the screen has its answer too (edit mode closes), so that it does not land in the next test.
		TestServer.await(() -> Seed.stored("104", "userEngName").equals("Lily") && Seed.stored("104", "userSex").equals("女")
				&& ((Button) home.findViewById(R.id.bt_edit_comment)).getText().toString().equals("编辑"));
	}

	@Test
	public void theCroppedHeadPhotoIsUploadedAndSaved() throws Exception {
		openProfile();
		File photo = new File(home.getCacheDir(), "head104.png");
		// Three bytes are enough because only the file's name is checked once it reaches the
		// server.
		new FileOutputStream(photo).write(new byte[] { 1, 2, 3 });
		home.findViewById(R.id.edit_user_info_headImage).performClick();
		// Delivers the crop result by hand, with request code 32 and the file path under the
		// CropFilePath extra, in place of the crop screen.
		home.onActivityResult(32, Activity.RESULT_OK, new Intent().putExtra("CropFilePath", photo.getPath()));
		Intent upload = null;
		// Keeps the last started service aimed at the upload service. Robolectric only records
		// started services, so the test builds and runs that one itself on the next line.
		for (Intent service : shadowOf(home.getApplication()).getAllStartedServices()) {
			upload = service.getComponent().getClassName().equals(UpLoadFileService.class.getName()) ? service : upload;
		}
		Robolectric.buildService(UpLoadFileService.class, upload).create().startCommand(0, 1);
		TestServer.await(() -> Seed.stored("104", "logoUrl").endsWith("head104.png"));
	}
}
