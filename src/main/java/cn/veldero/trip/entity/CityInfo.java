/*
 * City entry with id, name and cover image, used as the elements of CitySearchList.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

public class CityInfo extends BaseSerializableEntity {

	public String id;				// 城市ID
	public String name;         	// 城市名称
	public String img_cover; 		// 城市封面路径

}
