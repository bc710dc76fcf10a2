package cn.veldero.trip.entity.comm;

import java.util.List;

/**
 * 服务器通用返回 page list 数据对象
 *
 * @param <T>
 */
public class PageData<T> extends BaseSerializableEntity {
    /**
     * 总数
     */
    public int totalcount;
    /**
     * 列表数据
     */
    public List<T> list;
}
