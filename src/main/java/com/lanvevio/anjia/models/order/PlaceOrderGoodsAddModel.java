/*
 * Describes one goods line of an order. It holds the goods, factory and door ids, attribute,
 * custom and note strings, a quantity, promotion info and a userDefined flag. A list of these
 * forms PlaceOrderModel.orderDetail, and OrderByCartModel serializes that list to JSON with
 * fastjson. As a result, these property names appear in the sent text.
 */
package com.lanvevio.anjia.models.order;

import java.io.Serializable;

public class PlaceOrderGoodsAddModel implements Serializable {
  private String  doorId;
  private String  factoryId;
  private String  goodsAttr;
  private String  goodsCustom;
  private String  goodsId;
  private String  goodsNote;
  /**
   * Reads 0 when never set; nothing here checks that the quantity is positive.
   */
  private int     goodsQuantity;
  private String  promotionInfo;
  /**
   * Defaults to false; read through isUserDefined.
   */
  private boolean userDefined;
  
public String getDoorId() {
	return doorId;
}
public String getFactoryId() {
	return factoryId;
}
public String getGoodsAttr() {
	return goodsAttr;
}
public String getGoodsCustom() {
	return goodsCustom;
}
public String getGoodsId() {
	return goodsId;
}
public String getGoodsNote() {
	return goodsNote;
}
public int getGoodsQuantity() {
	return goodsQuantity;
}
public String getPromotionInfo() {
	return promotionInfo;
}
public boolean isUserDefined() {
	return userDefined;
}
public void setDoorId(String doorId) {
	this.doorId = doorId;
}
public void setFactoryId(String factoryId) {
	this.factoryId = factoryId;
}
public void setGoodsAttr(String goodsAttr) {
	this.goodsAttr = goodsAttr;
}
public void setGoodsCustom(String goodsCustom) {
	this.goodsCustom = goodsCustom;
}
public void setGoodsId(String goodsId) {
	this.goodsId = goodsId;
}
public void setGoodsNote(String goodsNote) {
	this.goodsNote = goodsNote;
}
public void setGoodsQuantity(int goodsQuantity) {
	this.goodsQuantity = goodsQuantity;
}
public void setPromotionInfo(String promotionInfo) {
	this.promotionInfo = promotionInfo;
}
public void setUserDefined(boolean userDefined) {
	this.userDefined = userDefined;
}
}
