package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

public class NearbyPoi extends BaseSerializableEntity {

	/*
    uuid	String	Y	POI编号
    type	int	Y	POI类型
    name_ch	String	Y	中文名字
    name_en	String	N	英文名字
    img_cover	String	Y	封面图片
    addr	String	Y	地址
    recommend_reason	String	Y	POI类型为trip时的推荐理由
    score	Number	Y	评分
    ref_price	Number	Y	参考价格
    location_lon	Number	Y	用户所在位置经度
    location_lat	Number	Y	用户所在位置纬度
    distance	Number	Y	与用户距离（单位：米）
    haspdu	Number	Y	是否存在产品
    mty_order	Number	Y	是否管编活动(预定)
	 */
    public String uuid;
    public int type;
    public String name_ch;
    public String name_en;
    public String img_cover;
    public String addr;
    public String recommend_reason;
    public String score;
    public String ref_price;
    public String location_lon;
    public String location_lat;
    /**
     * distance is in metres as text. Parse it before sorting.
     */
    public String distance;
    public int haspdu;
    public String ctype;
    public int mty_order; 		// Y	是否管编活动(预定)
    public String media_recommend;

    /**
     * These flags read 0 when absent, which cannot be told apart from an explicit 0.
     */
    public int michelin_recommend; // 是否米其林推荐
    public int onestep_recommend; // 是否独家推荐
    /**
     * 0 means not collected and 1 means collected.
     */
    public int is_collect;  //是否收藏 0：未收藏  1：已收藏
    public int price_level; // 物价水平
    public int point_type; // 景点类型
    public int mty_excellent; // 是否精选活动

    public int comment_num;

}
