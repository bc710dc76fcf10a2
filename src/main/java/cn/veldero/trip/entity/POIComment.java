/*
 * Holds one user comment with grade, text, date, recommendation count and image URLs, with
 * equality and hashing defined by id alone.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

import java.util.List;

public class POIComment extends  BaseSerializableEntity{

	public String id;
	
	public String user_id;
	
	public String user_avatar;
	
	public String user_name;
	
	public int grade;
	
	public String comment;
	
	public String date;
	
	public int recommend_count;
	
	public int has_recommend;
	
	public List<String> img_urls;

	/**
	 * Two comments are equal when their ids are equal, whatever the other fields hold; id must be
	 * non-null, because equals and hashCode call methods on it. Arguments of other types fall back
	 * to the inherited equals.
	 */
	@Override
	public boolean equals(Object o)
	{
		if ( o instanceof POIComment)
		{
			POIComment e = (POIComment)o;
			return id.equals(e.id);
		}else
		{
			return super.equals(o);
		}
	}
	
	@Override
	public int hashCode()
	{
		return id.hashCode();
	}
	
}
