/*
 * Binds interface account_usergetrctoken at version v1 with a UserRCToken in data; getCacheTime is
 * not overridden.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;
import cn.veldero.trip.entity.UserRCToken;

public class GetUserRCToken extends OSBaseJsonEntity<GetUserRCToken> {
    public UserRCToken data;

    @Override
    protected String getInterfaceName() {
        return "account_usergetrctoken";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v1";
    }
}
