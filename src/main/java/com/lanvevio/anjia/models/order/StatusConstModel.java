/*
 * Serializable bag of seven strings, each named after an order stage: pay, send, measure, install,
 * evaluate, goods sent and after-service. Each field has a plain getter and setter, and nothing
 * here fills or checks the values. The capitalized field names differ from the lower-case setter
 * parameters, which is why the setters can assign without this.
 */
package com.lanvevio.anjia.models.order;

import java.io.Serializable;

public class StatusConstModel implements Serializable {
    private String AfterService;
    private String SendGoods;
    private String WaitEvaluate;
    private String WaitInstall;
    private String WaitMeasure;
    private String WaitPay;
    private String WaitSend;

    public String getAfterService() {
        return AfterService;
    }

    public String getSendGoods() {
        return SendGoods;
    }

    public String getWaitEvaluate() {
        return WaitEvaluate;
    }

    public String getWaitInstall() {
        return WaitInstall;
    }

    public String getWaitMeasure() {
        return WaitMeasure;
    }

    public String getWaitPay() {
        return WaitPay;
    }

    public String getWaitSend() {
        return WaitSend;
    }

    public void setAfterService(String afterService) {
        AfterService = afterService;
    }

    public void setSendGoods(String sendGoods) {
        SendGoods = sendGoods;
    }

    public void setWaitEvaluate(String waitEvaluate) {
        WaitEvaluate = waitEvaluate;
    }

    public void setWaitInstall(String waitInstall) {
        WaitInstall = waitInstall;
    }

    public void setWaitMeasure(String waitMeasure) {
        WaitMeasure = waitMeasure;
    }

    public void setWaitPay(String waitPay) {
        WaitPay = waitPay;
    }

    public void setWaitSend(String waitSend) {
        WaitSend = waitSend;
    }
}
