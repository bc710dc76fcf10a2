/*
 * Entity that fetches products by subject as a page of Product items, names its interface at
 * version v1, and overrides getCacheTime to return 0.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.Product;
import cn.veldero.trip.entity.comm.PageData;

/***
 * @Description 按分类别获取商品
 */
public class PduBySubject extends OSBaseJsonEntity<PduBySubject> {

	@Override
	public int getCacheTime() {
		// 不缓存
		return 0;
	}

	public PageData<Product> data;

	@Override
	protected String getInterfaceName() {
		return "product_getpdubysubject";
	}

	@Override
	protected String getInterfaceVersion() {
		return "v1";
	}
}
