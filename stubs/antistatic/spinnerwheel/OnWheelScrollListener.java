/*
 * Stand-in for android-spinnerwheel (antistatic.spinnerwheel, not served here): told when the
 * user starts and stops turning a wheel.
 */
package antistatic.spinnerwheel;

public interface OnWheelScrollListener {

    /** Scrolling started. */
    void a(AbstractWheel wheel);

    /** Scrolling finished. */
    void b(AbstractWheel wheel);
}
