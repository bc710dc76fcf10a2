package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

/**
 * 位置信息，定义用户在定位服务源信息的基础上，易于业务操作的数据信息
 */
public class OSLocation extends BaseSerializableEntity {
    // 纬度
    public double lat;
    // 经度
    public double lng;
    // 获取时间
    public long locateTime;
}
