/*
 * Reads colour channels through android.graphics.Color and builds a 4x5 colour matrix that turns a
 * top colour into an original colour channel by channel.
 */
package app.util;

import android.graphics.Color;

public class ColorUtils {

    public static int getAlpha(int color) {
        return Color.alpha(color);
    }

    public static int getBlue(int color) {
        return Color.blue(color);
    }

    // 生成颜色矩阵：各通道按 orignColor / top 比例缩放，top 通道为 0 时改用偏移
    public static float[] blendMatrix(int orignColor, int top) {
        // Starts from the identity in ColorMatrix row-major layout: indices 0, 6, 12 and 18 scale
        // R, G, B and A, and indices 4, 9, 14 and 19 add their offsets.
        float[] matrix = new float[]{
                1.0f,
                0.0f,
                0.0f,
                0.0f,
                0.0f,
                0.0f,
                1.0f,
                0.0f,
                0.0f,
                0.0f,
                0.0f,
                0.0f,
                1.0f,
                0.0f,
                0.0f,
                0.0f,
                0.0f,
                0.0f,
                1.0f,
                0.0f};

        int r1 = getRed(orignColor);
        int g1 = getGreen(orignColor);
        int b1 = getBlue(orignColor);
        int a1 = getAlpha(orignColor);

        int r2, g2, b2, a2;
        // A top value of 0 is transparent black, so every channel is taken as zero without reading
        // it.
        if(top != 0) {
            r2 = getRed(top);
            g2 = getGreen(top);
            b2 = getBlue(top);
            a2 = getAlpha(top);
        } else {
            r2 = g2 = b2 = a2 = 0;
        }

        // With zero top alpha nothing can be scaled, so identity scales are kept and the original
        // channels become offsets; orignColor 0xFF804020 with top 0 gives offsets 128, 64, 32 and
        // 255.
        if(a2 == 0) {
            matrix[4] = r1;
            matrix[9] = g1;
            matrix[14] = b1;
            matrix[19] = a1;
        } else {
            // Each channel is scaled by original over top where the top channel is nonzero:
            // original red 128 over top red 64 gives a scale of 2.0. A zero top channel instead
            // sets an offset equal to the original.
            if(r2 != 0) {
                matrix[0] =r1*1.0f / r2;
            } else {
                matrix[4] = r1;
            }
            if(g2 != 0) {
                matrix[6] = g1*1.0f / g2;
            } else {
                matrix[9] = g1;
            }
            if(b2 != 0) {
                matrix[12] = b1 * 1.0f / b2;
            } else {
                matrix[14] = b1;
            }
            // a2 is nonzero on this branch, so alpha is always a ratio here and never an offset.
            matrix[18] = a1*1.0f / a2;
        }

        return matrix;

    }

    public static int getGreen(int color) {
        return Color.green(color);
    }

    public static int getRed(int color) {
        return Color.red(color);
    }

}
