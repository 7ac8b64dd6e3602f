/*
 * Groups a list of GoodsModel entries under one pDate string; both are plain fields with getters
 * and setters, and the list is stored as given.
 */
package com.lanvevio.anjia.models.goods;

import java.io.Serializable;
import java.util.List;

public class FootPrintGoods implements Serializable {

    private String pDate;
    private List<GoodsModel> groupList;

    public List<GoodsModel> getGroupList() {
        return groupList;
    }

    public String getpDate() {
        return pDate;
    }

    public void setGroupList(List<GoodsModel> groupList) {
        this.groupList = groupList;
    }

    public void setpDate(String pDate) {
        this.pDate = pDate;
    }
}
