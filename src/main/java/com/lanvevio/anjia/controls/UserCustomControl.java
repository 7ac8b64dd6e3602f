/*
 * Shows a design on a SurfaceView. Part images are composited into a base bitmap that is
 * designWidth pixels wide, and a background loop draws a scaled copy of it at drawPoint on every
 * frame, together with an outlined selection rectangle that can fade in and out. Coordinates pass
 * through three spaces: part rects in model units, base-bitmap pixels (model units times
 * baseScale) and screen pixels (base pixels times scaleRatio, plus drawPoint). initView must run
 * before drawing or touch handling, because it creates the paints, the base bitmap, the layout and
 * the gesture detector; setParts or renderAsync then composites the parts on a worker thread and
 * replaces both bitmaps. One finger drags either the bitmap or, when a part is selected, the
 * selection inside clipRect; two fingers pinch-resize the image, and lifting the finger rebuilds
 * it at the new ratio. The UI, draw, render and Timer threads share these public fields, and the
 * static locks and the view's own monitor order some of the updates.
 */
package com.lanvevio.anjia.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.goods.CustomGoodsActivity;
import com.lanvevio.anjia.models.custom.ContainerModel;
import com.lanvevio.anjia.models.custom.RenderPartModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.util.ColorUtils;
import app.util.DateUtils;
import app.util.StatusBarUtil;

/**
 * Registers itself as its own SurfaceHolder callback, so creating the surface starts the draw loop
 * and destroying it stops the loop.
 */
