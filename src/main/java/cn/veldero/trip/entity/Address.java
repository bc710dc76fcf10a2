package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

/**
 * 
 * @ClassName: Address 
 * @Description: 地址
 */
public class Address extends BaseSerializableEntity{

	public String uuid;             //	string	地址ID
	public String receiver_name;    //	string	接收人

	public String mobile_phone;     //	string	接收人手机号
	public String addr_district;    //	string	省/区/市
	public String addr_detail;      //	string	详细地址
	/**
	 * zip is a string, so leading zeros are kept.
	 */
	public String zip;              //	string	邮编
	
}
