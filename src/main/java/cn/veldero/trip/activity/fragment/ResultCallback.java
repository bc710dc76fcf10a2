/*
 * Single-method callback that receives a result as a String.
 */
package cn.veldero.trip.activity.fragment;

public interface ResultCallback {

    public void onResult(String object);
}
