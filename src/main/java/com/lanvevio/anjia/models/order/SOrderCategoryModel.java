/*
 * Holds one service category as a text code, a name and two amounts, each passed through its
 * getter and setter unchanged.
 */
package com.lanvevio.anjia.models.order;

import java.io.Serializable;

/**
 * A service category. price and deposit are in cents.
 */
public class SOrderCategoryModel implements Serializable {
    private String sysCode;
    private String name;
    /**
     * price and deposit are independent and neither is checked against the other, so a deposit
     * larger than the price is stored as given.
     */
    private long price;
    private long deposit;

    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getDeposit() {
        return deposit;
    }

    public void setDeposit(long deposit) {
        this.deposit = deposit;
    }
}
