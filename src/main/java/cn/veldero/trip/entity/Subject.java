/*
 * Holds one featured topic with title, label, cover image, type code and count text.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

import com.google.gson.annotations.SerializedName;

/**
 * 
 *  文件名：Subject.java
 *  功能描述：首页的专题
 *
 */
public class Subject extends BaseSerializableEntity {

	public String title;
	
	public String label;
	public String img_cover;
	
	public int type;
	
	/**
	 * The incoming key link fills id, so this id holds the link value.
	 */
	@SerializedName("link")
	public String id;
	
	public String num_info;
}
