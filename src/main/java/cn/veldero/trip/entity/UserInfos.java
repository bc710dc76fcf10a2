/*
 * Serializable bean with three string fields and a getter and setter for each. Nothing is checked,
 * so a field may be null until it is set.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

/**
 * 融云用户信息：用户id、昵称、头像地址
 */
public class UserInfos extends BaseSerializableEntity {

	private String userId;
	private String name;
	private String portraitUri;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPortraitUri() {
		return portraitUri;
	}

	public void setPortraitUri(String portraitUri) {
		this.portraitUri = portraitUri;
	}
}
