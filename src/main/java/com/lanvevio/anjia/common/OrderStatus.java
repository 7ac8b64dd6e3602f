/*
 * Holds, per order action or screen, the list of status idents it applies to. Each getter returns
 * the stored list itself, so a change made through it is seen by every later reader. A field whose
 * setter is never called stays null, so a caller should check for null before calling contains on
 * its list.
 */
package com.lanvevio.anjia.common;

import java.util.List;

/**
 * The order status vocabulary read from assets/status.json by OrderStatusLoader: for each action
 * or screen, the status idents it applies to (the backend sends an order's ident in StaLog.Ident).
 */
public class OrderStatus {
    /**
     * Field names start with a capital letter and the setter parameters do not, so most setters
     * can assign without this.
     */
    private List<String> ApplyRefund;
    private List<String> Cancel;
    private List<String> Close;
    private List<String> Confirm;
    private List<String> Deposit;
    private List<String> Evaluate;
    private List<String> Express;
    private List<String> Make;
    private List<String> OK;
    private List<String> PayAll;
    private List<String> PayOff;
    private List<String> Refund;
    private List<String> Refuse;
    private List<String> SetUp;

    public List<String> getApplyRefund() {
        return ApplyRefund;
    }

    public void setApplyRefund(List<String> applyRefund) {
        ApplyRefund = applyRefund;
    }

    public List<String> getCancel() {
        return Cancel;
    }

    public void setCancel(List<String> cancel) {
        Cancel = cancel;
    }

    public List<String> getClose() {
        return Close;
    }

    public void setClose(List<String> close) {
        Close = close;
    }

    public List<String> getConfirm() {
        return Confirm;
    }

    public void setConfirm(List<String> confirm) {
        Confirm = confirm;
    }

    public List<String> getDeposit() {
        return Deposit;
    }

    public void setDeposit(List<String> deposit) {
        Deposit = deposit;
    }

    public List<String> getEvaluate() {
        return Evaluate;
    }

    public void setEvaluate(List<String> evaluate) {
        Evaluate = evaluate;
    }

    public List<String> getExpress() {
        return Express;
    }

    public void setExpress(List<String> express) {
        Express = express;
    }

    public List<String> getMake() {
        return Make;
    }

    public void setMake(List<String> make) {
        Make = make;
    }

    public List<String> getOK() {
        return OK;
    }

    /**
     * The parameter has the same name as the field here, so this. is needed; without it the
     * parameter would be assigned to itself and the field would stay unchanged.
     */
    public void setOK(List<String> OK) {
        this.OK = OK;
    }

    public List<String> getPayAll() {
        return PayAll;
    }

    public void setPayAll(List<String> payAll) {
        PayAll = payAll;
    }

    public List<String> getPayOff() {
        return PayOff;
    }

    public void setPayOff(List<String> payOff) {
        PayOff = payOff;
    }

    public List<String> getRefund() {
        return Refund;
    }

    public void setRefund(List<String> refund) {
        Refund = refund;
    }

    public List<String> getRefuse() {
        return Refuse;
    }

    public void setRefuse(List<String> refuse) {
        Refuse = refuse;
    }

    public List<String> getSetUp() {
        return SetUp;
    }

    public void setSetUp(List<String> setUp) {
        SetUp = setUp;
    }
}
