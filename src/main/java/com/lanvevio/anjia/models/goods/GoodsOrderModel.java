/*
 * Describes one goods line of an order. It records which goods, factory and SKU the line refers
 * to, along with the chosen attribute option, quantity, several price amounts, delivery and refund
 * references, notes, a door size record, and both a current status and a status list. Like the
 * goods models, it is plain data with a getter and setter per field, so nothing is computed or
 * validated here. The attribute option reuses GoodsAttrListModel, so that option's own prices and
 * stock travel with the line next to the line's price fields.
 */
package com.lanvevio.anjia.models.goods;

import com.lanvevio.anjia.models.account.SizeDetailModel;
import com.lanvevio.anjia.models.order.OrderNote;
import com.lanvevio.anjia.models.order.StaLogModel;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the derived one changes whenever fields change, and
 * instances serialized before such a change can no longer be read back.
 */
public class GoodsOrderModel implements Serializable {

    private String deliveryCompany;
    private String deliveryId;
    private String factoryId;
    private String factoryName;
    //规格值
    private GoodsAttrListModel goodsAttr;
    private String goodsBrand;
    private String goodsCategoryId;
    private String goodsCustom;
    /**
     * This is an int while GoodsModel.deposit is a long; copying a large deposit in needs a
     * narrowing cast that truncates.
     */
    private int goodsDeposit;
    private String goodsId;
    private String goodsName;
    //定制房间等备注信息
    private List<OrderNote> goodsNote;
    private String goodsPic;
    /**
     * The five long price fields are stored exactly as set, and realPrice is not computed from the
     * others in this class.
     */
    private long goodsPrice;
    /**
     * No lower bound is enforced, so zero or negative quantities are stored as given.
     */
    private int goodsQuantity;
    private String goodsSn;
    private String goodsSkuCode;
    private String goodsSkuId;
    private String goodsStyle;
    private String id;
    private long integrationPrice;
    private long pouponPrice;
    private long promotionPrice;
    private long realPrice;
    private String refundId;
    /**
     * False until set, as are all boolean fields not yet assigned.
     */
    private boolean userDefined;
    //当前状态
    private StaLogModel status;
    //退货状态列表
    private List<StaLogModel> staLog;
    /**
     * This is an int while the price amounts are longs, so mixing them in arithmetic widens it to
     * long.
     */
    private int qiftintegration;
    private String promotionName;
    /**
     * orderId and id are separate fields set independently; neither is filled from the other.
     */
    private String orderId;
    //门型号
    private SizeDetailModel door;

    public String getGoodsSkuCode() {
        return goodsSkuCode;
    }

    public void setGoodsSkuCode(String goodsSkuCode) {
        this.goodsSkuCode = goodsSkuCode;
    }

    public String getGoodsSkuId() {
        return goodsSkuId;
    }

    public void setGoodsSkuId(String goodsSkuId) {
        this.goodsSkuId = goodsSkuId;
    }

    public SizeDetailModel getDoor() {
        return door;
    }

    public void setDoor(SizeDetailModel door) {
        this.door = door;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public int getQiftintegration() {
        return qiftintegration;
    }

    public void setQiftintegration(int qiftintegration) {
        this.qiftintegration = qiftintegration;
    }

    public String getGoodsSn() {
        return goodsSn;
    }

    public void setGoodsSn(String goodsSn) {
        this.goodsSn = goodsSn;
    }

    public String getGoodsCustom() {
        return goodsCustom;
    }

    public void setGoodsCustom(String goodsCustom) {
        this.goodsCustom = goodsCustom;
    }

    public String getGoodsStyle() {
        return goodsStyle;
    }

    public void setGoodsStyle(String goodsStyle) {
        this.goodsStyle = goodsStyle;
    }

    /**
     * Returns the stored list or null if it was never set.
     */
    public List<StaLogModel> getStaLog() {
        return staLog;
    }

    public void setStaLog(List<StaLogModel> staLog) {
        this.staLog = staLog;
    }

    public List<OrderNote> getGoodsNote() {
        return goodsNote;
    }

    /**
     * Keeps the caller's list by reference, so edits to that list later change this line's notes.
     */
    public void setGoodsNote(List<OrderNote> goodsNote) {
        this.goodsNote = goodsNote;
    }

    public String getDeliveryCompany() {
        return deliveryCompany;
    }

    public void setDeliveryCompany(String deliveryCompany) {
        this.deliveryCompany = deliveryCompany;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public String getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public GoodsAttrListModel getGoodsAttr() {
        return goodsAttr;
    }

    /**
     * Stores the given attribute object by reference, so later edits to it are visible through
     * this line.
     */
    public void setGoodsAttr(GoodsAttrListModel goodsAttr) {
        this.goodsAttr = goodsAttr;
    }

    public String getGoodsBrand() {
        return goodsBrand;
    }

    public void setGoodsBrand(String goodsBrand) {
        this.goodsBrand = goodsBrand;
    }

    public String getGoodsCategoryId() {
        return goodsCategoryId;
    }

    public void setGoodsCategoryId(String goodsCategoryId) {
        this.goodsCategoryId = goodsCategoryId;
    }

    public int getGoodsDeposit() {
        return goodsDeposit;
    }

    public void setGoodsDeposit(int goodsDeposit) {
        this.goodsDeposit = goodsDeposit;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public long getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(long goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public int getGoodsQuantity() {
        return goodsQuantity;
    }

    /**
     * Any int is accepted, and the price fields are not recalculated when the quantity changes.
     */
    public void setGoodsQuantity(int goodsQuantity) {
        this.goodsQuantity = goodsQuantity;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getIntegrationPrice() {
        return integrationPrice;
    }

    public void setIntegrationPrice(long integrationPrice) {
        this.integrationPrice = integrationPrice;
    }

    public long getPouponPrice() {
        return pouponPrice;
    }

    public void setPouponPrice(long pouponPrice) {
        this.pouponPrice = pouponPrice;
    }

    public long getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(long promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public long getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(long realPrice) {
        this.realPrice = realPrice;
    }

    public String getRefundId() {
        return refundId;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    public StaLogModel getStatus() {
        return status;
    }

    /**
     * Setting the current status does not add it to staLog, and setting staLog does not change
     * this field; callers must keep the two consistent themselves.
     */
    public void setStatus(StaLogModel status) {
        this.status = status;
    }

    public boolean isUserDefined() {
        return userDefined;
    }

    /**
     * The flag is independent of goodsCustom and goodsStyle, and setting it does not change them.
     */
    public void setUserDefined(boolean userDefined) {
        this.userDefined = userDefined;
    }
}
