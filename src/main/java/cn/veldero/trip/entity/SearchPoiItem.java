/*
 * Same fields as SearchContentInfo except unitid: id, cover image, type code and name.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

public class SearchPoiItem extends  BaseSerializableEntity{

	public String id;
	
	public String img_cover;
	
	public int type;
	
	public String name;
	
}
