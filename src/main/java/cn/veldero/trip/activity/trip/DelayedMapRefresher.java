/*
 * A Runnable that, when run, asks the day-trip map activity to fit its map bounds.
 */
package cn.veldero.trip.activity.trip;

class DelayedMapRefresher implements Runnable {

    final MapShowDayTripActivity activity;

    DelayedMapRefresher(MapShowDayTripActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fitMapBounds();
    }
}
