/*
 * Builds a 4x5 ColorMatrix array that scales each channel by the matching component of an ARGB
 * int, plus helpers that extract those components.
 */
package com.lanvevio.anjia.utils;

public class ColorUtil {

    /***
     * 为ColorMatrix提供颜色转换所需的数据，该数组长度为20，可直接使用set方法设置替换原属性
     * @param rawColor 颜色值
     * @return 颜色信息的数组
     */
    public static float[] getColorMatrixTransform(int rawColor){
        // Starts as the identity matrix, so the offset column stays 0.
        float[] colorMatrixArray = {
                1f, 0, 0, 0, 0,
                0, 1f, 0, 0, 0,
                0, 0, 1f, 0, 0,
                0, 0, 0, 1f, 0};

        int red = ColorUtil.getRed(rawColor);
        int green = ColorUtil.getGreen(rawColor);
        int blue = ColorUtil.getBlue(rawColor);
        int alpha = ColorUtil.getAlpha(rawColor);

        // 按颜色各分量的比例缩放对应通道
        colorMatrixArray[0] = red/255f;
        // Indices 0, 6, 12 and 18 form the diagonal of the row-major 4x5 matrix. 0x80FF0000 gives
        // 1.0, 0, 0 and 128/255 ≈ 0.502.
        colorMatrixArray[6] = green/255f;
        colorMatrixArray[12] = blue/255f;
        colorMatrixArray[18] = alpha/255f;
        return colorMatrixArray;
    }

    public static int getAlpha(int color) {
        // The unsigned shift keeps alpha in 0–255: 0xFF000000 gives 255, where >> would give -1.
        return color >>> 24;
    }

    public static int getRed(int color) {
        return (color & 0x00FF0000) >> 16;
    }

    public static int getGreen(int color) {
        return (color & 0x0000FF00) >> 8;
    }

    public static int getBlue(int color) {
        return color & 0x000000FF;
    }
}
