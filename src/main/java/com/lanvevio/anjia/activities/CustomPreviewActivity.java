/*
 * Overlays a bitmap handed in through DataHolder on a live preview from camera 0, lets the user
 * drag and pinch-scale it, and saves the latest preview frame with the overlay as a JPEG. The
 * camera draws into svCamera, while a background thread keeps clearing the transparent svCustom
 * surface and redrawing the overlay on it. That thread reads drawPoint, inScale, inScaleRect and
 * renderedBmp, which the UI thread's touch handlers change. A one-finger drag shifts drawPoint
 * within the border limits. A two-finger gesture scales inScaleRect around the focus point, and
 * lifting the finger rebuilds renderedBmp at the new ratio. onPreviewFrame keeps the newest frame
 * bytes for the save button.
 */
package com.lanvevio.anjia.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Resources;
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
import com.lanvevio.anjia.common.DataHolder;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.utils.ActivityUtil;
import com.lanvevio.anjia.utils.BitmapUtil;
import com.lanvevio.anjia.utils.MediaUtil;
import com.lanvevio.anjia.utils.PermissionUtil;
import com.lanvevio.anjia.utils.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 自定义预览
 */

public class CustomPreviewActivity extends MyAppCompatActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {

  private ImageView ivClose;
  private ImageView ivSaveImg;
  private SurfaceView svCamera;
  private SurfaceView svCustom;

  private Camera camera;
  private SurfaceHolder cameraHolder;
  private SurfaceHolder customHolder;

  private Bitmap baseBmp; //原始图片
  private Bitmap renderedBmp; //最后渲染的图片缩放的
  private Paint paint;

  /**
   * Reference width that ratio is measured against; the rendered overlay is baseBmp scaled by
   * ratio, and ratio is some target width divided by baseWidth.
   */
  private static int baseWidth;
  private float ratio = 1; //相比基础图片的缩放比

  private int statusBarHeight;
  private int screenWidth;
  private int screenHeight;
  /**
   * Margin of overlay that move keeps on screen on every side; reCenter also uses it as the top
   * and bottom gap.
   */
  private int borderLimitWidth; //超出边界限制

  private Matrix matrix; //图像变换矩阵

  private Point drawPoint; //绘图位置
  private Point touchDownPoint;
  private ScaleGestureDetector scaleGestureDetector;
  private Point scaleCenter;
  private Rect scaledRect;
  private Rect lastScaledRect;
  /**
   * Overlay bounds captured at ACTION_DOWN; scaleRenderedBmp always scales this snapshot, not the
   * current rect, so the factor must be relative to the start of the gesture.
   */
  private Rect drawRectCache;
  /**
   * Rectangle the draw thread stretches baseBmp into while inScale is set; its width sets the new
   * ratio when the finger lifts.
   */
  private Rect inScaleRect;
  private boolean inScale = false; //是否处于缩放中

  /**
   * Newest preview frame in the camera's preview format, replaced on every onPreviewFrame; null
   * until the first frame arrives.
   */
  private byte[] bmpBytes;

