/*
 * Holds one static check that accepts a string only when every trimmed character is an ASCII
 * digit.
 */
package app.util;

public class NumberChecker {

    // 判断字符串是否全部由数字组成
    public static boolean isNumeric(String value) {
        value = value.trim();
        // A plus sign after position 0 returns false here. A leading plus then fails the digit
        // loop, so "+12" is also false, while an empty or all-space string returns true because
        // the loop has nothing to reject.
        if (value != null && value.contains("+") && value.indexOf("+") != 0) {
            return false;
        }
        char[] numbers = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
        for (char c : value.toCharArray()) {
            boolean isNum = false;
            for (char number : numbers) {
                if (number == c) {
                    isNum = true;
                    break;
                }
            }
            if (!isNum) {
                return false;
            }
        }
        return true;
    }

}
