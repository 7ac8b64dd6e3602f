/*
 * Holds process-wide mutable settings: the server and resource base URLs (taken from system
 * properties, with fallbacks), the recorder directory and the WeChat app id. ApiEndpoints reads
 * serverUrl and resourceUrl on every call.
 */
package app.data;

import android.content.Context;

import com.lanvevio.anjia.common.MyAppCompatActivity;

import java.io.File;

public class AppConfig {

    public static String serverUrl = System.getProperty("anjia.server", "http://service.example:8080");
    public static String appIdOverride = null;
    /**
     * downloadUrl and messageUrl are computed once, when the class is initialised, from the
     * serverUrl of that moment, so applyContext never changes them.
     */
    public static final String downloadUrl = serverUrl + "/Download/";

    public static String resourceUrl = System.getProperty("anjia.resource", "http://storage.example/");

    public static String messageUrl = serverUrl + "/api/msg/mine";

    public static String recorderDir = "";

    public static String wxAppId   = "YOUR_WECHAT_APP_ID";
    public static String wxAppIdDefault = "YOUR_WECHAT_APP_ID";

    /**
     * When no override is set, this copies wxAppIdDefault into appIdOverride, so later calls
     * return that stored value.
     */
    public static String getAppId() {
        if (appIdOverride == null)
            appIdOverride = wxAppIdDefault;
        return appIdOverride;
    }

	public static void applyContext(Context context) {
        // Only a MyAppCompatActivity context sets recorderDir and rereads serverUrl. Other
        // contexts and null leave both unchanged.
        if (context != null && context instanceof MyAppCompatActivity) {
            recorderDir = context.getExternalCacheDir() + File.separator + "recorder_audios";
            serverUrl = System.getProperty("anjia.server", "http://service.example:8080");
        }
    }
}
