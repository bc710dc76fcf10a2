/*
 * Image title and URL; the fields are public and also reachable through plain getters and setters
 * that read or assign them directly.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

public class ImageInfo extends BaseSerializableEntity {
    public String img_title;
    public String img_url;

    public String getImg_title() {
        return img_title;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_title(String img_title) {
        this.img_title = img_title;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
