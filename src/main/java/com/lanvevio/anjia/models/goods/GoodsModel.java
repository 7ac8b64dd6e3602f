/*
 * Carries the data of one goods item as plain fields with a getter and setter each. It nests
 * related objects: a list of attribute options, a list of other GoodsModel entries, image info, an
 * evaluation and a referee. No method reads or changes any field but its own, so there is no call
 * order to keep and no field is checked or computed from another. Because it is Serializable, a
 * whole item with its nested lists can go through Java serialization only if every object in that
 * graph is serializable too.
 */
package com.lanvevio.anjia.models.goods;

import com.lanvevio.anjia.models.account.RefereeModel;
import com.lanvevio.anjia.models.evaluate.EvaluateModel;
import com.lanvevio.anjia.models.media.MediaCenterModel;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes that value and stops instances serialized under the old shape from
 * being read back.
 */
public class GoodsModel implements Serializable {
    private String address;
    /**
     * Lists start as null and nothing here creates them, so callers must check for null before
     * iterating.
     */
    private List<GoodsAttrListModel> attr;
    private String brand;
    private String category;
    private String contents;
    private String createName;
    private String createTime;
    private String custom;
    /**
     * Deposit is a long here but goodsDeposit in GoodsOrderModel is an int, so copying one into
     * the other needs a narrowing cast that silently truncates values outside the int range.
     */
    private long deposit;
    private int discount;
    private String express;
    private String factory;
    private String factoryAddress;
    private String factoryIcon;
    private String factoryId;
    private String factoryTel;
    private String icon;
    private String id;
    private String keyWords;
    private String lastModifyName;
    private String lastModifyTime;
    private String leadTime;
    //套餐集合列表
    private List<GoodsModel> groupList;
    private String modifyStateTime;
    private String msgUser;
    private String name;
    /**
     * newPrice and price are independent longs; no setter compares or adjusts one against the
     * other.
     */
    private long newPrice;
    private String offSaleTime;
    private String onSaleTime;
    private String postCode;
    private long price;
    private String production;
    private int rate;
    private int saleCount;
    private String status;
    /**
     * Stock is kept as text, unlike the int stock in GoodsAttrListModel, so numeric use needs
     * parsing, and Integer.parseInt throws NumberFormatException on non-numeric or empty text.
     */
    private String stock;
    private String style;
    private int sumPV;
    private int times;
    private int todayPV;
    private String type;
    /**
     * Image entries are held separately from the single icon string; setting one does not touch
     * the other.
     */
    private List<MediaCenterModel.MediaInfo> imgs;
    //静态收益
    private double sR;
    //动态收益
    private double eR;
    //静态推荐
    private double oR;
    /**
     * calcContent and allowCalc are set independently; nothing here requires text to be present
     * when the flag is true.
     */
    private String calcContent;
    private boolean allowCalc;
    private String payType;
    /**
     * These fields start with a lowercase letter followed by uppercase, which is why their
     * accessors are spelled getsKUId, getsKUCode and getsN.
     */
    private String sKUId;
    private String sKUCode;
    private String sN;
    //是否开启自定义规格名称
    private boolean customGoods;
    private String pData;
    //是否购买过-被评论过
    private EvaluateModel evaluate;
    private RefereeModel referee;
    //是否启用状态
    private boolean enabled;
    //是否选中
    private boolean selected;
    /**
     * Like selected and enabled, this flag is false until a setter is called.
     */
    private boolean stared;

    public boolean isStared() {
        return stared;
    }

    public void setStared(boolean stared) {
        this.stared = stared;
    }

    public String getFactoryAddress() {
        return factoryAddress;
    }

    public void setFactoryAddress(String factoryAddress) {
        this.factoryAddress = factoryAddress;
    }

    public String getFactoryTel() {
        return factoryTel;
    }

    public void setFactoryTel(String factoryTel) {
        this.factoryTel = factoryTel;
    }

    public String getFactoryIcon() {
        return factoryIcon;
    }

