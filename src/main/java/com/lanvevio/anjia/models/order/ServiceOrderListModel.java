/*
 * Holds one service-order row for display. It keeps ids, name and description, the taker's id,
 * nickname, icon and phone, and the money amounts as longs. Its status is a single StaLogModel. It
 * has only accessors, so it neither derives nor checks any value.
 */
package com.lanvevio.anjia.models.order;

import java.io.Serializable;

public class ServiceOrderListModel implements Serializable {
	private String appointment; // 装单的预约时间
	private String createTime;
	/**
	 * deposit, payable and realPrice are stored independently; nothing here computes payable from
	 * the other two.
	 */
	private long deposit;
	private String desc;
	private String id;
	private String name;
	/**
	 * Defaults to false; read through isOnWork.
	 */
	private boolean onWork;
	private long payable;
	private long realPrice;
	private String refundId;
	/**
	 * A single StaLogModel, whereas ReturnInfoModel keeps a list of them.
	 */
	private StaLogModel status;
	private String subCate; // 服务类型
	private String takerIcon;
	private String takerId;
	private String takerNick;
	private String takerTel;
	private String wServiceId;

	public String getAppointment() {
		return appointment;
	}

	public String getCreateTime() {
		return createTime;
	}

	public long getDeposit() {
		return deposit;
	}

	public String getDesc() {
		return desc;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public long getPayable() {
		return payable;
	}

	public long getRealPrice() {
		return realPrice;
	}

	public String getRefundId() {
		return refundId;
	}

	public StaLogModel getStatus() {
		return status;
	}

	public String getSubCate() {
		return subCate;
	}

	public String getTakerIcon() {
		return takerIcon;
	}

	public String getTakerId() {
		return takerId;
	}

	public String getTakerNick() {
		return takerNick;
	}

	public String getTakerTel() {
		return takerTel;
	}

	/**
	 * Keeps the field's lowercase w after get; renaming it would change the property name that an
	 * accessor-based mapper derives.
	 */
	public String getwServiceId() {
		return wServiceId;
	}

	public boolean isOnWork() {
		return onWork;
	}

	public void setAppointment(String appointment) {
		this.appointment = appointment;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDeposit(long deposit) {
		this.deposit = deposit;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOnWork(boolean onWork) {
		this.onWork = onWork;
	}

	public void setPayable(long payable) {
		this.payable = payable;
	}

	public void setRealPrice(long realPrice) {
		this.realPrice = realPrice;
	}

	public void setRefundId(String refundId) {
		this.refundId = refundId;
	}

	public void setStatus(StaLogModel status) {
		this.status = status;
	}

	public void setSubCate(String subCate) {
		this.subCate = subCate;
	}

	public void setTakerIcon(String takerIcon) {
		this.takerIcon = takerIcon;
	}

	public void setTakerId(String takerId) {
		this.takerId = takerId;
	}

	public void setTakerNick(String takerNick) {
		this.takerNick = takerNick;
	}

	public void setTakerTel(String takerTel) {
		this.takerTel = takerTel;
	}

	public void setwServiceId(String wServiceId) {
		this.wServiceId = wServiceId;
	}

}
