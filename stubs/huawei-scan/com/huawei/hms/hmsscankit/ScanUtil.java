// Stand-in for the HMS Scan Kit's ScanUtil (the kit is not served; the camera is not rebuilt):
// startScan opens ScanStandInActivity, which answers the caller's onActivityResult.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {

    /** The result extra: an HmsScan. */
    public static final String RESULT = "SCAN_RESULT";

    public static void startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        Intent intent = new Intent(activity, ScanStandInActivity.class);
        intent.putExtra(ScanStandInActivity.EXTRA_TYPES, options != null ? options.scanTypes : 0);
        activity.startActivityForResult(intent, requestCode);
    }
}
