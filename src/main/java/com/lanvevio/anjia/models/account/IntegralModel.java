/*
 * Serializable pair of a long integral and an int count, with plain accessors.
 */
package com.lanvevio.anjia.models.account;

import java.io.Serializable;

public class IntegralModel implements Serializable {
    private long integral;
    private int count;

    public int getCount() {
        return count;
    }

    public long getIntegral() {
        return integral;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIntegral(long integral) {
        this.integral = integral;
    }
}
