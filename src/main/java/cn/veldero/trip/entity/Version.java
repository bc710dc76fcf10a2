/*
 * Serializable holder of four version strings, with a toString that prints all of them.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

/**
 * 版本信息
 */
public class Version extends BaseSerializableEntity {

    /**
     * 版本号
     */
    public String version_no;
    /**
     * 版本信息
     */
    public String version_info;
    /**
     * 最小版本号
     */
    public String min_version_no;
    /**
     * 下载地址
     */
    public String upgrade_url;

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, and a null field prints as null, e.g.
        // version_no='null'.
        return "Version{" +
                "version_no='" + version_no + '\'' +
                ", version_info='" + version_info + '\'' +
                ", min_version_no='" + min_version_no + '\'' +
                ", upgrade_url='" + upgrade_url + '\'' +
                '}';
    }
}
