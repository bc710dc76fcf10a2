/*
 * Names the account_checkcode4register interface at v2 and holds a FindPwd value in data, the same
 * type CheckCode4FindPwd uses.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.FindPwd;

/**
 * 校验注册验证码
 */
public class CheckCode4Regist  extends OSBaseJsonEntity<CheckCode4Regist> {

    public FindPwd data;

    @Override
    protected String getInterfaceName() {
        return "account_checkcode4register";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v2";
    }
}
