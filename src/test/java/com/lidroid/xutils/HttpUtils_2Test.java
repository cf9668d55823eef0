package com.lidroid.xutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;

/** The upload CommitFileHelper sends: a multipart POST of the file that reaches the server, with progress and the reply. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtils_2Test {

	@Test
	public void fileReachesTheServerAsMultipartAndTheReplyComesBackOnTheMainThread() throws Exception {
		final String[] received = new String[2];
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/file/fileUpload.do", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				received[0] = exchange.getRequestHeaders().getFirst("Content-Type");
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				InputStream in = exchange.getRequestBody();
				for (int b; (b = in.read()) != -1;) {
					body.write(b);
				}
				received[1] = body.toString("UTF-8");
				byte[] reply = "{\"resultCode\":\"0\",\"filePath\":\"http://x/a.txt\"}".getBytes("UTF-8");
				exchange.sendResponseHeaders(200, reply.length);
				exchange.getResponseBody().write(reply);
				exchange.close();
			}
		});
		server.start();
		File file = File.createTempFile("upload", ".txt");
		FileOutputStream out = new FileOutputStream(file);
		out.write("作业录音内容".getBytes("UTF-8"));
		out.close();
		long length = file.length();
		final Object[] answer = new Object[3];
		try {
			RequestParams params = new RequestParams();
			params.addBodyParameter("mediaFile", file);
			new HttpUtils_2().send(HttpRequest.HttpMethod.POST,
					"http://127.0.0.1:" + server.getAddress().getPort() + "/file/fileUpload.do", params,
					new RequestCallBack<String>() {
						@Override
						public void onLoading(long total, long current, boolean isUploading) {
							answer[0] = current + "/" + total;
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							answer[1] = responseInfo.result;
							answer[2] = Looper.myLooper() == Looper.getMainLooper();
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							answer[1] = "failure: " + msg;
						}
					});
			for (int i = 0; i < 500 && answer[1] == null; i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
		} finally {
			server.stop(0);
			file.delete();
		}
		assertEquals("{\"resultCode\":\"0\",\"filePath\":\"http://x/a.txt\"}", answer[1]);
		assertEquals(true, answer[2]);
		assertEquals(length + "/" + length, answer[0]);
		assertTrue(received[0].startsWith("multipart/form-data; boundary="));
		String boundary = received[0].substring(received[0].indexOf('=') + 1);
		assertTrue(received[1].startsWith("--" + boundary + "\r\nContent-Disposition: form-data; name=\"mediaFile\"; filename=\""
				+ file.getName() + "\""));
		assertTrue(received[1].contains("\r\n\r\n作业录音内容\r\n--" + boundary + "--\r\n"));
	}
}
