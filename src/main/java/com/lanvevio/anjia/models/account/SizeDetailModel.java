/*
 * Serializable measurement record: an AddressModel, text fields that default to empty strings, and
 * a list of ParameterModel values. modifyEquals checks whether the user-editable content differs
 * from another record, and IniMeasurements builds the default five-entry parameter list. The
 * list's order matters, because parameters are compared by position.
 */
package com.lanvevio.anjia.models.account;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SizeDetailModel implements Serializable {
    private String id;
    private AddressModel address;
    private String createTime;
    private String accountId;
    private String unit;
    private boolean verifyStatus;
    private String verifyWorker;
    /**
     * These text fields start as empty strings because modifyEquals calls equals on them directly.
     */
    private String siding = "";
    private String floor = "";
    private String other = "";
    private String title = "";
    private String note = "";
    private String imgs = "";
    private List<ParameterModel> parameter;

    /**
     * Compares id with Objects.equals, so two null ids match. It compares the address by
     * doorSizeEquals, then each text field, then the parameter lists. createTime, accountId, unit,
     * verifyStatus and verifyWorker are ignored. The argument and this.address must be non-null,
     * but a null address on the other record just gives false.
     */
    public boolean modifyEquals(SizeDetailModel sizeDetailModel){
        return Objects.equals(this.id, sizeDetailModel.getId()) &&
                this.address.doorSizeEquals(sizeDetailModel.address) &&
                this.title.equals(sizeDetailModel.getTitle()) &&
                this.note.equals(sizeDetailModel.getNote()) &&
                this.siding.equals(sizeDetailModel.getSiding()) &&
                this.floor.equals(sizeDetailModel.getFloor()) &&
                this.other.equals(sizeDetailModel.getOther()) &&
                this.imgs.equals(sizeDetailModel.getImgs()) &&
                parEquals(this.parameter, sizeDetailModel.getParameter());
    }

    /**
     * Returns true only when both lists are non-null, non-empty, the same size and equal element
     * by element in order. Example: [A,B] against [A,B] is true, [A,B] against [B,A] is false, and
     * two empty lists give false. So modifyEquals never reports a match while the parameter lists
     * are null or empty.
     */
    private boolean parEquals(List<ParameterModel> modelX, List<ParameterModel> modelY){
        if(modelX != null && modelX.size() > 0 && modelY != null && modelY.size() > 0 && modelX.size() == modelY.size()){
            for (int i = 0; i < modelX.size(); i++) {
                if(!modelX.get(i).equals(modelY.get(i))){
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns a new list on each call, holding five entries in the fixed order Thickness, Width,
     * Height, Edge, Header, each with a Chinese label. parEquals compares by position, so
     * reordering them changes comparison results.
     */
    public static List<ParameterModel> IniMeasurements() {
        List<ParameterModel> parameterList = new ArrayList<>();
        parameterList.add(new ParameterModel("Thickness", "墙体厚度"));
        parameterList.add(new ParameterModel("Width", "宽"));
        parameterList.add(new ParameterModel("Height", "高"));
        parameterList.add(new ParameterModel("Edge", "包边宽"));
        parameterList.add(new ParameterModel("Header", "门头包边宽"));
        return parameterList;
    }

    public String getAccountId() {
        return accountId;
    }

    public AddressModel getAddress() {
        return address;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFloor() {
        return floor;
    }

    public String getId() {
        return id;
    }

    public String getImgs() {
        return imgs;
    }

    public String getNote() {
        return note;
    }

    public String getOther() {
        return other;
    }

    public List<ParameterModel> getParameter() {
        return parameter;
    }

    public String getSiding() {
        return siding;
    }

    public String getTitle() {
        return title;
    }

    public String getUnit() {
        return unit;
    }

    public String getVerifyWorker() {
        return verifyWorker;
    }

    public boolean isVerifyStatus() {
        return verifyStatus;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAddress(AddressModel address) {
        this.address = address;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setParameter(List<ParameterModel> parameter) {
        this.parameter = parameter;
    }

    public void setSiding(String siding) {
        this.siding = siding;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setVerifyStatus(boolean verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public void setVerifyWorker(String verifyWorker) {
        this.verifyWorker = verifyWorker;
    }
}
