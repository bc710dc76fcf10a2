/*
 * Two read-only strings with getters and no setters; the times stay as text and are never parsed
 * here.
 */
package cn.veldero.trip.entity.weather;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

/**
 * 日出日落时间，如 "6:32 am"
 */
public class Astronomy extends BaseSerializableEntity {

    private String sunrise;
    private String sunset;

    public String getSunrise() {
        return sunrise;
    }

    public String getSunset() {
        return sunset;
    }
}
