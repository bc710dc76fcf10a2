/*
 * Home activity item mapped from JSON: a type code, image, text, business type and its
 * ActivityParam arguments.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

public class Activity extends BaseSerializableEntity {
	
	public int type;
	public String img;
	public String content;
	public String biz_type;
	public ActivityParam params;
}
