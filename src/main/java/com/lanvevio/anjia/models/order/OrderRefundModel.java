/*
 * Holds a refund or dispute record for one order. It keeps the requested and refunded amounts,
 * separate decisions and descriptions from the factory and platform sides, and the overall refund
 * result. It also holds two lists of MediaCenterModel.MediaInfo pictures, plus imgs for the ids
 * sent when applying. It has only accessors, so any rule linking these values lives outside this
 * class.
 */
package com.lanvevio.anjia.models.order;

import com.lanvevio.anjia.models.media.MediaCenterModel;

import java.io.Serializable;
import java.util.List;

public class OrderRefundModel implements Serializable{
 private String accountId;
 /**
  * applyAmount and refundAmount are independent longs; nothing here caps refundAmount at
  * applyAmount.
  */
 private long applyAmount;
 private String createTime;
 private String disputesId;
 /**
  * Defaults to false when never set.
  */
 private boolean done;
 private String factoryAdminId;
 private String factoryDescription;
 /**
  * factoryResult, platformResult and refundResult are plain ints with no constants defined here,
  * and each reads 0 when never set.
  */
 private int factoryResult;
 /**
  * id and orderId are Strings here, while MsgModel keeps its id as a long.
  */
 private String id;
 private String note;
 private String orderId;
 private String platformAdminId;
 private String platformDescription;
 private int platformResult;
 private long refundAmount;
 private String refundReason;
 private int refundResult;
 private String refundTradeNo;
 private String type;
 /**
  * fImgs and uImgs hold MediaCenterModel.MediaInfo objects; their getters return the stored list,
  * which is null until set.
  */
 private List<MediaCenterModel.MediaInfo> fImgs;
 private String fPTime;
 private String pTime;
 private List<MediaCenterModel.MediaInfo> uImgs;
 /**
  * The picture ids sent with a refund application; uImgs holds the pictures read back.
  */
 private String imgs;

public String getAccountId() {
	return accountId;
}
public long getApplyAmount() {
	return applyAmount;
}
public String getCreateTime() {
	return createTime;
}
public String getDisputesId() {
	return disputesId;
}
public String getFactoryAdminId() {
	return factoryAdminId;
}
public String getFactoryDescription() {
	return factoryDescription;
}
public int getFactoryResult() {
	return factoryResult;
}
public String getId() {
	return id;
}
public String getNote() {
	return note;
}
public String getOrderId() {
	return orderId;
}
public String getPlatformAdminId() {
	return platformAdminId;
}
public String getPlatformDescription() {
	return platformDescription;
}
public int getPlatformResult() {
	return platformResult;
}
public long getRefundAmount() {
	return refundAmount;
}
public String getRefundReason() {
	return refundReason;
}
public int getRefundResult() {
	return refundResult;
}
public String getRefundTradeNo() {
	return refundTradeNo;
}
public String getType() {
	return type;
}
public boolean isDone() {
	return done;
}
public void setAccountId(String accountId) {
	this.accountId = accountId;
}
public void setApplyAmount(long applyAmount) {
	this.applyAmount = applyAmount;
}
public void setCreateTime(String createTime) {
	this.createTime = createTime;
}
public void setDisputesId(String disputesId) {
	this.disputesId = disputesId;
}
public void setDone(boolean done) {
	this.done = done;
}
public void setFactoryAdminId(String factoryAdminId) {
	this.factoryAdminId = factoryAdminId;
}
public void setFactoryDescription(String factoryDescription) {
	this.factoryDescription = factoryDescription;
}
public void setFactoryResult(int factoryResult) {
	this.factoryResult = factoryResult;
}
public void setId(String id) {
	this.id = id;
}
public void setNote(String note) {
	this.note = note;
}
public void setOrderId(String orderId) {
	this.orderId = orderId;
}
public void setPlatformAdminId(String platformAdminId) {
	this.platformAdminId = platformAdminId;
}
public void setPlatformDescription(String platformDescription) {
	this.platformDescription = platformDescription;
}
public void setPlatformResult(int platformResult) {
	this.platformResult = platformResult;
}
public void setRefundAmount(long refundAmount) {
	this.refundAmount = refundAmount;
}
public void setRefundReason(String refundReason) {
	this.refundReason = refundReason;
}
public void setRefundResult(int refundResult) {
	this.refundResult = refundResult;
}
public void setRefundTradeNo(String refundTradeNo) {
	this.refundTradeNo = refundTradeNo;
}
public void setType(String type) {
	this.type = type;
}
/**
 * These accessors keep the field's lowercase second letter (getfImgs, getfPTime, getpTime,
 * getuImgs). Renaming them would change the property name that any accessor-based mapper derives.
 */
public List<MediaCenterModel.MediaInfo> getfImgs() {
	return fImgs;
}
public String getfPTime() {
		return fPTime;
	}
public String getpTime() {
		return pTime;
	}
public List<MediaCenterModel.MediaInfo> getuImgs() {
	return uImgs;
}
public void setfImgs(List<MediaCenterModel.MediaInfo> fImgs) {
this.fImgs = fImgs;
}
public void setfPTime(String fPTime) {
	this.fPTime = fPTime;
}
public void setpTime(String pTime) {
	this.pTime = pTime;
}
public void setuImgs(List<MediaCenterModel.MediaInfo> uImgs) {
	this.uImgs = uImgs;
}
public String getImgs() {
	return imgs;
}
public void setImgs(String imgs) {
	this.imgs = imgs;
}
}
