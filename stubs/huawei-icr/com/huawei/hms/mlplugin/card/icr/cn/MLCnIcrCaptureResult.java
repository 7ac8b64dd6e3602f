// Stand-in for the HMS ML Kit's MLCnIcrCaptureResult (the kit is not served): what was read from an ID card.
package com.huawei.hms.mlplugin.card.icr.cn;

import android.graphics.Bitmap;

public class MLCnIcrCaptureResult {

    public Bitmap cardBitmap;
    public String name = "";
    public String idNum = "";
    /** "start-end", as printed on the back side. */
    public String validDate = "";
}
