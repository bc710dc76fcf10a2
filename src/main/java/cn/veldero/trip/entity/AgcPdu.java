package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

public class AgcPdu extends BaseSerializableEntity {

	public String uuid;       //	String	Y	产品编号
	public String name_ch;    //	String	Y	产品中文名称
	public String name_en;    //	String	Y	产品英文名称
	public String feature;    //	String	Y	卖点描述
	/**
	 * This is text holding an integer amount of fen, e.g. "1999" is 19.99 yuan. Parse it before
	 * doing arithmetic.
	 */
	public String price;      //	Number	Y	售卖价格（人民币分）
	public String img_cover;  //	String	Y	封面图片链接地址
	public String ctype;
	public int    type;       // 产品类型 1：酒店产品(hotel)，2：机票产品(flight),3:周边交通(pdu)
	public String unitid;     // 分馆ID
}
