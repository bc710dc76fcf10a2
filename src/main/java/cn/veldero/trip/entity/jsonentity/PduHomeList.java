/*
 * Home product list entity that returns a cache time of 5, names its interface at version v2, and
 * carries a HomeObj result.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.HomeObj;

import com.google.gson.annotations.SerializedName;

/**
 * @Description 获取首页产品列表
 */
public class PduHomeList extends OSBaseJsonEntity<PduHomeList> {

	/**
	 * The cache time here is nonzero, whereas PduBySubject returns 0.
	 */
	@Override
	public int getCacheTime() {
		return 5;
	}

	/**
	 * Gson fills this field from the JSON key "data", so renaming homeObj does not change the
	 * field it reads.
	 */
	@SerializedName("data")
	public HomeObj homeObj;

	@Override
	protected String getInterfaceName() {
		return "product_pduhomelist";
	}

	@Override
	protected String getInterfaceVersion() {
		return "v2";
	}
}
