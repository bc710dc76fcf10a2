/*
 * Abstract base screen that shows a detail page in a WebView and leaves the page-specific parts to
 * subclasses. onCreate sets the layout, runs the subclass's initContent, then initViews, which
 * reads the provide* hooks, binds the views, styles the title bar and loads the built URL.
 * DetailWebViewClient uses the shared loading and loadFailed flags to switch between the loading,
 * failure and content views. It also turns every link the page opens into a JSON command for the
 * dispatcher, including the phone-call flow. That flow stores the number in phone so the
 * permission callback can still dial it.
 */
package cn.veldero.trip.activity.detail;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welrevo.utils.JsonUtils;
import cn.welrevo.utils.LogUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.activity.JavaScriptObject;
import cn.veldero.trip.app.AppConfig;
import cn.veldero.trip.app.Constants;
import cn.veldero.trip.dialog.SimpleDialog;
import cn.veldero.trip.dialog.UserCollectDialog;
import cn.veldero.trip.util.ActionDispatcher;
import cn.veldero.trip.util.TripUtils;
import cn.veldero.trip.widget.ObservableWebView;

import java.util.Map;

/**
 * Scroll events from the WebView reach onScrollChanged only for the Trip and NotTrip show types,
 * since initViews registers the listener only for those.
 */
public abstract class CommDetailActivity extends BaseTripActivity implements ObservableWebView.OnScrollListener {

    private View loadingView;
    private View failView;
    private TextView failText;
    protected RelativeLayout titleBgLayout, titleLayout;
    protected RelativeLayout productBuyLayout, ticketBookLayout, notTripProductLayout;
    protected Button buyButton, bookButton;
    protected ObservableWebView webView;
    protected LinearLayout consultCustomLayout, consultCustomLayout2;
    protected View dividerLine;

    private ImageButton backButton, transmitButton;
    ImageButton rightButton;
    private TextView titleText;
    protected TextView bookNumText, priceText;

    protected JavaScriptObject jsObject;
    /**
     * True from onPageStarted until the page finishes or fails.
     */
    boolean loading;
    Activity activity;
    Constants.ItemTypeEnum itemType;
    UserCollectDialog progressDialog;
    private String title;
    private String sourceUrl;
    RightBtnType rightBtnType;
    /**
     * Set by a main-frame load error. It keeps onPageFinished from showing the content and is
     * cleared by the next onPageStarted.
     */
    private boolean loadFailed;

    /**
     * Number taken from the last Call_Phone command; onRequestPermissionsResult dials it once the
     * permission is granted.
     */
    String phone;

    /**
     * Scroll offset in pixels past which the transparent title bar turns opaque white.
     */
    private int titleBarHeight;

    private final float alphaFactor = 1.0f;
    /**
     * Holds only the most recent popup so onDestroy can dismiss it.
     */
    PopupWindow popupWindow;
    private View.OnClickListener clickListener = new CommClickListener(this);
    /**
     * A final int with a literal initializer is a compile-time constant, which lets it serve as a
     * case label in onRequestPermissionsResult.
     */
    private final int permissionRequestCode = 123;
    String detailName;
    private DetailShowType showType;

    protected abstract void initContent(Bundle savedInstanceState);

    protected abstract String buildUrl(String baseUrl);

    protected abstract void onUrlClicked(String rawUrl);

