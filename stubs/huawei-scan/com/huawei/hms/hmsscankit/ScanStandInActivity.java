// Stand-in for the HMS Scan Kit's camera screen (the kit is not served; the camera is not rebuilt):
// "reads" the text of the Java system property anjia.scan.text and finishes with it as an HmsScan
// under ScanUtil.RESULT (RESULT_OK); with no such property the scan is cancelled (RESULT_CANCELED).
// Declared in the app's manifest.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;

public class ScanStandInActivity extends Activity {

    static final String EXTRA_TYPES = "scan_types";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = System.getProperty("anjia.scan.text");
        if (text == null) {
            setResult(RESULT_CANCELED);
        } else {
            int types = getIntent().getIntExtra(EXTRA_TYPES, 0);
            // the code is taken for the lowest type asked for
            int type = types != 0 ? Integer.lowestOneBit(types) : HmsScanBase.QRCODE_SCAN_TYPE;
            setResult(RESULT_OK, new Intent().putExtra(ScanUtil.RESULT, new HmsScan(text, type)));
        }
        finish();
    }
}
