package cn.veldero.trip.entity.comm;

import java.io.Serializable;

/**
 * 序列化对象基类
 */
public abstract class BaseSerializableEntity implements Serializable {
    /**
     * 序列化版本号
     */
    protected static final long serialVersionUID = 1L;
}
