/*
 * Stand-in for RongCloud IM (io.rong, not served here): the states of real-time location sharing.
 */
package io.rong.imlib.location;

public class RealTimeLocationConstant {

    /**
     * Only two states, where the library's enum has more.
     */
    public enum RealTimeLocationStatus {
        RC_REAL_TIME_LOCATION_STATUS_IDLE,
        RC_REAL_TIME_LOCATION_STATUS_INCOMING
    }
}
