/*
 * Holds a price calendar: per-date PriceData entries plus start and end dates and a child cost,
 * with prices kept as strings.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

import java.util.List;

public class PduPriceData extends BaseSerializableEntity{

	public List<PriceData> price_list;//[{date:"2016-03-15",price:1200},date:”2016-03-16”,price:1100],
	
	public String start_date;
	
	public String end_date;
	
	public String des_child_cost;
	
	/**
	 * Static nested, so entries exist without an enclosing PduPriceData; each ties a date and
	 * price to a sch_uuid.
	 */
	public static class PriceData extends BaseSerializableEntity{
		public String date;
		public String price;
		public String sch_uuid;
		
		public int book_status;//0 剩余, 1 满团， 2无房
		
		public int book_num;//0表示不需要该房型，其他表示剩余数量
		
		public int price_type;//0 现有， 1全新
		
	}
	
	
	
	
}