    public void setFactoryIcon(String factoryIcon) {
        this.factoryIcon = factoryIcon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isCustomGoods() {
        return customGoods;
    }

    public void setCustomGoods(boolean customGoods) {
        this.customGoods = customGoods;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public EvaluateModel getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(EvaluateModel evaluate) {
        this.evaluate = evaluate;
    }

    public List<GoodsModel> getGroupList() {
        return groupList;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show through this item.
     * Each entry is itself a GoodsModel that may carry its own groupList, so code that walks it
     * recursively must allow for nesting and for repeated entries.
     */
    public void setGroupList(List<GoodsModel> groupList) {
        this.groupList = groupList;
    }

    public RefereeModel getReferee() {
        return referee;
    }

    public void setReferee(RefereeModel referee) {
        this.referee = referee;
    }

    /**
     * The accessor keeps the field's lowercase first letter (getpData, not getPData). Any tool
     * that derives property names from accessors sees it under this spelling, so renaming it can
     * change the mapped name.
     */
    public String getpData() {
        return pData;
    }

    public void setpData(String pData) {
        this.pData = pData;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it changes this item's
     * options.
     */
    public List<GoodsAttrListModel> getAttr() {
        return attr;
    }

    public String getBrand() {
        return brand;
    }

    public String getCalcContent() {
        return calcContent;
    }

    public String getCategory() {
        return category;
    }

    public String getContents() {
        return contents;
    }

    public String getCreateName() {
        return createName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCustom() {
        return custom;
    }

    public long getDeposit() {
        return deposit;
    }

    public int getDiscount() {
        return discount;
    }

    public String getExpress() {
        return express;
    }

    public String getFactory() {
        return factory;
    }

    public String getFactoryId() {
        return factoryId;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public List<MediaCenterModel.MediaInfo> getImgs() {
        return imgs;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public String getLastModifyName() {
        return lastModifyName;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public String getLeadTime() {
        return leadTime;
    }

    public String getModifyStateTime() {
        return modifyStateTime;
    }

    public String getMsgUser() {
        return msgUser;
    }

    public String getName() {
        return name;
    }

    public long getNewPrice() {
        return newPrice;
    }

    public String getOffSaleTime() {
        return offSaleTime;
    }

    public String getOnSaleTime() {
        return onSaleTime;
    }

    public String getPayType() {
        return payType;
    }

    public String getPostCode() {
        return postCode;
    }

    public long getPrice() {
        return price;
    }

    public String getProduction() {
        return production;
    }

    public int getRate() {
        return rate;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns the raw stock text, possibly null; callers parse it themselves.
     */
    public String getStock() {
        return stock;
    }

    public String getStyle() {
        return style;
    }

    public int getSumPV() {
        return sumPV;
    }

    public int getTimes() {
        return times;
    }

    public int getTodayPV() {
        return todayPV;
    }

    public String getType() {
        return type;
    }

    /**
     * The three double values behind geteR, getoR and getsR are subject to floating-point rounding
     * when summed or compared, unlike the long price fields.
     */
    public double geteR() {
        return eR;
    }

    public double getoR() {
        return oR;
    }

    public double getsR() {
        return sR;
    }

    public String getsKUCode() {
        return sKUCode;
    }

    public String getsKUId() {
        return sKUId;
    }

    public String getsN() {
        return sN;
    }

    public boolean isAllowCalc() {
        return allowCalc;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAttr(List<GoodsAttrListModel> attr) {
        this.attr = attr;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCalcContent(String calcContent) {
        this.calcContent = calcContent;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    /**
     * Accepts any value, including zero or negative, as every setter in this class does; range
     * checks have to happen in the caller.
     */
    public void setDeposit(long deposit) {
        this.deposit = deposit;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setAllowCalc(boolean allowCalc) {
        this.allowCalc = allowCalc;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Keeps the given list by reference; passing null clears the images back to the unset state.
     */
    public void setImgs(List<MediaCenterModel.MediaInfo> imgs) {
        this.imgs = imgs;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public void setLastModifyName(String lastModifyName) {
        this.lastModifyName = lastModifyName;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setLeadTime(String leadTime) {
        this.leadTime = leadTime;
    }

    public void setModifyStateTime(String modifyStateTime) {
        this.modifyStateTime = modifyStateTime;
    }

    public void setMsgUser(String msgUser) {
        this.msgUser = msgUser;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewPrice(long newPrice) {
        this.newPrice = newPrice;
    }

    public void setOffSaleTime(String offSaleTime) {
        this.offSaleTime = offSaleTime;
    }

    public void setOnSaleTime(String onSaleTime) {
        this.onSaleTime = onSaleTime;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setProduction(String production) {
        this.production = production;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Takes the stock as text without checking that it is numeric.
     */
    public void setStock(String stock) {
        this.stock = stock;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setSumPV(int sumPV) {
        this.sumPV = sumPV;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setTodayPV(int todayPV) {
        this.todayPV = todayPV;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void seteR(double eR) {
        this.eR = eR;
    }

    public void setoR(double oR) {
        this.oR = oR;
    }

    public void setsR(double sR) {
        this.sR = sR;
    }

    public void setsKUCode(String sKUCode) {
        this.sKUCode = sKUCode;
    }

    public void setsKUId(String sKUId) {
        this.sKUId = sKUId;
    }

    /**
     * This value is kept apart from the sn of each GoodsAttrListModel in attr, and nothing keeps
     * them in step.
     */
    public void setsN(String sN) {
        this.sN = sN;
    }
}
