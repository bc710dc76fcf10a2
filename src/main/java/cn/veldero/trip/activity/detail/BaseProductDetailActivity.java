/*
 * Hosts an H5 product or destination page in a WebView and surrounds it with a native title bar,
 * loading and failure views, and bottom action layouts. Subclasses supply the page data through
 * abstract getters; onCreate calls initData and then initViews, which reads those getters once,
 * builds the page URL from the show type and product id, and loads it. PageClient follows each
 * load through loadFailed and loading and swaps the loading, fail and web views to match. It also
 * routes every link to the action dispatcher, the dialer, the same WebView or an outside app. A
 * phone call may wait on the CALL_PHONE permission, with the number kept in telUrl until the grant
 * arrives.
 */
package cn.veldero.trip.activity.detail;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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

import cn.welrevo.utils.LogUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.activity.JavaScriptObject;
import cn.veldero.trip.app.AppConfig;
import cn.veldero.trip.app.Constants;
import cn.veldero.trip.dialog.UserCollectDialog;
import cn.veldero.trip.util.ActionDispatcher;
import cn.veldero.trip.util.TripUtils;
import cn.veldero.trip.widget.ObservableWebView;

import java.net.URLDecoder;

/**
 * @ clz name：BaseProductDetailActivity
 * @ description 产品H5页面基类
 */
public abstract class BaseProductDetailActivity extends BaseTripActivity implements ObservableWebView.OnScrollListener {
    final BaseProductDetailActivity host = this;

    /**
     * 页面显示类型
     */
    protected enum DetailShowType {
        /**
         * Trip and NotTrip get the v2 page path and a transparent title bar that turns opaque on
         * scroll; every other type gets a fixed white bar.
         */
        Trip,
        NotTrip,//非旅行产品
        Country, //国家
        City, //城市
        POI, //POI
        SingleItem;
    }

    /**
     * Chooses the right title button's icon in initViews; when the value is null, no icon is set.
     */
    protected enum RightBtnType {
        COLLECT,
        REFRESH,
        MORE;
    }

    /**
     * 页面标题
     */
    private String title;
    /**
     * 产品名称
     */
    String productName;

    /**
     * 产品ID
     */
    private String productId;

    /**
     * 类型
     */
    Constants.ItemTypeEnum itemType;

    RightBtnType rightBtnType;

    /**
     * 页面显示类型
     */
    private DetailShowType showType;

    private View loadingView;
    View failView;
    private TextView failText;
    protected RelativeLayout titleBackground;
    protected RelativeLayout titleLayout;
    protected RelativeLayout productBuyLayout;
    protected RelativeLayout ticketBookLayout;
    protected RelativeLayout notTripLayout;
    protected ObservableWebView webView;
    protected Button buyButton;
    protected Button bookButton;
    UserCollectDialog loadingDialog;
    protected LinearLayout consultLayout;
    protected View dividerLine;
    protected LinearLayout consultLayout2;
    /**
     * 标题栏高度，滚动超过此值时切换标题栏样式
     */
    private int titleBarHeight;


    /**
     * 3个title按钮
     */
    private ImageButton transmitButton;
    private ImageButton backButton;
    /**
     * Hidden when a load fails and shown again once a later load finishes without error; its icon
     * follows rightBtnType.
     */
    ImageButton rightButton;

    /**
     * Holds the latest popup built by showPopupWindow, so onDestroy can dismiss it if it is still
     * showing; each call replaces it.
     */
    PopupWindow popupWindow;

    /**
     * title
     */
    private TextView titleText;

    /**
     * 价格
     */
    protected TextView priceText;

    /**
     * 预定人数
     */
    protected TextView bookNumText;

    /**
     * Page address before the app parameters are appended; it stays null when productId is empty.
     */
    String url;

    /**
     * True from onPageStarted until onReceivedError fires or onPageFinished runs for a load with
     * no error.
     */
    boolean loading;

    /**
     * 是否加载失败 控制3个按钮的显示隐藏
     */
    private boolean loadFailed;
    /**
     * Created in initViews with this activity and exposed to page scripts under the name _jsObj.
     */
    protected JavaScriptObject jsObject;

    /**
     * Activity returned by getHostActivity; dialogs, permission checks and requests, the popup and
     * dispatched actions all use it as their context.
     */
    Activity hostActivity;

    /**
     * 子类可以覆写以实现特定的页面是否要后退
     *
     * @return false 不后退页面
     */
    protected boolean shouldGoBackWebView() {
        // The default lets the back key walk back through the WebView history before the activity
        // closes.
        return true;
    }

    /**
     * Called before initViews, so it can prepare anything the getters below return.
     */
    protected abstract void initData(Bundle savedInstanceState);

    protected abstract Activity getHostActivity();

    protected abstract String getPageTitle();

    protected abstract String getProductId();

