/*
 * Holds delivery details: a delivery company name, a delivery id and a list of StaLogModel log
 * entries.
 */
package com.lanvevio.anjia.models.order;

import java.io.Serializable;
import java.util.List;

public class ReturnInfoModel implements Serializable {
	private String deliveryCompany;
	private String deliveryId;
	private List<StaLogModel> log;

	public String getDeliveryCompany() {
		return deliveryCompany;
	}

	public String getDeliveryId() {
		return deliveryId;
	}

	/**
	 * Returns the stored list, not a copy; it is null if setLog was never called.
	 */
	public List<StaLogModel> getLog() {
		return log;
	}

	public void setDeliveryCompany(String deliveryCompany) {
		this.deliveryCompany = deliveryCompany;
	}

	public void setDeliveryId(String deliveryId) {
		this.deliveryId = deliveryId;
	}

	public void setLog(List<StaLogModel> log) {
		this.log = log;
	}

}
