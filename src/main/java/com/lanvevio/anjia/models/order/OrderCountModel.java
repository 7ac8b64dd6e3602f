/*
 * Holds order counts for each order state together with a sum. Unlike the other order models here
 * it does not implement Serializable.
 */
package com.lanvevio.anjia.models.order;

public class OrderCountModel {
	private int afterService;
	private int sendGoods;
	/**
	 * Stored as given; nothing here computes it from the other counters, so it may not equal their
	 * total.
	 */
	private int sum;
	private int waitForEvaluate;
	private int waitForInstall;
	private int waitForMeasure;
	private int waitForPay;
	private int waitSend;

	public int getAfterService() {
		return afterService;
	}

	public int getSendGoods() {
		return sendGoods;
	}

	public int getSum() {
		return sum;
	}

	public int getWaitForEvaluate() {
		return waitForEvaluate;
	}

	public int getWaitForInstall() {
		return waitForInstall;
	}

	public int getWaitForMeasure() {
		return waitForMeasure;
	}

	public int getWaitForPay() {
		return waitForPay;
	}

	public int getWaitSend() {
		return waitSend;
	}

	public void setAfterService(int afterService) {
		this.afterService = afterService;
	}

	public void setSendGoods(int sendGoods) {
		this.sendGoods = sendGoods;
	}

	public void setSum(int sum) {
		this.sum = sum;
	}

	public void setWaitForEvaluate(int waitForEvaluate) {
		this.waitForEvaluate = waitForEvaluate;
	}

	public void setWaitForInstall(int waitForInstall) {
		this.waitForInstall = waitForInstall;
	}

	public void setWaitForMeasure(int waitForMeasure) {
		this.waitForMeasure = waitForMeasure;
	}

	public void setWaitForPay(int waitForPay) {
		this.waitForPay = waitForPay;
	}

	public void setWaitSend(int waitSend) {
		this.waitSend = waitSend;
	}

}
