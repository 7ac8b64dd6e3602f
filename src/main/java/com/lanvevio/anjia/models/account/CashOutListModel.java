/*
 * Holds one cash-out record from the fields in the class comment, all stored as String. Callers
 * must parse the amount and time themselves.
 */
package com.lanvevio.anjia.models.account;

/**
 * Unlike most models here it does not implement Serializable, so it cannot be put in an Intent as
 * a Serializable extra.
 */
public class CashOutListModel {
    /**
     "id" 提现记录id
     "cashOutAmount" 提现金额
     "payTime" 支付/退款时间
     "result" 当前状态
     "note" 备注
     "mode" 提现方式
     */

    private String id;
    private String cashOutAmount;
    private String payTime;
    private String result;
    private String note;
    private String mode;

    public String getCashOutAmount() {
        return cashOutAmount;
    }

    public String getId() {
        return id;
    }

    public String getMode() {
        return mode;
    }

    public String getNote() {
        return note;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getResult() {
        return result;
    }

    public void setCashOutAmount(String cashOutAmount) {
        this.cashOutAmount = cashOutAmount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
