/*
 * Holds the full set of values describing one service order as a mutable bean: identifiers, money
 * amounts, the address and appointment, the assigned worker's contact details, the customer's
 * details, the status and several free-text fields. Each field is reached only through its own
 * getter and setter pair. No method derives, validates or cross-checks anything, so every value
 * reads back exactly as it was last set. Because the class implements Serializable, an instance
 * can be written and read as a whole, but only if every non-null object it references is itself
 * serializable.
 */
package com.lanvevio.anjia.models.order;

import com.lanvevio.anjia.models.account.AddressModel;
import com.lanvevio.anjia.models.media.MediaCenterModel;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class's shape. Adding,
 * removing or retyping a field changes that value, and instances serialized before the change will
 * then fail to deserialize.
 */
public class ServiceOrderDetailModel implements Serializable {

    /**
     * wOrderId, id, orderId and refundId are independent fields. Nothing in the class ties them
     * together, so setting one leaves the others unchanged.
     */
    private String wOrderId;

    private String refundId;

    private String id;

    /**
     * The amount fields payable, deposit, realPrice, promotionPrice and totalPrice are separate
     * longs, and none is computed from the others. A caller who changes one must update any
     * related amount itself. Each reads 0 until it is set, which cannot be told apart from an
     * explicit 0.
     */
    private long payable;

    private long deposit;

    private AddressModel address;

    private String accountId;

    private String name;

    private String desc;

    /**
     * The list is stored and returned by reference, so later changes to the list the caller passed
     * in or received are visible through this object. It is null until set.
     */
    private List<MediaCenterModel.MediaInfo> imgs;

    private String note;

    private String category;

    private String wServiceId;

    private String icon;

    private long realPrice;

    private String takerNick;

    private String takerName;

    private String takerId;

    private String takerIcon;

    /**
     * Like the other int fields payType, workingHours and workersCount, this reads 0 on a fresh
     * instance until its setter is called.
     */
    private int takerLevel;

    private String takerTel;

    private long promotionPrice;

    private long totalPrice;

    /**
     * The time values paymentTime, arrivalTime, createTime and endTime are kept as plain strings.
     * Nothing here parses or checks their format, so sorting or comparing them is left to the
     * caller.
     */
    private String paymentTime;

    private String orderId;

    /**
     * The status is an object reference rather than a code, and it is null until setStatus is
     * called. Readers such as getStatus callers must handle a missing status.
     */
    private StaLogModel status;

    private String sOType;

    private String arrivalTime;

    private String userTel;

    private String userNick;

    private String userIcon;

    private String createTime;

    /**
     * onWork and mine default to false, so isOnWork and isMine both return false on a fresh
     * instance until their setters run.
     */
    private boolean onWork;

    private boolean mine;

    private int payType;

    private int workingHours;

    /**
     * The appointment, like the address, is a nested object that is null until set, and its own
     * fields are not checked here.
     */
    private AppointmentModel appointment;



    private String place;

    private String doorInfo;

    private String unpack;

    private String packages;

    private String flanging;

    private String electrify;

    private String goods;

    private String promotionInfo;

    private String makespan;

    private String endTime;

    private int workersCount;

    public String getAccountId() {
        return accountId;
    }

    public AddressModel getAddress() {
        return address;
    }

    public AppointmentModel getAppointment() {
        return appointment;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public String getCategory() {
        return category;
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

    public String getDoorInfo() {
        return doorInfo;
    }

    public String getElectrify() {
        return electrify;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFlanging() {
        return flanging;
    }

    public String getGoods() {
        return goods;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored list itself rather than a copy, and returns null if setImgs was never
     * called.
     */
    public List<MediaCenterModel.MediaInfo> getImgs() {
        return imgs;
    }

    public String getMakespan() {
        return makespan;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackages() {
        return packages;
    }

    public int getPayType() {
        return payType;
    }

    public long getPayable() {
        return payable;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public String getPlace() {
        return place;
    }

    public String getPromotionInfo() {
        return promotionInfo;
    }

    public long getPromotionPrice() {
        return promotionPrice;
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

    public String getTakerIcon() {
        return takerIcon;
    }

    public String getTakerId() {
        return takerId;
    }

    public int getTakerLevel() {
        return takerLevel;
    }

    public String getTakerName() {
        return takerName;
    }

    public String getTakerNick() {
        return takerNick;
    }

    public String getTakerTel() {
        return takerTel;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public String getUnpack() {
        return unpack;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserNick() {
        return userNick;
    }

    public String getUserTel() {
        return userTel;
    }

    public int getWorkersCount() {
        return workersCount;
    }

    public int getWorkingHours() {
        return workingHours;
    }

    /**
     * The accessors for sOType, wOrderId and wServiceId repeat the field name exactly after get or
     * set, keeping its lowercase first letter. Callers must use these exact method names.
     */
    public String getsOType() {
        return sOType;
    }

    public String getwOrderId() {
        return wOrderId;
    }

    public String getwServiceId() {
        return wServiceId;
    }

    public boolean isMine() {
        return mine;
    }

    public boolean isOnWork() {
        return onWork;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAddress(AddressModel address) {
        this.address = address;
    }

    public void setAppointment(AppointmentModel appointment) {
        this.appointment = appointment;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public void setCategory(String category) {
        this.category = category;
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

    public void setDoorInfo(String doorInfo) {
        this.doorInfo = doorInfo;
    }

    public void setElectrify(String electrify) {
        this.electrify = electrify;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFlanging(String flanging) {
        this.flanging = flanging;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Keeps the caller's list reference as is. Passing null clears the images, and getImgs will
     * then return null.
     */
    public void setImgs(List<MediaCenterModel.MediaInfo> imgs) {
        this.imgs = imgs;
    }

    public void setMakespan(String makespan) {
        this.makespan = makespan;
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOnWork(boolean onWork) {
        this.onWork = onWork;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPayable(long payable) {
        this.payable = payable;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setPromotionInfo(String promotionInfo) {
        this.promotionInfo = promotionInfo;
    }

    public void setPromotionPrice(long promotionPrice) {
        this.promotionPrice = promotionPrice;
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

    public void setTakerIcon(String takerIcon) {
        this.takerIcon = takerIcon;
    }

    public void setTakerId(String takerId) {
        this.takerId = takerId;
    }

    public void setTakerLevel(int takerLevel) {
        this.takerLevel = takerLevel;
    }

    public void setTakerName(String takerName) {
        this.takerName = takerName;
    }

    public void setTakerNick(String takerNick) {
        this.takerNick = takerNick;
    }

    public void setTakerTel(String takerTel) {
        this.takerTel = takerTel;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUnpack(String unpack) {
        this.unpack = unpack;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public void setWorkersCount(int workersCount) {
        this.workersCount = workersCount;
    }

    public void setWorkingHours(int workingHours) {
        this.workingHours = workingHours;
    }

    public void setsOType(String sOType) {
        this.sOType = sOType;
    }

    public void setwOrderId(String wOrderId) {
        this.wOrderId = wOrderId;
    }

    public void setwServiceId(String wServiceId) {
        this.wServiceId = wServiceId;
    }
}
