/*
 * Holds a worker's identity and contact text as plain fields with pass-through getters and
 * setters. The default constructor leaves every field null.
 */
package com.lanvevio.anjia.models.order;

import java.io.Serializable;

/**
 * The worker attached to a goods order or an evaluation.
 */
public class OrderWorkerModel implements Serializable {
    private String id;
    private String icon;
    /**
     * workerName and realName are separate fields. Setting one leaves the other unchanged, so
     * either may be null while the other is filled.
     */
    private String workerName;
    private String realName;
    private String workerType;
    /**
     * tel is text, so leading zeros and symbols are kept. Nothing here checks its form.
     */
    private String tel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getWorkerType() {
        return workerType;
    }

    public void setWorkerType(String workerType) {
        this.workerType = workerType;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
