/*
 * Adds display fields to the inherited order line: names, codes, a picture, three prices, an
 * integer and a size object. Every accessor here only stores or returns its own field. These
 * values and the inherited ones are therefore set independently and nothing keeps them in step, so
 * code that changes one must update the related ones itself.
 */
package com.lanvevio.anjia.models.order;

import com.lanvevio.anjia.models.account.SizeDetailModel;

/**
 * An order line as the order screens build and show it: the line that is sent, with the goods'
 * name, picture, prices (in cents) and the door size picked for it.
 */
public class PlaceOrderGoodsAddExModel extends PlaceOrderGoodsAddModel {
    private String factoryName;
    private String goodsName;
    private String goodsBrand;
    private String goodsStyle;
    private String goodsSn;
    /**
     * goodsSkuId and goodsSkuCode are two separate text fields, and neither is filled from the
     * other.
     */
    private String goodsSkuId;
    private String goodsSkuCode;
    private String goodsCategoryId;
    private String goodsPic;
    /**
     * goodsPrice, realPrice and promotionPrice are not derived from one another here. For example,
     * setting goodsPrice to 9900 leaves promotionPrice at 0 if it was never set, so a 0 cannot be
     * told apart from an unset value.
     */
    private long goodsPrice;
    private long realPrice;
    private long promotionPrice;
    /**
     * This field is an int, unlike the long prices, and its getter and setter keep the lower-case
     * name as it stands.
     */
    private int giftintegration;
    /**
     * The size is held by reference and stays null until setSize runs, so callers check it before
     * reading from it.
     */
    private SizeDetailModel size;

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsBrand() {
        return goodsBrand;
    }

    public void setGoodsBrand(String goodsBrand) {
        this.goodsBrand = goodsBrand;
    }

    public String getGoodsStyle() {
        return goodsStyle;
    }

    public void setGoodsStyle(String goodsStyle) {
        this.goodsStyle = goodsStyle;
    }

    public String getGoodsSn() {
        return goodsSn;
    }

    public void setGoodsSn(String goodsSn) {
        this.goodsSn = goodsSn;
    }

    public String getGoodsSkuId() {
        return goodsSkuId;
    }

    public void setGoodsSkuId(String goodsSkuId) {
        this.goodsSkuId = goodsSkuId;
    }

    public String getGoodsSkuCode() {
        return goodsSkuCode;
    }

    public void setGoodsSkuCode(String goodsSkuCode) {
        this.goodsSkuCode = goodsSkuCode;
    }

    public String getGoodsCategoryId() {
        return goodsCategoryId;
    }

    public void setGoodsCategoryId(String goodsCategoryId) {
        this.goodsCategoryId = goodsCategoryId;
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

    public long getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(long realPrice) {
        this.realPrice = realPrice;
    }

    public long getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(long promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public int getGiftintegration() {
        return giftintegration;
    }

    public void setGiftintegration(int giftintegration) {
        this.giftintegration = giftintegration;
    }

    public SizeDetailModel getSize() {
        return size;
    }

    public void setSize(SizeDetailModel size) {
        this.size = size;
    }
}
