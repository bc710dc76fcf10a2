/*
 * Stand-in for xUtils 2's RequestCallBack (com.lidroid.xutils, not served here): what a transfer
 * reports back on the main thread. Only the members the app's callers use.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);

    /**
     * total is -1 when the length is not known.
     */
    public void onLoading(long total, long current, boolean isUploading) {
    }
}
