/*
 * Holds a collection tag with id, name, cover image and total count, and supports cloning.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

import com.google.gson.annotations.SerializedName;

public class UserCollectTags extends BaseSerializableEntity implements
		Cloneable {

	/**
	 * The incoming keys uuid and name fill tag_id and tag_name.
	 */
	@SerializedName("uuid")
	public String tag_id;
	@SerializedName("name")
	public String tag_name;
	public String cover_img;
	/**
	 * 当前分类总数
	 **/
	public int total;

	/**
	 * Delegates to super.clone, which needs the Cloneable marker this class declares; kept
	 * protected, so only subclasses and same-package code such as UserInfo can call it.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {

		return super.clone();
	}

}
