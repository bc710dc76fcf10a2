/*
 * Payload-free entity: it only supplies the interface name system_feedbackapp and version v1 to
 * OSBaseJsonEntity.
 */
package cn.veldero.trip.entity.jsonentity;

import cn.veldero.trip.dal.OSBaseJsonEntity;

/**
 * <p>
 * 系统，反馈
 * <p>
 */
public class Feedback extends OSBaseJsonEntity<Feedback> {
    @Override
    protected String getInterfaceName() {
        return "system_feedbackapp";
    }

    @Override
    protected String getInterfaceVersion() {
        return "v1";
    }
}
