/*
 * Serializable visa record with text fields.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

/**
 * 签证信息
 */
public class Visa extends BaseSerializableEntity {
    public String name;
    public String price;
    public String uuid;
    public String des1;
    public String des2;
    /**
     * The field is transient, so a deserialized copy has count 0 instead of 2.
     */
    public transient int count = 2;
}
