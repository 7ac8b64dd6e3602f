// Stand-in for the HMS ML Kit's Chinese ID-card capture (the kit is not served; camera and recogniser
// are not rebuilt). capture() answers on the main thread from the picture whose path the Java system
// property anjia.icr.image gives (onSuccess with it as cardBitmap; onFailure if it cannot be decoded),
// or calls onCanceled when the property is unset. captureImage() answers onSuccess with the bitmap given.
// The recognised text comes from anjia.icr.name and anjia.icr.idnum (front side) or anjia.icr.validdate
// ("start-end", back side), empty when unset.
package com.huawei.hms.mlplugin.card.icr.cn;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

public class MLCnIcrCapture {

    public interface CallBack {
        void onSuccess(MLCnIcrCaptureResult result);

        void onCanceled();

        void onFailure(int retCode, Bitmap bitmap);

        void onDenied();
    }

    private final MLCnIcrCaptureConfig config;

    MLCnIcrCapture(MLCnIcrCaptureConfig config) {
        this.config = config;
    }

    public void capture(final CallBack callBack, Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String path = System.getProperty("anjia.icr.image");
                if (path == null) {
                    callBack.onCanceled();
                    return;
                }
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap == null) {
                    callBack.onFailure(-1, null);
                } else {
                    callBack.onSuccess(read(bitmap));
                }
            }
        });
    }

    public void captureImage(Bitmap bitmap, CallBack callBack) {
        callBack.onSuccess(read(bitmap));
    }

    private MLCnIcrCaptureResult read(Bitmap bitmap) {
        MLCnIcrCaptureResult result = new MLCnIcrCaptureResult();
        result.cardBitmap = bitmap;
        // the front side shows name and number, the back side the valid dates
        if (config.front) {
            result.name = System.getProperty("anjia.icr.name", "");
            result.idNum = System.getProperty("anjia.icr.idnum", "");
        } else {
            result.validDate = System.getProperty("anjia.icr.validdate", "");
        }
        return result;
    }
}
