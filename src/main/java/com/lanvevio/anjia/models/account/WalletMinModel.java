package com.lanvevio.anjia.models.account;

/**
 * Holds balance, earnestMoney and frozen as long values, plus id and status strings. The three
 * amounts are kept apart, with no totals or checks between them, and the class does not implement
 * Serializable.
 */
public class WalletMinModel {
    private long balance;
    private long earnestMoney;
    private long frozen;
    private String id;
    private String status;
    public long getBalance() {
        return balance;
    }

    public long getEarnestMoney() {
        return earnestMoney;
    }

    public long getFrozen() {
        return frozen;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public void setEarnestMoney(long earnestMoney) {
        this.earnestMoney = earnestMoney;
    }

    public void setFrozen(long frozen) {
        this.frozen = frozen;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