    /**
     * Called once from onCreate after initContent, so subclasses can prepare the data their
     * provide* hooks return before they are read here.
     */
    protected void initViews() {
        titleBarHeight = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        activity = provideActivity();
        jsObject = new JavaScriptObject(this);

        title = provideTitle();
        sourceUrl = provideUrl();
        rightBtnType = provideRightBtnType();
        itemType = provideItemType();
        detailName = provideDetailName();
        showType = provideShowType();

        loadingView = findViewById(R.id.layout_loading);
        failView = findViewById(R.id.layout_fail);
        failText = findViewById(R.id.tv_fail);
        titleBgLayout = findViewById(R.id.layout_title_bg);
        titleLayout = findViewById(R.id.layout_title);

        ticketBookLayout = findViewById(R.id.layout_ticket_book);
        productBuyLayout = findViewById(R.id.layout_product_buy);
        notTripProductLayout = findViewById(R.id.layout_not_trip_product);
        bookButton = findViewById(R.id.btn_book);
        buyButton = findViewById(R.id.btn_buy);

        webView = findViewById(R.id.webview);
        consultCustomLayout = findViewById(R.id.layout_consult_custom);
        consultCustomLayout2 = findViewById(R.id.layout_consult_custom2);
        dividerLine = findViewById(R.id.divider_line);

        transmitButton = findViewById(R.id.comm_btn_transmit);
        backButton = findViewById(R.id.comm_btn_back);
        rightButton = findViewById(R.id.comm_btn_right);
        titleText = findViewById(R.id.comm_txt_title);
        bookNumText = findViewById(R.id.txt_book_num);
        priceText = findViewById(R.id.txt_price);

        titleText.setText(title);
        failText.setText(R.string.tips_click_screen_retry);
        failView.setVisibility(View.GONE);

        TripUtils.configureWebView(webView);

        // Trip and NotTrip pages start with a transparent gradient bar and white icons that change
        // as the page scrolls. Every other type gets a fixed white bar with dark icons and no
        // scroll listener.
        if (showType == DetailShowType.Trip || showType == DetailShowType.NotTrip) {
            backButton.setColorFilter(Color.WHITE);
            rightButton.setColorFilter(Color.WHITE);
            transmitButton.setColorFilter(Color.WHITE);
            titleBgLayout.setBackgroundResource(R.drawable.shape_title_gradient_transparent_bg);
            webView.setOnScrollListener(this);
        } else {
            backButton.setColorFilter(getResources().getColor(R.color.font_dark_1));
            rightButton.setColorFilter(getResources().getColor(R.color.font_dark_1));
            transmitButton.setColorFilter(getResources().getColor(R.color.font_dark_1));
            titleBgLayout.setBackgroundColor(Color.WHITE);
        }

        webView.setWebViewClient(new DetailWebViewClient());
        webView.setWebChromeClient(new LoggingChromeClient());
        webView.setDownloadListener(new DownloadHandler());
        // Page scripts reach jsObject under the name _jsObj.
        webView.addJavascriptInterface(jsObject, "_jsObj");

        // With an empty or null source URL nothing is loaded and resolvedUrl stays null. Otherwise
        // the subclass rewrites the URL, and app parameters are appended only to the loaded copy,
        // not to resolvedUrl.
        if (!TextUtils.isEmpty(sourceUrl)) {
            resolvedUrl = buildUrl(sourceUrl);
            LogUtils.logDebug(resolvedUrl);
            webView.loadUrl(AppConfig.appendAppParam(resolvedUrl));
        }

        // Any other value, including null, leaves the icon from the layout in place.
        if (rightBtnType == RightBtnType.COLLECT) {
            rightButton.setImageResource(R.drawable.icon_detail_shoucang);
        } else if (rightBtnType == RightBtnType.REFRESH) {
            rightButton.setImageResource(R.drawable.btn_nav_refresh);
        } else if (rightBtnType == RightBtnType.MORE) {
            rightButton.setImageResource(R.drawable.btn_more);
        }

        backButton.setOnClickListener(clickListener);
        transmitButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
        failView.setOnClickListener(clickListener);

    }

    /**
     * Subclasses return false to make Back close the screen even when the WebView has history.
     */
    protected boolean allowWebBack() {
        return true;
    }

    protected abstract Activity provideActivity();

    protected abstract String provideTitle();

    protected abstract String provideUrl();

    protected abstract String provideDetailName();

    protected abstract Constants.ItemTypeEnum provideItemType();

    protected abstract RightBtnType provideRightBtnType();

    protected abstract DetailShowType provideShowType();

    protected abstract void onPageLoaded();

    /**
     * The layout must be set before initContent and initViews, because both may look up views in
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_detail);
        initContent(savedInstanceState);
        initViews();
    }

    /**
     * The WebView is stopped and destroyed before the subclass frees its own resources. Popups and
     * dialogs still showing are then dismissed so no window outlives the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.setVisibility(View.GONE);
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
        releaseResources();
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    protected abstract void releaseResources();

    /**
     * Back with WebView history and allowWebBack steps back one page. Back without history, or
     * with allowWebBack false, finishes the screen. A held-down Back repeat when the web view can
     * go back falls through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack() && allowWebBack()) {
            if (event.getRepeatCount() == 0) {
                webView.goBack();
                return true;
            }
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Two-button confirm dialog; only the positive button runs the listener, and cancel just
     * closes it.
     */
    private void showMessageDialog(String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton("确定", listener)
                .setNegativeButton("取消", null).create().show();
    }

