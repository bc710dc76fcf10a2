package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

public class UserThirdBind extends BaseSerializableEntity implements Cloneable {
//    {
//            tp_user_id: 'tp_user_id',        第三方平台user_id
//            tp_account: 'tp_account',         用户在三方登录账号
//            tp_nick_name: 'tp_nick_name 字符串',     用户昵称
//            tp_avatar: 'tp_avatar 字符串',        用户头像
//            is_bind: 1,            是否绑定 0 不绑定 1绑定
//            name: 'name 字符串'                名称
//            code: 100            排序标示
//
//    }

    public String tp_user_id;
    public String tp_account;
    public String tp_nick_name;
    public String tp_avatar;
    /**
     * Per the sample above, 0 means not bound and 1 means bound.
     */
    public int is_bind;
    public String name;
    /**
     * Ordering mark from the server; the sample shows 100.
     */
    public int code;


    /**
     * Kept protected, so only this package and subclasses can copy; the copy is shallow.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {

        return super.clone();
    }
}
