/*
 * Carries the values gathered when placing one service order as a mutable bean: address,
 * appointment, category, amounts, description, images, note and the chosen worker or group. The
 * getters and setters store and return values unchanged, with no validation or derivation. As a
 * Serializable class with no declared serialVersionUID, it needs every non-null referenced object
 * to be serializable, and changing its fields breaks reading previously serialized instances.
 */
package com.lanvevio.anjia.models.order;

import com.lanvevio.anjia.models.account.AddressModel;
import com.lanvevio.anjia.models.worker.GroupModel;
import com.lanvevio.anjia.models.worker.WorkerModel;

import java.io.Serializable;

public class ServiceOrderPlaceModel implements Serializable {

    private AddressModel address ;

    private AppointmentModel appointment;

    private String category;

    /**
     * deposit and payable are independent longs that read 0 until set. Neither is derived from the
     * other.
     */
    private long deposit;

    private String desc;

    private GroupModel group;

    private String id;

    /**
     * Images are held here as one String, unlike the list of media entries in the order detail
     * model. Moving data between the two therefore needs a conversion by the caller.
     */
    private String imgs;

    private String name;

    private String note;

    private long payable;

    /**
     * worker, workerId and group are independent fields. Setting one does not update the others,
     * so keeping them consistent is up to the caller.
     */
    private WorkerModel worker;

    private String workerId;

    private String wServiceId;

    public AddressModel getAddress() {
        return address;
    }

    public AppointmentModel getAppointment() {
        return appointment;
    }

    public String getCategory() {
        return category;
    }

    public long getDeposit() {
        return deposit;
    }

    public String getDesc() {
        return desc;
    }

    public GroupModel getGroup() {
        return group;
    }

    public String getId() {
        return id;
    }

    public String getImgs() {
        return imgs;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public long getPayable() {
        return payable;
    }

    public WorkerModel getWorker() {
        return worker;
    }

    public String getWorkerId() {
        return workerId;
    }

    public String getwServiceId() {
        return wServiceId;
    }

    public void setAddress(AddressModel address) {
        this.address = address;
    }

    public void setAppointment(AppointmentModel appointment) {
        this.appointment = appointment;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDeposit(long deposit) {
        this.deposit = deposit;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGroup(GroupModel group) {
        this.group = group;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPayable(long payable) {
        this.payable = payable;
    }

    public void setWorker(WorkerModel worker) {
        this.worker = worker;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public void setwServiceId(String wServiceId) {
        this.wServiceId = wServiceId;
    }
}
