/*
 * Holds one stop on a route: ids, site_3code, name, time labels, a language type, a stop type
 * code, an arrival flag and class text.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

public class SiteInfo extends BaseSerializableEntity {

	public String site_uuid;
	public String site_3code;
	public String name;
	
	public String label_time;
	
	public String arrive_time;
	public String visit_time;
	
	/**
	 *0 中文站点 1英文站点 
	 */
	public int site_type;
	
	/**0 出发 1 到达 2中转  3恢复默认 */
	public int type;
	
	public int has_arrived;
	public String classes;
	
	
}
