/*
 * Shows a placeholder image, then fills it from a URL through a local file cache.
 * loadImageInternal derives a file name from the URL and resolves it under savePath, which is
 * either absolute or relative to the external cache dir, and decodes the file if it exists.
 * Otherwise an ImageDownloadTask fetches the bitmap and writes it, re-encoded, to a temporary file
 * that is then renamed into place. On success the task calls loadImage again, so the now cached
 * file is decoded. The view can also measure itself square and scale while touched.
 */
package com.lanvevio.anjia.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.utils.HttpUtil;
import com.google.android.material.imageview.ShapeableImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.resources.ResourceIds;

public class ImageViewEx extends ShapeableImageView {

    /**
     * Background download that writes to the same path loadImageInternal checks. Execute it with
     * three strings: url, savePath, and reload as "true" or "false". The url and savePath fields
     * are read back in onPostExecute.
     */
    public class ImageDownloadTask extends AsyncTask<String, Void, Boolean> {

        public String url;

        public String savePath = null;

        public boolean reload;

        /**
         * Copied when the task is created, so a later load on this view that changes the outer
         * fileName does not change where this task saves.
         */
        private final String fileName = ImageViewEx.this.fileName;

        @Override
        public Boolean doInBackground(String... params) {
            if (null == params || 0 == params.length) {
                return false;
            }
            // params[2] is read whenever there is more than one argument, so callers pass exactly
            // one or three; loadImageInternal passes three.
            if (params.length > 1) {
                this.url = params[0];
                this.savePath = params[1];
                this.reload = Boolean.parseBoolean(params[2]);
            }
            HttpUtil httpUtil = new HttpUtil();
            Bitmap bitmap = httpUtil.getBitmap(params[0]);
            if (bitmap != null) {
                // Only downloaded bitmaps land in the outer bitmap field, written from the
                // background thread. An image decoded from an existing cache file does not update
                // it, so getBitmap and getRatio reflect the last download.
                ImageViewEx.this.bitmap = bitmap;
                File file;
                // Same path rules as loadImageInternal, so the file written here is the file it
                // later looks for. With savePath "img" and fileName "a.jpg" the file is <external
                // cache>/img/a.jpg; with "/data/p/" it is /data/p/a.jpg.
                if (savePath.startsWith(File.separator)) {
                    if (savePath.endsWith(File.separator)) {
                        file = new File(savePath + fileName);
                    } else {
                        file = new File(savePath + File.separatorChar + fileName);
                    }
                } else {
                    file = new File(ImageViewEx.this.getContext().getExternalCacheDir(), (savePath == null || savePath.trim().isEmpty()) ?
                            fileName : (savePath.endsWith(File.separator) ? savePath + fileName : savePath + File.separatorChar + fileName));
                }
                // Without reload, an existing file is kept and the task still returns true, so
                // onPostExecute decodes that file.
                if (!reload && file.exists()) {
                    return true;
                }
                // Bytes go to a sibling ".ivtmp" file that is renamed at the end, so the real name
                // appears only after writing. A leftover temp file from an earlier run is deleted
                // first.
                File saveFile = new File(file + ".ivtmp");
                if (saveFile.exists()) {
                    saveFile.delete();
                }
                FileOutputStream out = null;
                ByteArrayOutputStream baos = null;
                try {
                    // The directory is rebuilt from savePath with the same
                    // absolute-or-cache-relative rule. It is therefore the parent of file, and it
                    // exists before the stream opens.
                    File dir = new File(savePath == null ? ImageViewEx.this.getContext().getExternalCacheDir().getPath() :
                            (savePath.startsWith(File.separator) ? savePath : ImageViewEx.this.getContext().getExternalCacheDir().getPath() + File.separator + savePath));
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    out = new FileOutputStream(saveFile);
                    baos = new ByteArrayOutputStream();
                    // The bitmap is re-encoded rather than saved as downloaded. The format follows
                    // the file name: "b.PNG" gives PNG, a name containing "webp" gives WEBP, and
                    // anything else gives JPEG, all at quality 100.
                    if (fileName.toLowerCase().contains(".png")) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    } else if (fileName.toLowerCase().contains("webp")) {
                        bitmap.compress(Bitmap.CompressFormat.WEBP, 100, baos);
                    } else {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    }
                    byte[] datas = baos.toByteArray();
                    out.write(datas);
                    // Cuts at the last '.', turning "a.jpg.ivtmp" back into "a.jpg".
                    if (saveFile.getAbsolutePath().endsWith(".ivtmp")) {
                        saveFile.renameTo(new File(saveFile.getAbsolutePath().substring(0, saveFile.getAbsolutePath().lastIndexOf("."))));
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // A write failure returns false, so onPostExecute does not reload and the
                    // placeholder stays.
                    return false;
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                } finally {
                    if (null != baos) {
                        try {
                            baos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (null != out) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                return false;
            }
            return true;
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Goes through the two-argument loadImage, so the placeholder and error image are both
            // R.drawable.ic_img_error rather than the first call's ids, and reload is false.
            if (result) {
                ImageViewEx.this.loadImage(url, savePath);
            }
        }

    }

    public Context context;

    public Bitmap bitmap;

    /**
     * Absolute path of the cache file last decoded; showImageResource clears it.
     */
    public String filePath;

    /**
     * Derived from the URL on each load and copied by the next ImageDownloadTask that is created.
     */
    public String fileName;

    /**
     * Set at the start of showImageResource and loadImageInternal and cleared on their normal
     * exits. It refuses only a call made while one of them is still running, not one made during a
     * pending download.
     */
    public boolean loading = false;

    // 设置是否正方形，默认false
    public boolean square = false;

    public ImageViewEx(Context context) {
        this(context, null);
    }

    public ImageViewEx(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Index 0 of ResourceIds.imageViewExAttrs sets square; if absent, it stays false.
        TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.imageViewExAttrs);
        if (array != null) {
            this.square = array.getBoolean(0, false);
            array.recycle();
        }
    }

    public void showImageResource(int resId) {
        // 未完成加载不显示
        if (loading) {
            return;
        }
        loading = true;
        filePath = null;
        try {
            setImageResource(resId);
        } catch (Exception e) {
            setImageResource(R.drawable.ic_img_error);
        }
        loading = false;
    }

    public void loadImage(String url, String savePath) {
        loadImage(url, savePath, R.drawable.ic_img_error);
    }

    public void loadImage(String url, String savePath, int resId) {
        loadImage(url, savePath, resId, resId);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (square) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            // Both sides take a single size: the width's, unless the width is UNSPECIFIED, and
            // then the height's. An exact width of 300 px measures 300 x 300. super.onMeasure is
            // not called in this branch.
            if(widthMode == MeasureSpec.UNSPECIFIED) {
                setMeasuredDimension(heightSize, heightSize);
            } else {
                setMeasuredDimension(widthSize, widthSize);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void loadImage(String url, String savePath, int resId, int errorResId) {
        loadImageInternal(url, savePath, resId, errorResId, false);
    }

    public void loadImageInternal(String url, String savePath, int resId, int errorResId, boolean reload) {
        // 未完成加载不显示
        if (loading) {
            return;
        }
        loading = true;
        // 先设置默认图片
        setImageResource(resId);
        // A blank URL, or one with no '/' or '\', leaves only the placeholder.
        if (url == null || url.trim().isEmpty()) {
            loading = false;
            return;
        }
        boolean hasPath = true;
        if (!url.contains("/") && !url.contains("\\")) {
            hasPath = false;
        }
        if (!hasPath) {
            loading = false;
            return;
        }
        int index = url.lastIndexOf("/") > url.lastIndexOf("\\") ? url.lastIndexOf("/") + 1 : url.lastIndexOf("\\") + 1;
        fileName = url.substring(index);
        if (fileName.contains("!")) {
            fileName = fileName.substring(0, fileName.lastIndexOf("!"));
        }
        if (fileName.contains("?")) {
            fileName = fileName.substring(0, fileName.lastIndexOf("?"));
        }
        File file;
        // savePath must be non-null here. A blank relative savePath puts the file directly in the
        // external cache dir.
        if (savePath.startsWith(File.separator)) {
            if (savePath.endsWith(File.separator)) {
                file = new File(savePath + fileName);
            } else {
                file = new File(savePath + File.separatorChar + fileName);
            }
        } else {
            file = new File(getContext().getExternalCacheDir(), savePath.trim().isEmpty() ? fileName :
                    (savePath.endsWith(File.separator) ? savePath + fileName : savePath + File.separatorChar + fileName));
        }
        if (file.exists()) {
            try {
                filePath = file.getAbsolutePath();
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                // decodeFile returns null instead of throwing when the file cannot be decoded.
                if (bitmap == null) throw new IOException(filePath);
                setImageBitmap(bitmap);
            } catch (Exception e) {
                // 设置错误图片
                loading = false;
                // loading was cleared just above because showImageResource returns at once while
                // it is true.
                showImageResource(errorResId);
            }
        } else {
            // The download runs asynchronously and loading is cleared right after, so another load
            // can start before this download finishes.
            new ImageDownloadTask().execute(url, savePath, String.valueOf(reload));
        }
        loading = false;
    }

    /**
     * The listener returns true for every event, so the view's own onTouchEvent, and with it click
     * handling, does not run while this is enabled. fillAfter holds the pressed scale until
     * ACTION_UP starts the reverse animation; both pivot on the view's center.
     */
    public void setTouchScaleAnimation(boolean allow, float scale, long duration, Interpolator interpolator) {
        if (allow) {
            // 设置点击动画
            this.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        Animation scaleAniDown = new ScaleAnimation(1f, scale, 1f, scale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        scaleAniDown.setDuration(duration);
                        scaleAniDown.setInterpolator(interpolator);
                        scaleAniDown.setFillAfter(true);
                        ImageViewEx.this.startAnimation(scaleAniDown);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        Animation scaleAniUp = new ScaleAnimation(scale, 1f, scale, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        scaleAniUp.setDuration(duration);
                        scaleAniUp.setInterpolator(interpolator);
                        scaleAniUp.setFillAfter(true);
                        ImageViewEx.this.startAnimation(scaleAniUp);
                    }
                    return true;
                }
            });
        } else {
            this.setOnTouchListener(null);
        }
    }

    /**
     * Fixed defaults: a 5% enlargement over 300 ms.
     */
    public void setTouchScale(boolean allow, Interpolator interpolator) {
        long duration = 300L;
        float scale = 1.05f;
        setTouchScaleAnimation(allow, scale, duration, interpolator);
    }

    public void setAllowScaleAnim(boolean allow) {
        setTouchScale(allow, new LinearInterpolator());
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Width over height of the last downloaded bitmap: 400 x 300 gives about 1.33. Returns -1 when
     * nothing has been downloaded.
     */
    public float getRatio() {
        float ratio = -1.0F;
        if (this.bitmap != null) {
            ratio = 1.0F * this.bitmap.getWidth() / this.bitmap.getHeight();
        }
        return ratio;
    }

    public void setSquare(boolean square) {
        this.square = square;
    }

    /**
     * Applies only inside a LinearLayout. setLayoutParams is called again so the parent lays out
     * with the new weight.
     */
    public void setWeight(float weight) {
        if(getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
            params.weight = weight;
            setLayoutParams(params);
        }
    }

}
