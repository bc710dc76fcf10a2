/*
 * Read-only serializable bean with two text fields. Callers parse them; the speed unit is held by
 * Units.
 */
package cn.veldero.trip.entity.weather;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

/**
 * 风：风向（角度）和风速，均为文本
 */
public class Wind extends BaseSerializableEntity {

    private String direction;
    private String speed;

    public String getDirection() {
        return direction;
    }

    public String getSpeed() {
        return speed;
    }
}
