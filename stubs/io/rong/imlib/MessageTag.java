/*
 * Stand-in for RongCloud IM (io.rong, not served here): names a message type; a type must carry it
 * to be registered with RongIMClient.registerMessageType.
 */
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface MessageTag {
    /** The type's object name. */
    String value();

    int flag() default 0;
}
