/*
 * Branch summary filled from JSON, with cover, logo, follow flag, level and grade names, praise
 * rate and the branch's product list.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

import java.util.List;

public class AgencyInfo extends BaseSerializableEntity {

	public String uuid;				// 分馆ID
	public String name;         	// 分馆名称
	public String img_cover; 		// 分馆封面路径
	public int followed; 			// 是否关注（0-未关注、1-已关注）
	
	public String img_logo;			// 分馆Logo路径
	public String grade1;			// 等级名称
	public int level;               // 等级
	public String grade2;			// 等级名称
	public String grade3;			// 等级名称
	public String praise_rate; 		// 口碑
	
	public List<Product> pdu_list;
}
