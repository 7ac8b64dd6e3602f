/*
 * Loads the status.json asset, parses it with fastjson into an OrderStatus, and keeps the result
 * in a static cache; it also reads any asset file into a string. getOrderStatus reads and parses
 * on first use and then returns the cached object. parseOrderStatus replaces the cache whenever
 * parsing succeeds, so calling it directly also changes what getOrderStatus returns.
 */
package app.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.common.OrderStatus;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class OrderStatusLoader {

    private static OrderStatus cachedStatus = null;

    /**
     * An exception returns null and leaves the previous cache as it was, because the assignment
     * never happens.
     */
    public static OrderStatus parseOrderStatus(String jsonText) {
        try {
            cachedStatus = JSON.parseObject(jsonText,OrderStatus.class);
            return cachedStatus;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Lines are joined without separators, which is harmless for JSON; any failure to open or read
     * returns null.
     */
    public static String readStatusJson(Context context) {
        try {
            InputStream in = context.getAssets().open("status.json");
            InputStreamReader inputStreamReader = new InputStreamReader(in);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuffer sb = new StringBuffer("");
            String str;
            while ((str = reader.readLine()) != null) {
                sb.append(str);
            }
            reader.close();
            inputStreamReader.close();
            in.close();
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null result leaves the cache null, so each later call tries the read and parse again.
     */
    public static OrderStatus getOrderStatus(Context context) {
        if(cachedStatus == null) {
            return parseOrderStatus(readStatusJson(context));
        }
        return cachedStatus;
    }

    /**
     * Same reading as readStatusJson but for any asset name: line breaks are dropped and errors
     * return null.
     */
    public static String readAssetFile(Context context,String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            InputStreamReader inputStreamReader = new InputStreamReader(in);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuffer sb = new StringBuffer("");
            String str;
            while ((str = reader.readLine()) != null) {
                sb.append(str);
            }
            reader.close();
            inputStreamReader.close();
            in.close();
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

}
