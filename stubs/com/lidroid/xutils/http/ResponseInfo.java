/*
 * Stand-in for xUtils 2 (com.lidroid.xutils, not served here): the outcome of a finished HTTP
 * transfer.
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    /** What the transfer produced, e.g. the downloaded File. */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
