/*
 * Home page response: subject list, its total count and the extra activity data.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

import java.util.List;

public class HomeObj extends BaseSerializableEntity
{
    public List<Subject> list; // 首页的list
    public int totalcount; // list中元素总数
    public HomeExtObj extobj;
}
