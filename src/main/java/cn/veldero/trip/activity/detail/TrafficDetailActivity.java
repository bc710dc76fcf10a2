/*
 * Shows a traffic item's static page in a WebView, with a loading layout and a tap-to-retry
 * failure layout. loadPage reads the id and name extras and installs the page, chrome and download
 * clients. It then loads staticBaseUrl/libunit/<id>.html with app parameters appended. The page
 * client tracks b_loading and b_failed across a load's start, error and finish callbacks to decide
 * which views to show, and hands "xg" links to ActionDispatcher.
 */
package cn.veldero.trip.activity.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.welrevo.utils.LogUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.app.AppConfig;
import cn.veldero.trip.util.ActionDispatcher;
import cn.veldero.trip.util.TripUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.net.URLDecoder;

@ContentView(R.layout.activity_traffic_detail)
public class TrafficDetailActivity extends BaseTripActivity {

	@ViewInject(R.id.comm_txt_title)
	private TextView title;
	@ViewInject(R.id.webview) private WebView wv;
	@ViewInject(R.id.layout_loading) private View loading;
	@ViewInject(R.id.layout_fail) private View layoutFail;
	@ViewInject(R.id.tv_fail) private TextView tvfail;

	/**
	 * b_failed is set by onReceivedError and cleared at the next page start; b_loading is true
	 * from a page start until it finishes or fails.
	 */
	private boolean b_failed;
	private boolean b_loading;
	private String id;
	private String name;

	@OnClick(R.id.comm_btn_back)
	private void backListener(final View v) {
		finish();
	}

	@OnClick(R.id.layout_fail)
	private void retryListener(final View v) {
		wv.reload();
	}

	public static void start(final Activity act, final String traffic_id, final String traffic_name) {
		Intent intent = new Intent(act, TrafficDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("item_id", traffic_id);
		bundle.putString("item_name", traffic_name);
		intent.putExtras(bundle);
		act.startActivity(intent);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		loadPage();
	}

	private void loadPage() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			id = bundle.getString("item_id");
			name = bundle.getString("item_name");
		}

		tvfail.setText(R.string.tips_click_screen_retry);

		title.setText(name);
		TripUtils.configureWebView(wv);
		wv.setWebViewClient(new PageViewClient());
		wv.setWebChromeClient(new ProgressChromeClient());
		wv.setDownloadListener(new ExternalDownloadListener());

		// The URL is logged before appendAppParam adds its parameters.
		String url = AppConfig.staticBaseUrl + "/libunit/" + id + ".html";
		LogUtils.logDebug(url);

		url = AppConfig.appendAppParam(url);
		wv.loadUrl(url);
	}

	private class PageViewClient extends WebViewClient {

		@Override
		public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			b_loading = true;
			// After a failure, the WebView stays invisible during the retry until onPageFinished
			// shows it.
			if (!b_failed) {
				wv.setVisibility(View.VISIBLE);
			}
			b_failed = false;
			loading.setVisibility(View.VISIBLE);
			layoutFail.setVisibility(View.GONE);
		}

		@Override
		public void onPageFinished(final WebView view, final String url) {
			super.onPageFinished(view, url);
			// A load whose onReceivedError already ran leaves the failure layout in place.
			if (!b_failed) {
				b_loading = false;
				loading.setVisibility(View.GONE);
				layoutFail.setVisibility(View.GONE);
				wv.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Swaps to the failure layout, hides the WebView and records the failure, so a
			// following onPageFinished leaves the views alone.
			layoutFail.setVisibility(View.VISIBLE);
			loading.setVisibility(View.GONE);
			wv.setVisibility(View.INVISIBLE);
			b_failed = true;
			b_loading = false;
			showToast("加载失败");
			LogUtils.logError("onReceivedError errorCode = " + errorCode + " " + description + " " + failingUrl);
		}

		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
			LogUtils.logInfo("WebView URL = " + url);
			// Links that do not start with "xg" load in this same WebView. "xg" links are
			// URL-decoded as UTF-8 and run as app commands, and decoding or dispatch errors are
			// printed.
			if (!url.startsWith("xg")) {
				view.loadUrl(url);
			} else {
				try {
					String jsCmd = URLDecoder.decode(url, "utf-8");
					ActionDispatcher.handleJsCommand(jsCmd, TrafficDetailActivity.this, false, null);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			// Returning true keeps the WebView from loading any link on its own.
			return true;
		}
	}

	private class ProgressChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(final WebView webView, final int newProgress) {
			super.onProgressChanged(webView, newProgress);
			LogUtils.logDebug("webview progress=" + newProgress);
		}
	}

	private class ExternalDownloadListener implements DownloadListener {
		@Override
		public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentLength) {
			// Downloads are handed to whichever app handles ACTION_VIEW for the URL.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}
}
