/*
 * One titled text entry in an AgcPduItem's pdu_info_list.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

public class AgcPduItemTip extends BaseSerializableEntity{
    public String title;
    public String  content;
}
