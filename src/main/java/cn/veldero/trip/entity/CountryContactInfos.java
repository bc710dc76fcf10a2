package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

public class CountryContactInfos extends BaseSerializableEntity{
    public String country_name;  //  country_name	国家名称
    /**
     * Numbers stay strings so leading zeros and a + sign survive.
     */
    public String tel_embassy;	 //  tel_embassy	驻华使馆联系电话
    public String tel_police;    //  tel_police	政府紧急联系电话
}
