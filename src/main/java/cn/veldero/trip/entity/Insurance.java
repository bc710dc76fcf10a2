package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

/**
 * 
 * @ClassName: Insurance 
 * @Description: 保险
 */
public class Insurance extends BaseSerializableEntity {

	public String uuid;			//保险ID
	public String name;         //保险名称
	public String price; 		//保险价格
	public String des1; 		//保险描述-退改规则
	public String des2; 		//保险描述-保险公司
	/**
	 * transient keeps it out of both Gson and Java serialization. 2 is only the value a newly
	 * constructed object starts with.
	 */
	public transient int count = 2; 		//是否补充保险
}
