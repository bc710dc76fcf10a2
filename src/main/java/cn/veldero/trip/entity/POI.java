/*
 * Plain data holder for a point of interest: Chinese and English names, address, type code,
 * coordinates as strings, price level and reference price, recommendation text, cover image,
 * comment count and score.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

public class POI extends BaseSerializableEntity {
	
	public String uuid;

	public String name_ch;

	public String name_en;

	public String addr;

	public int point_type;

	public String location_lat;

	public String location_lon;

	public int price_level;

	public String ref_price;

	public String recommend_reason;

	public String img_cover;

	public int comment_num;

	public String score;

	public String ctype;

	public int type;
}
