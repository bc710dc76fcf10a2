/*
 * Stand-in for xUtils 2 (com.lidroid.xutils, not served here): a failed HTTP transfer, with the
 * HTTP status code as its exception code.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private final int exceptionCode;

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
