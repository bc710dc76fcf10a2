/*
 * Entity for the account_authbind interface at v1. Its data field wraps the list of UserThirdBind
 * records.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.UserThirdBind;
import cn.veldero.trip.entity.comm.BaseSerializableEntity;

import java.util.List;

/**
 * <p>
 * 第三方账号绑定列表
 * <p>
 */
public class AccountAuthBind extends OSBaseJsonEntity<AccountAuthBind> {
    public Data data;

    @Override
    protected String getInterfaceName() {
        return "account_authbind";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v1";
    }

    /**
     * This nested wrapper makes the list reachable as data.list.
     */
    public static class Data extends BaseSerializableEntity {
        public List<UserThirdBind> list;
    }
}
