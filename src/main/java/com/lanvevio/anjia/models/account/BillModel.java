/*
 * Describes one invoice title as a serializable bean with a getter and setter per field and no
 * other logic; AccountModel.bill holds a list of these. A new instance starts with index 0 and all
 * three flags false, which under the meanings above is a non-VAT invoice with a non-personal title
 * that is not the default.
 */
package com.lanvevio.anjia.models.account;

import java.io.Serializable;

/**
 * An invoice title of the account. type is true for a special VAT invoice, headerType is true for
 * a personal title, deft marks the default one.
 */
public class BillModel implements Serializable {
    /**
     * A plain int with no range check; nothing in this class ties it to the entry's position in
     * AccountModel.bill.
     */
    private int index;
    private String header;
    private String content;
    private String phone;
    private String email;
    private String address;
    private String bankName;
    private String bankAccount;
    private String dutyParagraph;
    private boolean type;
    private boolean headerType;
    /**
     * Nothing here keeps only one entry of a list marked as default; setting it true on one entry
     * leaves the others unchanged.
     */
    private boolean deft;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getDutyParagraph() {
        return dutyParagraph;
    }

    public void setDutyParagraph(String dutyParagraph) {
        this.dutyParagraph = dutyParagraph;
    }

    public boolean isType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    public boolean isHeaderType() {
        return headerType;
    }

    public void setHeaderType(boolean headerType) {
        this.headerType = headerType;
    }

    public boolean isDeft() {
        return deft;
    }

    public void setDeft(boolean deft) {
        this.deft = deft;
    }
}
