package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

public class DailyRecommendPOI extends BaseSerializableEntity {

    /*     	uuid	string	uuid
     type	int	POI类型
     name_ch	string	中文名字
     recommend_reason	string	推荐理由
     img_cover	string	封面图片
     addr	string	地址
     location_lon	Number	经度
     location_lat	Number	纬度
     distance	Number	与用户距离（单位：米）
     score	Number	评分
     nearby	Number	状态
     ref_price	Number	参考价格
     media_recommend	string	管编推荐

     ctype	int	产品类型
     */
    public String id;
    public int type;
    public String name_ch;
    public String recommend_reason;
    public String img_cover;
    public String addr;
    public String location_lon;
    public String location_lat;
    /**
     * distance is in metres and kept as text, e.g. "1200" is 1.2 km. Parse it before comparing.
     */
    public String distance;
    public String score;
    public String nearby;
    public String ref_price;
    public String media_recommend;
    /**
     * ctype, like the coordinates and score, is text even where the listing says int or Number.
     */
    public String ctype;

}
