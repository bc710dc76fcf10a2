/*
 * Shows a web page in a WebView, taking the URL, title and button options from intent extras set
 * by the two static starters. onCreate reads those extras, attaches the page client, chrome
 * client, download handler and a JavaScript bridge, then loads the URL with app parameters
 * appended. PageClient switches the loading and failure overlays and keeps the shared loading and
 * hasError flags. The refresh, retry and navigate handlers check the loading flag so they do
 * nothing during a load. Links starting with "xg" are URL-decoded and passed to ActionDispatcher
 * instead of being loaded. A logged-in user can import the trip named by pdu_id, and the
 * downloading flag blocks repeat requests until DownloadCallback clears it.
 */
package cn.veldero.trip.activity.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.utils.JsonUtils;
import cn.welrevo.utils.LogUtils;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.activity.JavaScriptObject;
import cn.veldero.trip.activity.login.LoginActivity;
import cn.veldero.trip.api.PduService;
import cn.veldero.trip.app.AppConfig;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.util.ActionDispatcher;
import cn.veldero.trip.util.TripUtils;
import cn.veldero.trip.util.ShareHelper;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.net.URLDecoder;
import java.util.Map;

@ContentView(R.layout.activity_comm_static_page)
public class CommStaticPageActivity extends BaseTripActivity {
    @ViewInject(R.id.webview)
    private WebView webView;
    @ViewInject(R.id.comm_txt_title)
    private TextView titleText;
    @ViewInject(R.id.comm_btn_right)
    private ImageButton refreshButton;
    @ViewInject(R.id.comm_btn_transmit)
    private ImageButton transmitButton;
    @ViewInject(R.id.btn_download)
    private Button downloadButton;
    @ViewInject(R.id.comm_txt_btn_right)
    private TextView navigateButton;
    @ViewInject(R.id.layout_loading)
    private View loadingLayout;
    @ViewInject(R.id.layout_fail)
    private View failLayout;
    @ViewInject(R.id.tv_fail)
    private TextView failText;

    /**
     * Registered in the page as "_jsObj"; actionTransmit reads whatever the page stored in it to
     * build the share content.
     */
    private JavaScriptObject jsObject;
    private PduService tripApi;

    /**
     * Holds the normalized URL without app parameters, so sharing and the platform-host check use
     * this form rather than the loaded one.
     */
    private String url;
    private String title;
    private boolean canRefresh;
    private boolean canTransmit;
    private boolean isFromInTraffic;
    /**
     * Set by onReceivedError and cleared by the next onPageStarted; onPageFinished shows content
     * only while it is false.
     */
    private boolean hasError;
    /**
     * True from onPageStarted until onPageFinished or onReceivedError, so refresh, retry and
     * navigate taps are ignored during a load.
     */
    private boolean loading;
    /**
     * Guards actionDownload so only one import request runs; DownloadCallback resets it on success
     * and on error.
     */
    private boolean downloading;

    private String pduId;
    //到达地址名称
    private String locationTo;
    //到达地址的经纬度坐标
    private String locationToLon;
    /**
     * Coordinates are kept as strings and parsed only when navigation is tapped.
     */
    private String locationToLat;

