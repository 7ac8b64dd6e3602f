package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 权限工具类
 * 提供权限检查和申请功能
 */
public class PermissionUtils {

    /**
     * Permissions this process has asked for. Before the first request the rationale flag is also
     * false, so only an asked permission can count as permanently denied.
     */
    private static final Set<String> requested = new HashSet<>();

    /**
     * 检查当前系统是否支持权限管理
     *
     * @return true-支持权限管理，false-不支持
     */
    public static boolean isPermissionSupported() {
        // Always true, so the "unsupported" branches in this class never run.
        return true;
    }

    /**
     * 打开应用设置页面
     *
     * @param activity    当前Activity
     * @param requestCode 请求码
     */
    public static void openAppSettings(Activity activity, int requestCode) {
        // The toast is shown before the settings screen opens.
        Toast.makeText(activity, "点击权限，并打开全部权限", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);

        // The result comes back through onActivityResult with this code, not through
        // onRequestPermissionsResult.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 检查所有文件访问权限（MANAGE_EXTERNAL_STORAGE）
     * 适用于 Android 11 (API level 30) 及以上
     *
     * @return 如果已授予权限或系统版本低于 Android 11，则返回 true
     */
    public static boolean hasAllFilesAccess() {
        // 在 Android 11 (API 30) 及以上，需要检查 MANAGE_EXTERNAL_STORAGE 权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // This is a special access grant, not a runtime permission, so it is checked
            // separately.
            return Environment.isExternalStorageManager();
        }
        // 在低版本系统上，认为已经拥有权限
        return true;
    }

    /**
     * 检查是否有权限被永久拒绝
     *
     * @param activity    当前Activity
     * @param permissions 需要检查的权限数组
     * @return true-有权限被永久拒绝，false-没有
     */
    public static boolean isPermissionPermanentlyDenied(Activity activity, String... permissions) {
        //如果系统不支持权限管理，直接返回false
        if (!isPermissionSupported()) {
            return false;
        }

        // Call this only when something is denied, because the list is null when every permission
        // is granted.
        for (String permission : getDeniedPermissions(activity, permissions)) {
            // 检查权限检查结果是否为 PERMISSION_DENIED
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_DENIED) {
                // 检查是否需要显示权限说明，如果不需要显示，可能被永久拒绝
                if (requested.contains(permission) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取被拒绝的权限列表
     *
     * @param activity    当前Activity
     * @param permissions 需要检查的权限数组
     * @return 被拒绝的权限列表，如果所有权限都被授予则返回null
     */
    public static List<String> getDeniedPermissions(Activity activity, String... permissions) {
        //如果系统不支持权限管理，直接返回null
        if (!isPermissionSupported()) {
            return null;
        }

        List<String> deniedList = new ArrayList<>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                deniedList.add(perm);
            }
        }

        // The result is null rather than an empty list, so callers must null-check it.
        return deniedList.isEmpty() ? null : deniedList;
    }

    /**
     * 获取第一个被拒绝的权限的索引
     *
     * @param activity    当前Activity
     * @param permissions 需要检查的权限数组
     * @return 第一个被拒绝权限的索引，如果没有被拒绝的权限返回-1
     */
    public static int indexOfDeniedPermission(Activity activity, String... permissions) {
        //如果系统不支持权限管理，直接返回-1
        if (!isPermissionSupported()) {
            return -1;
        }

        // Returns the first denied entry in argument order.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];

            // 特殊处理 MANAGE_EXTERNAL_STORAGE 权限（适用于 Android 11+）
            if (permission.equals(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                if (!hasAllFilesAccess()) {
                    return i;
                }
                continue;
            }
            // 检查权限是否已授予
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 检查权限并在需要时申请权限
     *
     * @param activity    当前Activity
     * @param requestCode 请求码，用于onRequestPermissionsResult回调
     * @param permissions 需要申请的权限数组
     * @return true-权限已授予，可以继续执行；false-正在申请权限
     */
    public static boolean checkAndRequestPermissions(Activity activity, int requestCode, String... permissions) {
		//如果系统不支持权限管理，直接返回true
        if (!isPermissionSupported()) {
            return true;
        }
        // 检查是否有被拒绝的权限
        int deniedIndex = indexOfDeniedPermission(activity, permissions);

        // False means either the request dialog or the settings screen was opened. The outcome
        // arrives later through a callback.
        if (deniedIndex != -1) {
            // 有权限被拒绝，检查是否被永久拒绝
            if (isPermissionPermanentlyDenied(activity, permissions)) {
                //被永久拒绝，引导用户去设置页面手动开启权限
                openAppSettings(activity, requestCode);
            } else {
                // 获取被拒绝的权限列表
                List<String> deniedList = getDeniedPermissions(activity, permissions);
                if (deniedList != null) {
                    // 申请权限
                    String[] deniedArray = deniedList.toArray(new String[0]);
                    requested.addAll(deniedList);
                    // Only the permissions still denied are requested, each once, in argument
                    // order.
                    ActivityCompat.requestPermissions(activity, deniedArray, requestCode);
                }
            }
            return false;
        }

        // 所有权限都已授予
        return true;
    }

    /**
     * 简化的权限检查和申请方法（默认requestCode=0）
     *
     * @param activity    当前Activity
     * @param permissions 需要申请的权限数组
     * @return true-权限已授予，可以继续执行；false-正在申请权限
     */
    public static boolean requestPermissions(Activity activity, String... permissions) {
        // Request code 0 is used, so the callback cannot tell this call apart from other calls
        // that use 0.
        return checkAndRequestPermissions(activity, 0, permissions);
    }
}
