/*
 * Holds an information card: heading, description, tags, label, cover image, url_from and url, and
 * a style type.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

/***
 * 首页出行资讯的实体
 *
 */
public class TravelInformation extends  BaseSerializableEntity{

	public String head;
	public String descr;
	public String tags;
	
	public String label;
	public String img_cover;
	public String url_from;
	public String url;
	public int style_type;//0大图 ，1 小图
	
}
