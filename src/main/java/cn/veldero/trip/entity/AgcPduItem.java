package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

import java.util.List;

/**
 * Prices are fen in strings, e.g. "5000" is 50 yuan. amount is serialized and defaults to 0. count
 * is transient, so it never leaves the object through Gson or Java serialization and starts at 0.
 * valid_period reads like [20140101-20141231], start then end.
 */
public class AgcPduItem extends BaseSerializableEntity{

	/**
	 * 产品子项列表 
	
	List<PDU_ITEM:object>	Y	
	{(名称)(name):(类型)(type):(描述)(desc)} 
	子项编号(id):string:产品子项编号 
	名称(name):string:产品子项名称 
	价格(price):number:单个商品售价（人民币分） 
	周期(duration):string:服务周期描述,区间 or 天数 
	使用有效期（valid_period）: string 使用有效期，相对下单日期，长期【YYYYMMdd-YYYYMMdd] 起-止,形式，例如:[20140101-
	20141231] 
	服务语言(service_language):string:服务语言;多语言用空格进行分隔 
	提前预定天数(early_book_days):string:提前预定天数 
	预定须知(book_notice):string:预定须知 
	取票方式(get_way):string:取票方式描述 
	退款规则(refund_rule):string:退款规则描述  
	TAG(label1):string:TAG,例如：多人可享 
	 */

//	Y	产品子项编号
	public String id;

//	Y	产品子项名称
	public String name;

//	Y	单个商品售价（人民币分）
	public String price;
	/**
	 * This stays null when the response omits it.
	 */
	public String lowestPrice;

//	Y	服务周期描述,区间 or 天数
	public String duration;

//	N	使用有效期（valid_period）: string 使用有效期，相对下单日期，长期【YYYYMMdd-YYYYMMdd] 起-止,形式，例如:[20140101-20141231]
	public String valid_period;

//	N	服务语言;多语言用空格进行分隔
	public String service_language;

//	N	提前预定天数
	public String early_book_days;

//	N	预定须知
	public String book_notice;

//	N	取票方式描述
	public String get_way;

//	N	退款规则描述
	public String refund_rule;

//	Y	TAG,例如：多人可享
	public String label1;

//	Y	子项下单数量
	public int amount = 0;
//	子项下单数量（不参与序列化）
	public transient int count = 0;
	
	/**
	 * 产品说明
	 */
	public String terms;

//	Y   联票项目描述
	public List<AgcPduItemTip> pdu_info_list;

}