    /**
     * Any exception thrown while placing the call, after the user confirms, is reported as a badly
     * formatted number in a single-button dialog.
     */
    private void confirmCallPhone(final String number) {
        showMessageDialog("拨打电话 " + number, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                try {
                    callPhone(number); // 权限申请
                } catch (Exception e) {
                    e.printStackTrace();
                    SimpleDialog dialog = new SimpleDialog(activity);
                    dialog.setDialogTitle(number);
                    dialog.setContent("电话格式不正确，请尝试手动输入拨打");
                    dialog.setSingleButton("确定", null);
                    dialog.show();
                }
            }
        });
    }

    /**
     * Dials at once when CALL_PHONE is granted. If the platform says no rationale is needed, the
     * user is first asked in a dialog handled by CommCallPermissionListener. Otherwise the
     * permission is requested with permissionRequestCode and the result arrives in
     * onRequestPermissionsResult.
     */
    private void callPhone(String phone) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
        } else {
            // 判断是否需要显示解释说明
            boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CALL_PHONE);
            if (!shouldShowRequestPermissionRationale) {
                showMessageDialog("请允许拨打电话", new CommCallPermissionListener(this));
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, permissionRequestCode);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case permissionRequestCode:
                // Dials the number kept in the phone field, because the original call argument is
                // gone by the time this callback runs. An empty result array counts as a refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("已授权拨打电话权限");
                    try {
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast("已拒绝拨打电话权限");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Downloads are not handled in the app; the URL is given to whichever activity can view it.
     */
    private class DownloadHandler implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                   long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * Logs script alert, confirm and prompt messages, then keeps the default WebView behaviour for
     * each.
     */
    private class LoggingChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            LogUtils.logError("onJsAlert message:" + message);
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            LogUtils.logError("onJsConfirm message:" + message);
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            LogUtils.logError("onJsPrompt message:" + message);
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    private class DetailWebViewClient extends WebViewClient {

        /**
         * After a failed load this does nothing, so the failure view stays up until a later load
         * succeeds.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!loadFailed) {
                loading = false;
                loadingView.setVisibility(View.GONE);
                failView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                transmitButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                onPageLoaded();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loading = true;
            if (!loadFailed) {
                webView.setVisibility(View.VISIBLE);
            }
            loadFailed = false;
            loadingView.setVisibility(View.VISIBLE);
            failView.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtils.logError("onReceivedError errorCode = " + errorCode + ", description = " + description
                    + ",failingUrl = " + failingUrl);
            loadingView.setVisibility(View.GONE);
            failView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);

            // The purchase, booking and non-trip bars and the share and right buttons are hidden
            // so no actions are offered for a page that did not load.
            productBuyLayout.setVisibility(View.GONE);
            ticketBookLayout.setVisibility(View.GONE);
            notTripProductLayout.setVisibility(View.GONE);
            transmitButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);

            loadFailed = true;
            loading = false;
            showToast("加载失败");
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.logInfo("WebView URL = " + url);
            try {
                Map<?, ?> map = JsonUtils.fromJsonToMap(url.substring(url.indexOf("{"), url.length()));
                // The number is saved to the field before the dialog opens, because the permission
                // callback reads it later.
                if (((String) map.get("func_name")).equals("Call_Phone")) {
                    phone = (String) map.get("phone");
                    confirmCallPhone(phone);
                }

                // Only City pages pass true to the dispatcher. POI and every other type pass
                // false.
                if (showType == DetailShowType.City) {
                    ActionDispatcher.handleJsCommand(url, activity, true, itemType);
                } else if (showType == DetailShowType.POI) {
                    ActionDispatcher.handleJsCommand(url, activity, false, itemType);
                } else {
                    ActionDispatcher.handleJsCommand(url, activity, false, itemType);
                }
                onUrlClicked(url);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        }
    }

    @Override
    protected boolean shouldWatchLeak() {
        return false;
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (t > titleBarHeight) {
            backButton.clearColorFilter();
            rightButton.clearColorFilter();
            transmitButton.clearColorFilter();
            titleBgLayout.setBackgroundColor(Color.WHITE);
        } else {
            backButton.setColorFilter(Color.WHITE);
            rightButton.setColorFilter(Color.WHITE);
            transmitButton.setColorFilter(Color.WHITE);
            titleBgLayout.setBackgroundResource(R.drawable.shape_title_gradient_transparent_bg);
        }
    }

    /**
     * Builds a new popup with collect and refresh entries each time it is called and anchors it
     * under the given view. The field is overwritten, so only the newest popup is tracked for
     * dismissal.
     */
    final void showPopupWindow(View view) {

        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_window, null);

        LinearLayout collectLayout = (LinearLayout) contentView.findViewById(R.id.layout_collect);
        LinearLayout refreshLayout = (LinearLayout) contentView.findViewById(R.id.layout_refresh);

        ImageView img1 = (ImageView) contentView.findViewById(R.id.pop_img_1);
        ImageView img2 = (ImageView) contentView.findViewById(R.id.pop_img_2);
        TextView txt1 = (TextView) contentView.findViewById(R.id.pop_txt_1);
        TextView txt2 = (TextView) contentView.findViewById(R.id.pop_txt_2);

        img1.setImageResource(R.drawable.icon_collect_white);
        img2.setImageResource(R.drawable.icon_refresh_white);
        txt1.setText("收藏");
        txt2.setText("刷新");

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable together with a non-null background let a tap outside
        // the popup close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.showAsDropDown(view);

        // The click listeners are attached after showing, but the entries cannot be tapped before
        // this method returns, so the order has no effect.
        collectLayout.setOnClickListener(new CommCollectListener(this));
        refreshLayout.setOnClickListener(new CommRefreshListener(this));
    }

    /**
     * The subclass-built page URL without the app parameters; it stays null when no source URL was
     * provided.
     */
    String resolvedUrl;

    /**
     * Chooses the right-hand title button icon in initViews.
     */
    protected enum RightBtnType {COLLECT, REFRESH, MORE}

    /**
     * Chooses the title bar style in initViews and the flag passed to ActionDispatcher for page
     * commands.
     */
    protected enum DetailShowType {Trip, NotTrip, Country, City, POI, SingleItem, Other}
}
