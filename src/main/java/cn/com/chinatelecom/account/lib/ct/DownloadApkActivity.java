/*
 * Shows a web page in a full-screen view of type e, driven entirely by extras in the launching
 * intent. onCreate builds the request URL from the client id, timestamp, sign and optional user
 * token. It passes the response URL and an object holding app id and secret to the view, loads the
 * page, shows a progress dialog and then attaches a listener built on this activity. Pressing back
 * reports a cancel result through the Messenger from the intent before finishing. onDestroy
 * cancels the dialog if it is still showing.
 */
package cn.com.chinatelecom.account.lib.ct;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;

import java.io.File;

public class DownloadApkActivity extends Activity {
    e webView = null;
    ProgressDialog progressDialog;

    AlertDialog dialog = null;

    private File file = null;
    private int loadingMode = 1;
    Messenger resultMessenger;

    private String url = null; // 要打开的地址

    private String requestUrl = "";
    private String responseUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 1 is the Android portrait orientation constant.
        setRequestedOrientation(1);
        resultMessenger = (Messenger) this.getIntent().getParcelableExtra(
                "InstallResult");
        String timeStamp = getIntent().getStringExtra("Timestamp");
        String appId = getIntent().getStringExtra("app_id");
        String accessToken = getIntent()
                .getStringExtra("userToken");
        String sign = getIntent().getStringExtra("sign");
        String appSecret = getIntent().getStringExtra("appSecret");
        requestUrl = getIntent().getStringExtra("requestUrl");
        responseUrl = getIntent().getStringExtra("responseUrl");

        // Without a user token the userToken parameter is left out. For example, appId A,
        // timestamp T and sign S give requestUrl followed by
        // ?clientId=A&timeStamp=T&usrIconRedirect=0&sign=S.
        if (TextUtils.isEmpty(accessToken)) {
            url = requestUrl + "?clientId=" + appId + "&timeStamp="
                    + timeStamp + "&usrIconRedirect=0&sign=" + sign;
        } else {
            url = requestUrl + "?userToken=" + accessToken
                    + "&clientId=" + appId + "&timeStamp=" + timeStamp
                    + "&usrIconRedirect=0&sign=" + sign;
        }

        cn.com.chinatelecom.account.lib.apk.c encryParam = new cn.com.chinatelecom.account.lib.apk.c();
        encryParam.b = appId;
        encryParam.a = appSecret;

        // This runs after both URL branches, so an empty app id discards the query string and
        // loads the bare request URL.
        if (TextUtils.isEmpty(appId)) {
            url = requestUrl;
        }
        // Android requires window features to be requested before setContentView, which is why
        // this comes ahead of building the layout.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        RelativeLayout layout = new RelativeLayout(this);
        webView = new e(this);
        WebSettings settings = webView.getSettings();

        settings.setSaveFormData(false);
        settings.setSavePassword(false);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);

        webView.setVisibility(View.INVISIBLE);
        layout.addView(webView);
        webView.a(responseUrl);
        webView.a(encryParam);
        setContentView(layout);

        webView.setVisibility(View.VISIBLE);
        webView.b(url);
        // The progress dialog is shown before the listener is attached at the next step.
        a();

        webView.a(new a_2(this));
        super.onCreate(savedInstanceState);
    }

    /**
     * Touching outside does not close the dialog, but a ProgressDialog stays cancelable by
     * default, so back while it shows cancels the dialog instead of reaching onBackPressed.
     */
    final void a() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在加载，请稍候");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // With no Messenger in the intent the activity just finishes without reporting. A
        // RemoteException from a gone receiver is only printed, and finish still runs.
        if (resultMessenger != null) {
            Message msg = Message.obtain();
            try {
                cn.com.chinatelecom.account.lib.apk.d result = new cn.com.chinatelecom.account.lib.apk.d();
                result.a = 16387;
                result.b = "用户取消";
                msg.obj = result;
                resultMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // cancelled before super.onDestroy.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        super.onDestroy();
    }
}
