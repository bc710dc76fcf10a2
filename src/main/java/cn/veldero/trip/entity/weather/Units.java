/*
 * Read-only serializable bean that holds one unit string, with a getter and no setter.
 */
package cn.veldero.trip.entity.weather;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

/**
 * 单位：风速单位，如 "mph"
 */
public class Units extends BaseSerializableEntity {

    private String speed;

    public String getSpeed() {
        return speed;
    }
}
