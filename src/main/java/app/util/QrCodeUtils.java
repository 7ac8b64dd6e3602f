/*
 * Encodes a string into a QR code with ZXing and paints it into an RGB_565 bitmap of the requested
 * pixel size, black for set modules and white elsewhere. Null or empty content, and any failure
 * while encoding or drawing, give null.
 */
package app.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码工具
 */
public class QrCodeUtils {

    /**
     * 生成黑白二维码图片
     */
    public static Bitmap createQrCode(String content, int widthPx, int heightPx) {
        try {
            if (content == null || "".equals(content)) {
                return null;
            }

            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 字符编码
            // Level H lets roughly 30% of the code be damaged and still read, at the cost of a
            // denser pattern.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); // 纠错等级
            // Quiet zone one module wide around the code.
            hints.put(EncodeHintType.MARGIN, 1); // 边框距

            BitMatrix bitMatrix = null;
            try {
                // Given the size, the matrix comes back scaled to widthPx by heightPx, so each
                // pixel below has a bit. If encoding fails, bitMatrix stays null; the first get
                // then throws, and the outer catch returns null.
                bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPx, heightPx, hints);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Row-major layout: pixel (x, y) sits at y * widthPx + x, so x = 3, y = 2 with width
            // 200 is index 403.
            int[] pixels = new int[widthPx * heightPx];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < heightPx; y++) {
                for (int x = 0; x < widthPx; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * widthPx + x] = 0xff000000;
                    } else {
                        pixels[y * widthPx + x] = 0xffffffff;
                    }
                }
            }

            // 生成二维码图片的格式
            Bitmap bitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, widthPx, 0, 0, widthPx, heightPx);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
