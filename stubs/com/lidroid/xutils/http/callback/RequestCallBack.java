/*
 * Stand-in for xUtils 2 (com.lidroid.xutils, not served here): the callback of an HTTP transfer
 * (download or upload) made through cn.welrevo.net.XUtilsTransfer.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    /** Progress: bytes done out of total (-1 when the total is unknown). */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
