/*
 * Loads the order-status data from the app asset status.json, parses it with fastjson into an
 * OrderStatus, and caches the result in a static field. getStatusAssets(Context) reads and parses
 * the file only while the cache is empty. The no-argument form returns the cache as is, so it
 * yields null until an earlier call with a context has loaded it.
 */
package com.lanvevio.anjia.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.common.OrderStatus;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetsUtil {

    private static OrderStatus statusModel;
    public static String getOrderStatusModelString(Context context){
        String data ;
        try {
            // Lines are appended without separators, so the returned text has no line breaks, and
            // any read failure returns null.
            InputStream input = context.getAssets().open("status.json");
            InputStreamReader reader = new InputStreamReader(input);
            BufferedReader br = new BufferedReader(reader);
            StringBuffer buffer = new StringBuffer();
            String line = "";
            while((line = br.readLine())!=null){
                buffer.append(line);
            }
            br.close();
            reader.close();
            input.close();
            data = buffer.toString();
            return  data;
        } catch (Exception e) {
            // The stream is not closed on this path, and null tells the caller that the asset
            // could not be read.
            return null;
        }
    }

    public static OrderStatus getOrderStatusModel(String jsonString){
        OrderStatus result ;
        try {
            result = JSON.parseObject(jsonString,OrderStatus.class);
            statusModel = result;
            return  result;
        }catch (Exception ex){
            // A failed parse returns null and leaves any earlier cached value in place.
            return  null;
        }
    }

    public static OrderStatus getStatusAssets(Context context){
        // The cache is checked first, so the asset is read and parsed at most once while parsing
        // keeps succeeding.
        return  statusModel == null ?  getOrderStatusModel(getOrderStatusModelString(context)) : statusModel;
    }

    public static OrderStatus getStatusAssets(){
        return  statusModel;
    }


}
