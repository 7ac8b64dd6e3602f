/*
 * Loose format checks on trimmed user input: an email needs an "@" followed somewhere by a ".",
 * and a phone number is digits with an optional single leading "+".
 */
package com.lanvevio.anjia.utils;

/**
 * 输入字符串类型判断
 */
public class InputStringTypeUtil {

    /**
     * 是否是邮箱
     */
    public static boolean isEmail(String input){
        boolean result = false;
        if(input.trim().contains("@")
                && input.trim().lastIndexOf("@") < input.trim().lastIndexOf(".")){
            result = true;
        }
        return result;
    }

    /**
     * 是否是电话号码
     */
    public static boolean isPhone(String input){
        input = input.trim();
        // A "+" anywhere but position 0 rejects the input; an empty string, or "+" alone, leaves
        // no characters to check and returns true.
        if(input != null && input.contains("+")){
            if(input.indexOf("+") != 0){
                return false;
            }
        }
        char[] dictionary = {'1','2','3','4','5','6','7','8','9','0'};
        char[] chars = (input.startsWith("+") ? input.substring(1) : input).toCharArray();
        boolean isDigit = false;
        for(char ch:chars){
            isDigit = false;
            for(char digit:dictionary){
                if(ch == digit){
                    isDigit = true;
                    break;
                }
            }
            if(!isDigit){
                return false;
            }
        }
        return true;
    }
}
