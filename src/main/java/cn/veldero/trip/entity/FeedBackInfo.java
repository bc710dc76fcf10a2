package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

public class FeedBackInfo extends BaseSerializableEntity{


	//意见反馈对象
    public String uuid;           //  uuid	意见反馈id
	public String img;            //  img	反馈图片
	public String txt;            //  txt	反馈内容
	/**
	 * Both img and img_thumbnail may be null on a text-only entry.
	 */
	public String img_thumbnail;  //  img_thumbnail	反馈图片缩略图
    
}