    /**
     * Puts no canTransmit extra, so getBoolean returns false and the share button stays hidden;
     * isFromInTraffic decides whether the navigation button appears after load.
     */
    public static void startWithLocation(Activity activity, String url, String title,
                                         boolean canRefresh,
                                         String locationTo, String locationToLon, String locationToLat, boolean isFromInTraffic) {
        Intent intent = new Intent(activity, CommStaticPageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putBoolean("canRefresh", canRefresh);
        bundle.putBoolean("isFromInTraffic", isFromInTraffic);
        bundle.putString("locationTo", locationTo);
        bundle.putString("locationToLon", locationToLon);
        bundle.putString("locationToLat", locationToLat);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Starts nothing when url is null or empty.
     */
    public static void start(Activity activity, String url, String title,
                             boolean canRefresh, boolean canTransmit) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(activity, CommStaticPageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", title);
            bundle.putBoolean("canRefresh", canRefresh);
            bundle.putBoolean("canTransmit", canTransmit);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    @OnClick(R.id.im_back)
    void actionBack(View view) {
        finish();
    }

    @OnClick(R.id.btn_download)
    void actionDownload(View view) {
        // Sends an anonymous user to login and returns before the flag is set, so a later tap can
        // still start the import.
        if (!AppPreferences.isLogin()) {
            LoginActivity.startLogin(this);
            return;
        }
        if (downloading) {
            return;
        }
        downloading = true;
        showProgress("下载中...", false, null);

        UserInfo user = AppPreferences.getLoginUser();
        // Progress stays up until DownloadCallback hides it, whether the import succeeds or fails.
        tripApi.importTripToSchedule(user.uuid,
                user.token, pduId,
                "", new DownloadCallback());
    }

    @OnClick(R.id.comm_txt_btn_right)
    void actionNavigate(View view) {
        if (loading) {
            return;
        }
        // Assumes both coordinate extras are decimal strings, e.g. "31.23" parses to 31.23 before
        // going to the map app with the destination name.
        LatLng lng = new LatLng();
        lng.setLatitude(Double.valueOf(locationToLat));
        lng.setLongitude(Double.valueOf(locationToLon));
        TripUtils.openMapNavigation(lng.getLatitude(), lng.getLongitude(),
                locationTo, this);
    }

    @OnClick(R.id.comm_btn_right)
    void actionRefresh(View view) {
        if (loading) { return; }
        webView.reload();
    }

    @OnClick(R.id.layout_fail)
    void actionRetry(View view) {
        // Tapping the failure overlay reloads the same page, and the tap is ignored while a load
        // is in progress.
        if (loading) { return; }
        webView.reload();
    }

    @OnClick(R.id.comm_btn_transmit)
    void actionTransmit(View view) {
        // On the platform's own pages, title, description and cover image come from the JSON the
        // page left in the bridge. On other pages, only the activity title is used and the image
        // stays empty. If the platform result is empty, title stays null.
        String result = jsObject.getResult();
        LogUtils.logError("result:" + result);
        String imgCoverUrl = "";
        String title = null;
        String des = null;
        //判断是否是自己平台
        if (url.contains("travelhub.example")) {
            //从js上获取信息分享
            if (!ValidationUtils.isEmpty2(result)) {
                Map map = JsonUtils.fromJsonToMap(result);
                //获取分享标题
                title = (String) map.get("name");
                //获取分享描述
                des = (String) map.get("des");
                //获取分享图片
                imgCoverUrl = (String) map.get("img_cover");
            }
        } else {
            title = this.title;
        }
        String webUrl = url;
        // An empty description is replaced by the fixed default text before sharing.
        ShareHelper.share(title, ValidationUtils.isEmpty2(des) ? "畅游助手，出境游自由行定制平台" : des,
                webUrl, imgCoverUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be injected first, because the lines below set their images, text and
        // visibility.
        ViewUtils.inject(this);

        tripApi = new PduService();

        refreshButton.setImageResource(R.drawable.btn_nav_refresh);
        jsObject = new JavaScriptObject(this);

        Bundle bundle = getIntent().getExtras();
        url = bundle.getString("url");
        title = bundle.getString("title");
        // Neither starter puts this extra, so the download button appears only when some other
        // caller supplies pdu_id.
        pduId = bundle.getString("pdu_id");
        canRefresh = bundle.getBoolean("canRefresh");
        canTransmit = bundle.getBoolean("canTransmit");
        isFromInTraffic = bundle.getBoolean("isFromInTraffic");
        //到达地址名称
        locationTo = bundle.getString("locationTo");
        //到达地址的纬度
        locationToLat = bundle.getString("locationToLat");
        //到达地址的经度
        locationToLon = bundle.getString("locationToLon");

        titleText.setText(title);
        refreshButton.setVisibility(canRefresh ? View.VISIBLE : View.GONE);
        transmitButton.setVisibility(canTransmit ? View.VISIBLE : View.GONE);

        failText.setText(R.string.tips_click_screen_retry);
        failLayout.setVisibility(View.GONE);

        TripUtils.configureWebView(webView);
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        webView.setDownloadListener(new DownloadHandler());

        // The bridge is registered before loadUrl so that scripts running during the first load
        // can reach it.
        webView.addJavascriptInterface(jsObject, "_jsObj");
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        LogUtils.logInfo("webViewActivity url=" + url);

        webView.loadUrl(AppConfig.appendAppParam(url));
    }

    @Override
    protected boolean shouldWatchLeak() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Hides and stops the view, removes its children and then destroys it, and afterwards
        // cancels requests made through tripApi.
        webView.setVisibility(View.GONE);
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();

        tripApi.cancelAll();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with page history goes back one page and consumes the key. Back with no history on
        // the first press finishes the activity and still passes the key to super. Repeated key
        // events from a held key go only to super.
        boolean result = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && webView.canGoBack() && event.getRepeatCount() == 0) {
            webView.goBack();
            result = true;
        } else {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                finish();
            }
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private class PageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // onPageFinished also fires after a failed load, so this check keeps the failure
            // overlay in place rather than revealing the broken page.
            if (!hasError) {
                loading = false;
                loadingLayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                //下载行程入口
                if (TextUtils.isEmpty(pduId)) {
                    downloadButton.setVisibility(View.GONE);
                } else {
                    downloadButton.setVisibility(View.VISIBLE);
                }
                // The navigation button is shown only for pages opened through startWithLocation
                // with isFromInTraffic set.
                if (isFromInTraffic) {
                    navigateButton.setVisibility(View.VISIBLE);
                    navigateButton.setText("其它地图导航");
                    navigateButton.setTextColor(getResources().getColor(R.color.font_light_1));
                } else {
                    navigateButton.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            loading = true;
            // hasError is read before it is reset, so after a failure the WebView stays invisible
            // until the new load finishes.
            if (!hasError) {
                webView.setVisibility(View.VISIBLE);
            }
            hasError = false;
            loadingLayout.setVisibility(View.VISIBLE);
            failLayout.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            failLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the WebView's layout space while the failure
            // overlay is shown.
            webView.setVisibility(View.INVISIBLE);
            downloadButton.setVisibility(View.GONE);

            hasError = true;
            loading = false;
            showToast("加载失败");
            LogUtils.logError("onReceivedError errorCode = " + errorCode
                    + " " + description + " " + failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.logInfo("WebView URL = " + url);
            if (!url.startsWith("xg")) {
                view.loadUrl(url);
            } else {
                try {
                    String urlStr = url;
                    //字符解码
                    String str = URLDecoder.decode(urlStr, "utf-8");
                    ActionDispatcher.handleJsCommand(str, CommStaticPageActivity.this,
                            false, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    }

    /**
     * Passes each download URL to whatever app handles ACTION_VIEW for it; the user agent,
     * disposition, MIME type and length are ignored.
     */
    private class DownloadHandler implements DownloadListener {
        @Override
        public void onDownloadStart(String downloadurl, String useragent, String contentDisposition,
                                    String mimetype, long contentLength) {
            Uri downloadUri = Uri.parse(downloadurl);
            Intent intent = new Intent(Intent.ACTION_VIEW, downloadUri);
            startActivity(intent);
        }
    }

    /**
     * Only logs load progress; the loading overlay is driven by PageClient.
     */
    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            LogUtils.logDebug("webview progress=" + newProgress);
        }
    }

    /**
     * Both outcomes hide the progress and clear downloading. Success also sets RESULT_OK for the
     * calling activity.
     */
    private class DownloadCallback extends TaskManager.SimpleTaskCallback<Void> {
        @Override
        public void onSuccess(Void aVoid) {
            hideProgress();

            showToast("行程已下载，请在行程页面中查看");
            setResult(RESULT_OK);
            downloading = false;
        }

        @Override
        public void onError2(BaseException e) {
            hideProgress();

            handleException(e);
            downloading = false;
        }
    }
}
