/*
 * Names the account_checkcode4findpwd interface at v1 and holds a FindPwd value in data, the same
 * type CheckCode4Regist uses.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.FindPwd;

/**
 * 校验找回密码验证码
 */
public class CheckCode4FindPwd  extends OSBaseJsonEntity<CheckCode4FindPwd> {

    public FindPwd data;

    @Override
    protected String getInterfaceName() {
        return "account_checkcode4findpwd";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v1";
    }
}
