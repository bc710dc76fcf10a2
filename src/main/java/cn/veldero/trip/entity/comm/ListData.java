package cn.veldero.trip.entity.comm;

import java.util.List;

/**
 * 服务器通用返回 list 数据对象
 *
 * @param <T>
 */
public class ListData<T> extends BaseSerializableEntity {
    /**
     * 列表数据
     */
    public List<T> list;
}
