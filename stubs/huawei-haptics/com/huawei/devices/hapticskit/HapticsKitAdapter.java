// Stand-in for the Huawei Haptics Kit's HapticsKitAdapter (the kit is not served): this device has no
// haptics engine, so every parameter reads "unsupport" and setting one does nothing.
package com.huawei.devices.hapticskit;

public class HapticsKitAdapter {

    public String getParameter(String key) {
        return "unsupport";
    }

    public void setParameter(String value) {
    }
}
