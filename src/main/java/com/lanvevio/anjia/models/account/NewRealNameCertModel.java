/*
 * Carries the fields of a real-name certification as a serializable bean with getters and setters
 * only. GetRealNameCertModel extends it with a status string, so any field added here also appears
 * on the read-back form. The three picture fields refer to pictures by id text, not by content.
 */
package com.lanvevio.anjia.models.account;

import java.io.Serializable;

/**
 * A real-name certification; front, back and hold are the ids of the uploaded ID card pictures.
 */
public class NewRealNameCertModel implements Serializable {
    private String id;
    private String token;
    private String realName;
    private String cardNum;
    /**
     * The card's validity dates are kept as plain strings; nothing here parses them or checks that
     * the start comes before the end.
     */
    private String expStart;
    private String expEnd;
    private String front;
    private String back;
    private String hold;
    private String authorization;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getExpStart() {
        return expStart;
    }

    public void setExpStart(String expStart) {
        this.expStart = expStart;
    }

    public String getExpEnd() {
        return expEnd;
    }

    public void setExpEnd(String expEnd) {
        this.expEnd = expEnd;
    }

    public String getFront() {
        return front;
    }

    public void setFront(String front) {
        this.front = front;
    }

    public String getBack() {
        return back;
    }

    public void setBack(String back) {
        this.back = back;
    }

    public String getHold() {
        return hold;
    }

    public void setHold(String hold) {
        this.hold = hold;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }
}
