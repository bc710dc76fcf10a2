/*
 * Airport pickup line of an order: product, hotel, pickup time, flight number, quantity and ticket
 * and refund terms, all kept as strings.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

/**
 * 接送机
 *
 */
public class AirportShuttlePduItemInfo extends BaseSerializableEntity {

	public String agc_pdu_name;   //  产品名字
	public String hotel_name;     //	酒店名称
	public String hotel_address;  //	酒店地址
	public String pick_up_time;   //	接机时间
	public String flight_no;      //	航班号
	public String buy_num;        //	选购数量
	
	public String get_way;        //	取票方式
	public String refund_rule;	  //  退款规则(可退、不可退)

}
