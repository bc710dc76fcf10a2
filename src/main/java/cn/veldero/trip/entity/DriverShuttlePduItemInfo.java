/*
 * Chartered-car line of an order: product, date range, meeting time and place, address, quantity
 * and ticket and refund terms, all as strings.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

/**
 * 包车
 *
 */
public class DriverShuttlePduItemInfo extends BaseSerializableEntity {

	public String agc_pdu_name;     //  产品名字
	public String start_date;       //	包车开始日期
	public String end_date;         //	包车结束日期
	public String meet_time;        //	接车时间
	public String meet_place;       //	接车地点
	public String meet_address;     //  地址
	public String buy_num;          //	选购数量
	
	public String get_way;          //	取票方式
	public String refund_rule;	  //  退款规则(可退、不可退)
}
