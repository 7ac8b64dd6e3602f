/*
 * Serializable holder for one group of cart items, tagged with a factory id and name, a selection
 * flag and a long sum. Accessors read and write the fields directly with no checks. The list is
 * kept by reference, so edits made through getGroupList change this group's items.
 */
package com.lanvevio.anjia.models.order;

import java.io.Serializable;
import java.util.List;

public class ShopCartGroupModel implements Serializable {
    private String factoryId;
    private String factoryName;
    private List<ShopCartModel> groupList;
    private boolean selected;
    /**
     * No accessor derives sum from groupList; it holds whatever value was last passed to setSum.
     */
    private long sum;

    public String getFactoryId() {
        return factoryId;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public List<ShopCartModel> getGroupList() {
        return groupList;
    }

    public long getSum() {
        return sum;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public void setGroupList(List<ShopCartModel> groupList) {
        this.groupList = groupList;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSum(long sum) {
        this.sum = sum;
    }
}
