/*
 * Holds one traveller's names, nationality, sex, birthday, passport data and phone, with identity
 * defined by uuid.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

public class Traveller extends BaseSerializableEntity{

	public String uuid;
	public String name_zh;
	public String nationality;
	public int sex;
	public String birthday;
	public String passport_no;
	public String passport_period;
	public String mobile_phone;
	public String name_en_last;
	public String name_en_first;
	
	public String birthday_str;
	
	public String passport_period_str;

	/**
	 * Equal to another Traveller when uuids match; the call runs on the argument's uuid, so both
	 * uuids must be non-null, and hashCode uses the same field to stay consistent.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof Traveller) {
			Traveller e = (Traveller) o;
			return e.uuid.equals(this.uuid);
		} else {
			return super.equals(o);
		}
	}

	@Override
	public int hashCode() {
		return uuid.hashCode();
	}
	
	
}
