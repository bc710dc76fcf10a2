package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

/**
 * @ClassName HotCountry
 * @Description 热门国家/城市
 */
public class HotCountry extends BaseSerializableEntity {

    /**
     * id is a string, so compare it with equals.
     */
    public String id; //	Y	ID
    public String name; //	Y	名称
    public String label1; //	Y	标签
    public String img_cover; //	Y	封面图片路径
}
