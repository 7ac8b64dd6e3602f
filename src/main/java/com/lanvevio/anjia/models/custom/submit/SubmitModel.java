/*
 * Bundles a group name with a list of submit ContainerModel entries, forming a Serializable tree
 * down to AddedPartModel; setters store the given list reference without copying.
 */
package com.lanvevio.anjia.models.custom.submit;

import java.io.Serializable;
import java.util.List;

public class SubmitModel implements Serializable {
    private String groupName;
    private List<ContainerModel> parts;

    public String getGroupName() {
        return groupName;
    }

    public List<ContainerModel> getParts() {
        return parts;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setParts(List<ContainerModel> parts) {
        this.parts = parts;
    }
}
