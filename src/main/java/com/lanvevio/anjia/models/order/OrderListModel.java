/*
 * Holds one goods order as shown in a list, with fewer fields than the order detail. Each getter
 * and setter passes its value through unchanged, and with no written constructor the text and list
 * fields start null and the amounts start at 0.
 */
package com.lanvevio.anjia.models.order;

import com.lanvevio.anjia.models.goods.GoodsOrderModel;

import java.io.Serializable;
import java.util.List;

/**
 * One goods order in an order list. Prices are in cents.
 */
public class OrderListModel implements Serializable {
    private String id;
    private String factoryName;
    private String subCate;
    private StaLogModel status;
    /**
     * The list object is kept and returned, not copied. Callers should check it for null before
     * iterating.
     */
    private List<GoodsOrderModel> detailList;
    /**
     * Each amount is set on its own and none is computed from another here, so a 0 may only mean
     * that it was never set.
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

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public String getSubCate() {
        return subCate;
    }

    public void setSubCate(String subCate) {
        this.subCate = subCate;
    }

    public StaLogModel getStatus() {
        return status;
    }

    public void setStatus(StaLogModel status) {
        this.status = status;
    }

    public List<GoodsOrderModel> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<GoodsOrderModel> detailList) {
        this.detailList = detailList;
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

    public void setRealPrice(long realPrice) {
        this.realPrice = realPrice;
    }
}
