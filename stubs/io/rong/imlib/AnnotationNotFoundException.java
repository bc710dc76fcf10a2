/*
 * Stand-in for RongCloud IM (io.rong, not served here): a message type registered without its
 * @MessageTag.
 */
package io.rong.imlib;

public class AnnotationNotFoundException extends Exception {

    public AnnotationNotFoundException(String message) {
        super(message);
    }
}