    protected abstract String getProductName();

    protected abstract Constants.ItemTypeEnum getItemType();

    protected abstract DetailShowType getShowType();

    protected abstract RightBtnType getRightBtnType();

    /**
     * Called from onPageFinished only when no error was reported during that load.
     */
    protected abstract void onPageLoaded();

    /**
     * Receives each decoded xg link after ActionDispatcher has handled it.
     */
    protected abstract void onSchemeUrl(String url);

    /**
     * Reads the subclass getters once into fields, binds the views, styles the title bar by show
     * type, installs the WebView clients and loads the page; the getters are not read again later.
     */
    protected void initViews() {
        // Scroll threshold in pixels that onScrollChanged compares against.
        titleBarHeight = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        hostActivity = getHostActivity();
        jsObject = new JavaScriptObject(this);
        title = getPageTitle();
        productId = getProductId();
        rightBtnType = getRightBtnType();
        itemType = getItemType();
        productName = getProductName();
        showType = getShowType();

        loadingView = findViewById(R.id.layout_loading);
        failView = findViewById(R.id.layout_fail);
        failText = (TextView) findViewById(R.id.tv_fail);

        titleBackground = (RelativeLayout) findViewById(R.id.layout_title_bg);
        titleLayout = (RelativeLayout) findViewById(R.id.layout_title);

        ticketBookLayout = (RelativeLayout) findViewById(R.id.layout_ticket_book);
        productBuyLayout = (RelativeLayout) findViewById(R.id.layout_product_buy);
        notTripLayout = (RelativeLayout) findViewById(R.id.layout_not_trip_product);

        bookButton = (Button) findViewById(R.id.btn_book);
        buyButton = (Button) findViewById(R.id.btn_buy);

        webView = (ObservableWebView) findViewById(R.id.webview);

        consultLayout = (LinearLayout) findViewById(R.id.layout_consult_custom);
        consultLayout2 = (LinearLayout) findViewById(R.id.layout_consult_custom2);
        dividerLine = findViewById(R.id.divider_line);
        transmitButton = (ImageButton) findViewById(R.id.comm_btn_transmit);
        backButton = (ImageButton) findViewById(R.id.comm_btn_back);
        rightButton = (ImageButton) findViewById(R.id.comm_btn_right);
        titleText = (TextView) findViewById(R.id.comm_txt_title);



        bookNumText = (TextView) findViewById(R.id.txt_book_num);
        priceText = (TextView) findViewById(R.id.txt_price);

        titleText.setText(title);

        failText.setText(R.string.tips_click_screen_retry);

        // The failure view starts hidden and appears when a load error is reported.
        failView.setVisibility(View.GONE);


        TripUtils.configureWebView(webView);

        /**
         * 设置透明导航栏
         * */
        if (showType == DetailShowType.Trip || showType == DetailShowType.NotTrip) {
            // -1 is the ARGB int 0xFFFFFFFF, opaque white, so the icons are tinted white over a
            // transparent bar; only these two types register the scroll listener that later makes
            // the bar opaque.
            backButton.setColorFilter(-1);
            rightButton.setColorFilter(-1);
            transmitButton.setColorFilter(-1);
            titleBackground.setBackgroundColor(getResources().getColor(R.color.transparent));
            webView.setOnScrollListener(this);
        } else  {
            backButton.setColorFilter(getResources().getColor(R.color.font_dark_1));
            rightButton.setColorFilter(getResources().getColor(R.color.font_dark_1));
            transmitButton.setColorFilter(getResources().getColor(R.color.font_dark_1));
            // Other types keep a fixed opaque white bar with dark icons and never react to
            // scrolling.
            titleBackground.setBackgroundColor(-1);
        }

        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new JsChromeClient());
        webView.setDownloadListener(new DownloadHandler());
        // Page scripts reach jsObject as window._jsObj.
        webView.addJavascriptInterface(jsObject, "_jsObj");
        // With a null or empty product id, no page is loaded and url stays null.
        if (!TextUtils.isEmpty(productId)) {
            // Example: a Trip page with id 42 gives staticBaseUrl + /libunit/v2/42.html. Country,
            // City, POI and a non-activity SingleItem use /libunit/v1/, and a SingleItem of type
            // TRIP_ACTIVITY drops the version segment.
            if (showType == DetailShowType.Trip || showType == DetailShowType.NotTrip) {
                // 旅行、非旅行产品
                url = AppConfig.staticBaseUrl + "/libunit/v2/" + productId + ".html";
            } else if (showType == DetailShowType.Country || showType == DetailShowType.City) {
                // 国家、城市
                url = AppConfig.staticBaseUrl + "/libunit/v1/" + productId + ".html";
            } else if (showType == DetailShowType.POI) {
                url = AppConfig.staticBaseUrl + "/libunit/v1/" + productId + ".html";
            } else if(showType == DetailShowType.SingleItem) {
                if(itemType == Constants.ItemTypeEnum.TRIP_ACTIVITY){
                    url = AppConfig.staticBaseUrl + "/libunit/" + productId + ".html";
                } else {
                    url = AppConfig.staticBaseUrl + "/libunit/v1/" + productId + ".html";
                }

            }
            LogUtils.logDebug(url);
            // Only the loaded address gets appendAppParam applied; the url field is not reassigned
            // and keeps the plain form.
            webView.loadUrl(AppConfig.appendAppParam(url));
        }
        if (rightBtnType == RightBtnType.COLLECT) {
            rightButton.setImageResource(R.drawable.icon_detail_shoucang);
        } else if (rightBtnType == RightBtnType.REFRESH) {
            rightButton.setImageResource(R.drawable.btn_nav_refresh);
        } else if (rightBtnType == RightBtnType.MORE) {
            rightButton.setImageResource(R.drawable.btn_more);
        }

