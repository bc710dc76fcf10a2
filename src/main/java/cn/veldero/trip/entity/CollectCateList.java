/*
 * Response wrapper holding the list of favorite categories, each one a CollectCate.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

import java.util.List;

/**
 * 
 * @ClassName: CollectCateList 
 * @Description: 收藏类别列表
 */
public class CollectCateList extends BaseSerializableEntity {

	public List<CollectCate> list;

}
