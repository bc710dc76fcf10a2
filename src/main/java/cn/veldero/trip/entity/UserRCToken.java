/*
 * Serializable, cloneable holder for one string value. clone() is made public and makes a shallow
 * copy through Object.clone.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

public class UserRCToken extends BaseSerializableEntity implements Cloneable {
    public String data;

    @Override
    public Object clone() throws CloneNotSupportedException {

        return super.clone();
    }
}
