package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

public class FindPwd extends BaseSerializableEntity {

	/**
	 * user_id	string	Y	用户ID
	 * user_token	string	Y	用户token
	 */
	public String user_id;
	/**
	 * Both values come only from the response and are null if omitted.
	 */
	public String user_token;



}
