/*
 * Receives progress and results of the APK download for DownloadApkActivity and shows them on its
 * button, progress bar and message text. A finished download leads straight to installation, and
 * so does a range-not-satisfiable failure, which is taken to mean the file is already complete.
 * Other failures set downloadFailed and enable the button again. View updates are skipped once the
 * activity is finishing, but installation is still started.
 */
package cn.veldero.trip.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.apache.http.HttpStatus;

import java.io.File;

import cn.welrevo.utils.FileSizeUtils;
import cn.welrevo.utils.LogUtils;

class DownloadCallback extends RequestCallBack<File> {

    final DownloadApkActivity activity;

    DownloadCallback(DownloadApkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // HTTP 416 means the requested byte range starts past the end of the file, so the file
        // already at apkPath is treated as fully downloaded and installed.
        boolean existed = (e.getExceptionCode() == HttpStatus.SC_REQUESTED_RANGE_NOT_SATISFIABLE);
        if (existed) {
            // 已存在
            if (!activity.isFinishing()) {
                activity.rightButton.setEnabled(true);
                activity.rightButton.setText("");
                activity.progressBar.setProgress(100);
                activity.messageText.setText("" + 100 + "");
            }

            // 直接安装
            DownloadApkActivity.startInstall(activity, new File(activity.apkPath));
        } else {
            // 提示
            activity.showToast("");
            // 标记
            activity.downloadFailed = true;
            // The failure path sets the flag before enabling the button, so the activity can tell
            // a retry apart from a first press.
            activity.rightButton.setText("");
            // 开放操作按钮
            activity.rightButton.setEnabled(true);
        }

    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // 正在下载
        if (activity.isFinishing()) {
            return;
        }
        // A total of -1 means the length is unknown, so no percentage can be worked out and the
        // update is skipped.
        if (total == -1) {
            return;
        }

        // The multiplication is done in long before the cast. For example, 3,145,728 of 10,485,760
        // bytes gives 314,572,800 / 10,485,760 = 30.
        int progress = (int) (current * 100 / total);

        // 更新进度
        activity.progressBar.setProgress(progress);

        activity.messageText.setText("" + progress + "" + FileSizeUtils.formatFileSize(current) + "" + FileSizeUtils.formatFileSize(total));

    }

    @Override
    public void onSuccess(ResponseInfo<File> files) {
        LogUtils.logDebug("");

        // Only the view updates are guarded by isFinishing; installation of the downloaded file
        // below runs either way.
        if (!activity.isFinishing()) {
            activity.rightButton.setEnabled(true);
            activity.rightButton.setText("");
            activity.progressBar.setProgress(100);
            activity.messageText.setText("" + 100 + "");
        }

        // 直接安装
        DownloadApkActivity.startInstall(activity, files.result);
    }

}
