/*
 * Overlays a bitmap handed over through WeakCache on a live camera preview, lets the user drag and
 * pinch it, and saves the newest preview frame with the overlay drawn into it as a JPEG. The
 * camera renders into cameraView, while a background thread repeatedly clears the transparent
 * customView and draws the overlay at previewOffset. Touch handlers change previewOffset,
 * scaledRect, scale and scaling, which the draw thread and the save handler read, so the on-screen
 * and the saved positions come from the same fields. Saving maps the overlay's screen rectangle
 * into frame pixels before drawing it.
 */
package com.lanvevio.anjia.activities.goods;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.MyAppCompatActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.data.WeakCache;
import app.util.MediaUtils;
import app.util.PermissionUtils;
import app.util.StatusBarUtil;
import app.util.ToastUtils;
import app.util.YuvBitmapConverter;

public class CustomPreviewActivity extends MyAppCompatActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {

    public int screenWidth;
    public int screenHeight;
    public int margin;
    public int statusBarHeight;
    public Bitmap scaledBitmap;
    public Bitmap sourceBitmap;
    /**
     * Top-left corner of the overlay in screen pixels; panning, zooming and fitting all write it,
     * and both drawing and saving read it.
     */
    public Point previewOffset;
    public Camera camera;
    /**
     * Newest frame from onPreviewFrame; null until the first frame arrives, which makes the save
     * handler return early.
     */
    public byte[] previewData;
    public Matrix matrix;
    public Paint paint;
    public Point touchPoint;
    /**
     * Factor applied to sourceBitmap to build scaledBitmap; starts at 1 so onCreate can build an
     * unscaled copy before layout computes the fitted scale.
     */
    public float scale = 1.0f;
    /**
     * Overlay rectangle captured on ACTION_DOWN; zoomAt always scales from this rectangle, while
     * scaledRect holds the current pinch result.
     */
    public Rect baseRect;
    /**
     * Reference width for scale, which equals the overlay's on-screen width divided by this value;
     * being static, it keeps the last value set by any instance.
     */
    public static int baseWidth;
    public Rect scaledRect;
    /**
     * True from the start of a pinch until the last finger lifts; while set, one-finger moves
     * don't pan and the draw thread stretches sourceBitmap into scaledRect instead of drawing
     * scaledBitmap.
     */
    public boolean scaling = false;
    public Point focusPoint;
    public Rect tempRect;
    public Rect pinchRect;

    public ImageView closeButton;

    public ImageView saveButton;

    public SurfaceView cameraView;

    public SurfaceView customView;

