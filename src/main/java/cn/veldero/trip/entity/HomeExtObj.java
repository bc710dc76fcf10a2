/*
 * Extra home data; the JSON key activity is read into activityList through @SerializedName.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeExtObj extends BaseSerializableEntity
{
    //活动信息
    @SerializedName("activity")
    public List<Activity> activityList;
}