public class UserCustomControl extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Static, so shared by every instance; held while colorPaint is rebuilt for one part and used
     * to draw that part in renderParts.
     */
    public static final Object colorLock = new Object();
    /**
     * Serialises renderParts runs, so two background renders never replace baseBitmap and
     * scaledBitmap at the same time; each run starts from the base left by the one before.
     */
    public static final Object renderLock = new Object();
    /**
     * Orders the updates made by move events: selection moves hold it on the UI thread, and each
     * bitmap drag holds it in its own thread.
     */
    public static final Object touchLock = new Object();

    /**
     * Drawn in list order by renderParts, so later parts cover earlier ones.
     */
    public List<RenderPartModel> parts = new ArrayList<RenderPartModel>();

    /**
     * Screen pixels per base-bitmap pixel; with screenWidth 1080 and padding 40, computeRatio
     * gives (1080 - 80) / 2000 = 0.5, so the 2000-pixel base shows 1000 pixels wide.
     */
    public float scaleRatio;
    /**
     * 2000不变
     */
    public final int designWidth = 2000;
    /**
     * Screen inset in pixels on each side; initView reads it from resources before any ratio or
     * layout is computed.
     */
    public int padding = 0;
    public int matrixColor, bkgColor;
    /**
     * Turnaround point of the fade: fading in stops once fadeAlpha reaches it, so the fill peaks
     * at about 20% opacity.
     */
    public final float minFadeAlpha = 0.2f;
    /**
     * fadeAlpha is written by the Timer thread and read by drawSplashRect; animateSplash
     * recomputes fadeSpeed for each fade.
     */
    public float fadeAlpha = 0, fadeSpeed = 0.02f;
    /**
     * Period in milliseconds of the fade timer; the draw loop does not wait on it.
     */
    public final long frameDelay = 40;
    public final float maxScale = 4f, minScale = 0.25f;
    public ScaleGestureDetector scaleDetector;
    public Paint bitmapPaint, colorPaint, splashPaint;
    /**
     * Base-bitmap pixels per model unit, set by initView to designWidth / width; a width of 1000
     * gives 2.0, so a part left of 50 lands at base pixel 100.
     */
    public float baseScale = 1;
    public Bitmap baseBitmap, scaledBitmap;
    public DisplayMetrics displayMetrics;

    /** 底图初始布局矩形 */
    public Rect rootRect;
    /** 当前对照图的矩形 */
    public Rect layoutRect, splashRect;
    /**
     * hasCurrPart tracks whether currentPart is set and makes one-finger moves drag the selection
     * instead of the bitmap; splashActive and fadingIn drive the fade.
     */
    public boolean hasCurrPart = false, splashActive = false, fadingIn = true;
    public final int maxFadeCycles = 3;
    public int screenWidth, screenHeight, fadeCycles = 0;
    /** 是否能缩放 */
    public boolean canScale = false;
    /**
     * Pinch centre captured in onScaleBegin; zooming keeps this screen point fixed.
     */
    public Point focusPoint;
    public Context context;
    public Timer animationTimer;
    /**
     * scaleRect is the bitmap's screen rect captured at ACTION_DOWN, and targetRect is the working
     * copy that pinching rewrites.
     */
    public Rect marginRect = new Rect(), targetRect, scaleRect;
    public Point touchStart = new Point();
    /** 画点 */
    public Point drawPoint = new Point(), dragOrigin = null, splashOrigin = null;
    public RenderPartModel currentPart;
    public Matrix scaleMatrix = new Matrix();
    /**
     * scaling is true from onScaleBegin until the ACTION_UP that rebuilds; stopped ends drawLoop.
     */
    public boolean scaling = false, stopped = true;
    /**
     * clipRect holds, in screen pixels, the space the selected part may use; updateClipRect
     * computes it and clampSplashRect keeps the selection inside it.
     */
    public Rect tempRect = new Rect(), clipRect = new Rect();
    /**
     * needsSplashReset is raised when a running fade is cut short, so the next frame draws one
     * transparent fill and lowers it; setMatrixColor raises matrixChanged.
     */
    public boolean needsSplashReset = false, matrixChanged = false;
    public String lastAddPartId;
    public int statusHeight;
    /**
     * Event time of the latest drag that was applied; a drag thread carrying an older time returns
     * without moving.
     */
    private long lastMoveTime;
    private Thread drawThread;

    /** 画布容器 */
    public SurfaceHolder surfaceHolder;
    public float density;

    public UserCustomControl(Context context) {
        this(context, null);
    }

    public UserCustomControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sets a transparent surface format and registers the callback; the drawing state is not ready
     * until initView runs.
     */
    public UserCustomControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        displayMetrics = getResources().getDisplayMetrics();
        density = displayMetrics.density;
        // Added to screenHeight when centring vertically in initLayout and layoutBitmap.
        statusHeight = StatusBarUtil.getStatusBarHeight(getContext());
        surfaceHolder = getHolder();
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);// 透明
        surfaceHolder.addCallback(this);
        bkgColor = getResources().getColor(R.color.grey0);
    }

    /**
     * 显示选中区域大小规格图标并显示
     */
    public void showSplash(int x, int y, int x1, int y1) {
        animateSplash(x, y, x1, y1, 3000);
    }

    /**
     * Fades the selection fill for about millisTime milliseconds, replacing any fade in progress;
     * scaling stays off until the fade ends.
     */
    public void animateSplash(int x, int y, int x1, int y1, long millisTime) {
        if (splashOrigin == null) splashOrigin = new Point();
        splashOrigin.x = x;
        splashOrigin.y = y;
        // 显示中，禁用移动缩放
        setCanScale(false);
        if (splashRect == null) splashRect = new Rect();
        splashRect.left = x;
        splashRect.top = y;
        splashRect.right = x1;
        splashRect.bottom = y1;
        // Cancelling the old timer first keeps two tasks from stepping fadeAlpha together; its
        // half-done state is reset to a fresh fade-in.
        if (animationTimer != null) {
            animationTimer.cancel();
            animationTimer = null;
            // 改变参数
            splashActive = false;
            fadingIn = true;
            fadeCycles = 0;
            fadeAlpha = 0;
            // 重置 图标
            needsSplashReset = true;
        }
        // 每次刷新的亮度变化量
        fadeSpeed = 48f / millisTime;
        // One cycle moves fadeAlpha 0 → 0.2 → 0, 0.4 in total, so three cycles move 1.2 over
        // millisTime / 40 ticks: step = 1.2 × 40 / millisTime = 48 / millisTime. For 3000 ms the
        // step is 0.016, with about 13 ticks up, 13 down and 78 in all, roughly 3.1 s.
        final Timer timer = new Timer();
        animationTimer = timer;
        // Runs on the Timer's own thread every frameDelay ms, starting at once; the draw loop
        // picks up the new values on its next frame.
        timer.schedule(new TimerTask() {
            @Override public void run() {
                if (fadeCycles < maxFadeCycles) {
                    splashActive = true;
                    if (fadingIn) {
                        // 渐入
                        fadeAlpha += fadeSpeed;
                        if (fadeAlpha >= minFadeAlpha) {
                            fadingIn = false;
                        }
                    } else {
                        // 渐出
                        fadeAlpha -= fadeSpeed;
                        // Clamp at zero and count one full cycle before fading in again.
                        if (fadeAlpha <= 0) {
                            fadeAlpha = 0;
                            fadingIn = true;
                            fadeCycles++;
                        }
                    }
                } else {
                    // 次数 和 参数 都重置
                    fadeCycles = 0;
                    fadeAlpha = 0;
                    splashActive = false;
                    timer.cancel();
                    // Clear the field only if it still points at this timer, so a newer fade
                    // started in the meantime keeps its handle.
                    if (animationTimer == timer) animationTimer = null;
                    // 恢复缩放可用
                    setCanScale(true);
                    // Cancels this task as well; timer.cancel has already stopped any further
                    // runs.
                    cancel();
                }
            }
        },0, frameDelay);
    }

    /**
     * 显示选中区域大小规格图标并显示
     */
    public void showSplashRect(Rect r) {
        showSplash(r.left, r.top, r.right, r.bottom);
    }

    /**
     * Called once per frame by drawLoop; an exception in any step is printed, and drawLoop's
     * finally block still posts the frame.
     */
    public void drawCanvas(Canvas canvas) {
        try {
            // 设置底色
            drawBackground(canvas);
            // 绘制底图
            drawBitmapLayer(canvas);
            // 如果有选中，就画出选中图标
            if (hasCurrPart) drawSplashRect(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置底色
     */
    public void drawBackground(Canvas canvas) {
        fillBackground(canvas, bkgColor);
    }

    /**
     * Also stores color as bkgColor, so later frames keep it.
     */
    public void fillBackground(Canvas canvas, int color) {
        bkgColor = color;// 设置背景色
        canvas.drawColor(color);
    }

    /**
     * 绘制底图
     */
    public void drawBitmapLayer(Canvas canvas) {
        // Nothing is drawn until a render or rebuild has produced scaledBitmap.
        if (scaledBitmap != null) {
            // During a pinch the existing bitmap is stretched into targetRect rather than rebuilt;
            // the real rebuild waits for ACTION_UP.
            if (scaling) {
                canvas.drawBitmap(scaledBitmap, new Rect(0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight()),
                    new Rect(targetRect.left, targetRect.top, targetRect.right, targetRect.bottom), bitmapPaint);
            } else {
                canvas.drawBitmap(scaledBitmap, drawPoint.x, drawPoint.y, bitmapPaint);
            }
        }
    }

    /**
     * 绘制组件选中图标
     */
    public void drawSplashRect(Canvas canvas) {
        // Needs splashPaint from initPaints and a non-null splashRect. The fill comes first, then
        // an opaque outline one density-pixel wide.
        splashPaint.setStyle(Paint.Style.FILL);
        if (needsSplashReset) {
            splashPaint.setAlpha(0);
            canvas.drawRect(splashRect.left, splashRect.top, splashRect.right, splashRect.bottom, splashPaint);
            needsSplashReset = false;
        } else if (splashActive) {
            // For a 3000 ms fade, fadeAlpha peaks near 0.208, giving round(0.208 × 255) = 53.
            int alpha = Math.round(fadeAlpha * 255);
            splashPaint.setAlpha(alpha > 255 ? 255 : alpha);
            canvas.drawRect(splashRect.left, splashRect.top, splashRect.right, splashRect.bottom, splashPaint);
        }
        // Restores full alpha so the outline is opaque whatever the fill used.
        splashPaint.setAlpha(255);
        splashPaint.setStyle(Paint.Style.STROKE);
        splashPaint.setStrokeWidth(density);
        canvas.drawRect(splashRect.left, splashRect.top, splashRect.right, splashRect.bottom, splashPaint);
    }

    /**
     * 初始化组件
     */
    public void initView(int width, int height) {
        // 设置变量初值
        stopped = false;
        matrixColor = bkgColor;
        // padding and the screen size must be set before computeRatio and initLayout, which both
        // read them.
        padding = getResources().getDimensionPixelSize(R.dimen.fab_margin);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // 计算缩放比例
        computeRatio();
        // 设置是否可缩放移动
        setCanScale(true);
        // 初始化绘图
        initPaints();
        // 计算缩放系数是因为，需要使底图固定在2000的尺寸下，而不受比例变化和首屏初始位置变化的影响
        baseScale = 1f * designWidth / width;
        // 创建等比于比例系数的新图
        createBaseBitmap(width, height);
        // 初始化矩形布局
        initLayout(width, height);
        // onScale returns false, so the detector keeps accumulating and getScaleFactor stays
        // relative to the span at the start of the gesture; this fits applyPinchZoom, which always
        // scales the scaleRect captured at ACTION_DOWN.
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
            @Override public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
                // Pinches are ignored while a fade runs, because animateSplash turns canScale off.
                if (canScale && focusPoint != null) {
                    float factor = scaleGestureDetector.getScaleFactor();
                    applyPinchZoom(factor, focusPoint);
                }
                return false;
            }

            @Override public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
                scaling = true;
                focusPoint = new Point((int) scaleGestureDetector.getFocusX(), (int) scaleGestureDetector.getFocusY());
                return true;
            }

            @Override public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
                layoutRect = rootRect;
            }
        });
        // Consumes every event. Two pointers go to the pinch detector; otherwise events are
        // handled by action, and one-finger moves rely on the ACTION_DOWN that set touchStart,
        // dragOrigin and splashOrigin.
        setOnTouchListener(new OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                // 如果是多点触屏，属于双指缩放任务
                if (event.getPointerCount() == 2 && scaleDetector != null) {
                    //隐藏预览框
                    if (context instanceof CustomGoodsActivity)
                        ((CustomGoodsActivity) context).setCurrPart(null);
                    scaleDetector.onTouchEvent(event);
                } else {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_MOVE:
                            // 单指触摸滑动
                            if (event.getPointerCount() == 1 && !scaling && scaledBitmap != null) {
                                if (hasCurrPart) {
                                    synchronized (touchLock) {
                                        // The finger's offset is added to where the selection
                                        // stood at ACTION_DOWN: down at 400 and now at 430, with
                                        // the selection's left at 200, gives 230 before clamping.
                                        int diffX = Math.round(event.getRawX()) - touchStart.x;
                                        int diffY = Math.round(event.getRawY()) - touchStart.y;
                                        clampSplashRect(splashOrigin.x + diffX, splashOrigin.y + diffY);
                                    }
                                } else {
                                    // 单指移动底图
                                    final int moveX = dragOrigin.x + Math.round(event.getRawX()) - touchStart.x;
                                    final int moveY = dragOrigin.y + Math.round(event.getRawY()) - touchStart.y;
                                    // Each move runs in a new thread; the event time lets a thread
                                    // that runs after a newer one drop its stale position instead
                                    // of jumping back.
                                    final long moveTime = event.getEventTime();
                                    new Thread(() -> {
                                        synchronized (touchLock) {
                                            if (moveTime < lastMoveTime) return;
                                            lastMoveTime = moveTime;
                                            moveDrawPoint(moveX, moveY);
                                        }
                                    }).start();
                                }
                            }
                            break;
                        case MotionEvent.ACTION_DOWN:
                            // Raw screen coordinates keep the deltas independent of the view's own
                            // position.
                            touchStart.x = Math.round(event.getRawX());
                            touchStart.y = Math.round(event.getRawY());
                            if (scaledBitmap != null) {
                                // Snapshot of the bitmap's screen rect that a following pinch
                                // scales from.
                                scaleRect = new Rect(drawPoint.x, drawPoint.y, drawPoint.x + scaledBitmap.getWidth(), drawPoint.y + scaledBitmap.getHeight());
                                targetRect = new Rect(scaleRect);
                            }
                            if (dragOrigin == null) dragOrigin = new Point();
                            dragOrigin.x = drawPoint.x;
                            dragOrigin.y = drawPoint.y;
                            if (splashOrigin == null) splashOrigin = new Point();
                            if (splashRect != null) {
                                splashOrigin.x = splashRect.left;
                                splashOrigin.y = splashRect.top;
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            // Only a pinch ends in a rebuild; a plain drag has already moved
                            // drawPoint.
                            if (targetRect != null && scaling) {
                                // 底图拖放结束后，总使底图的宽度为2000
                                int realWidth = targetRect.right - targetRect.left;
                                // Because the base is 2000 pixels wide, a released width of 1200
                                // gives ratio 0.6, and rebuildScaledBitmap then yields a
                                // 1200-pixel image.
                                scaleRatio = 1f * realWidth / designWidth; //注意精度
                                // 重新建图
                                rebuildScaledBitmap();
                                // 取消缩放状态
                                scaling = false;
                            }
                            break;
                    }
                }
                return true;
            }
        });
    }

    /**
     * Needs baseScale to be set first; a 1000×600 view with baseScale 2.0 gives a 2000×1200 ARGB
     * bitmap.
     */
    public void createBaseBitmap(int width, int height) {
        baseBitmap = Bitmap.createBitmap(designWidth, (int) (baseScale * height), Bitmap.Config.ARGB_8888);
    }

    public void applyColorFilter(int color) {
        applyColorMatrix(color, 0);
    }

    /**
     * Builds colorPaint's filter from ColorUtils.blendMatrix over the two colours; reset first so
     * no earlier setting carries over.
     */
    public void applyColorMatrix(int primary, int secondary) {
        float[] matrix = ColorUtils.blendMatrix(primary, secondary);
        ColorMatrix cm = new ColorMatrix();
        cm.set(matrix);
        //重置画笔
        colorPaint.reset();
        colorPaint.setColorFilter(new ColorMatrixColorFilter(cm));
    }

    public void initPaints() {
        bitmapPaint = new Paint();
        colorPaint = new Paint();
        splashPaint = new Paint();
        splashPaint.setColor(getResources().getColor(R.color.colorOrange));
    }

    /**
     * 计算缩放比例
     */
    public void computeRatio() {
        scaleRatio = 1f * (screenWidth - padding * 2) / designWidth;
    }

    /**
     * 单指触摸滑动，进行底图移动重绘
     */
    public void moveDrawPoint(int x, int y) {
        // Keeps at least part of the bitmap on screen: the right edge stays at or past padding,
        // the left edge at or before screenWidth - padding, and the same holds vertically. With a
        // 1000-pixel bitmap and padding 40, x = -1200 becomes -960. Needs scaledBitmap.
        int oldX = drawPoint.x;
        int oldY = drawPoint.y;
        // 更新图片
        drawPoint.x = x;
        drawPoint.y = y;
        if (drawPoint.x + scaledBitmap.getWidth() < padding) drawPoint.x = -scaledBitmap.getWidth() + padding;
        if (drawPoint.x > screenWidth - padding) drawPoint.x = screenWidth - padding;
        if (drawPoint.y + scaledBitmap.getHeight() < padding) drawPoint.y = -scaledBitmap.getHeight() + padding;
        if (drawPoint.y > screenHeight - padding) drawPoint.y = screenHeight - padding;
        // 既然图片已经移动，那么选区也要移动，但只在选区闪烁时才移动
        if (splashActive) {
            // 选区和图片移动是同向且同等大小的
            int diffX = drawPoint.x - oldX;
            int diffY = drawPoint.y - oldY;
            splashRect.left += diffX;
            splashRect.right += diffX;
            splashRect.top += diffY;
            splashRect.bottom += diffY;
        }
    }
    /**
     * 同步组件和选区大小
     */
    public void syncPartRect() {
        // Maps screen to model units: the offset from drawPoint is divided by baseScale and
        // scaleRatio. With drawPoint.x 40, baseScale 2 and ratio 0.5, a selection left of 240
        // becomes (240 - 40) / 2 / 0.5 = 200. The result is written into the Rect returned by
        // getRect, then everything is re-rendered.
        if(currentPart != null && splashRect != null) {
            Rect r = currentPart.getRect();
            // 把选区的大小转换成组件的直角坐标范围
            r.left = Math.round((splashRect.left - drawPoint.x) / baseScale / scaleRatio);
            r.top = Math.round((splashRect.top - drawPoint.y) / baseScale / scaleRatio);
            r.right = Math.round((splashRect.right - drawPoint.x) / baseScale / scaleRatio);
            r.bottom = Math.round((splashRect.bottom - drawPoint.y) / baseScale / scaleRatio);
            // 选区改变，重绘组件
            renderAsync();
        }
    }

    /**
     * Requires a non-null currentPart.
     */
    public final void computePartSpace() {
        ContainerModel col = currentPart.getParent();
        Rect space = new Rect();

        // The container counts only if its rect is non-null and not all zero; otherwise the whole
        // base bitmap is the part's space.
        if (col != null && col.getRect() != null
            && (col.getRect().left != 0 || col.getRect().top != 0 || col.getRect().right != 0
                || col.getRect().bottom != 0)) {
            Rect colRect = col.getRect();
            Rect border = (col.getBorder() == null ? new Rect() : col.getBorder());
            Rect padding = (col.getPadding() == null ? new Rect() : col.getPadding());
            Rect margin = (currentPart.getMargin() == null ? new Rect() : currentPart.getMargin());
            // 容器收缩后计算组件的清理范围
            space.left = colRect.left + border.left + padding.left + margin.left;
            space.top = colRect.top + border.top + padding.top + margin.top;
            space.right = colRect.right - border.right - padding.right - margin.right;
            space.bottom = colRect.bottom - border.bottom - padding.bottom - margin.bottom;
        } else {
            Rect margin = (currentPart.getMargin() == null ? new Rect() : currentPart.getMargin());
            // 容器没有选定的情况下
            space.left = margin.left;
            space.top = margin.top;
            // The base width converted back to model units: 2000 / 2.0 = 1000.
            space.right = Math.round(baseBitmap.getWidth() / baseScale) - margin.right;
            space.bottom = Math.round(baseBitmap.getHeight() / baseScale) - margin.bottom;
        }
        // 设置清理范围
        currentPart.setSpace(space);
    }

    /** 获取基本底图 */
    public Bitmap getBaseBmp() {
        return baseBitmap;
    }

    /** 获取设计图尺寸和实际view子容器尺寸的 缩放比例 */
    public float getBaseScale() {
        return baseScale;
    }

    public int getBkgColor() {
        return bkgColor;
    }

    public RenderPartModel getCurrPart() {
        return currentPart;
    }

    /**
     * 获取底图当前矩形大小
     */
    public Rect getCurrentRect() {
        // Needs scaledBitmap; builds a new Rect on each call.
        return new Rect(drawPoint.x, drawPoint.y, drawPoint.x + scaledBitmap.getWidth(),
            drawPoint.y + scaledBitmap.getHeight());
    }

    public Point getDrawPoint() {
        // Returns the live Point, so a caller's changes move the bitmap.
        return drawPoint;
    }

    /**
     * 获取底图颜色
     */
    public int getMatrixColor() {
        return matrixColor;
    }

    /**
     * 获取底图当前缩放比例
     */
    public float getRatio() {
        return scaleRatio;
    }

    /**
     * 获取当前选区大小
     */
    public Rect getSplashRect() {
        return splashRect;
    }

    /**
     * Maps the part's space to screen pixels as units × baseScale × scaleRatio + drawPoint; with
     * 2, 0.5 and drawPoint.x 40, a space left of 117 maps to 157. setCurrPart makes sure a space
     * exists before calling this.
     */
    public final void updateClipRect() {
        if (clipRect == null) clipRect = new Rect();
        Rect space = currentPart.getSpace();
        clipRect.left = Math.round(space.left * baseScale * scaleRatio + drawPoint.x);
        clipRect.top = Math.round(space.top * baseScale * scaleRatio + drawPoint.y);
        clipRect.right = Math.round(space.right * baseScale * scaleRatio + drawPoint.x);
        clipRect.bottom = Math.round(space.bottom * baseScale * scaleRatio + drawPoint.y);
    }

    /**
     * 更新屏幕对照底图布局
     */
    public void layoutBitmap() {
        // Width and height follow the base's aspect: a 1200-pixel base height at width 1000 gives
        // 600, and on a 2000 screen with a 60 status bar y = (2060 - 600) / 2 = 730. The rebuild
        // happens only when the ratio changes.
        if(baseBitmap != null) {
            // 底图放置在居中位置
            int width = screenWidth - padding * 2;
            int height = (int) (baseBitmap.getHeight() * width * 1f / designWidth);
            drawPoint.x = padding;
            drawPoint.y = (screenHeight + statusHeight - height) / 2;
            float newRatio = 1f * width / designWidth;
            if (newRatio != scaleRatio) {
                scaleRatio = newRatio;
                rebuildScaledBitmap();
            }
        }
    }

    /**
     * 渲染Part组件
     */
    public void renderAsync() {
        // Does nothing for a null or empty list, so the current bitmaps remain; otherwise each
        // call starts a new thread, and renderLock makes those threads run one after another.
        if (parts != null && parts.size() != 0)
            new Thread(() -> {
                renderParts();
            }).start();
    }

    private void renderParts() {
        synchronized (renderLock) {
            // The working bitmap is cleared to transparent, so every run redraws all parts from
            // scratch instead of stacking them on the last result.
            Bitmap bmp = Bitmap.createBitmap(baseBitmap);
            Canvas partCanvas = new Canvas(bmp);
            partCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            for (int i = 0; i < parts.size(); i++) {
                Bitmap baseBmp = null;
                try {
                    // 从路径图获取图片
                    baseBmp = BitmapFactory.decodeFile(parts.get(i).getImg());
                    if (baseBmp != null) {
                        // 抽象矩形
                        Rect rect = (parts.get(i).getRect() == null ? new Rect() : parts.get(i).getRect());
                        int w = parts.get(i).getWidth();
                        int h = parts.get(i).getHeight();
                        Rect margin = (parts.get(i).getMargin() == null ? new Rect() : parts.get(i).getMargin());

                        // 处理位置
                        ContainerModel col = parts.get(i).getParent();
                        if (col != null && col.getRect() != null) {
                            Rect colRect = col.getRect();
                            Rect padding =
                                (col.getPadding() == null ? new Rect() : col.getPadding());
                            // 如果不超过容器顶点，则贴边
                            if (rect.left <= colRect.left + padding.left + margin.left) {
                                rect.left = colRect.left + padding.left + margin.left;
                                rect.right = rect.left + w;
                            } else {
                                // 超过最大X
                                if (rect.right > colRect.right - padding.right - margin.right) {
                                    rect.right = colRect.right - padding.right - margin.right;
                                    rect.left = rect.right - w;
                                }
                            }
                            if (rect.top <= colRect.top + padding.top + margin.top) {
                                rect.top = colRect.top + padding.top + margin.top;
                                rect.bottom = rect.top + h;
                            } else {
                                // 超过最大y
                                if (rect.bottom > colRect.bottom - padding.bottom - margin.bottom) {
                                    rect.bottom = colRect.bottom - padding.bottom - margin.bottom;
                                    rect.top = rect.bottom - h;
                                }
                            }
                        } else {
                            // With no container the clamp uses the base bitmap: the canvas is 2000
                            // pixels wide, so with baseScale 2.0 the right limit is 1000 -
                            // margin.right.
                            if (rect.left < margin.left) {
                                rect.left = margin.left;
                                rect.right = margin.left + w;
                            } else {
                                if (rect.right * baseScale > partCanvas.getWidth()) {
                                    rect.right = Math.round(partCanvas.getWidth() / baseScale) - margin.right;
                                    rect.left = rect.right - w;
                                }
                            }
                            if (rect.top < margin.top) {
                                rect.top = margin.top;
                                rect.bottom = margin.top + h;
                            } else {
                                if (rect.bottom * baseScale > partCanvas.getHeight()) {
                                    rect.bottom =
                                        Math.round(partCanvas.getHeight() / baseScale) - margin.bottom;
                                    rect.top = rect.bottom - h;
                                }
                            }
                        }
                        // The clamped rect is stored back, so later renders and syncPartRect start
                        // from the corrected position.
                        parts.get(i).setRect(rect);

                        // 放大系数处理
                        Rect rect0 = new Rect();
                        // From model units to base pixels; the casts truncate.
                        rect0.left = (int) (rect.left * baseScale);
                        rect0.top = (int) (rect.top * baseScale);
                        rect0.right = (int) (rect.right * baseScale);
                        rect0.bottom = (int) (rect.bottom * baseScale);
                        // 渲染色块
                        if (parts.get(i).getColor() != -111 && parts.get(i).getColor() != 0)
                            synchronized (colorLock) {
                                // Tinting happens only when the part's colour is neither 0 nor
                                // -111, and colorPaint is rebuilt under colorLock. A base colour
                                // that fails to parse counts as 0, and if building the matrix
                                // throws, the filter from -1 is used.
                                try {
                                    int sourceColor = 0;
                                    if (!DateUtils.isBlank(parts.get(i).getBaseColor()))
                                        try {
                                            sourceColor = Color.parseColor(parts.get(i).getBaseColor());
                                        } catch (Exception e) {
                                            // 颜色格式不正确时按0处理
                                            sourceColor = 0;
                                        }
                                    applyColorMatrix(parts.get(i).getColor(), sourceColor);
                                } catch (Exception ex) {
                                    applyColorFilter(-1);
                                }
                                partCanvas.drawBitmap(baseBmp,
                                    new Rect(0, 0, baseBmp.getWidth(), baseBmp.getHeight()), rect0,
                                    colorPaint);
                            }
                        else
                            partCanvas.drawBitmap(baseBmp,
                                new Rect(0, 0, baseBmp.getWidth(), baseBmp.getHeight()), rect0,
                                bitmapPaint);
                    }
                } catch (Exception e) {
                    // A failure in one part is swallowed so the rest still render; finally
                    // releases the decoded image in every case.
                    e.getMessage();
                } finally {
                    if (baseBmp != null) baseBmp.recycle();
                }
            }

            // The selection is placed from the clamped rect: model units × baseScale × scaleRatio
            // + drawPoint, the reverse of syncPartRect.
            if (currentPart != null) {
                // 修改选框位置
                Rect newSplashRect = new Rect();
                newSplashRect.left =
                    drawPoint.x + Math.round(currentPart.getRect().left * baseScale * scaleRatio);
                newSplashRect.top =
                    drawPoint.y + Math.round(currentPart.getRect().top * baseScale * scaleRatio);
                newSplashRect.right =
                    drawPoint.x + Math.round(currentPart.getRect().right * baseScale * scaleRatio);
                newSplashRect.bottom =
                    drawPoint.y + Math.round(currentPart.getRect().bottom * baseScale * scaleRatio);
                setSplashRect(newSplashRect);
            }

            // 重新产生底图
            baseBitmap = Bitmap.createBitmap(bmp);
            // 更新缩放图
            Matrix m = new Matrix();
            // This scaled bitmap is built without filtering, unlike rebuildScaledBitmap.
            m.setScale(scaleRatio, scaleRatio);
            scaledBitmap =
                Bitmap.createBitmap(baseBitmap, 0, 0, baseBitmap.getWidth(), baseBitmap.getHeight(),
                    m, false);
        }
    }

    /** 绘制缩放操作后的图像 */
    public final void rebuildScaledBitmap() {
        // Rebuilds from baseBitmap at the current scaleRatio with filtering; a 2000-pixel base at
        // ratio 0.6 gives 1200 pixels.
        scaleMatrix.reset();
        scaleMatrix.postScale(scaleRatio, scaleRatio);
        scaledBitmap = Bitmap.createBitmap(baseBitmap, 0, 0, baseBitmap.getWidth(),
            baseBitmap.getHeight(), scaleMatrix, true);
    }

    public void setParts(List<RenderPartModel> parts) {
        // Re-renders at once, on a worker thread.
        this.parts = parts;
        renderAsync();
    }

    public final void setScaledBitmapFrom(Bitmap source) {
        scaleMatrix.reset();

        // If the source's width differs from the base's, scaleRatio itself is adjusted so the
        // on-screen width stays the same: base 2000, source 1000 and ratio 0.5 give ratio 1.0 and
        // a 1000-pixel result. The new ratio stays in effect for later mappings.
        if (source.getWidth() != baseBitmap.getWidth()) {
            float adjust = baseBitmap.getWidth() * 1f / source.getWidth();
            scaleRatio = scaleRatio * adjust;
        }
        scaleMatrix.postScale(scaleRatio, scaleRatio);
        scaledBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
            scaleMatrix, true);
    }

    /**
     * 放大或缩小图片
     */
    public void applyPinchZoom(float scaleFactor, Point focal) {
        // No zoom until an ACTION_DOWN has captured scaleRect.
        if (scaleRect == null) return;

        int newLeft, newTop, newRight, newBottom;
        int oldLeft = scaleRect.left;
        int oldTop = scaleRect.top;
        int oldRight = scaleRect.right;
        int oldBottom = scaleRect.bottom;
        //以点中心进行基点的缩放
        newLeft = (int) (focal.x - scaleFactor * (focal.x - oldLeft));       //缩放后的新坐标
        newRight = (int) (focal.x + scaleFactor * (oldRight - focal.x));      //缩放后的新坐标
        int newW = newRight - newLeft;
        // The whole step is dropped if the width would pass three screen widths or fall below one
        // third, and targetRect keeps its last value.
        if (newW > 3 * screenWidth) return;
        if (newW < 1f * screenWidth / 3) return;
        newTop = (int) (focal.y - scaleFactor * (focal.y - oldTop));        //缩放后的新坐标
        newBottom = (int) (focal.y + scaleFactor * (oldBottom - focal.y));     //缩放后的新坐标

        this.targetRect.left = newLeft;
        this.targetRect.top = newTop;
        this.targetRect.right = newRight;
        this.targetRect.bottom = newBottom;
        drawPoint.x = newLeft;    //非拉伸状态下，高宽保持不变，只需改变左上角坐标
        drawPoint.y = newTop;
    }

    /**
     * 初始化底图行列，主要是底图矩形布局
     */
    public void initLayout(int width, int height) {
        // Height is scaled to the padded screen width: a 500×300 view on a 1080 screen with
        // padding 40 gives round(300 × 1000 / 500) = 600.
        int partHeight = Math.round(height * (screenWidth - padding * 2) * 1f / width);

        // 布局录值给 外框值
        marginRect.left = padding;
        marginRect.right = screenWidth - padding;
        marginRect.top = (screenHeight + statusHeight - partHeight) / 2;
        marginRect.bottom = marginRect.top + partHeight;

        drawPoint.x = padding;
        drawPoint.y = (screenHeight + statusHeight - partHeight) / 2;
        // rootRect and layoutRect both point at marginRect, so a change through one is seen
        // through the others.
        rootRect = marginRect;
        layoutRect = marginRect;
    }

    /**
     * 修整SplashRect
     */
    public void clampSplashRect(int left, int top) {
        // Moves the selection to (left, top) at its current size inside clipRect, which
        // setCurrPart computes. The upper bound is applied last and wins: with clip 100..300 and
        // width 250, left becomes min(max(left, 100), 50) = 50.
        if (splashRect != null) {
            int width = splashRect.right - splashRect.left;
            int height = splashRect.bottom - splashRect.top;
            left = Math.max(left, clipRect.left);
            left = Math.min(left, clipRect.right - width);
            top = Math.max(top, clipRect.top);
            top = Math.min(top, clipRect.bottom - height);
            splashRect.left = left;
            splashRect.right = left + width;
            splashRect.top = top;
            splashRect.bottom = top + height;
        }
    }

    /**
     * 设置背景色
     */
    public void setBkgColor(int bkgColor) {
        this.bkgColor = bkgColor;
    }

    /**
     * 设置是否可移动
     */
    public void setCanScale(boolean b) {
        this.canScale = b;
    }

    /**
     * Null leaves selection mode, so moves drag the bitmap again. Otherwise the selection's corner
     * becomes the drag origin, a missing or all-zero space is computed (this needs baseBitmap when
     * there is no usable container), and clipRect is refreshed.
     */
    public void setCurrPart(RenderPartModel currentPart) {
        this.currentPart = currentPart;
        if (currentPart == null) hasCurrPart = false;
        else {
            if (splashOrigin == null) splashOrigin = new Point();
            if (splashRect != null) {
                splashOrigin.x = splashRect.left;
                splashOrigin.y = splashRect.top;
            }
            hasCurrPart = true;
            if (currentPart.getSpace() == null || (currentPart.getSpace().left == 0
                && currentPart.getSpace().top == 0 && currentPart.getSpace().right == 0
                && currentPart.getSpace().bottom == 0)) computePartSpace();
            updateClipRect();
        }
    }

    public void setLastAddPartId(String addId) {
        this.lastAddPartId = addId;
    }

    /**
     * 主要通过颜色框实现底图的颜色
     */
    public void setMainMatrixColor(int color) {
        // -2 rebuilds the untinted image from baseBitmap; any other value tints a bitmap made from
        // the base and scales it through setScaledBitmapFrom.
        if (color == -2) {
            rebuildScaledBitmap();
        } else {
            // 颜色矩阵
            applyColorFilter(color);
            Bitmap b =
                Bitmap.createBitmap(baseBitmap, 0, 0, baseBitmap.getWidth(), baseBitmap.getHeight());
            Canvas canvas = new Canvas(b);
            canvas.drawBitmap(baseBitmap, 0, 0, colorPaint);
            setScaledBitmapFrom(b);
        }
    }

    public void setMatrixColor(int color) {
        // Records the colour only; nothing here redraws.
        this.matrixColor = color;
        matrixChanged = true;
    }

    /**
     * 重新设置比例
     */
    public void setRatio(int realWidth) {
        // realWidth 1200 gives 0.6; scaledBitmap is not rebuilt here.
        scaleRatio = 1f * realWidth / designWidth;
    }

    /**
     * 设置根布局
     */
    public void setRootRect(Bitmap bitmap) {
        initLayout(bitmap.getWidth(), bitmap.getHeight());
    }

    public void setSplashRect(Rect splashRect) {
        // Stores the given Rect itself, so later moves also change the caller's object; its
        // top-left corner becomes the drag origin.
        if (splashOrigin == null) splashOrigin = new Point();
        splashOrigin.x = splashRect.left;
        splashOrigin.y = splashRect.top;
        this.splashRect = splashRect;
    }

    /**
     * 当surface发生改变，surfaceChanged会被调用(即横屏--->竖屏）
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * 当surface被创建的时候调用此函数 绘图操作必须在surface被创建后才能进行
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Each time the surface is created, a new draw thread starts.
        stopped = false;
        // 开启绘图线程
        drawThread = new Thread(() -> {
            drawLoop(holder);
        });
        drawThread.start();
    }

    private void drawLoop(SurfaceHolder holder) {
        // Draws without pausing between frames. Each frame is locked, drawn and posted while the
        // view's monitor is held; surfaceDestroyed takes the same monitor, so stopped can only
        // change between frames.
        while (!stopped) {
            synchronized (this) {
                Canvas canvas = holder.lockCanvas();
                // lockCanvas can return null while the surface is unavailable; that pass is
                // skipped and the loop tries again.
                if (canvas != null) try {
                    // 绘图
                    drawCanvas(canvas);
                } finally {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }

    /**
     * 当surface被销毁的时候调用此函数，停止绘图，否则当surface销毁而绘图还没停止时会出现异常
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        synchronized (this) {
            stopped = true;
        }
        try {
            // Waits for the draw thread to end before the surface goes away; if this wait is
            // interrupted, the interrupt flag is set again rather than lost.
            if (drawThread != null) drawThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