  /**
   * The draw loop runs only while this field still refers to its own thread, so setting it to null
   * or replacing it ends the old loop after its current pass.
   */
  private volatile Thread drawThread;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_custom_preview);
    ActivityUtil.hideStatusBar(this);

    DisplayMetrics dm = getResources().getDisplayMetrics();
    screenWidth = dm.widthPixels;
    screenHeight = dm.heightPixels;
    statusBarHeight = ActivityUtil.getStatusBarHeight(this);

    Resources resources = getResources();
    borderLimitWidth = resources.getDimensionPixelSize(R.dimen.fab_margin);

    drawPoint = new Point();
    touchDownPoint = new Point();
    matrix = new Matrix();
    paint = new Paint();

    if (!PermissionUtil.hasPermissons(this, Manifest.permission.CAMERA)) {
      PermissionUtil.requestPerssions(this, 0, new String[] {Manifest.permission.CAMERA});
    }

    // A missing extra makes parseInt throw as well, so both a missing and an unparseable value
    // fall back to 2000.
    String base_width_str = getIntent().getStringExtra("baseWidth");
    try {
      baseWidth = Integer.parseInt(base_width_str);
    } catch (Exception e) {
      baseWidth = 2000;
    }

    // The bitmap is removed from DataHolder once read, so it is handed over only once; if it is
    // null, reCenter and baseToRenderedBmp do nothing and renderedBmp stays null.
    baseBmp = (Bitmap) DataHolder.getInstance().getData("bitmap");
    if (baseBmp != null) {
      DataHolder.getInstance().removeData("bitmap");
    }

    initView();

    cameraHolder = svCamera.getHolder();

    ivClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    ivSaveImg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!PermissionUtil.hasPermissons(CustomPreviewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
          PermissionUtil.requestPerssions(CustomPreviewActivity.this, 1, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE});
        } else {
          // Saving needs an open camera and at least one received preview frame.
          if (camera == null || bmpBytes == null) {
            return;
          }
          // The preview callback is detached while the frame is converted and attached again
          // afterwards; the frame is decoded with the current preview size and format, then copied
          // to a mutable ARGB_8888 bitmap so a Canvas can draw on it.
          camera.setPreviewCallback(null);
          Camera.Parameters parameters = camera.getParameters();
          int width = parameters.getPreviewSize().width;
          int height = parameters.getPreviewSize().height;
          YuvImage image = new YuvImage(bmpBytes, parameters.getPreviewFormat(), width, height, null);
          Bitmap photo = BitmapUtil.fromYUVImage(image).copy(Bitmap.Config.ARGB_8888, true);
          camera.setPreviewCallback(CustomPreviewActivity.this);

          // Maps screen coordinates to photo pixels by the height ratio, and shifts left by half
          // the width difference when the photo is narrower than the screen's aspect. Example:
          // photo 600x1200 and screen 1080x1920 give times 0.625 and offsetW (675-600)/2 = 37, so
          // drawPoint.x 100 becomes left 62-37 = 25. The full-size baseBmp is then drawn into a
          // rectangle of renderedBmp's size times 0.625.
          float times = photo.getHeight() * 1.0f / screenHeight;
          float pw_slice = (photo.getWidth() * 1.0f) / photo.getHeight();
          float slice = (screenWidth * 1.0f) / screenHeight;
          int offsetW = pw_slice < slice ? (int) ((photo.getHeight() * 1.0f * screenWidth / screenHeight - photo.getWidth()) / 2) : 0;
          int offsetH = 0;
          int bRenderW = (int) (renderedBmp.getWidth() * times);
          int bRenderH = (int) (renderedBmp.getHeight() * times);
          int left = (int) (drawPoint.x * times) - offsetW;
          int top = (int) (drawPoint.y * times) - offsetH;
          Rect rect = new Rect(left, top, left + bRenderW, top + bRenderH);
          Canvas photoCanvas = new Canvas(photo);
          photoCanvas.drawBitmap(baseBmp, new Rect(0, 0, baseBmp.getWidth(), baseBmp.getHeight()), rect, paint);

          try {
            // Files go under anjia/design on external storage, named by the current time in
            // milliseconds; an IOException is only printed, and no toast is shown.
            File dir = new File(Environment.getExternalStorageDirectory(), "anjia/design");
            if (!dir.exists()) {
              dir.mkdirs();
            }
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            if (!file.exists()) {
              file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            try {
              photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
              fos.flush();
            } finally {
              fos.close();
            }

            MediaUtil.insertToMediaFolder(CustomPreviewActivity.this, file);

            ToastUtil.shortShow(CustomPreviewActivity.this, "已保存到" + dir.getPath());

          } catch (FileNotFoundException e) {
            e.printStackTrace();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    });

    // Every global layout pass of the camera view calls startCameraExp; exceptions from opening
    // the camera are caught inside it.
    svCamera.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        startCameraExp();
      }
    });

    customHolder = svCustom.getHolder();
    // A transparent format lets the camera surface underneath show through wherever the overlay
    // surface is cleared.
    customHolder.setFormat(PixelFormat.TRANSPARENT);
    customHolder.addCallback(this);

    // Re-centering runs on each layout pass, but it rebuilds renderedBmp only when the fitted
    // ratio differs from the current one.
    svCustom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        reCenter();
      }
    });

    scaleGestureDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.OnScaleGestureListener() {
      @Override
      public boolean onScale(ScaleGestureDetector detector) {
        // onScale returns false, so the detector keeps accumulating and getScaleFactor stays
        // relative to the gesture's start, which matches scaling the drawRectCache snapshot.
        if (scaleCenter != null) {
          float factor = detector.getScaleFactor();
          scaleRenderedBmp(factor, scaleCenter);
        }
        return false;
      }

      @Override
      public boolean onScaleBegin(ScaleGestureDetector detector) {
        inScale = true;
        scaleCenter = new Point((int) detector.getFocusX(), (int) detector.getFocusY());
        return true;
      }

      @Override
      public void onScaleEnd(ScaleGestureDetector detector) {
        lastScaledRect = scaledRect;
      }
    });

    svCustom.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Two-pointer events go only to the scale detector. The first finger's ACTION_DOWN still
        // goes through the switch, and it sets up drawRectCache and inScaleRect, which scaling
        // needs.
        if (event.getPointerCount() == 2 && scaleGestureDetector != null) {
          scaleGestureDetector.onTouchEvent(event);
        } else {
          switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
              touchDownPoint.x = (int) event.getRawX();
              touchDownPoint.y = (int) event.getRawY();
              drawRectCache = new Rect(drawPoint.x, drawPoint.y, drawPoint.x + renderedBmp.getWidth(), drawPoint.y + renderedBmp.getHeight());
              inScaleRect = new Rect(drawRectCache);
              break;
            case MotionEvent.ACTION_MOVE:
              if (event.getPointerCount() == 1 && !inScale) {
                // touchDownPoint is updated after every move, so each offset is the step since the
                // previous event, in raw screen pixels.
                int offsetX = (int) event.getRawX() - touchDownPoint.x;
                int offsetY = (int) event.getRawY() - touchDownPoint.y;
                touchDownPoint.x = (int) event.getRawX();
                touchDownPoint.y = (int) event.getRawY();
                move(offsetX, offsetY);
              }
              break;
            case MotionEvent.ACTION_UP:
              // Example: inScaleRect width 1500 with baseWidth 2000 gives ratio 0.75; renderedBmp
              // is then rebuilt and drawn from drawPoint, which scaling already moved.
              if (inScale) {
                ratio = (inScaleRect.right - inScaleRect.left) * 1.0f / baseWidth;
                baseToRenderedBmp();
                inScale = false;
              }
              break;
          }
        }
        return true;
      }
    });

    baseToRenderedBmp();
  }

  private void initView() {
    ivClose = (ImageView) findViewById(R.id.ivClose);
    ivSaveImg = (ImageView) findViewById(R.id.ivSaveImg);
    svCamera = (SurfaceView) findViewById(R.id.svCamera);
    svCustom = (SurfaceView) findViewById(R.id.svCustom);
  }

  /**
   * 重新居中显示
   */
  public void reCenter() {
    // Fits the overlay to the screen height minus two borders. Example: screenHeight 1920, border
    // 48, baseBmp height 1000, baseWidth 2000 give wayWith 3648 and ratio 1.824, so the rendered
    // height is 1824; x centers wayWith on the screen.
    if (baseBmp != null && baseWidth != 0) {
      int wayWith = (screenHeight - borderLimitWidth * 2) * baseWidth / baseBmp.getHeight();
      drawPoint.y = borderLimitWidth;
      drawPoint.x = (screenWidth - wayWith) / 2;
      float baseRatio = wayWith * 1.0f / baseWidth;
      if (ratio != baseRatio) {
        ratio = baseRatio;
        baseToRenderedBmp();
      }
    }
  }

  /**
   * 缩放原始图
   * @param factor 缩放系数
   * @param focusPoint 缩放中心
   */
  public void scaleRenderedBmp(float factor, Point focusPoint) {
    // Scales the cached rectangle about the focus point. Example: focus y 500 with top 300, bottom
    // 900 and factor 2 gives top 100 and bottom 1300. A height above three screens or below a
    // third of one is rejected, which leaves inScaleRect and drawPoint unchanged.
    int left = drawRectCache.left;
    int top = drawRectCache.top;
    int right = drawRectCache.right;
    int bottom = drawRectCache.bottom;
    top = (int) (focusPoint.y - (focusPoint.y - top) * factor);
    bottom = (int) (focusPoint.y + (bottom - focusPoint.y) * factor);
    if (bottom - top > screenHeight * 3) {
      return;
    } else if (bottom - top < screenHeight * 1.0f / 3) {
      return;
    } else {
      left = (int) (focusPoint.x - (focusPoint.x - left) * factor);
      right = (int) (focusPoint.x + (right - focusPoint.x) * factor);
      inScaleRect.left = left;
      inScaleRect.top = top;
      inScaleRect.right = right;
      inScaleRect.bottom = bottom;
      drawPoint.x = left;
      drawPoint.y = top;
    }
  }

  /**
   * 基础图转渲染图
   */
  private void baseToRenderedBmp() {
    if (baseBmp != null) {
      // The matrix is reset first, so ratio always applies to the original baseBmp and is never
      // compounded with an earlier scale.
      matrix.reset();
      matrix.postScale(ratio, ratio);
      renderedBmp = Bitmap.createBitmap(baseBmp, 0, 0, baseBmp.getWidth(), baseBmp.getHeight(), matrix, true);
    }
  }

  public void move(int x, int y) {
    drawPoint.x += x;
    drawPoint.y += y;
    // Example: border 48, overlay width 600 and x -700 give a right edge of -100, so x becomes
    // -552 and 48 pixels stay visible.
    if (drawPoint.x + renderedBmp.getWidth() < borderLimitWidth) {
      drawPoint.x = -renderedBmp.getWidth() + borderLimitWidth;
    }
    if (drawPoint.x > screenWidth - borderLimitWidth) {
      drawPoint.x = screenWidth - borderLimitWidth;
    }
    if (drawPoint.y + renderedBmp.getHeight() < borderLimitWidth) {
      drawPoint.y = -renderedBmp.getHeight() + borderLimitWidth;
    }
    if (drawPoint.y > screenHeight - borderLimitWidth) {
      drawPoint.y = screenHeight - borderLimitWidth;
    }
  }

  /**
   * 开启摄像头
   */
  private void startCameraExp() {
    try {
      camera = Camera.open(0);
      Camera.Parameters params = camera.getParameters();
      // Continuous-picture focus is set only when the camera supports it; otherwise the default
      // parameters are kept.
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

  /**
   * 停止摄像
   */
  public void stopCameraExp() {
    // Requires an open camera; this only stops the preview and does not release the camera.
    camera.stopPreview(); //关闭预览
  }

  @Override
  protected void onDestroy() {
    if (camera != null) {
      // The callback is detached before stopping and releasing, and the field is cleared so the
      // save click returns early.
      camera.setPreviewCallback(null);
      camera.stopPreview();
      camera.release();
      camera = null;
    }
    super.onDestroy();
  }

  @Override
  public void onPreviewFrame(byte[] bytes, Camera camera) {
    this.bmpBytes = bytes;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Request code 0 is the camera permission and starts the preview; code 1 is storage and
    // repeats the save click now that writing is allowed.
    if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      startCameraExp();
    }
    if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      ivSaveImg.performClick();
    }
  }

  @Override
  public void surfaceCreated(final SurfaceHolder holder) {
    drawThread = new Thread(new Runnable() {
      @Override
      public void run() {
        while (drawThread == Thread.currentThread()) {
          // Each pass holds the activity's lock while drawing and redraws straight away with no
          // delay. While scaling, it stretches baseBmp into inScaleRect instead of rebuilding
          // renderedBmp for every gesture step.
          synchronized (CustomPreviewActivity.this) {
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
              try {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                if (renderedBmp != null) {
                  if (inScale) {
                    Rect src = new Rect(0, 0, baseBmp.getWidth(), baseBmp.getHeight());
                    Rect dst = new Rect(inScaleRect.left, inScaleRect.top, inScaleRect.right, inScaleRect.bottom);
                    canvas.drawBitmap(baseBmp, src, dst, paint);
                  } else {
                    canvas.drawBitmap(renderedBmp, drawPoint.x, drawPoint.y, paint);
                  }
                }
              } finally {
                // Unlocking in finally posts the canvas even when drawing throws, so the surface
                // is not left locked.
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
    // Clearing the field makes the draw loop exit once its current pass finishes.
    drawThread = null;
  }
}
