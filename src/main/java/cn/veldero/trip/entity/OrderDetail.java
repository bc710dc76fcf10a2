/*
 * Holds one order as public fields: ids, price and status codes, contact and trip dates,
 * travellers, sub-order sections, line items and extra title/content pairs. The static
 * getOrderDisplayType reads only order_status and pay_status and turns them into a display code
 * from 0 to 8.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

import java.util.List;

/**
 * 
 *  文件名：OrderDetail.java
 *  功能描述：订单详情
 *
 */
public class OrderDetail extends BaseSerializableEntity {

	/**
	 * 订单ＩＤ
	 */
	public String order_id;
	
	/**
	 * 路线图ＩＤ
	 */
	public String pdu_id;
	
	/**
	 * 专题页ID
	 */
	public String page_id;
	
	/**
	 * 路线图名
	 */
	public String pdu_name;
	
	/**
	 * 总价
	 */
	public String total_price;

	/**
	 * 支付状态
	 */
	public int pay_status;
	
	/**
	 * 里程表的 的ｉｔｅｍｓ
	 */
	public List<SubOrder> subOrderSections;
	
	/**
	 * agc路线图的子条目信息
	 */
	public List<AgcPduItem> subDetailItems;
	
	/**
	 * 订单状态
	 */
	public int order_status;
	
	public String contact_name;
	
	public String mobile_phone;
	
	public String email;
	
	public String pay_cal_info;
	
	/**
	 * 往返时间
	 */
	public String trip_start_date;
	public String trip_end_date;
	
	public List<Traveller> persons;
	
	public int already_pay;
	
	public int need_pay;
	
	public int need_invoice;
	
	public String invoice_title;
	
	
	public String invoice_addr;
	
	public int need_refund;
	
	public int already_refund;
	
	public int order_type;
	
	public List<CommOrderInfoItem> comm_order_info_item_list;
	
	/**
	 * Maps order_status through one if-else chain: 1 or 2 give 1, 6 gives 2, 3 gives 3, 4 gives 4,
	 * 9 gives 5, 5 gives 6, 7 gives 7, 8 gives 8, and any other value gives 0. The argument must
	 * be non-null, since its fields are read directly.
	 */
	public static int getOrderDisplayType(OrderDetail orderDetail) {
		
		
		int orderDisplayType = 0;

		if (orderDetail.order_status == 2 || orderDetail.order_status == 1) {// 待付款
			orderDisplayType = 1;
		} else if (orderDetail.order_status == 6) {

				orderDisplayType = 2;
				
				// For status 6 the result also depends on payment: pay_status 1 keeps 2, while any
				// other value, for example 0, gives 7, the same code as status 7.
				if (orderDetail.pay_status != 1) {
					orderDisplayType = 7;
				}
		} else if (orderDetail.order_status == 3) {
			orderDisplayType = 3;
		} else if (orderDetail.order_status == 4) { // 待点评
			orderDisplayType = 4;
		} else if (orderDetail.order_status == 9) {
			orderDisplayType = 5;
		} else if (orderDetail.order_status == 5) {// 退款
			orderDisplayType = 6;
		} else if (orderDetail.order_status == 7) { // 退款成功
			orderDisplayType = 7;
		} else if (orderDetail.order_status == 8) {// 已取消
			orderDisplayType = 8;
		} else {
			orderDisplayType = 0;
		}

		return orderDisplayType;

	} 

	public String order_date;
	
	public String order_sn;
	
	/**
	 * An inner class, not static, so creating one needs an enclosing OrderDetail instance.
	 */
	public class CommOrderInfoItem extends  BaseSerializableEntity{
		
		public String title;
		
		public String content;
		
		
		
	}
	
}
