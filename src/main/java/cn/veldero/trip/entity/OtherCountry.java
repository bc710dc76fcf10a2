/*
 * Plain data holder for an entry with an id, a name and a cover image.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

public class OtherCountry extends BaseSerializableEntity {

	public String id;

	public String name;

	public String img_cover;
	
}