    public SurfaceHolder cameraHolder;
    public SurfaceHolder customHolder;
    public ScaleGestureDetector scaleDetector;
    /**
     * Only the thread stored here keeps drawing; clearing or replacing the field makes the running
     * loop exit after its current frame.
     */
    private volatile Thread drawThread;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_preview);
        StatusBarUtil.setTranslucent(this);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        margin = getResources().getDimensionPixelSize(R.dimen.fab_margin);

        previewOffset = new Point();
        touchPoint = new Point();
        matrix = new Matrix();
        paint = new Paint();

        // The result arrives in onRequestPermissionsResult with request code 0, which opens the
        // camera.
        if (PermissionUtils.indexOfDeniedPermission(this, Manifest.permission.CAMERA) != -1) {
            PermissionUtils.checkAndRequestPermissions(this,
                    0, Manifest.permission.CAMERA);
        }
        // A missing extra gives null, and parsing null or any non-number throws, so both cases
        // fall back to 2000.
        String width = getIntent().getStringExtra("baseWidth");
        try {
            baseWidth = Integer.parseInt(width);
        } catch (Exception ex) {
            baseWidth = 2000;
        }
        // The overlay is taken out of the cache once; if none was cached, sourceBitmap stays null,
        // nothing is drawn, touches are ignored and saving returns early.
        sourceBitmap = (Bitmap) WeakCache.getInstance().get("bitmap");
        if (sourceBitmap != null) {
            WeakCache.getInstance().remove("bitmap");
        }

        bindViews();

        cameraHolder = cameraView.getHolder();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requested with code 1; when granted, onRequestPermissionsResult clicks this
                // button again.
                if (PermissionUtils.indexOfDeniedPermission(CustomPreviewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != -1) {
                    PermissionUtils.checkAndRequestPermissions(CustomPreviewActivity.this,
                            1,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    if (camera == null || previewData == null || scaledBitmap == null) return;
                    // Detaching the callback stops onPreviewFrame from replacing previewData
                    // during conversion; it is reattached right after.
                    camera.setPreviewCallback(null);
                    Camera.Parameters parameters = camera.getParameters();
                    int width = parameters.getPreviewSize().width;
                    int height = parameters.getPreviewSize().height;
                    camera.stopPreview();

                    YuvImage yuv = new YuvImage(previewData, parameters.getPreviewFormat(), width, height, null);

                    // copy with true gives a mutable bitmap, which the Canvas below needs in order
                    // to draw on it.
                    Bitmap bitmap = YuvBitmapConverter.convert(yuv).copy(Bitmap.Config.ARGB_8888, true);
                    camera.setPreviewCallback(CustomPreviewActivity.this);

                    // Screen-to-frame factor from height alone: a 1080-pixel-high frame on a
                    // 1920-pixel-high screen gives 0.5625, so an overlay at screen x = 400 lands
                    // at 225 in the frame before cropOffsetX is subtracted.
                    float ratio = bitmap.getHeight() * 1.0f / screenHeight;

                    //预览按屏幕比例裁切时，修正水平方向的偏移
                    int cropOffsetX = 0;
                    // If the frame is narrower than the screen's aspect, the screen shows it
                    // centred. cropOffsetX is half the missing width in frame pixels. Example: frame
                    // 960x1080 on a 1080x1080 screen gives cropOffsetX = (1080 - 960) / 2 = 60.
                    if (1.0f * bitmap.getWidth() / bitmap.getHeight() < 1.0f * screenWidth / screenHeight) {
                        cropOffsetX = (int) (((1.0f * bitmap.getHeight() * screenWidth / screenHeight) - bitmap.getWidth()) / 2);
                    }
                    // Size comes from scaledBitmap, so the saved overlay matches the size last
                    // rebuilt on finger up, while the full-resolution sourceBitmap is drawn into
                    // this rectangle.
                    int w = (int) (scaledBitmap.getWidth() * ratio);
                    int destHeight = (int) (scaledBitmap.getHeight() * ratio);
                    int left = (int) (previewOffset.x * ratio) - cropOffsetX;
                    int top = (int) (previewOffset.y * ratio);
                    Rect destRect = new Rect(left, top, left + w, top + destHeight);

                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawBitmap(sourceBitmap, new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight()), destRect, paint);

                    try {
                        File localPic = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "anjia/design");
                        if (!localPic.exists()) {
                            localPic.mkdirs();
                        }
                        File file = new File(localPic,
                                System.currentTimeMillis() + ".jpg");
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        FileOutputStream fos = new FileOutputStream(file);
                        //通过io流的方式来压缩保存图片
                        try {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                        } finally {
                            fos.close();
                        }
                        // Write failures are only logged, with no message to the user.
                        MediaUtils.scanFile(CustomPreviewActivity.this, file);
                        ToastUtils.showShortText(CustomPreviewActivity.this, "已保存到" + localPic.getPath());

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The preview restarts after a 300 ms pause on this thread whether or not the
                    // write succeeded.
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    camera.startPreview();
                }
            }
        });

        // Fires on every layout pass; openCamera returns at once when a camera is already open.
        cameraView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                openCamera();
            }
        });

        customHolder = customView.getHolder();
        // Transparency lets the camera view beneath show wherever the overlay is not drawn; this
        // activity's surface callbacks start and stop the draw thread.
        customHolder.setFormat(PixelFormat.TRANSPARENT);
        customHolder.addCallback(this);

        customView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                fitPreviewToView();
            }
        });

        scaleDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (focusPoint != null) {
                    // onScale returns false, so the detector keeps measuring the factor against
                    // the finger span at the pinch start; since zoomAt always scales baseRect,
                    // each call applies the whole zoom so far. Example: fingers moving from 300 to
                    // 450 pixels apart give 1.5.
                    float scaleFactor = detector.getScaleFactor();
                    zoomAt(scaleFactor, focusPoint);
                }
                return false;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                scaling = true;
                // The pinch centre is fixed where the gesture began.
                focusPoint = new Point((int) detector.getFocusX(), (int) detector.getFocusY());
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                tempRect = pinchRect;
            }
        });
        customView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (scaledBitmap == null) return true;
                // Events with exactly two pointers go only to the detector; everything else,
                // including the final ACTION_UP after a pinch, goes through the switch.
                if (event.getPointerCount() == 2 && scaleDetector != null) {
                    scaleDetector.onTouchEvent(event);
                } else {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            touchPoint.x = (int) event.getRawX();
                            touchPoint.y = (int) event.getRawY();
                            baseRect = new Rect(previewOffset.x, previewOffset.y, previewOffset.x + scaledBitmap.getWidth(), previewOffset.y + scaledBitmap.getHeight());
                            // A copy so a pinch starts from valid bounds for drawing.
                            scaledRect = new Rect(baseRect);
                            break;
                        case MotionEvent.ACTION_UP:
                            if (scaling) {
                                // The pinched width becomes the new scale, and the bitmap is
                                // rebuilt once here rather than per pinch step. Example:
                                // scaledRect 1500 wide with baseWidth 2000 gives 0.75.
                                scale = 1.0f * (scaledRect.right - scaledRect.left) / baseWidth;
                                rescaleBitmap();
                                scaling = false;
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (event.getPointerCount() == 1 && !scaling) {
                                // Each move adds only its own distance, because touchPoint
                                // advances to the current raw position.
                                int absX = (int) event.getRawX() - touchPoint.x;
                                int absY = (int) event.getRawY() - touchPoint.y;
                                touchPoint.x = (int) event.getRawX();
                                touchPoint.y = (int) event.getRawY();

                                panPreview(absX, absY);
                            }
                            break;
                    }
                }
                return true;
            }
        });

        rescaleBitmap();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        previewData = data;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveButton.performClick();
        } else if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    public final void bindViews() {
        closeButton = (ImageView) findViewById(R.id.ivClose);
        saveButton = (ImageView) findViewById(R.id.ivSaveImg);
        cameraView = (SurfaceView) findViewById(R.id.svCamera);
        customView = (SurfaceView) findViewById(R.id.svCustom);
    }

    /**
     * Moves the overlay by the delta and clamps it so at least margin pixels stay on screen at
     * each edge; needs a non-null scaledBitmap. Example: margin 40, bitmap 800 wide, x moved to
     * -900 puts the right edge at -100, so x becomes -760.
     */
    public void panPreview(int offX, int offY) {
        previewOffset.x += offX;
        previewOffset.y += offY;

        if (previewOffset.x + scaledBitmap.getWidth() < margin)
            previewOffset.x = (-scaledBitmap.getWidth() + margin);

        if (previewOffset.x > screenWidth - margin)
            previewOffset.x = screenWidth - margin;

        if (previewOffset.y + scaledBitmap.getHeight() < margin)
            previewOffset.y = (-scaledBitmap.getHeight() + margin);

        if (previewOffset.y > screenHeight - margin)
            previewOffset.y = screenHeight - margin;
    }

    /**
     * Places the overlay margin pixels below the top, centres it using a width derived from
     * baseWidth, and sets scale so its height fills the screen minus both margins. Runs on each
     * layout pass, resetting the position, but rebuilds only when scale changes. Example: screen
     * 1080x1920, margin 40, baseWidth 2000, source 1000 high gives desHeight 1840, desWidth 3680,
     * x -1300, scale 1.84.
     */
    public void fitPreviewToView() {
        if (sourceBitmap == null) return;
        if (baseWidth == 0) return;
        //高度铺满屏幕（上下留出边距），水平居中
        int desHeight = screenHeight - margin * 2;

        int desWidth = desHeight * baseWidth / sourceBitmap.getHeight();
        previewOffset.y = margin;
        previewOffset.x = (screenWidth - desWidth) / 2;

        float newScale = desWidth * 1.0f / baseWidth;
        if (this.scale != newScale) {
            scale = newScale;
            rescaleBitmap();
        }
    }

    /**
     * Scales baseRect about the focus point and writes the result into scaledRect and
     * previewOffset. Only height is bounded: results taller than three screens or shorter than a
     * third of one are rejected, keeping the previous rectangle. Example: focus y 1000, base top
     * 500, bottom 1500, factor 1.2 gives top 400, bottom 1600.
     */
    public void zoomAt(float newScale, Point focus) {
        int scaledLeft = baseRect.left;
        int scaledTop = baseRect.top;
        int scaledRight = baseRect.right;
        int scaledBottom = baseRect.bottom;

        //垂直方向缩放
        scaledTop = (int) (focus.y - (focus.y - scaledTop) * newScale);
        scaledBottom = (int) (focus.y + (scaledBottom - focus.y) * newScale);
        //限制最大图片高度是屏幕高度的三倍
        if (scaledBottom - scaledTop > screenHeight * 3) {
            return;
        }
        //限制最小图片高度是屏幕高度的1/3
        if (scaledBottom - scaledTop < screenHeight * 1.0f / 3) {
            return;
        }
        //水平方向照常
        scaledLeft = (int) (focus.x - (focus.x - scaledLeft) * newScale);
        scaledRight = (int) (focus.x + (scaledRight - focus.x) * newScale);

        scaledRect.left = scaledLeft;
        scaledRect.top = scaledTop;
        scaledRect.right = scaledRight;
        scaledRect.bottom = scaledBottom;

        previewOffset.x = scaledLeft;
        previewOffset.y = scaledTop;
    }

    /**
     * Does nothing without a source bitmap, leaving scaledBitmap as it was.
     */
    public final void rescaleBitmap() {
        if (sourceBitmap != null) {
            matrix.reset();
            matrix.postScale(scale, scale);

            scaledBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
        }
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        //持续重绘叠加在相机预览上的图片
        drawThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // surfaceDestroyed nulls the field and a later surfaceCreated replaces it; either
                // ends this loop.
                while (drawThread == Thread.currentThread()) {
                    synchronized (CustomPreviewActivity.this) {
                        Canvas canvas = holder.lockCanvas();
                        // lockCanvas can return null, for example once the surface is gone; that
                        // frame is skipped.
                        if (canvas != null) {
                            try {
                                // Clearing each frame removes the overlay's previous position from
                                // the transparent surface.
                                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                if (scaledBitmap != null) {
                                    // During a pinch the source is stretched into scaledRect each
                                    // frame, avoiding a bitmap rebuild per gesture step.
                                    if (scaling)
                                        canvas.drawBitmap(sourceBitmap, new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight()),
                                                new Rect(scaledRect.left, scaledRect.top, scaledRect.right, scaledRect.bottom), paint);
                                    else
                                        canvas.drawBitmap(scaledBitmap, previewOffset.x, previewOffset.y, paint);
                                }
                            } finally {
                                holder.unlockCanvasAndPost(canvas);
                            }
                        }
                    }
                }
            }
        });
        drawThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        drawThread = null;
    }

    @Override
    public void onDestroy() {
        if (camera != null) {
            // The callback is detached before stopping and releasing; nulling camera lets
            // openCamera open it again.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onDestroy();
    }

    public final void openCamera() {
        // If Camera.open throws, camera stays null and a later call retries; a failure after
        // opening leaves camera set and is only logged.
        if (camera != null) return;
        try {
            camera = Camera.open(0);
            Camera.Parameters params = camera.getParameters();
            if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(params);
            }
            camera.setPreviewCallback(this);
            cameraHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            camera.cancelAutoFocus();
            camera.setPreviewDisplay(cameraHolder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
