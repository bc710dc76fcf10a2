package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

/**
 * 
 * @ClassName: CollectCate 
 * @Description: 收藏类别
 */
public class CollectCate extends BaseSerializableEntity {

	public String id; 		 //	收藏id
	public String name;      //  收藏名称
	public String cover_img; //  封面图片
	/**
	 * total reads 0 when absent, the same as a real zero.
	 */
	public int total;
}
