/*
 * Holds a title, image, content and URL; TripGuideInfo carries one as shareInfo.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

public class TripShareInfoEntity extends BaseSerializableEntity {

	public String title;
	
	public String img;
	
	public String content;
	
	public String url;
	
}
