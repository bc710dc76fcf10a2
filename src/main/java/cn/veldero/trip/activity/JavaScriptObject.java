package cn.veldero.trip.activity;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * The bridge the web screens add to their page under the name "_jsObj". The page hands over the
 * JSON that describes what it shows (name, des, img_cover, lat, lon, address, comment_num, score,
 * ctype…) with setResult; the screen reads the latest with getResult when it shares, collects,
 * books or opens a map. Nothing has been handed over until the page calls it: getResult is null.
 */
public class JavaScriptObject {

    final Activity activity;

    /**
     * Written on the page's JavaScript thread, read on the main thread.
     */
    private volatile String result;

    public JavaScriptObject(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void setResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
