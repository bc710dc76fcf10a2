/*
 * Stand-in for RongCloud IM's network helper (com.sea_monster, not served here): a failed
 * request.
 */
package com.sea_monster.exception;

public class BaseException extends Exception {

    public BaseException(String message) {
        super(message);
    }
}
