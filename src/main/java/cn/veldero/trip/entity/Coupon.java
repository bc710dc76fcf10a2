package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

/**
 * @ClassName Coupon
 * @Description 优惠券
 */
public class Coupon extends BaseSerializableEntity {

    /*
     uuid	string	id
     type	number	类型
     type_str	string	类型描述
     act_type	number	活动类型
     act_type_str	string	活动类型描述
     act_title	string	活动标题
     money	number	金额,整数,单位分
     min_consumption	number	最低消费金额,整数,单位分
     use_category	number	使用类别
     use_category_str	string	使用类别描述
     grab_date	string	领取时间
     grab_date_str	string	领取时间显示格式
     expire_startdate	string	有效开始时间
     expire_startdate_str	string	有效开始时间显示格式
     expire_enddate	string	有效结束时间
     expire_enddate_str	string	有效结束时间显示格式
     used	number	是否使用 0：未使用   1：已使用
     out_date	number	是否过期	0：未过期  1：有过期
     */
    public String uuid;
    public int type;
    public String type_str;
    public int act_type;
    public String act_type_str;
    public String act_title;
    /**
     * Amounts are integer fen, e.g. money 500 and min_consumption 10000 mean 5 yuan and a 100 yuan
     * minimum.
     */
    public int money;
    public int min_consumption;
    public int use_category;
    public String use_category_str;
    public String grab_date;
    public String grab_date_str;
    public String expire_startdate;
    public String expire_startdate_str;
    public String expire_enddate;
    public String expire_enddate_str;
    public int used;
    public int out_date;

    @Override
    public boolean equals(Object o) {
        // Coupons are equal by uuid alone, so copies differing in used or out_date count as one
        // coupon. uuid must be non-null on both sides.
        if (o instanceof Coupon) {
            Coupon c = (Coupon) o;
            return c.uuid.equals(uuid);
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // This matches equals, since the hash uses only uuid, which must be non-null.
        return uuid.hashCode();
    }
}
