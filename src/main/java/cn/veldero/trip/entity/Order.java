package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

/**
 * 
 * @ClassName: Order 
 * @Description: 订单
 */
public class Order extends BaseSerializableEntity {
	
	public String order_id;    // string 订单编号
	public String order_sn;    // string 订单流水号
	public String pdu_id;      // string 产品编号
	public String pdu_name;    // string 产品名称
	public String pdu_img;     // string 产品图片
	public String product_des1;// string 产品描述1
	public String product_des2;// string 产品描述2
	public int    order_type;  // number 订单类型
	
	public int    order_status;// number 订单状态
	/**
	 * The amounts are int fen, e.g. 12345 is 123.45 yuan.
	 */
	public int total_price;    // number 总金额（人民币分）
	public int need_pay;       // number 应付金额（人民币分）
	public int payed;          // number 支付金额(人民币分)
	/**
	 * 0 means no refund and 1 means refundable. An absent key reads as 0.
	 */
	public int refund;         // number 是否可退款 0:否; 1:是
}
