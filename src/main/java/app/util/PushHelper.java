/*
 * Sets up Baidu push: it asks the user for consent once, reads the API key from manifest
 * meta-data, and starts or stops the push service. showPushDialog runs only when an account is
 * loaded and installs the default notification builder on the shared instance. If the stored
 * BaiduPush flag is 0, it shows a dialog that stores 2 and starts push, or stores -1. startPush
 * enables the vendor proxies, records the start in default shared preferences, and calls
 * PushManager.startWork with the key.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.baidu.android.pushservice.BasicPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.MainActivity;

import app.account.AccountApi;
import app.data.AppPrefs;

// 推送服务助手类
public class PushHelper {

    private Context context;

    /**
     * Created lazily by getInstance and bound to the context of the first call; later contexts are
     * ignored.
     */
    private static PushHelper instance;

    /**
     * The constructor is public, so an instance can also be built directly. showPushDialog uses
     * its own context for the dialog but the app-context instance for the push calls.
     */
    public PushHelper(Context context) {
        this.context = context;
    }

    public static PushHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PushHelper(context);
        }
        return instance;
    }

    public static String cachedValue = "";

    /**
     * Returns null when the context or name is null, when the package lookup fails (logged), when
     * there is no meta-data, or when the entry is missing or not a String.
     */
    public static String readMetaData(Context context,String itemName) {
        String value = null;
        if (context == null || itemName == null) {
            return null;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            BaseBundle bundle = applicationInfo != null ? applicationInfo.metaData : null;
            if (bundle != null) {
                value = bundle.getString(itemName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("All", "error " + e.getMessage());
        }
        return value;
    }

    public void showPushDialog() {

        if(AccountApi.accountModel == null){
            return;
        }

        PushHelper helper = getInstance(MainActivity.getAppContext());
        helper.initNotification();

        int push = AppPrefs.getBaiduPush(context);
        // Only 0 shows the dialog; any other value does nothing here, so an earlier acceptance
        // does not restart push from this method.
        if (push == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("推送消息提示：");
            builder.setMessage("我们需要向您推送消息，以便您的及时快速的响应新的订单和服务需求!");
            builder.setCancelable(false);
            builder.setPositiveButton(context.getString(R.string.open_push), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppPrefs.setBaiduPush(context, 2);
                    PushHelper helper = getInstance(MainActivity.getAppContext());
                    helper.startPush();
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(context.getString(R.string.no_need), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppPrefs.setBaiduPush(context, -1);
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    public void initNotification() {
        BasicPushNotificationBuilder basicPushNotificationBuilder = new BasicPushNotificationBuilder();
        PushManager.setDefaultNotificationBuilder(context, basicPushNotificationBuilder);
    }

    public void startPush() {
        // The Huawei proxy is enabled, while the Meizu, Oppo, Xiaomi and Vivo proxies are switched
        // off.
        PushManager.enableHuaweiProxy(context, true);
        PushManager.enableMeizuProxy(context,  false, "",
                "");
        PushManager.enableOppoProxy(context, false, "",
                "");
        PushManager.enableXiaomiProxy(context, false, "",
                "");
        PushManager.enableVivoProxy(context, false);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("BAIDU_PUSH", 2);
        editor.putLong("BAIDU_START", System.currentTimeMillis());
        // commit writes synchronously, so the flag and start time are stored before startWork
        // runs.
        editor.commit();

        // A missing meta-data entry passes a null key to startWork.
        PushManager.startWork(context, 0, readMetaData(context ,"com.baidu.push.API_KEY"));
    }

    public void stopPush() {
        PushManager.stopWork(context);
    }

}
