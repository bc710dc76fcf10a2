package cn.veldero.trip.entity.comm;

/**
 * 服务器通用返回 string 数据对象
 */
public class StringData extends BaseSerializableEntity {
    /**
     * 数据
     */
    public String data;
}
