/*
 * Serializable record of one certificate: its number, grading, image, name and an int verify. The
 * plain accessors store and return the values with no checks. verify starts at 0 until a caller
 * sets it.
 */
package com.lanvevio.anjia.models.worker;

import java.io.Serializable;

public class WorkerCertModel implements Serializable {
    private String certNum;
    private String grading;
    private String img;
    private String name;
    private int verify;

    public String getCertNum() {
        return certNum;
    }

    public String getGrading() {
        return grading;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public int getVerify() {
        return verify;
    }

    public void setCertNum(String certNum) {
        this.certNum = certNum;
    }

    public void setGrading(String grading) {
        this.grading = grading;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVerify(int verify) {
        this.verify = verify;
    }
}
