/*
 * Reads the running app's own package entry from the package manager and copies its version code
 * and version name into a VersionInfo holder. The lookup uses the context's own package name with
 * no extra flags. Each call builds a new object, or returns null.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用版本工具类，用于获取应用的版本信息
 */
public class AppVersionUtils {

    /**
     * 获取当前应用的版本号
     *
     * @param context 上下文
     * @return VersionInfo 包含版本名称和版本代码的对象
     */
    public static VersionInfo getAppVersion(Context context) {
        // NameNotFoundException is only logged here, and control then falls through to the final
        // return null.
        try {
            // 获取PackageInfo对象
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);

            if (packageInfo != null) {
                VersionInfo versionInfo = new VersionInfo();
                // 设置版本代码
                versionInfo.setVersionCode(packageInfo.versionCode);
                // 设置版本名称
                versionInfo.setVersionName(packageInfo.versionName);
                return versionInfo;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Callers must handle null, which comes either from the caught exception or from a null
        // PackageInfo.
        return null;
    }

    /**
     * 版本信息类
     */
    public static class VersionInfo {
        /**
         * 版本名称
         */
        public String versionName;
        /**
         * 版本代码
         */
        public int versionCode;

        /**
         * 获取版本名称
         *
         * @return 版本名称
         */
        public String getVersionName() {
            return versionName;
        }

        /**
         * 设置版本名称
         *
         * @param versionName 版本名称
         */
        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        /**
         * 设置版本代码
         *
         * @param versionCode 版本代码
         */
        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }
    }
}
