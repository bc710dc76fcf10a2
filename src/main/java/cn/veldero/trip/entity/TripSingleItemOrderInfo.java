/*
 * Abstract base for single-item orders: address with coordinates, item id, cover, title, order id,
 * URL, open time, info id, date and a FeedBackInfo list. It cannot be created directly;
 * TicketActOrderInfo is a concrete subclass that adds item details.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

import java.util.List;

/**
 * 
 *  文件名：TripSingleItemOrderInfo.java
 *  功能描述：专题与看点 对应的实体数据类型
 *
 */
public abstract class TripSingleItemOrderInfo extends  BaseSerializableEntity{

	public String addr;
	public String addr_lon;
	public String addr_lat;
	
	/**
	 * 专题或者看点的id
	 */
	public String agc_pdu_id;
	
	/**
	 * 看点专题封面
	 */
	public String img_cover;
	
	/**
	 * 看点专题标题
	 */
	public String info_title;
	
	public String order_id;
	
	/**
	 * 专题的url只有在专题的时候才有用
	 */
	public String info_url;
	
	public String open_time;
	/**
	 * 专题才有这个字段
	 */
	public String info_id;
	
	public String date;
	
	public List<FeedBackInfo> order_feedback_list;
	
	
	
}
