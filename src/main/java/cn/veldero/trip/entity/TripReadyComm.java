/*
 * Plain data holder with name, type and sub-type codes, a param string, content and a URL.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

public class TripReadyComm extends BaseSerializableEntity {

	public String name;
	public int type;
	public String param;
	public String content;
	
	public int sub_type;
	
	public String url;
	
}
