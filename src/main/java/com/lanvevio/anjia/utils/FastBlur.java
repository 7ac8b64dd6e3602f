/*
 * Blurs a bitmap with RenderScript's intrinsic Gaussian blur on API 17 and above. The result is
 * written into a mutable copy, so the input stays unchanged. On older versions the same bitmap is
 * returned without a blur.
 */
package com.lanvevio.anjia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class FastBlur {

    /***
     * 为ARGB图片应用模糊处理，暂不支持Android4.2以下版本
     * @param ctx 上下文
     * @param image 初始图片
     * @param radius 模糊化半径,暂需为0至25之间的一个数
     * @return 处理后的结果
     */
    public static Bitmap doBlur(Context ctx, Bitmap image, int radius){
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {  // 4.2及以上版本高斯模糊
            // The copy is the output target, while the input allocation is built from the original
            // image.
            Bitmap inputBitmap =image.copy(image.getConfig(), true);
            RenderScript rs = RenderScript.create(ctx);

            Allocation input =Allocation.createFromBitmap(rs, image, Allocation.MipmapControl.MIPMAP_NONE,Allocation.USAGE_SCRIPT);
            Allocation output = Allocation.createTyped(rs, input.getType());

            // U8_4 means four bytes per pixel, which matches ARGB_8888 bitmaps.
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs,Element.U8_4(rs));
            // The intrinsic accepts only radii above 0 and up to 25.
            script.setRadius(radius);
            script.setInput(input);
            script.forEach(output);

            output.copyTo(inputBitmap);
            script.destroy();
            input.destroy();
            output.destroy();
            // A new RenderScript context is created and destroyed on every call.
            rs.destroy();
            return inputBitmap;
        }
        return image;
    }
}
