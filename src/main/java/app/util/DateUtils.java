/*
 * Static helpers that parse, compare and split date-time strings in the "yyyy/MM/dd HH:mm:ss"
 * form, split millisecond counts into minutes and seconds, test strings for blankness, and parse
 * numbers with fallback values. parseDate feeds getDateField, isToday and compareDateTimeStrings,
 * so all of them need a date together with its time; a date alone fails to parse.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public class DateUtils {

    /**
     * 日期格式常量
     */
    public static final ThreadLocal<SimpleDateFormat> DATE_TIME_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        // initialValue runs once per thread on the first get(), so each thread has its own
        // formatter; SimpleDateFormat keeps mutable state and cannot be shared between threads.
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        }
    };

    public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy/MM/dd");
        }
    };

    /**
     * 正则表达式
     */
    public static final Pattern EMAIL_PATTERN = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

    /**
     * ------------------------------ 日期时间相关 ------------------------------
     */

    public static long getCalendarField(Calendar calendar, int field) {
        return calendar.get(field);
    }


    /**
     * ---------------------------------- 字符串/文件路径 ----------------------------------
     */

    /**
     * 从Uri获取文件路径（兼容部分Content Uri）
     */
    @SuppressLint("Range")
    public static String getFilePathFromUri(Context context, Uri uri) {
        // Starts empty so that a null cursor, an empty result or a missing DATA column all end as
        // "" rather than null; only a null uri gives null.
        String filepath = "";
        if (uri == null) {
            return null;
        }

        String[] wholeID = new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME};
        Cursor cursor = context.getContentResolver().query(uri, wholeID, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            try {
                // getColumnIndex gives -1 for an absent column and getString then throws, as it
                // also does on an empty cursor where moveToFirst failed; the catch turns both into
                // "".
                int columnIndex = cursor.getColumnIndex(wholeID[0]);
                filepath = cursor.getString(columnIndex);
            } catch (Exception e) {
                filepath = "";
            } finally {
                cursor.close();
            }
        }
        return filepath;
    }

    /**
     * ---------------------------------- 时间部件 ----------------------------------
     */
    public static long getHourOfDay(Calendar cal) {
        return getCalendarField(cal, Calendar.HOUR_OF_DAY);
    }

    public static long getHourOfDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return getHourOfDay(cal);
    }

    public static long getMinutesPart(long millis) {
        // Keeps the minutes inside the current hour: 5,430,000 ms (1 h 30 min 30 s) mod 3,600,000
        // is 1,830,000, and dividing by 60,000 gives 30.
        return (millis % (60 * 60 * 1000)) / (60 * 1000);
    }

    public static long getMinuteOfHour(Calendar cal) {
        return getCalendarField(cal, Calendar.MINUTE);
    }

    public static long getMinuteOfDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return getMinuteOfHour(cal);
    }

    /**
     * Result codes: 2 if year, month or day differ, 1 if the same day but more than 300 seconds
     * apart in either direction, 0 otherwise, and -1 when either string cannot be parsed.
     */
    public static int compareDateTimeStrings(String lastDateTime, String currentDateTime) {
        // An unparseable string makes parseDate return null and Calendar.setTime throw
        // NullPointerException, which the catch maps to -1 just like a ParseException.
        try {
            // 判断年月日是否不同
            if (getDateField(lastDateTime, "Y") != getDateField(currentDateTime, "Y") ||
                    getDateField(lastDateTime, "M") != getDateField(currentDateTime, "M") ||
                    getDateField(lastDateTime, "D") != getDateField(currentDateTime, "D")) {
                return 2; // 不是同一天
            }

            // 如果年月日相同，判断时差是否大于300秒
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date lastDate = format.parse(lastDateTime);
            Date currentDate = format.parse(currentDateTime);

            // Math.abs makes the argument order irrelevant; exactly 300 seconds apart still gives
            // 0, while 301 gives 1.
            long timeDiff = Math.abs(currentDate.getTime() - lastDate.getTime()) / 1000; // 时差转为秒
            if (timeDiff > 300) {
                return 1; // 时差超过300秒
            }
            return 0; // 无变化
        } catch (ParseException | NullPointerException e) {
            // 无效日期格式
            return -1; // 错误
        }
    }

    /**
     * Elapsed milliseconds from the parsed time to now; a future time gives a negative value, and
     * a ParseException returns -1.
     */
    public static long getMillisSince(String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date savedDate = sdf.parse(date);
            Date now = new Date();
            return now.getTime() - savedDate.getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    public static long getSecondsPart(long millis) {
        // Seconds inside the current minute: 5,430,000 ms mod 60,000 is 30,000, which gives 30.
        return (millis % (60 * 1000)) / 1000;
    }

    public static String formatDateTime(Date date) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(date);
    }

    /**
     * Codes "Y", "M" and "D" select a field, and any other code gives 0; MONTH is zero-based, so
     * January gives 0.
     */
    public static int getDateField(String datetime, String field) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(parseDate(datetime));
        switch (field) {
            case "D":
                return cal.get(Calendar.DAY_OF_MONTH);
            case "M":
                return cal.get(Calendar.MONTH);
            case "Y":
                return cal.get(Calendar.YEAR);
            default:
                return 0;
        }
    }

    public static boolean isBlank(String str) {
        if (str == null || "".equals(str)) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Only space, tab, CR and LF count as blank here, whereas isBlankOrNull uses trim(),
            // which also strips the other control characters up to U+0020.
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isBlankOrNull(String str) {
        return (str == null) || str.trim().isEmpty();
    }

    /**
     * 判断日期是否为今天
     *
     * @param dateString 日期字符串
     * @return 是否为今天
     */
    public static boolean isToday(String dateString) {
        Date date = parseDate(dateString);
        Date today = new Date();
        return date != null && DATE_FORMAT.get().format(today).equals(DATE_FORMAT.get().format(date));
    }

    /**
     * 安全地将字符串转换为布尔值
     *
     * @param boolStr 布尔字符串（忽略大小写的 "true" 为 true）
     * @return 转换后的布尔值，其他字符串返回false
     */
    public static boolean parseBooleanSafe(String boolStr) {
        try {
            return Boolean.parseBoolean(boolStr);
        } catch (Exception e) {
            return false;
        }
    }

    public static Date parseDate(String dateString) {
        try {
            return DATE_TIME_FORMAT.get().parse(dateString);
        } catch (ParseException e) {
            return null;
        }
    }


    public static double parseDouble(String doublestr) {
        try {
            return Double.parseDouble(doublestr);
        } catch (Exception ex) {
            return 0d;
        }
    }

    public static float parseFloat(String floatstr) {
        try {
            return Float.parseFloat(floatstr);
        } catch (Exception ex) {
            return 0f;
        }
    }

    /**
     * 将对象转为整数，小数点后的部分直接截掉，无法转换时返回0
     */
    public static int toInt(Object o) {

        if (o == null) {
            return 0;
        }
        // Cuts at the first "." in toString(): 3.9 becomes "3" and -2.7 becomes "-2", which
        // truncates toward zero. A dot at index 0, as in ".5", is not cut; the parse then fails
        // and gives 0.
        int ponit = o.toString().indexOf(".");
        if (ponit > 0) {
            o = o.toString().substring(0, ponit);
        }

        return parseIntOr(o.toString(), 0);

    }

    public static int parseIntOr(String intstr, int defaultValue) {
        try {
            return Integer.parseInt(intstr);
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    public static long toLong(double value) {
        // Example: 2.9 gives 2.
        return (long) value;

    }

    public static long parseLong(String longstr) {
        try {
            // Same cut as toInt: "12.99" becomes "12"; null input throws inside the try and
            // returns 0.
            int ponit = longstr.indexOf(".");
            if (ponit > 0) {
                longstr = longstr.substring(0, ponit);
            }
            return Long.parseLong(longstr);
        } catch (Exception ex) {
            return 0L;
        }
    }


    public static double centsToYuan(long fen) {
        try {
            // Divides the decimal value of the long by 100, so 1234 fen gives 12.34.
            return Double.parseDouble(fen + "") / 100;
        } catch (Exception ex) {
            return 0d;
        }
    }

}