        // All four views share one listener, which the field initializer built during
        // construction, before onCreate ran.
        backButton.setOnClickListener(clickListener);
        transmitButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
        failView.setOnClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_product_detail);

        // initData runs first because initViews calls the abstract getters and starts loading the
        // page straight away.
        initData(savedInstanceState);
        initViews();
    }

    @Override
    protected boolean shouldWatchLeak() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is hidden, stopped, cleared of child views and then destroyed, so nothing
        // may use it after this point; subclass cleanup follows.
        webView.setVisibility(View.GONE);
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();

        releaseResources();
        // Android reports a popup or dialog still showing after its activity is destroyed as a
        // leaked window, so both are dismissed here.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 释放子类的资源
     */
    protected abstract void releaseResources();

    /**
     * A first back press steps back in the WebView history when there is one and
     * shouldGoBackWebView agrees; otherwise it finishes the activity. Repeated back events and all
     * other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 页面可以回退时 同时子类同意回退的时候才回退
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack() && shouldGoBackWebView()
                && event.getRepeatCount() == 0) {
            webView.goBack();
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Keeps the page state in step with WebView callbacks: onPageStarted clears loadFailed,
     * onReceivedError sets it, and onPageFinished reveals the content only while it is still
     * clear.
     */
    class PageClient extends WebViewClient {
        final BaseProductDetailActivity outerActivity = BaseProductDetailActivity.this;

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // If an error arrived during this load, the fail view stays up and onPageLoaded is
            // skipped.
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
            // After a failed load the WebView stays hidden here. It comes back only when this new
            // load finishes without error.
            if (!loadFailed) {
                webView.setVisibility(View.VISIBLE);
            }

            // This must be cleared after the check above, so that the next onPageFinished can tell
            // whether this load failed.
            loadFailed = false;
            loadingView.setVisibility(View.VISIBLE);
            failView.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtils.logError("onReceivedError errorCode = " + errorCode + ", description = "
                    + description + ",failingUrl = " + failingUrl);
            // The legacy error callback hides the page, every bottom action layout and the share
            // and right buttons, then shows the fail view, which is wired to clickListener.
            loadingView.setVisibility(View.GONE);
            failView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            productBuyLayout.setVisibility(View.GONE);
            ticketBookLayout.setVisibility(View.GONE);
            notTripLayout.setVisibility(View.GONE);
            transmitButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);

            // Setting loadFailed stops the onPageFinished that follows from undoing these changes.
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

        /**
         * Every link is handled here and true is always returned, so the WebView never navigates
         * on its own; links to the static host are loaded explicitly with loadUrl.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.logInfo("WebView URL = " + url);
            // Links starting with xg are URL-decoded as UTF-8, passed to ActionDispatcher and then
            // to onSchemeUrl. If decoding or dispatch throws, the exception is printed and
            // onSchemeUrl is not called.
            if (url.startsWith("xg")) {
                try {
                    url = URLDecoder.decode(url, "utf-8");
                    // Only City pages pass true as the third argument; POI and every other type
                    // pass false.
                    if(showType == DetailShowType.City) {
                        ActionDispatcher.handleJsCommand(url, hostActivity, true, itemType);
                    } else if(showType == DetailShowType.POI){
                        ActionDispatcher.handleJsCommand(url, hostActivity, false, itemType);
                    } else {
                        ActionDispatcher.handleJsCommand(url, hostActivity, false, itemType);
                    }
                    onSchemeUrl(url);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (url.startsWith("tel:")) {
                // Kept so that onRequestPermissionsResult can dial this number after the user
                // grants the permission.
                telUrl = url;
                if (ActivityCompat.checkSelfPermission(hostActivity, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // When no rationale is due, a confirm dialog comes first and the permission
                    // request is made only after the user taps confirm; otherwise the request is
                    // made at once.
                    if(!ActivityCompat.shouldShowRequestPermissionRationale(hostActivity, Manifest.permission.CALL_PHONE)) {
                        showConfirmDialog("请允许拨打电话", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(hostActivity, new String[]{Manifest.permission.CALL_PHONE}, callPermissionCode);
                            }
                        });
                    } else {
                        ActivityCompat.requestPermissions(hostActivity, new String[]{Manifest.permission.CALL_PHONE}, callPermissionCode);
                    }
                } else {
                    // With the permission already granted, the call starts directly, because
                    // ACTION_CALL dials without asking through the dialer.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
                    startActivity(intent);
                }

            } else {
                // The host check ignores case, so an http or https link to the static host in any
                // letter case loads in place. Any other scheme or host, or a link with no host,
                // goes to outside apps through ACTION_VIEW, and a failure there, such as no app to
                // handle it, is only printed.
                Uri target = Uri.parse(url);
                String baseHost = Uri.parse(AppConfig.staticBaseUrl).getHost();
                if (("http".equalsIgnoreCase(target.getScheme()) || "https".equalsIgnoreCase(target.getScheme()))
                        && target.getHost() != null && target.getHost().equalsIgnoreCase(baseHost)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, target));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            return true;
        }

    }

    String telUrl;

    /**
     * Cancel only closes the dialog; the given listener runs only on the confirm button.
     */
    private void showConfirmDialog(String msg, DialogInterface.OnClickListener onPosClickListener) {
        AlertDialog dialog = new AlertDialog.Builder(hostActivity)
                .setMessage(msg)
                .setPositiveButton("确定", onPosClickListener)
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
    }

    /**
     * Logs each alert, confirm and prompt message at error level and then leaves the handling to
     * the default behaviour.
     */
    private class JsChromeClient extends WebChromeClient {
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

    /**
     * Registered only for Trip and NotTrip pages and runs on every scroll event. Example: with a
     * title bar height of 150 px, scrollY 151 clears the icon tint and paints the bar opaque
     * white, while scrollY 150 or less restores white icons on a transparent bar.
     */
    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY > titleBarHeight) {
            backButton.clearColorFilter();
            rightButton.clearColorFilter();
            transmitButton.clearColorFilter();
            titleBackground.setBackgroundColor(-1);
        } else if (scrollY <= titleBarHeight) {
            backButton.setColorFilter(-1);
            rightButton.setColorFilter(-1);
            transmitButton.setColorFilter(-1);
            titleBackground.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }

    /**
     * Created during construction, before onCreate, so initViews can attach it to its views.
     */
    private View.OnClickListener clickListener = new BaseProductClickListener(this);

    /**
     * Hands every download link to outside apps through ACTION_VIEW instead of downloading inside
     * the WebView.
     */
    private class DownloadHandler implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    private final float scale = 1f;

    /**
     * Builds a new popup with collect and refresh entries below the given anchor view and stores
     * it in popupWindow, replacing any earlier one.
     */
    final void showPopupWindow(View view) {
        View contentView = LayoutInflater.from(hostActivity).inflate(R.layout.pop_window, null);
        LinearLayout collect = (LinearLayout) contentView.findViewById(R.id.layout_collect);
        LinearLayout refresh = (LinearLayout) contentView.findViewById(R.id.layout_refresh);
        ImageView img1 = (ImageView) contentView.findViewById(R.id.pop_img_1);
        ImageView img2 = (ImageView) contentView.findViewById(R.id.pop_img_2);
        TextView text1 = (TextView) contentView.findViewById(R.id.pop_txt_1);
        TextView text2 = (TextView) contentView.findViewById(R.id.pop_txt_2);
        img1.setImageResource(R.drawable.icon_collect_white);
        img2.setImageResource(R.drawable.icon_refresh_white);
        text1.setText("收藏");
        text2.setText("刷新");
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable with a non-null background lets a tap outside the
        // popup or the back key close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(view);
        collect.setOnClickListener(new BaseProductCollectListener(this));
        refresh.setOnClickListener(new BaseProductRefreshListener(this));
    }

    /**
     * A private final int with a constant initializer is a compile-time constant, which lets it
     * serve as a case label below.
     */
    private final int callPermissionCode = 123;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case callPermissionCode:
                // An empty results array, which Android delivers when the request is interrupted,
                // counts as a refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("已授权拨打电话权限");
                    try {
                        // Dials the number that shouldOverrideUrlLoading saved; a
                        // SecurityException is printed rather than thrown.
                        Intent intentCall = new Intent(Intent.ACTION_CALL, Uri.parse(telUrl));
                        startActivity(intentCall);
                    } catch (SecurityException se) {
                        se.printStackTrace();
                    }
                } else {
                    showToast("已拒绝拨打电话权限");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

}
