/*
 * Uploads a temporary file through CommitFileHelper and checks the round trip: the server must
 * answer resultCode 0 and a URL whose contents equal the bytes written. The listener stores either
 * [resultCode, fileUrl] or ["failure", message], so the wait ends on success or failure.
 */
package com.cloud.classroom.entry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.cloud.classroom.testsupport.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/** A homework attachment is uploaded and can be downloaded back from the URL the server answers. */
@RunWith(RobolectricTestRunner.class)
public class CommitFileHelperTest {
	private String[] uploaded;

	@Before
	public void startServer() {
		TestServer.start();
	}

	@Test
	public void uploadedFileDownloadsBack() throws Exception {
		// Mixed Chinese and ASCII content, together with the Chinese file-name prefix below,
		// checks that non-ASCII text and paths survive the upload.
		byte[] content = "录音作业 voice homework".getBytes("UTF-8");
		File file = File.createTempFile("作业录音", ".amr");
		FileOutputStream out = new FileOutputStream(file);
		out.write(content);
		out.close();

		CommitFileHelper helper = new CommitFileHelper();
		helper.setOnCommitFileListener(new CommitFileHelper.OnCommitFileListener() {
			public void onStart(String filePath) {
			}

			public void onLoading(String filePath, long total, long current, boolean isUploading) {
			}

			public void onSuccess(String filePath, String resultCode, String message, String fileUrl) {
				uploaded = new String[] { resultCode, fileUrl };
			}

			public void onFailure(String filePath, String strMsg) {
				uploaded = new String[] { "failure", strMsg };
			}
		});
		helper.commiteFile(file.getPath());
		TestServer.await(() -> uploaded != null);
		// On failure, uploaded[0] is "failure", and this assertion fails showing that value.
		assertEquals("0", uploaded[0]);

		InputStream in = new URL(uploaded[1]).openStream();
		ByteArrayOutputStream back = new ByteArrayOutputStream();
		// Reads byte by byte until -1 before comparing with the original bytes.
		for (int b; (b = in.read()) != -1;) {
			back.write(b);
		}
		in.close();
		assertArrayEquals(content, back.toByteArray());
	}
}
