/*
 * Holds the detail of one goods order as plain fields, each with a getter and a setter that store
 * or return the value unchanged. Nothing is checked or derived here, so a setter takes null, an
 * empty string or a negative price as it is. There is no written constructor, so Java's default
 * one leaves the text, nested objects and list null and the four amounts 0 until the setters fill
 * them.
 */
package com.lanvevio.anjia.models.order;

import com.lanvevio.anjia.models.account.AddressModel;
import com.lanvevio.anjia.models.account.BillModel;
import com.lanvevio.anjia.models.goods.GoodsOrderModel;

import java.io.Serializable;
import java.util.List;

/**
 * Detail of one goods order. Prices are in cents.
 */
public class OrderDetailModel implements Serializable {
    private String id;
    /**
     * createTime and paymentTime are text that nothing here parses, so whatever format is set
     * passes through as it is.
     */
    private String createTime;
    private String paymentTime;
    private String makespan;
    private StaLogModel status;
    private AddressModel address;
    private AppointmentModel appointment;
    private BillModel bill;
    private OrderWorkerModel worker;
    /**
     * The same list object is stored and handed out, not a copy, so items added through
     * getDetailList change this order too. It is null until set.
     */
    private List<GoodsOrderModel> detailList;
    private ReturnInfoModel returnInfo;
    /**
     * The four amounts are independent fields. For example, setting totalPrice to 5000 leaves
     * payable, deposit and realPrice as they were, which is 0 if they were never set. Being
     * whole-number longs, they hold cents exactly.
     */
    private long totalPrice;
    private long payable;
    private long deposit;
    private long realPrice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public String getMakespan() {
        return makespan;
    }

    public void setMakespan(String makespan) {
        this.makespan = makespan;
    }

    public StaLogModel getStatus() {
        return status;
    }

    public void setStatus(StaLogModel status) {
        this.status = status;
    }

    public AddressModel getAddress() {
        return address;
    }

    public void setAddress(AddressModel address) {
        this.address = address;
    }

    public AppointmentModel getAppointment() {
        return appointment;
    }

    public void setAppointment(AppointmentModel appointment) {
        this.appointment = appointment;
    }

    public BillModel getBill() {
        return bill;
    }

    public void setBill(BillModel bill) {
        this.bill = bill;
    }

    public OrderWorkerModel getWorker() {
        return worker;
    }

    public void setWorker(OrderWorkerModel worker) {
        this.worker = worker;
    }

    public List<GoodsOrderModel> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<GoodsOrderModel> detailList) {
        this.detailList = detailList;
    }

    public ReturnInfoModel getReturnInfo() {
        return returnInfo;
    }

    public void setReturnInfo(ReturnInfoModel returnInfo) {
        this.returnInfo = returnInfo;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public long getPayable() {
        return payable;
    }

    public void setPayable(long payable) {
        this.payable = payable;
    }

    public long getDeposit() {
        return deposit;
    }

    public void setDeposit(long deposit) {
        this.deposit = deposit;
    }

    public long getRealPrice() {
        return realPrice;
    }

    /**
     * There is no range check, so a zero or negative amount is stored as given.
     */
    public void setRealPrice(long realPrice) {
        this.realPrice = realPrice;
    }
}
