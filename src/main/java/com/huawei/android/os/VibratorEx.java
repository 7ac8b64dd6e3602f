package com.huawei.android.os;

import android.content.Context;

import u6.a_2;

public class VibratorEx {
    private static final String TAG = "VibratorExMy";
    
    public VibratorEx(){
        
    }
    
    public VibratorEx(Context context){
        
    }
    
    /**
     * Always returns false whatever the argument, so callers should not expect vibrator support.
     */
    public boolean isSupportHwVibrator(String s){
        a_2.c(TAG, "isSupportHwVibrator");
        return false;
    }
    
    public void setHwVibrator(String s){
        a_2.c(TAG, "setHwVibrator");
    }
    
    /**
     * Always returns null; callers must handle a null result.
     */
    public String getHwParameter(String s)
    {
        a_2.c(TAG, "getHwParameter");
        return null;
    }
}
