/*
 * Holds the structured form of one order before it is sent. It keeps nested appointment, bill and
 * address objects, two goods lists, and the factory, freight, note, promotion, integration and
 * worker settings. OrderByCartModel's constructor reads it, turning the nested objects into JSON
 * strings and copying the plain values.
 */
package com.lanvevio.anjia.models.order;

import com.lanvevio.anjia.models.account.AddressModel;
import com.lanvevio.anjia.models.account.BillModel;

import java.io.Serializable;
import java.util.List;

public class PlaceOrderModel implements Serializable {

	private AppointmentModel appointment;
	private BillModel bill;
	/**
	 * cartGoods holds PlaceOrderGoodsAddExModel entries while orderDetail holds
	 * PlaceOrderGoodsAddModel. Only orderDetail is carried into OrderByCartModel.
	 */
	private List<PlaceOrderGoodsAddExModel> cartGoods;
	private String factoryId;
	private String factoryName;
	private long freightPrice;
	/**
	 * needBill and bill are kept separately; OrderByCartModel serializes bill whenever it is
	 * non-null, whatever needBill says.
	 */
	private boolean needBill;
	private boolean needWorker;
	private String note;
	private List<PlaceOrderGoodsAddModel> orderDetail;
	private String promotionInfo;
	private AddressModel recAddr;
	/**
	 * referee, factoryId and factoryName are not copied by OrderByCartModel, so they do not reach
	 * the cart request.
	 */
	private String referee;

	/**
	 * OrderByCartModel ignores token and uNick here and fills them from AccountApi.accountModel
	 * instead.
	 */
	private String token;
	private String uNick;
	/**
	 * Copied unchanged as an int into OrderByCartModel; it reads 0 when never set.
	 */
	private int    useIntegration;
	private String workerId;

	public AppointmentModel getAppointment() {
		return appointment;
	}
	public BillModel getBill() {
		return bill;
	}
	public List<PlaceOrderGoodsAddExModel> getCartGoods() {
		return cartGoods;
	}
	public String getFactoryId() {
		return factoryId;
	}
	public String getFactoryName() {
		return factoryName;
	}
	public long getFreightPrice() {
		return freightPrice;
	}
	public String getNote() {
		return note;
	}
	public List<PlaceOrderGoodsAddModel> getOrderDetail() {
		return orderDetail;
	}

	public String getPromotionInfo() {
		return promotionInfo;
	}

	public AddressModel getRecAddr() {
		return recAddr;
	}

	public String getReferee() {
		return referee;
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
	public void setAppointment(AppointmentModel appointment) {
		this.appointment = appointment;
	}
	public void setBill(BillModel bill) {
		this.bill = bill;
	}
	public void setCartGoods(List<PlaceOrderGoodsAddExModel> cartGoods) {
		this.cartGoods = cartGoods;
	}
	public void setFactoryId(String factoryId) {
		this.factoryId = factoryId;
	}
	public void setFactoryName(String factoryName) {
		this.factoryName = factoryName;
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
	public void setOrderDetail(List<PlaceOrderGoodsAddModel> orderDetail) {
		this.orderDetail = orderDetail;
	}
	public void setPromotionInfo(String promotionInfo) {
		this.promotionInfo = promotionInfo;
	}
	public void setRecAddr(AddressModel recAddr) {
		this.recAddr = recAddr;
	}
	public void setReferee(String referee) {
		this.referee = referee;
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

}
