/*
 * Runs an APK update inside a dialog-sized activity. start launches it from the application
 * context with the URL, a forced-update flag and the new version number, and onCreate sizes the
 * window and begins the download at once. startDownload picks a storage path and hands it to
 * XUtilsTransfer with a DownloadCallback. The right button then either retries, when
 * downloadFailed is set, or installs the file at apkPath. With forceUpdate set the user can't back
 * out, and the left button exits the whole process instead of just closing.
 */
package cn.veldero.trip.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.welrevo.app.BaseApplication;
import cn.welrevo.net.XUtilsTransfer;
import cn.welrevo.utils.DeviceUtils;
import cn.welrevo.utils.LogUtils;
import cn.veldero.trip.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;

public class DownloadApkActivity extends BaseTripActivity {

    @ViewInject(R.id.text)
    TextView messageText;

    @ViewInject(R.id.progressbar)
    ProgressBar progressBar;

    @ViewInject(R.id.btn_left)
    Button leftButton;

    @ViewInject(R.id.btn_right)
    Button rightButton;

    @ViewInject(R.id.divider)
    View divider;

    boolean forceUpdate;

    String downloadUrl;

    String apkPath;

    String versionNo;

    /**
     * Chooses the right button's action: retry the download when true, install from apkPath when
     * false.
     */
    boolean downloadFailed;

    // lets the download callback reach the private installer
    static void startInstall(DownloadApkActivity activity, File file) {
        activity.installApk(file);
    }

    private void installApk(File apkFile){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apkFile) : Uri.fromFile(apkFile);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        BaseApplication.getAppContext().startActivity(intent);
    }

    /**
     * Starts from the application context so that any caller can use it; that context has no task
     * of its own, which is why FLAG_ACTIVITY_NEW_TASK is set.
     */
    public static void start(final String downloadUrl, final boolean forceUpdate,
                             final String newVersionNo){
        Context context = BaseApplication.getAppContext();
        Intent intent = new Intent(context, DownloadApkActivity.class);
        intent.putExtra("forceUpdate", forceUpdate);
        intent.putExtra("downloadUrl", downloadUrl);
        intent.putExtra("newVersionNo", newVersionNo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Resets the failure flag and disables the right button until the callback reports. The file
     * goes to the app's internal files directory when external storage isn't writable, and
     * otherwise to its external files directory. In both cases it sits under OneStep and is named
     * from the app name and versionNo, so each version gets its own file.
     */
    private void startDownload(){
        downloadFailed = false;
        rightButton.setEnabled(false);
        rightButton.setText("");
        if (!DeviceUtils.isExternalStorageWritable()){
            apkPath = getFilesDir().getAbsolutePath() + "/OneStep/" +
                    getString(R.string.app_name) + "_" + versionNo + ".apk";
        } else {
            apkPath = getExternalFilesDir(null).getAbsolutePath()
                    + "/OneStep/"
                    + getString(R.string.app_name) + "_" + versionNo + ".apk";
        }
        XUtilsTransfer.download2(downloadUrl, apkPath, false, new DownloadCallback(this));
    }

    /**
     * A forced update can't be skipped, so leaving its download leaves the app.
     */
    private void cancelDownload(){
        dismissDialog();
        BaseApplication.getInstance().exitProcess();
    }

    private void dismissDialog(){
        finish();
        // Zero animation ids make the dialog vanish without an exit transition.
        overridePendingTransition(0,0);
    }

    @OnClick(R.id.btn_left)
    void actionBtnLeft(View view){
        if (forceUpdate){
            cancelDownload();
        } else {
            dismissDialog();
        }
    }

    @OnClick(R.id.btn_right)
    void actionBtnRight(View view){
        if (downloadFailed) {
            startDownload();
        } else {
            File apkFile = new File(apkPath);
            installApk(apkFile);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download);
        ViewUtils.inject(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The window is 88% of the screen width; for example, a 1080 px wide screen gives
        // (int)950.4 = 950 px.
        params.width = (int)(metrics.widthPixels * 0.88);
        getWindow().setAttributes(params);

        LogUtils.logError("DownloadApkActivity onCreate");
        forceUpdate = getIntent().getBooleanExtra("forceUpdate", false);
        downloadUrl = getIntent().getStringExtra("downloadUrl");
        versionNo = getIntent().getStringExtra("newVersionNo");

        progressBar.setMax(100);
        downloadFailed = false;
        // The left button and its divider start hidden, so at first only the right button shows.
        leftButton.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        startDownload();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back is always consumed: it closes the dialog for an optional update and does nothing
        // for a forced one.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            ret = true;
            if (!forceUpdate){
                dismissDialog();
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
}
