package com.lanvevio.anjia.models.home;

import java.io.Serializable;

/**
 * A home page advert. targetType is "G" (goods), "R" (promotion register) or "F" (factory);
 * expires is "yyyy/MM/dd HH:mm:ss".
 */
public class AdvertMinModel implements Serializable {
    private String icon;
    private String targetType;
    private String targetId;
    private String expires;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getExpires() {
        return expires;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }
}
