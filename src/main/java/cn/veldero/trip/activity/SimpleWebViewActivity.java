package cn.veldero.trip.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welrevo.utils.LogUtils;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.util.TripUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 通用的WebView封装Activity
 */
public class SimpleWebViewActivity extends BaseTripActivity {

    @ViewInject(R.id.webview)
    private WebView webView;

    @ViewInject(R.id.layout_loading)
    private View loadingView;

    @ViewInject(R.id.layout_fail)
    private View failView;

    @ViewInject(R.id.tv_fail)
    private TextView failText;

    @ViewInject(R.id.comm_txt_title)
    private TextView titleView;

    @ViewInject(R.id.comm_btn_right)
    private ImageButton rightButton;

    @ViewInject(R.id.progressbar)
    private ProgressBar progressBar;

    /**
     * Set by onReceivedError and cleared at the next onPageStarted; while it is set,
     * onPageFinished leaves the failure panel in place.
     */
    private boolean loadFailed;
    /**
     * True from onPageStarted until onReceivedError or a successful onPageFinished; it keeps
     * refresh and retry from restarting a load in progress.
     */
    private boolean loading;

    /**
     * Decides whether the refresh button is visible; launch always passes true.
     */
    private boolean canRefresh;


    /**
     * 启动WebViewActivity
     *
     * @param activity
     * @param url
     * @param title
     */
    public static void launch(Activity activity, String url, String title) {
        // When ValidationUtils.isEmpty2 reports the url as empty, nothing is started and the
        // caller gets no screen.
        if (ValidationUtils.isEmpty2(url)) {
            return;
        }

        Intent intent = new Intent(activity, SimpleWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putBoolean("canRefresh", true);      //是否可刷新
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 以是否可刷新的方式启动WebViewActivity
     *
     * @param activity
     * @param url
     * @param title
     * @param canRefresh
     */
    public static void launchWithRefresh(Activity activity, String url, String title, boolean canRefresh) {
        if (ValidationUtils.isEmpty2(url)) {
            return;
        }

        Intent intent = new Intent(activity, SimpleWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        // Same extras as launch, except that the caller chooses the refresh flag.
        bundle.putBoolean("canRefresh", canRefresh);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @OnClick(R.id.comm_btn_left)
    void actionBack(View view) {
        finish();
    }

    @OnClick(R.id.comm_btn_right)
    void actionRefresh(View view) {
        // Ignored while a page is loading, so repeated taps do not restart the load.
        if (!loading) {
            webView.reload();
        }
    }

    @OnClick(R.id.layout_fail)
    void actionRetry(View view) {
        // Uses the same guard as refresh; the whole failure panel is the tap target for a retry.
        if (!loading) {
            webView.reload();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This activity sets its layout here rather than through @ContentView, so the layout must
        // exist before ViewUtils.inject looks up the injected views.
        setContentView(R.layout.activity_simple_web_view);
        ViewUtils.inject(this);

        //基本状态初始化
        rightButton.setImageResource(R.drawable.btn_nav_refresh);
        // The loading view is kept hidden; every WebPageClient callback also sets it GONE.
        loadingView.setVisibility(View.GONE);

        //参数初始化
        Bundle bundle = getIntent().getExtras();
        String url = bundle.getString("url");
        String title = bundle.getString("title");
        // A missing key reads as false, which hides the refresh button.
        canRefresh = bundle.getBoolean("canRefresh");

        titleView.setText(title);
        // INVISIBLE rather than GONE keeps the button's space, so the title bar layout does not
        // shift.
        rightButton.setVisibility(canRefresh ? View.VISIBLE : View.INVISIBLE);
        failText.setText(R.string.tips_click_screen_retry);
        failView.setVisibility(View.GONE);

        //启动WebView
        TripUtils.configureWebView(webView);
        webView.setWebViewClient(new WebPageClient());
        webView.setWebChromeClient(new ProgressChromeClient());

        //设置下载处理器
        webView.setDownloadListener(new DownloadHandler());

        //URL附加
        if (!url.contains("://")) {
            // A bare host and path gains the http prefix; any value that already contains "://" is
            // left as it is.
            url = "http://" + url;
        }

        LogUtils.logDebug("webViewActivity url=" + url);
        webView.loadUrl(url);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        ((RelativeLayout) findViewById(R.id.layout_content)).removeView(webView);
        progressBar.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);

        webView.setVisibility(View.GONE);
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // true means the key was consumed here.
        boolean result = true;
        // When back is pressed without repeat, the WebView steps back through its history if it
        // can, otherwise the activity finishes; held-down repeats and other keys get the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack() && (event.getRepeatCount() == 0)) {
            webView.goBack();
        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected boolean shouldWatchLeak() {
        return false;
    }

    /**
     * 封装的WebViewClient类
     */
    private class WebPageClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Skipped after an error, so the failure panel from onReceivedError stays in place of
            // the page.
            if (!loadFailed) {
                loading = false;
                loadingView.setVisibility(View.GONE);
                failView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // The WebView is made visible here only when the previous load did not fail. After an
            // error it stays INVISIBLE while the retry loads, and the panel is hidden, until
            // onPageFinished of a successful load shows the page.
            loading = true;

            if (!loadFailed) {
                webView.setVisibility(View.VISIBLE);
            }

            loadFailed = false;
            loadingView.setVisibility(View.GONE);
            failView.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            //错误在界面显示
            failView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            webView.setVisibility(View.INVISIBLE);
            loadFailed = true;

            loading = false;

            showToast("加载失败");

            LogUtils.logError("onReceivedError errorCode = " + errorCode + " " + description + " " + failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.logDebug("WebView URL = " + url);
            // Addresses a WebView loads (web, file and asset pages) stay inside this WebView
            // instead of going to an outside browser; other schemes are handed to an app that
            // handles them.
            if (URLUtil.isValidUrl(url)) {
                // false lets this WebView load the URL itself. true means the URL was dealt with
                // here, either by an outside activity or, when no app matches, only by the error
                // log.
                return false;
            }
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                LogUtils.logError("no app for url " + url);
            }
            return true;
        }
    }

    private class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // At 100 the bar turns INVISIBLE but keeps its space; any lower value shows it again,
            // so a reload brings the bar back.
            if (newProgress == 100) {
                progressBar.setVisibility(View.INVISIBLE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }

            progressBar.setProgress(newProgress);
        }
    }

    private class DownloadHandler implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String useragent, String contentDis, String mimetStr, long contentLength) {
            // Downloads are not fetched in the WebView; the URL goes to whichever activity handles
            // ACTION_VIEW for it.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }
}
