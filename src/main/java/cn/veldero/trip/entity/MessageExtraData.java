/*
 * Message metadata, made up of a type, a session id and a parameter map, kept private behind
 * getters and setters. The map setter is named setParam while the getter is getParams, and it
 * stores the caller's map itself.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

import java.util.Map;

public class MessageExtraData extends BaseSerializableEntity {

    private String type;  //消息类型（B端为：sys    C端为：order/coupon/promo）
    private String trans; //会话ID
    private Map<String, Object> params;

    public Map<String, Object> getParams() {
        return params;
    }

    public String getTrans() {
        return trans;
    }

    public String getType() {
        return type;
    }

    public void setParam(Map<String, Object> params) {
        this.params = params;
    }

    public void setTrans(String trans) {
        this.trans = trans;
    }

    public void setType(String type) {
        this.type = type;
    }
}
