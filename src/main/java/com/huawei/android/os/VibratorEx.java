/*
 * Each vibrator method ignores its argument and any context, writes one debug log line tagged with
 * TAG, and reports no hardware support.
 */
package com.huawei.android.os;

import android.content.Context;

import android.util.Log;

public class VibratorEx {
    private static final String TAG = "VibratorExMy";
    
    public VibratorEx(){
        
    }
    
    public VibratorEx(Context context){
        
    }
    
    public boolean isSupportHwVibrator(String s){
        Log.d(TAG, "isSupportHwVibrator");
        return false;
    }
    
    public void setHwVibrator(String s){
        Log.d(TAG, "setHwVibrator");
    }
    
    public String getHwParameter(String s)
    {
        Log.d(TAG, "getHwParameter");
        // Callers must handle null, since no parameter value is ever returned.
        return null;
    }
}
