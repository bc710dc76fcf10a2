/*
 * Holds one saved item with title, content, type codes, target id, date, image and other text,
 * identified by its int id.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

public class UserCollect extends  BaseSerializableEntity{

	public int id;
	public String title;
	public String content;
	public int type;
	public String target_id;
	public String collect_date;
	public int show_type;
	public String img;
	public String other;
	/**
	 * Equality and hash both use id alone, and hashCode returns id itself; two entries with id 42
	 * are equal even if their titles differ.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof UserCollect) {
			UserCollect e = (UserCollect) o;
			return e.id == this.id;
		} else {
			return super.equals(o);
		}
	}

	@Override
	public int hashCode() {
		return id;
	}
	
}
