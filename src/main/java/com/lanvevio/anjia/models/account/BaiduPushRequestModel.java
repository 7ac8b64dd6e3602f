/*
 * Serializable holder for userId, channelId, requestId, appid and an int errorCode, with plain
 * getters and setters and no checks.
 */
package com.lanvevio.anjia.models.account;

import java.io.Serializable;

public class BaiduPushRequestModel implements Serializable {

    private String userId;
    private String channelId;
    private String requestId;
    private String appid;
    /**
     * Stays 0 until it is set, while the String fields stay null until they are set.
     */
    private int errorCode;

    public String getAppid() {
        return appid;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
