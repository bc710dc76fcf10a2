package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

import java.util.List;

public class GetAgcPduPriceData extends BaseSerializableEntity {

	public String name;	              //  String	产品子项名字
    public String start_date;	      //   String	Y	开始时间
    public String end_date;	          //	String	 Y	结束时间
    /**
     * price here is an int, unlike the string prices on AgcPdu and AgcPduItem.
     */
    public List<PriceData> price_list;//     List	Y	价格列表
    
    public class PriceData extends BaseSerializableEntity{
    	
    	public String date;	 //  String	日期
        public int price;	//     int	价格
    }
	
}
