package com.lanvevio.anjia.utils;

public class ErrorUtil {
    /***
     * 获取错误码对应的错误信息
     * @param errorCode 错误码
     * @return 文本内容
     */
    public String getErrorMessage(String errorCode){
        // Every error code yields an empty string, never null.
        String result = "";

        return  result;
    }

}
