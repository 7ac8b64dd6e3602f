// Stand-in for the HMS Scan Kit's HmsScanBase (the kit is not served): the code types a scan can look for.
package com.huawei.hms.ml.scan;

public class HmsScanBase {

    public static final int QRCODE_SCAN_TYPE = 1;
    public static final int DATAMATRIX_SCAN_TYPE = 2;
}
