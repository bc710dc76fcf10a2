/*
 * Plain data holder for one search hit with id, cover image, type code, name and unitid.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

public class SearchContentInfo  extends  BaseSerializableEntity{

	public String id;
	public String img_cover;
	public int type;
	public String name;
	
	public String unitid;
	
}
