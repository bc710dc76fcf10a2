/*
 * Holds a recommended district with name, label and cover image.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

import com.google.gson.annotations.SerializedName;

public class RecommendDistrict extends BaseSerializableEntity {

	/**
	 * The incoming key id fills districtId, so the Java name differs from the JSON key.
	 */
	@SerializedName("id")
	public String districtId;
	
	public String name;
	
	public String label1;
	
	public String img_cover;
	
}
