/*
 * Pairs a salesperson id with a display name.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

public class AgencySalesInfo extends BaseSerializableEntity {

	public String sale_id;
	public String sale_name;
}
