package com.lanvevio.anjia.models;

import java.io.Serializable;

/**
 * The reply envelope of every request. status 1 is success; data is the payload as JSON text or a
 * plain value, parsed again by each handler.
 */
public class Result implements Serializable {
    private int status;
    private String message;
    private String data;

    /**
     * True for a reply that carries nothing: status 0 with no message and no data.
     */
    public boolean isEmpty() {
        return status == 0 && (message == null || message.isEmpty()) && (data == null || data.isEmpty());
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
