/*
 * Shows a forum page in a WebView, loading it with a POST that carries the game id, user id and
 * password from the launching intent. A WebViewClient shows a spinner dialog when a page starts.
 * It dismisses the dialog when the page finishes or an error or SSL error is reported. The back
 * key steps back through the WebView history before the activity itself handles it.
 */
package com.ralvelia.ulib.floatview;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvelia.ulib.api.FreeDebug;
import com.ralvelia.ulib.lib.UpayResourceMap;

import org.apache.http.util.EncodingUtils;

public class ForumActivity extends Activity {
	private final String TAG = ForumActivity.class.getSimpleName();
	private final String FORUM_URL = "https://203.0.113.10/api/xiaou/forum.php";

	private WebView mWebView;
	private WebViewClient mClient;

	private String mUsrId;
	private String mGameId;
	private String mPassword;

	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the WebView is destroyed. dismissWait also works when no
		// page ever started and the dialog was never created.
		dismissWait();
		mWebView.destroy();
		super.onDestroy();
	}

	private void init() {
		setContentView(UpayResourceMap.getLayout_forum());
		// initClient must run before setWebViewClient below, or mClient would still be null when
		// it is installed and the spinner callbacks would be lost.
		initClient();

		mGameId = getIntent().getStringExtra("game_id");
		mUsrId = getIntent().getStringExtra("usr_id");
		mPassword = getIntent().getStringExtra("password");

		// Each value is URL-encoded so characters such as & or = inside it cannot split the form
		// body into extra fields.
		String postData = "game_id=" + Uri.encode(mGameId) + "&user_id=" + Uri.encode(mUsrId)
				+ "&password=" + Uri.encode(mPassword);

		mWebView = (WebView) findViewById(UpayResourceMap.getId_webview_forumWeb());
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(mClient);
		// postUrl sends the credentials as a POST body, not as query parameters in the URL.
		mWebView.postUrl(FORUM_URL,
				EncodingUtils.getBytes(postData, "BASE64"));
	}

	private void showWait() {
		// The dialog is created once and reused for later page starts. It shows an indeterminate
		// spinner, and touches outside it do not close it.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCanceledOnTouchOutside(false);
		}
		mProgressDialog.show();
	}

	private void dismissWait() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	private void initClient() {
		mClient = new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				FreeDebug.debug(TAG, "onPageStarted");
				super.onPageStarted(view, url, favicon);
				showWait();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				FreeDebug.debug(TAG, "onPageStarted");
				super.onPageFinished(view, url);
				dismissWait();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				FreeDebug.debug(TAG, "onPageStarted");
				super.onReceivedError(view, errorCode, description, failingUrl);
				dismissWait();
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				FreeDebug.debug(TAG, "onPageStarted");
				// The default handler cancels the load on an SSL error, so the spinner is
				// dismissed here as well.
				super.onReceivedSslError(view, handler, error);
				dismissWait();
			}
		};
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back navigates within the WebView while it has history. Only when none is left does the
		// activity handle back and close.
		if ((mWebView.canGoBack()) && (keyCode == KeyEvent.KEYCODE_BACK)) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
