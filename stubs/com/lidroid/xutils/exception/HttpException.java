/*
<<<<<<< HEAD
 * Stand-in for xUtils 2's HttpException (com.lidroid.xutils, not served here): a failed transfer
 * with its HTTP status, 0 when no status was received.
=======
 * Stand-in for xUtils 2 (com.lidroid.xutils, not served here): a failed HTTP transfer, with the
 * HTTP status code as its exception code.
>>>>>>> libs
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
<<<<<<< HEAD

    private static final long serialVersionUID = 1L;

    private final int exceptionCode;

    public HttpException(int exceptionCode, String msg, Throwable cause) {
        super(msg, cause);
=======
    private final int exceptionCode;

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
>>>>>>> libs
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
