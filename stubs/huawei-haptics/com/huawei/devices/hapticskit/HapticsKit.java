// Stand-in for the Huawei Haptics Kit's HapticsKit (the kit is not served; the vibrator engine is not rebuilt).
package com.huawei.devices.hapticskit;

import android.content.Context;

public class HapticsKit {

    public HapticsKit(Context context) {
    }

    public HapticsKitAdapter initialize(int type) {
        return new HapticsKitAdapter();
    }
}
