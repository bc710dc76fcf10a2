/*
 * Serializable schedule entry whose public fields are set directly. Numeric type and import codes
 * sit beside text forms such as target_sub_type_str and import_type_str.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

public class UserScheduleInfo extends BaseSerializableEntity {
    public String id;
    public String target_id;
    public int target_type;
    public int target_sub_type;
    public String target_sub_type_str;
    public String img;
    public String order_sn;
    public String pdu_id;
    public String date_info;
    public String title;
    public int import_type;
    public String import_type_str;
    public String label_1;// 标签
}
