/*
 * Builds a flattened, mostly string-valued copy of a PlaceOrderModel for cart checkout. The
 * converting constructor turns the nested appointment, bill, order detail and address into JSON
 * strings with fastjson and copies the plain fields. It takes the nickname and token from
 * AccountApi.accountModel rather than from the source model. PlaceOrderByCartModel collects these
 * instances in its placeOrders list.
 */
package com.lanvevio.anjia.models.order;

import com.alibaba.fastjson.JSON;

import app.account.AccountApi;

import java.io.Serializable;

public class OrderByCartModel implements Serializable {
	private String appointment;
	private String bill;
	private long freightPrice;
	private boolean needBill;
	private boolean needWorker;
	private String note;
	private String orderDetail;
	private String promotionInfo;
	private String recAddr;
	private String workerId;
	private String token;
	private String uNick;
	private int useIntegration;

	public String getAppointment() {
		return appointment;
	}

	public String getBill() {
		return bill;
	}

	public long getFreightPrice() {
		return freightPrice;
	}

	public String getNote() {
		return note;
	}

	public String getOrderDetail() {
		return orderDetail;
	}

	public String getPromotionInfo() {
		return promotionInfo;
	}

	public String getRecAddr() {
		return recAddr;
	}

	public String getToken() {
		return token;
	}

	public int getUseIntegration() {
		return useIntegration;
	}

	public String getWorkerId() {
		return workerId;
	}

	public String getuNick() {
		return uNick;
	}

	public boolean isNeedBill() {
		return needBill;
	}

	public boolean isNeedWorker() {
		return needWorker;
	}

	public void setAppointment(String appointment) {
		this.appointment = appointment;
	}

	public void setBill(String bill) {
		this.bill = bill;
	}

	public void setFreightPrice(long freightPrice) {
		this.freightPrice = freightPrice;
	}

	public void setNeedBill(boolean needBill) {
		this.needBill = needBill;
	}

	public void setNeedWorker(boolean needWorker) {
		this.needWorker = needWorker;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setOrderDetail(String orderDetail) {
		this.orderDetail = orderDetail;
	}

	public void setPromotionInfo(String promotionInfo) {
		this.promotionInfo = promotionInfo;
	}

	public void setRecAddr(String recAddr) {
		this.recAddr = recAddr;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUseIntegration(int useIntegration) {
		this.useIntegration = useIntegration;
	}

	public void setWorkerId(String workerId) {
		this.workerId = workerId;
	}

	public void setuNick(String uNick) {
		this.uNick = uNick;
	}
	
	public OrderByCartModel() {
		super();
	}

	/**
	 * A null model returns at once, leaving every field at its default (null strings, 0, false).
	 */
	public OrderByCartModel(PlaceOrderModel model) {
		if(model==null) return;
		// Each nested object is serialized only when present, so a missing one leaves the field
		// null instead of holding JSON text.
		if(model.getAppointment()!=null){
			setAppointment(JSON.toJSONString(model.getAppointment()));
		}
		if(model.getBill()!=null){
			setBill(JSON.toJSONString(model.getBill()));
		}
		// The List of PlaceOrderGoodsAddModel becomes a single JSON array string. cartGoods,
		// factoryId, factoryName and referee from the source are not carried over.
		if(model.getOrderDetail()!=null){
			setOrderDetail(JSON.toJSONString(model.getOrderDetail()));
		}
		setFreightPrice(model.getFreightPrice());
		setNeedBill(model.isNeedBill());
		setNeedWorker(model.isNeedWorker());
		setNote(model.getNote());
		setPromotionInfo(model.getPromotionInfo());
		// AccountApi.accountModel must already be set when this runs, or dereferencing it throws
		// NullPointerException; the source model's own uNick and token are ignored.
		setuNick(AccountApi.accountModel.getNick());
		setUseIntegration(model.getUseIntegration());
		setToken(AccountApi.accountModel.getToken());
		setWorkerId(model.getWorkerId());
		if(model.getRecAddr()!=null){
			setRecAddr(JSON.toJSONString(model.getRecAddr()));
		}
	
	}
	
	
}
