/*
 * Holds three counters for service orders, using the same names as the matching OrderCountModel
 * fields. Unlike OrderCountModel, it implements Serializable and has no sum.
 */
package com.lanvevio.anjia.models.order;

import java.io.Serializable;

public class ServiceOrderCountModel implements Serializable{
 private int waitForEvaluate;
 private int waitForInstall;
 private int waitForPay;
public int getWaitForEvaluate() {
	return waitForEvaluate;
}
public int getWaitForInstall() {
	return waitForInstall;
}
public int getWaitForPay() {
	return waitForPay;
}
public void setWaitForEvaluate(int waitForEvaluate) {
	this.waitForEvaluate = waitForEvaluate;
}
public void setWaitForInstall(int waitForInstall) {
	this.waitForInstall = waitForInstall;
}
public void setWaitForPay(int waitForPay) {
	this.waitForPay = waitForPay;
}
}
