// Stand-in for the HMS Scan Kit's HmsScanAnalyzerOptions (the kit is not served): the code types to look for.
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {

    /** The HmsScanBase types, or-ed together. */
    public final int scanTypes;

    HmsScanAnalyzerOptions(int scanTypes) {
        this.scanTypes = scanTypes;
    }

    public static class Creator {
        private int scanTypes;

        public Creator setHmsScanTypes(int type, int... moreTypes) {
            scanTypes = type;
            for (int t : moreTypes) {
                scanTypes |= t;
            }
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(scanTypes);
        }
    }
}
