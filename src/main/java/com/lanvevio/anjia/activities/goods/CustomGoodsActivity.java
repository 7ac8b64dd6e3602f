/*
 * Runs an editor where the user builds a custom version of a product by placing, replacing,
 * recoloring and removing parts on a drawing control, and then turns the design into an order.
 * Goods data arrives as a handler message from a repository and supplies the groups. Picking a
 * group starts a background load thread that lays out the containers, expands every catalog part
 * into allParts and downloads the material images. Edits change addedParts and totalPrice, and
 * each edit hands the list back to the control. Placing an order saves a JPEG preview and uploads
 * it, and the upload result builds the order model for the order screen.
 */
package com.lanvevio.anjia.activities.goods;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.MainActivity;
import com.lanvevio.anjia.activities.mine.PwdLoginActivity;
import com.lanvevio.anjia.activities.order.PlaceGoodsActivity;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.controls.UserCustomControl;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.custom.BorderModel;
import com.lanvevio.anjia.models.custom.ContainerModel;
import com.lanvevio.anjia.models.custom.GoodsCustomModel;
import com.lanvevio.anjia.models.custom.GroupModel;
import com.lanvevio.anjia.models.custom.RenderPartModel;
import com.lanvevio.anjia.models.custom.submit.AddedPartModel;
import com.lanvevio.anjia.models.custom.submit.SubmitModel;
import com.lanvevio.anjia.models.goods.GoodsAttrListModel;
import com.lanvevio.anjia.models.media.MediaCenterModel;
import com.lanvevio.anjia.models.order.PlaceOrderGoodsAddExModel;
import com.lanvevio.anjia.utils.ApiClient;

import app.account.AccountApi;
import account.CustomGoodsRepository;
import app.account.MediaCategoryRepository;
import app.data.ApiEndpoints;
import app.data.WeakCache;
import app.dialog.AlertDialogHelper;
import app.util.DateUtils;
import app.util.DeepCopyHelper;
import app.util.MediaUtils;
import app.util.PermissionUtils;
import app.util.StatusBarUtil;
import app.util.TouchUtils;
import app.util.ToastUtils;
import app.util.VibrateHelper;

import adapter.ColorAdapter;
import adapter.ContainerTypeAdapter;
import adapter.CustomPartAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import top.defaults.colorpicker.ColorPickerPopup;

public class CustomGoodsActivity extends MyAppCompatActivity
{
    /**
     * True while the color list is expanded. The color button toggles it, and a touch outside both
     * the list and the button clears it in dispatchTouchEvent.
     */
    public boolean colorListShown = false;
    // 分组
    public List<GroupModel>    groups;
    /**
     * Index into groups, or -1 before any group is chosen. selectGroup sets it only when the group
     * has containers. buildOrderModel and buildSubmitModel index groups with it, so the place
     * button refuses to go on while it is negative.
     */
    public int                 selectedGroup = -1;
    public RecyclerView colorList, customList;
    // 自定义分组图标
    public ImageView selGroupImage;
    // 背景颜色
    public ImageView bkgColorImage, cameraImage;
    public ImageView resetImage;
    public ImageView colorImage, historyImage;
    public TextView  priceText;
    // 颜色
    public ColorAdapter         colorAdapter;
    /**
     * Empty until a MEDIA_GET_CATEGORY result arrives. It is then passed to uploadFile in
     * shareDesign.
     */
    public String mediaCategory = "";
    /**
     * Set by buildOrderModel. Once it no longer holds the initial literal, the place button skips
     * saving and uploading a new preview and calls placeOrder with this path.
     */
    public String previewPath   = "";
    public Button placeButton;
    /**
     * Running price in cents, shown through centsToYuan. It stays 0 until the first nonzero
     * addPrice, which seeds it with the goods price.
     */
    public long   totalPrice    = 0L;
    /**
     * Created once in onCreate. It receives repository and upload results and runs UI work posted
     * from the long-press, seek-label and load threads.
     */
    public Handler handler;
    /**
     * Time of the previous ACTION_UP. dispatchTouchEvent compares it with the next one to detect a
     * double tap.
     */
    public long lastClickTime;
    // 部件分类
    public ViewGroup typeLayout, selColorLayout, partLayout, bottomLayout, cameraLayout, partInfoLayout, widthLayout, heightLayout;
    public TextView   partNameText;
    public ImageView  cancelImage, deleteImage;
    public RecyclerView     typeList, partList;
    public ContainerTypeAdapter contTypeAdapter;
    public CustomPartAdapter partAdapter;
    /**
     * Parts the user has placed, kept sorted by ascending layer number after every change. It is
     * null until the first add or a restore. Both the long-press hit test and the control read
     * this list.
     */
    public List<RenderPartModel> addedParts;
    /**
     * Parent that addPart assigns to a new part and that replacePart inserts the replacement into.
     */
    public ContainerModel        currContainer;
    // 尺寸修改工具
    public SeekBar  widthSb, heightSb;
    /**
     * Last progress value of whichever seek bar the user dragged. Both bars write to this one
     * field.
     */
    public int      seekValue;
    public int      screenWidth;
    public int      screenHeight;
    public double   screenWidthValue;
    public TextView widthTv, heightTv;
    /**
     * Display density, used to turn the fixed 32 dp inset into pixels when positioning the seek
     * labels.
     */
    public double   density;
    // 商品对象
    public GoodsCustomModel goodsModel;
    // 测量生成
    public BorderModel          border;
    /**
     * The selected group's container list. layoutParts sorts it in place by layer number.
     */
    public List<ContainerModel> containers;
    /**
     * Catalog of every part of every container, each with a computed rect and parsed colors. It is
     * used to restore saved designs and to look up a part's colors.
     */
    public List<RenderPartModel> allParts;
    public String                  customId, customName;
    /**
     * Set from the intent. It blocks long-press selection, double-tap deselect and addPart, and
     * hides the editing widgets.
     */
    public boolean readonly     = false;
    public boolean partListShown = false;
    /**
     * Worker for the current long-press check, started on each ACTION_DOWN and interrupted by
     * cancelTouchThread.
     */
    public Thread  touchThread        = null;
    public float   touchX             = 0, touchY = 0;
    /**
     * Movement tolerance in pixels, read from a dimension resource. Moving farther than this from
     * the down point in either axis cancels the long press.
     */
    public float   longPressDst       = 0;
    /**
     * Cleared by cancelTouchThread. LongPressTask checks it after its sleep and does nothing once
     * it is false.
     */
    public boolean longPressThreadWait = false;
    /**
     * Static lock shared by every instance. It is held by the long-press hit test and by
     * removePart, so a removal never runs while the hit test is walking addedParts.
     */
    public static final Object dataLock         = new Object();
    /**
     * The load thread that currently owns layout work. Threads compare themselves to it and stop
     * doing work once replaced or interrupted, and finish interrupts it.
     */
    public Thread              loadThread;
    public UserCustomControl customControl;
    public String        customJson;
    /**
     * In read-only mode this holds the saved design parsed from the "custom" extra. It drives the
     * group chosen by name and the parts restored in layoutParts.
     */
    public SubmitModel   submitModel;

    /**
     * Binds every view field. It must run after setContentView, and after onCreate has read the
     * screen size, because it copies screenWidth into screenWidthValue.
     */
    public final void initViews()
    {
        cameraLayout = findViewById(R.id.layoutCamera);
        selColorLayout = findViewById(R.id.layoutSelColor);
        partLayout = findViewById(R.id.layoutPart);
        partInfoLayout = findViewById(R.id.layoutPartInfo);
        typeLayout = findViewById(R.id.layoutType);
        widthLayout = findViewById(R.id.layoutWidth);
        heightLayout = findViewById(R.id.layoutHeight);
        bottomLayout = findViewById(R.id.layoutBottom);
        partNameText = findViewById(R.id.tvPartName);
        cancelImage = findViewById(R.id.ivCancel);
        deleteImage = findViewById(R.id.ivDel);
        typeList = findViewById(R.id.listType);
        partList = findViewById(R.id.listPart);
        customControl = findViewById(R.id.viewCustomDoor);
        selGroupImage = findViewById(R.id.ivSelGroup);
        bkgColorImage = findViewById(R.id.ivBkgColor);
        resetImage = findViewById(R.id.ivReset);
        cameraImage = findViewById(R.id.ivCamera);
        priceText = findViewById(R.id.tvPrice);
        colorImage = findViewById(R.id.ivColor);
        historyImage = findViewById(R.id.ivHistory);
        colorList = findViewById(R.id.listColor);
        placeButton = findViewById(R.id.btnPlace);
        widthSb = findViewById(R.id.sbWidth);
        heightSb = findViewById(R.id.sbHeight);
        screenWidthValue = screenWidth;
        density = getResources().getDisplayMetrics().density;
        widthTv = findViewById(R.id.tvWidth);
        heightTv = findViewById(R.id.tvHeight);
    }

    /**
     * Watches every touch before the child views get it. On a down it starts the long-press check,
     * collapses the color list when the touch is outside it, and hides the part list when the
     * touch is outside both lists. On an up it checks for a double tap, stops the long-press check
     * and syncs the selected part's rect. On a move beyond the tolerance it stops the check. Apart
     * from the multi-pointer case, the event is always passed on to super.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        float tx = ev.getRawX();
        float ty = ev.getRawY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A down with two or more pointers returns false at once, so nothing else in this
            // method runs and super never sees that event.
            if (ev.getPointerCount() >= 2) {
                return false;
            }
            if (!readonly) {
                // The flag is set before the thread starts, so a cancel during the task's 500 ms
                // sleep is seen when it wakes.
                longPressThreadWait = true;
                touchX = tx;
                touchY = ty;
                touchThread = new Thread(new LongPressTask(tx, ty));
                touchThread.start();
            }
            if (colorListShown && !TouchUtils.isPointInView(colorList, tx, ty) && !TouchUtils.isPointInView(
                    colorImage, tx, ty)) {
                colorList.animate().setDuration(300).scaleX(0).withEndAction(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        colorList.setVisibility(View.GONE);
                    }
                });
                colorListShown = false;
            }
            // showPartList(null) hides the part list. Any down outside both the part list and the
            // type list therefore closes it.
            if (!TouchUtils.isPointInView(partList, tx, ty) && !TouchUtils.isPointInView(typeList, tx, ty)) {
                showPartList(null);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (!readonly) {
                // Two ups less than 200 ms apart count as a double tap. For example, ups at 1000
                // ms and 1150 ms are 150 ms apart and count. If a part is selected and the second
                // up falls inside the control's highlight rect, the cancel button is clicked,
                // which clears the selection.
                if ((System.currentTimeMillis() - lastClickTime) < 200) {
                    if (getCurrPart() != null) {
                        if (TouchUtils.isPointInRect(customControl.getSplashRect(), tx, ty)) {
                            cancelImage.performClick();
                        }
                    }
                }
                // Updated on every up, so in a fast run of taps each one is compared with the one
                // before it.
                lastClickTime = System.currentTimeMillis();
                cancelTouchThread();
                if (getCurrPart() != null) {
                    // After the finger lifts, the control is asked to sync the rect of the
                    // selected part.
                    customControl.syncPartRect();
                }
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // The offset is measured from the down point. With a tolerance of 10 px, a drift of 12
            // px on one axis cancels the long press.
            if (Math.abs(touchX - tx) > longPressDst || Math.abs(touchY - ty) > longPressDst) {
                cancelTouchThread();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The flag is cleared first, so a task that has already woken still returns early.
     * Interrupting a task that is asleep ends it through the InterruptedException catch. The
     * reference is dropped only when the thread was still alive.
     */
    public final void cancelTouchThread()
    {
        longPressThreadWait = false;
        if (touchThread != null && touchThread.isAlive()) {
            touchThread.interrupt();
            touchThread = null;
        }
    }

    /**
     * Finds which placed part lies under a held finger. It waits 500 ms and gives up if the press
     * was cancelled. Otherwise, holding dataLock, it maps each part rect to screen pixels as
     * drawPoint + round(rect * baseScale * ratio). For example, drawPoint.x 100, rect.left 50,
     * scale 2 and ratio 0.5 give a left edge of 150. addedParts is walked from its end, so the
     * part on the highest layer wins. A different part vibrates, becomes selected and gets
     * highlighted. Pressing the part that is already selected changes nothing.
     */
    public class LongPressTask implements Runnable
    {
        public float x, y;

        public LongPressTask(float x, float y)
        {
            this.x = x;
            this.y = y;
        }

        @Override
        public void run()
        {
            try {
                Thread.sleep(500);
                if (!longPressThreadWait) { return; }

                synchronized (dataLock) {
                    if (TouchUtils.isPointInView(customControl, x, y)) {
                        if (addedParts != null && addedParts.size() > 0) {
                            float ratio = customControl.getRatio();
                            float scale = customControl.getBaseScale();
                            for (int i = addedParts.size() - 1; i >= 0; i--) {
                                RenderPartModel part = addedParts.get(i);
                                if (part != null) {
                                    Rect rect = null;
                                    // A part whose rect is still null, as addPart leaves it, is
                                    // tested as an empty rect at the draw point.
                                    if (part.getRect() == null) {
                                        rect = new Rect();
                                    } else {
                                        rect = part.getRect();
                                    }
                                    Rect contRect = new Rect();
                                    contRect.left = customControl.getDrawPoint().x + Math.round(
                                            rect.left * scale * ratio);
                                    contRect.top = customControl.getDrawPoint().y + Math.round(
                                            rect.top * scale * ratio);
                                    contRect.right = customControl.getDrawPoint().x + Math.round(
                                            rect.right * scale * ratio);
                                    contRect.bottom = customControl.getDrawPoint().y + Math.round(
                                            rect.bottom * scale * ratio);
                                    if (TouchUtils.isPointInRect(contRect, x, y)) {
                                        // 找到元素，代替点击图片
                                        if (part != getCurrPart()) {
                                            VibrateHelper.performHaptic(CustomGoodsActivity.this);
                                            setCurrPart(part);
                                            customControl.showSplashRect(contRect);
                                        }
                                        // The walk stops at the first hit, so parts below the top
                                        // one under the finger are never chosen.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Setup runs in a fixed order: intent data and read-only parsing, view binding, listeners,
     * adapters, the message handler, and finally the goods request. The handler has to exist
     * before the repository call so that the result has somewhere to go.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_goods);
        StatusBarUtil.setTranslucent(this);

        // 取得屏幕宽度
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Dimension resources are returned in pixels, which matches the raw touch coordinates
        // compared in dispatchTouchEvent.
        longPressDst = getResources().getDimension(R.dimen.long_press_fix_dst);

        Intent intent = getIntent();
        if (intent != null) {
            customId = intent.getStringExtra("id");
            customName = intent.getStringExtra("name");
            readonly = intent.getBooleanExtra("readonly", false);
            // Read-only mode needs a design in the "custom" extra. A blank extra, or JSON that
            // parses to null, shows an error after 2000 ms and finishes the activity.
            if (readonly) {
                customJson = intent.getStringExtra("custom");
                if (!DateUtils.isBlank(customJson)) {
                    submitModel = JSON.parseObject(customJson, SubmitModel.class);
                    if (submitModel == null) {
                        AlertDialogHelper.showResMessageDelayed(MainActivity.getAppContext(),
                                                                                R.string.model_data_error, 2000);
                        finish();
                    }
                } else {
                    AlertDialogHelper.showResMessageDelayed(MainActivity.getAppContext(),
                                                                            R.string.model_data_error, 2000);
                    finish();
                }

            }
        }

        initViews();

        // 阅读模式
        if (readonly) {
            // Read-only mode disables group switching and hides the history, bottom bar and color
            // widgets. Touch editing is blocked separately in dispatchTouchEvent and addPart.
            selGroupImage.setEnabled(false);
            historyImage.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            selColorLayout.setVisibility(View.GONE);
        }

        cancelImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Clears the selection. The double tap in dispatchTouchEvent triggers the same
                // path through performClick.
                setCurrPart(null);
            }
        });
        deleteImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Deletes the selected part. removePart returns at once when nothing is selected.
                removePart(getCurrPart());
            }
        });

        // 自定义分组
        selGroupImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Shows nothing until groups are loaded. A -1 selection becomes 0 before the
                // dialog opens, so an item is checked even if the user then dismisses the dialog
                // without choosing.
                if (groups != null && groups.size() > 0) {
                    if (selectedGroup == -1) { selectedGroup = 0; }
                    List<String> groupNames = new ArrayList<>();
                    for (GroupModel group : groups) {
                        groupNames.add(group.getName());
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(CustomGoodsActivity.this);
                    builder.setSingleChoiceItems(groupNames.toArray(new String[groups.size()]), selectedGroup,
                                                 new DialogInterface.OnClickListener()
                                                 {
                                                     @Override
                                                     public void onClick(DialogInterface dialog, int which)
                                                     {
                                                         dialog.dismiss();
                                                         // Choosing an item calls selectGroup, which
                                                         // interrupts any running layout and starts a new
                                                         // load thread for that group.
                                                         selectGroup(which);
                                                     }
                                                 });
                    builder.show();
                }
            }
        });

        // 修改背景色
        bkgColorImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The picker opens on the control's current background color with alpha disabled,
                // so every picked color is opaque. The choice is both stored as the background and
                // applied as a color filter.
                new ColorPickerPopup.Builder(CustomGoodsActivity.this).initialColor(customControl.getBkgColor())
                                                        .enableAlpha(false)
                                                        .okTitle(getString(R.string.confirm))
                                                        .cancelTitle(getString(R.string.cancel))
                                                        .showIndicator(true)
                                                        .showValue(false)
                                                        .build()
                                                        .show(v, new ColorPickerPopup.ColorPickerObserver()
                                                        {
                                                            @Override
                                                            public void onColorPicked(int color)
                                                            {
                                                                customControl.setBkgColor(color);
                                                                customControl.applyColorFilter(color);
                                                            }
                                                        });
            }
        });

        // 初始化位置
        resetImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Lays the control's base bitmap out again. It is also clicked when the preview
                // screen returns with request code 12.
                customControl.layoutBitmap();
            }
        });

        // 历史图形
        historyImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Opens a right-hand side panel listing the placed parts. It reuses partAdapter,
                // the same adapter as the bottom part list, and loads addedParts into it. The
                // "none" label shows only when addedParts is null, so an empty list still hides
                // it.
                Dialog dlg = new Dialog(CustomGoodsActivity.this);
                Window window = dlg.getWindow();
                View v = LayoutInflater.from(CustomGoodsActivity.this)
                                       .inflate(R.layout.view_custom_goods_label, null);
                window.setContentView(v);
                window.setGravity(Gravity.RIGHT);
                window.setBackgroundDrawable(
                        CustomGoodsActivity.this.getDrawable(R.drawable.shape_corner_radius_half_left_page));
                window.setWindowAnimations(R.style.right_pop_anim);
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dlg.show();
                customList = window.findViewById(R.id.listCustom);
                TextView noneLabel = window.findViewById(R.id.tvNoCustom);
                customList.setAdapter(partAdapter);
                partAdapter.set(addedParts);
                if (addedParts != null) {
                    noneLabel.setVisibility(View.GONE);
                } else {
                    noneLabel.setVisibility(View.VISIBLE);
                }
            }
        });

        // 修改相机
        cameraLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A result other than -1 means the camera permission is not granted yet. It is
                // requested with code 0, and onRequestPermissionsResult clicks this layout again
                // once it is granted.
                if (PermissionUtils.indexOfDeniedPermission(CustomGoodsActivity.this,
                                                                        Manifest.permission.CAMERA) != -1) {
                    PermissionUtils.checkAndRequestPermissions(CustomGoodsActivity.this, 0,
                                                                               Manifest.permission.CAMERA);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(CustomGoodsActivity.this, CustomPreviewActivity.class);
                    // The base bitmap reaches the preview screen through the shared cache under
                    // the "bitmap" key, not through the intent.
                    WeakCache.getInstance().put("bitmap", customControl.getBaseBmp());
                    startActivityForResult(intent, 12);
                }
            }
        });

        // 继续预定
        placeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // A negative index means no group has been chosen, and buildOrderModel would fail
                // indexing groups with it.
                if (selectedGroup < 0) {
                    ToastUtils.showShort(CustomGoodsActivity.this, R.string.custom_material_null);
                    return;
                }
                // For a logged-in user the first press saves the preview and uploads it, and the
                // upload result then calls placeOrder. The identity check against "" holds while
                // previewPath still holds its initial literal.
                if (AccountApi.accountModel != null) {
                    // 获取图片Uri
                    if (previewPath == "") {
                        // 生成图片
                        savePreview(customControl.getBaseBmp());
                    } else {
                        placeOrder(previewPath);
                    }
                } else {
                    //还未登陆
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CustomGoodsActivity.this,
                                                                             SweetAlertDialog.WARNING_TYPE);
                    sweetAlertDialog.setContentText("您还没有登入！");
                    sweetAlertDialog.setCancelText(getString(R.string.cancel));
                    sweetAlertDialog.setConfirmButton(getString(R.string.go_verify),
                                                      new SweetAlertDialog.OnSweetClickListener()
                                                      {
                                                          @Override
                                                          public void onClick(SweetAlertDialog sweetAlertDialog)
                                                          {
                                                              Intent intent = new Intent();
                                                              intent.setClass(CustomGoodsActivity.this,
                                                                                                  PwdLoginActivity.class);
                                                              startActivity(intent);
                                                              sweetAlertDialog.dismiss();
                                                          }
                                                      });
                    sweetAlertDialog.show();
                }
            }
        });

        // 初始化容器类型适配器
        contTypeAdapter = new ContainerTypeAdapter(this, customControl);
        typeList.setAdapter(contTypeAdapter);

        // 部件适配器
        partAdapter = new CustomPartAdapter(this);
        partList.setAdapter(partAdapter);

        // 初始化颜色列表
        colorList.setVisibility(View.GONE);
        // Opening sets scaleX to 0 and grows it to 1 over 200 ms. Closing shrinks it over 300 ms
        // and hides the list only when the animation ends. The flag flips at once, so a second tap
        // during the shrink reopens the list.
        colorImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (colorListShown) {
                    colorList.animate().setDuration(300).scaleX(0).withEndAction(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            colorList.setVisibility(View.GONE);
                        }
                    });
                    colorListShown = false;
                } else {
                    colorList.setVisibility(View.VISIBLE);
                    colorList.setScaleX(0);
                    colorList.animate().setDuration(200).scaleX(1);
                    colorListShown = true;
                }
            }
        });
        // Tapping the price shows a 2000 ms note that the displayed price is for reference only.
        priceText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                AlertDialogHelper.showMessageDelayed(CustomGoodsActivity.this, "当前展示价格仅供参考，以实际报价为准",
                                                     2000);
            }
        });

        // 调节尺寸
        widthSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Only user drags move the value label. Its left margin is (bar width - 32 dp in
                // px) times the progress fraction. For example, a 632 px bar at density 2 leaves
                // 568 px, and progress 25 on a 0..100 bar gives 0.25 * 568 = 142 px.
                if (fromUser) {
                    seekValue = progress;
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) widthTv.getLayoutParams();
                    layoutParams.leftMargin = (int) ((widthSb.getWidth() - 32 * density) * ((progress - seekBar.getMin())
                            * 1.0f / (seekBar.getMax() - seekBar.getMin())));
                    widthTv.setLayoutParams(layoutParams);
                    widthTv.setText("" + seekValue);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
                // Cancelling a fade that is still running and restoring full alpha keeps the label
                // visible for a new drag.
                widthTv.animate().cancel();
                widthTv.setAlpha(1);
                widthTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                // A short-lived thread waits 700 ms and then posts a 300 ms fade to the handler,
                // because view animation has to start on the main thread. The label ends
                // INVISIBLE, not GONE, so it keeps its place in the layout.
                new Thread(() -> {
                    try {
                        Thread.sleep(700);
                        handler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                widthTv.animate().alpha(0).setDuration(300)
                                       .withEndAction(new Runnable()
                                       {
                                           @Override
                                           public void run()
                                           {
                                               widthTv.setVisibility(View.INVISIBLE);
                                           }
                                       })
                                       .start();
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }).start();
            }
        });
        // Works like the width bar but moves heightTv. It writes the same shared seekValue.
        heightSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                if (fromUser) {
                    seekValue = progress;
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) heightTv.getLayoutParams();
                    layoutParams.leftMargin = (int) ((heightSb.getWidth() - 32 * density) * ((progress - seekBar.getMin())
                            * 1.0f / (seekBar.getMax() - seekBar.getMin())));
                    heightTv.setLayoutParams(layoutParams);
                    heightTv.setText("" + seekValue);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
                heightTv.animate().cancel();
                heightTv.setAlpha(1);
                heightTv.setVisibility(View.VISIBLE);

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                new Thread(() -> {
                    try {
                        Thread.sleep(700);
                        handler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                heightTv.animate().alpha(0).setDuration(300)
                                        .withEndAction(new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                heightTv.setVisibility(View.INVISIBLE);
                                            }
                                        })
                                        .start();
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }).start();
            }
        });

        // 初始化颜色
        colorAdapter = new ColorAdapter(this);
        colorList.setAdapter(colorAdapter);

        // 清空
        if (allParts == null) {
            allParts = new ArrayList<RenderPartModel>();
        } else {
            allParts.clear();
        }

        // The no-argument Handler binds to the looper of the thread that creates it, here the main
        // thread, so handleMessage can touch views directly.
        if (handler == null) {
            handler = new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {
                    super.handleMessage(msg);
                    // Goods result. Status 1 is parsed into goodsModel, and a parse failure shows
                    // an error and stops. No groups, or a null model, hides the group picker and
                    // the place button. Otherwise a group is selected and the place button is
                    // shown.
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.CUSTOM_GET_GOODS)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            try {
                                goodsModel = JSON.parseObject(result.getData(), GoodsCustomModel.class);
                            } catch (Exception e) {
                                AlertDialogHelper.showMessageDelayed(CustomGoodsActivity.this, "请求数据错误", 2000);
                                return;
                            }
                            if (goodsModel != null) {
                                groups = goodsModel.getCustom();
                                if (groups == null || groups.size() == 0) {
                                    //没有可定制的部件，需要联系商家定制
                                    ToastUtils.showShort(CustomGoodsActivity.this, R.string.custom_material_null);
                                    selGroupImage.setVisibility(View.GONE);
                                    placeButton.setVisibility(View.GONE);
                                } else {
                                    // 选择第一个
                                    if (groups != null && groups.size() > 0) {
                                        if (submitModel != null) {
                                            // A restored design selects its group by saved name.
                                            // If no name matches, no group is selected and border
                                            // can still be null, which the check below guards
                                            // against.
                                            selectGroupByName(submitModel.getGroupName());
                                        } else {
                                            selectGroup(0);
                                        }
                                        // Sizes the control from the border and reloads the type
                                        // list after the selection above.
                                        if (border != null) {
                                            customControl.initView(border.getWidth(), border.getHeight());
                                            refreshContainers();
                                        }
                                    }
                                    if (groups != null) {
                                        // The group picker is useful only when there is more than
                                        // one group.
                                        if (groups.size() <= 1) {
                                            selGroupImage.setVisibility(View.GONE);
                                        } else {
                                            selGroupImage.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    placeButton.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // 没有幕布信息，直接显示失败
                                ToastUtils.showShort(CustomGoodsActivity.this, R.string.custom_material_null);
                                selGroupImage.setVisibility(View.GONE);
                                placeButton.setVisibility(View.GONE);
                            }
                        } else if (result != null && result.getStatus() == -65535) {
                            AlertDialogHelper.showResMessageDelayed(CustomGoodsActivity.this,
                                                                                    R.string.server_error, 2000);
                        }
                    } else
                    // 上传文件返回
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_UPLOAD_FILE)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            if (result.getMessage().equals("1")) {
                                List<MediaCenterModel.MediaInfo> medias = JSON.parseArray(result.getData(),
                                                                                          MediaCenterModel.MediaInfo.class);
                                if (medias != null && medias.size() > 0) {
                                    MediaCenterModel.MediaInfo info = medias.get(0);
                                    ToastUtils.showShortText(CustomGoodsActivity.this, "开始创建订单！");
                                    String url = info.getValue();
                                    // Only the text after the first colon is kept. For example,
                                    // "x:path/a.jpg" becomes "path/a.jpg". Without a colon,
                                    // indexOf gives -1, so the substring starts at 0 and the whole
                                    // value is kept.
                                    url = url.substring(url.indexOf(":") + 1);
                                    // placeOrder builds the order model, and that also stores this
                                    // url as previewPath.
                                    placeOrder(url);
                                }
                            } else {
                                AlertDialogHelper.showMessageDelayed(CustomGoodsActivity.this, result.getMessage(),
                                                                     2000);
                            }
                        } else if (result != null) {
                           AlertDialogHelper.showMessageDelayed(CustomGoodsActivity.this, result.getMessage(),
                                                                 800);
                        }
                    } else
                    // 获取用户Category返回
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.MEDIA_GET_CATEGORY)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            // A non-empty category also stops onResume from requesting it again.
                            mediaCategory = result.getData();
                        } else if (result != null) {
                            AlertDialogHelper.showMessageDelayed(CustomGoodsActivity.this, result.getMessage(),
                                                                 2000);
                        }
                    }
                }
            };
        }

        // 加载商品
        CustomGoodsRepository repo = new CustomGoodsRepository(this);
        repo.setHandler(handler);
        repo.loadGoods(customId);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The user media category is requested only when logged in and not already known. It is
        // asked on every return to this screen, so also after signing in from its prompt.
        if (mediaCategory.equals("") && AccountApi.accountModel != null) {
            MediaCategoryRepository categoryRepo = new MediaCategoryRepository(this);
            categoryRepo.setHandler(handler);
            categoryRepo.loadMediaByCategory("User");
        }
    }

    /**
     * Request code 0 is the camera request made by the camera layout. Granting it clicks that
     * layout again, so the preview opens without a second tap.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            cameraLayout.performClick();
        }
    }

    /**
     * Every change to addedParts ends by handing the list to the control through this method.
     */
    public final void updateCustomParts(List<RenderPartModel> parts)
    {
        customControl.setParts(parts);
    }

    /**
     * Passes null as the part to remove, so replacePart replaces the last child of the new part's
     * parent, not necessarily the selected part.
     */
    public void replaceSelectedPart(RenderPartModel part)
    {
        replacePart(null, part);
    }

    /**
     * Swaps one placed part for a copy of another. canReplace must pass first. After that, either
     * removePart is set and both parents share a type, or removePart is null and the new part's
     * parent has children, the last of which becomes removePart. The copy gets the local material
     * path and is put into currContainer's children and into addedParts in place of the old part,
     * and then the list is sorted again and pushed to the control. The price is not changed here.
     */
    public void replacePart(RenderPartModel removePart, RenderPartModel addPart)
    {
        if (!canReplace(removePart, addPart)) {
            ToastUtils.showShort(CustomGoodsActivity.this, R.string.can_not_replace_part);
            return;
        }
        if (removePart == null) {
            // 取parent的最后一个元素
            List<RenderPartModel> children = addPart.getParent().getChildren();
            if (children != null && children.size() > 0) {
                removePart = children.get(children.size() - 1);
            }
        }
        // Replacing a part with one of the same id is a no-op.
        if (addPart.getId() != null && addPart.getId().equals(removePart.getId())) { return; }

        // 克隆一个新的添加
        RenderPartModel newPart = DeepCopyHelper.copy(addPart);
        ContainerModel parent = currContainer;
        // Image paths point into the materials cache folder. For example, an img of "a/b.png"
        // becomes "<external cache>/materials/a/b.png".
        newPart.setImg(
                getExternalCacheDir() + File.separator + "materials" + File.separator + newPart.getImg());
        newPart.setParent(parent);
        parent.getChildren().remove(removePart);
        parent.getChildren().add(newPart);
        addedParts.remove(removePart);
        addedParts.add(newPart);
        // Sorts by ascending layer, with the difference as the comparator. Collections.sort is
        // stable, so among parts with equal layers the newest comes last.
        Collections.sort(addedParts, new Comparator<RenderPartModel>()
        {
            @Override
            public int compare(RenderPartModel o1, RenderPartModel o2)
            {
                return (o1.getLayerNum() - o2.getLayerNum());
            }
        });
        partAdapter.notifyDataSetChanged();
        updateCustomParts(addedParts);
        // The selection moves to the replacement only when some part was selected.
        if (getCurrPart() != null) {
            setCurrPart(newPart);
            newPart.getRect();
        }
    }

    /**
     * Adds a copy of a catalog part to the design. Read-only mode is rejected with a message. The
     * given part is first assigned currContainer as its parent, which changes the caller's object,
     * and then checked by canAddPartToParent. The copy gets the cached image path and a cleared
     * rect, is put into its parent's children and into addedParts, the list is sorted by layer and
     * the price is updated. The selection is then cleared and the new id is sent to the control.
     */
    public void addPart(RenderPartModel part)
    {
        if (readonly) {
            AlertDialogHelper.showResMessageDelayed(CustomGoodsActivity.this,
                                                                    R.string.readonly_cant_add, 2000);
            return;
        }

        // Creating the list here also resets the price, so the first add starts from 0.00.
        if (addedParts == null) {
            addedParts = new ArrayList<>();
            totalPrice = 0;
            priceText.setText("0.00");
        }

        if (part != null) {
            if (currContainer != null) {
                part.setParent(currContainer);
            }

            if (canAddPartToParent(part)) {

                RenderPartModel newPart = DeepCopyHelper.copy(part);
                if (newPart != null) {
                    newPart.setImg(
                            getExternalCacheDir() + File.separator + "materials" + File.separator + newPart.getImg());
                    newPart.setRect(null);
                    newPart.setParent(part.getParent());
                    part.getParent().addChildren(newPart);
                    addedParts.add(newPart);
                    Collections.sort(addedParts, new Comparator<RenderPartModel>()
                    {
                        @Override
                        public int compare(RenderPartModel o1, RenderPartModel o2)
                        {
                            return (o1.getLayerNum() - o2.getLayerNum());
                        }
                    });
                    partAdapter.notifyDataSetChanged();
                    // When totalPrice is 0, the first priced part also adds the goods price, see
                    // addPrice.
                    addPrice(newPart.getPrice());

                    setCurrPart(null);
                    setLastAddPartId(newPart.getId());
                    updateCustomParts(addedParts);
                }
            } else {
                ToastUtils.showShort(CustomGoodsActivity.this, R.string.can_not_add_part);
            }
        }
    }

    /**
     * Checks two limits and then the fit. The container size works as follows: 0 allows no parts,
     * a positive value caps the number of children, and a negative value means no cap. For
     * example, size 2 with 2 children returns false. The part limit works the same way on the
     * copies with the same id in addedParts: limit 1 with one copy already placed returns false.
     * The limit check reads addedParts, which addPart creates before calling this.
     */
    public final boolean canAddPart(ContainerModel parent, RenderPartModel part)
    {
        if (parent == null || part == null) { return false; }
        int max = parent.getSize();
        if (max == 0) {
            return false;
        } else if (max > 0) {
            if (parent.getChildren().size() >= max) {
                return false;
            }
        }

        String pid = "" + part.getId();
        int pmax = part.getLimit();
        // 如果为0，代表不能添加
        if (pmax == 0) {
            return false;
        } else if (pmax > 0) {
            // 查询是否存在同名和超限制
            List<RenderPartModel> finds = addedParts.stream().filter(p -> p.getId() != null && p.getId().equals(pid))
                                           .collect(Collectors.toList());
            if (finds != null && finds.size() >= pmax) {
                return false;
            }
        }

        if (!fitsInContiner(parent, part)) { return false; }
        return true;
    }

    /**
     * Checks the part against the parent it carries, which addPart has just set to currContainer
     * when one is set.
     */
    public final boolean canAddPartToParent(RenderPartModel part)
    {
        return canAddPart(part.getParent(), part);
    }

    public boolean canReplaceCurrent(RenderPartModel newPart)
    {
        return canReplace(getCurrPart(), newPart);
    }

    /**
     * A swap is allowed when both parts have parents of the same type. When removePart is null, it
     * is allowed as long as the new part's parent has at least one child, which replacePart then
     * removes. Every other case is refused.
     */
    public boolean canReplace(RenderPartModel removePart, RenderPartModel addPart)
    {
        // 检查类型是否相同
        if (removePart != null && addPart != null && removePart.getParent() != null && addPart.getParent() != null
                && removePart.getParent().getType().equals(addPart.getParent().getType())) {
            return true;
        }
        if (removePart == null && addPart != null) {
            List<RenderPartModel> children = addPart.getParent() == null ? null
                                                                         : addPart.getParent().getChildren();
            if (children != null && children.size() > 0) { return true; }
        }

        return false;
    }

    /**
     * The selection is kept by the control. This activity stores none of its own.
     */
    public RenderPartModel getCurrPart()
    {
        return customControl.getCurrPart();
    }

    public ContainerModel getCurrContainer()
    {
        return currContainer;
    }

    public void setCurrContainer(ContainerModel container)
    {
        currContainer = container;
    }

    /**
     * The part fits when it is no larger than the container's inner size: the size minus the
     * border, the padding and the part's own margin on both sides. Null rects count as zero. For
     * example, width 100, border 5+5, padding 2+2 and margin 1+1 leave 84, so a part 84 wide fits
     * and one 85 wide does not.
     */
    public final boolean fitsInContiner(ContainerModel container, RenderPartModel part)
    {
        if (container == null || part == null) { return false; }
        int width = container.getWidth();
        int height = container.getHeight();
        Rect border = container.getBorder() == null ? new Rect() : container.getBorder();
        Rect padding = container.getPadding() == null ? new Rect() : container.getPadding();
        int pwidth = part.getWidth();
        int pheight = part.getHeight();
        Rect margin = part.getMargin() == null ? new Rect() : part.getMargin();
        if ((width - border.left - border.right - padding.left - padding.right
                - margin.left - margin.right) >= pwidth && (height
                                                                - border.top
                                                                - border.bottom
                                                                - padding.top
                                                                - padding.bottom
                                                                - margin.top
                                                                - margin.bottom) >= pheight) { return true; }
        return false;
    }

    /**
     * Called from selectGroup and from the goods result handler. With null containers the adapter
     * gets null.
     */
    public final void refreshContainers()
    {
        contTypeAdapter.set(containers);
        contTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Stores the color on the selected part, if any, and pushes addedParts to the control again.
     */
    public void setCurrPartColor(int color)
    {
        RenderPartModel part = getCurrPart();
        if (part != null) {
            part.setColor(color);
        }
        if (customControl != null) {
            refreshCustomParts();
        }
    }

    public final void refreshCustomParts()
    {
        updateCustomParts(addedParts);
    }

    /**
     * Code 12 is the camera preview and resets the layout on return. Code 13 passes the "mid"
     * extra to buildOrderModel. The model it returns is not used, so the lasting effect is that
     * previewPath becomes that value.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12) {
            resetImage.performClick();
        } else if (requestCode == 13) {
            buildOrderModel(data.getStringExtra("mid"));
        }
    }

    /**
     * Uploads the saved preview under the user media category. The result comes back to the
     * handler as ACCOUNT_UPLOAD_FILE, which goes on to placeOrder. A category that has not loaded
     * yet is passed as an empty string.
     */
    public final void shareDesign(String prevPath)
    {
        AccountApi accountApi = new AccountApi(this);
        accountApi.setHandler(handler);
        accountApi.uploadFile(prevPath, mediaCategory);
    }

    /**
     * Asks for confirmation only when editing and at least one part is placed. Confirming finishes
     * the activity. An exception while building the dialog is swallowed, and that back press then
     * does nothing.
     */
    @Override
    public void onBackPressed()
    {
        if (!readonly && addedParts != null && addedParts.size() > 0) {
            try {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CustomGoodsActivity.this,
                                                                         SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setContentText("如果返回，则定制的内容将丢失");
                sweetAlertDialog.setCancelText(getResources().getString(R.string.cancel));
                sweetAlertDialog.setConfirmButton(R.string.confirm, new SweetAlertDialog.OnSweetClickListener()
                {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog)
                    {
                        finish();
                    }
                });
                sweetAlertDialog.show();
            } catch (Exception e) {
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The order model is built before the login check, so previewPath is updated either way. A
     * logged-in user goes to the order screen with the model as the "goodsAdd" extra, and this
     * editor finishes, which also interrupts its load thread.
     */
    public final void placeOrder(String prevPath)
    {
        PlaceOrderGoodsAddExModel orderModel = buildOrderModel(prevPath);
        Intent intent = new Intent();
        if(AccountApi.accountModel == null){
            intent.setClass(CustomGoodsActivity.this, PwdLoginActivity.class);
            startActivity(intent);
        }else {
            intent.setClass(CustomGoodsActivity.this, PlaceGoodsActivity.class);
            intent.putExtra("goodsAdd", orderModel);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Needs goodsModel and a valid selectedGroup. The name joins the goods name and the group
     * name, for example "Door" and "Oak" give "Door:Oak". The new price is the running totalPrice,
     * while the price field keeps the goods base price. The design itself goes into goodsCustom as
     * the JSON of buildSubmitModel. The quantity is fixed at 1 and the model is flagged
     * user-defined.
     */
    public final PlaceOrderGoodsAddExModel buildOrderModel(String prevPath)
    {
        PlaceOrderGoodsAddExModel model = new PlaceOrderGoodsAddExModel();
        GoodsAttrListModel attr = new GoodsAttrListModel();
        previewPath = prevPath;
        attr.setImg(prevPath);
        attr.setName(goodsModel.getName() + ":" + groups.get(selectedGroup).getName());
        attr.setNewPrice(totalPrice);
        attr.setPrice(goodsModel.getPrice());
        attr.setSn("");
        attr.setStock(0);

        model.setGoodsAttr(JSON.toJSONString(attr));
        model.setGoodsId(goodsModel.getId());
        model.setFactoryId(goodsModel.getFactoryId());
        model.setFactoryName(goodsModel.getFactory());
        model.setGoodsPic(prevPath);
        model.setGoodsName(attr.getName());
        model.setGoodsBrand(goodsModel.getBrand());
        model.setGoodsStyle("");
        model.setGoodsSn(attr.getSn());
        model.setGoodsSkuId("");
        model.setGoodsSkuCode("");
        // 定制
        model.setGoodsCustom(JSON.toJSONString(buildSubmitModel()));
        model.setRealPrice(totalPrice);
        model.setGoodsPrice(totalPrice);
        model.setGoodsQuantity(1);
        model.setGoodsCategoryId("");
        model.setPromotionInfo("");
        model.setGoodsNote("");
        model.setDoorId("");
        model.setPromotionPrice(0L);
        model.setGiftintegration(0);
        model.setUserDefined(true);
        return model;
    }

    // 生成提交的Model数据
    public final SubmitModel buildSubmitModel()
    {
        SubmitModel model = new SubmitModel();
        model.setGroupName(groups.get(selectedGroup).getName());
        List<com.lanvevio.anjia.models.custom.submit.ContainerModel> containers = new ArrayList<>();
        for (RenderPartModel part : addedParts) {
            ContainerModel parent = part.getParent();
            com.lanvevio.anjia.models.custom.submit.ContainerModel container = null;
            for (com.lanvevio.anjia.models.custom.submit.ContainerModel temp : containers) {
                // Entries with null types are skipped in the search, so a part whose parent type
                // is null always gets a new container.
                if (temp == null || parent == null || temp.getType() == null || parent.getType() == null) {
                    continue;
                } else if (temp.getType().equals(parent.getType())) {
                    container = temp;
                    break;
                }
            }
            if (container == null) {
                container = new com.lanvevio.anjia.models.custom.submit.ContainerModel();
                containers.add(container);
            }
            container.setType(parent.getType());
            container.setRect(parent.getRect());
            List<AddedPartModel> parts = null;
            if (container.getChildren() != null) {
                parts = container.getChildren();
            } else {
                parts = new ArrayList<>();
                container.setChildren(parts);
            }
            AddedPartModel newPart = new AddedPartModel();
            newPart.setId(part.getId());
            newPart.setSort(part.getSort());
            newPart.setRect(part.getRect());
            newPart.setLayerNum(part.getLayerNum());
            newPart.setParentName(container.getType());
            newPart.setPrice(part.getPrice());
            newPart.setColor(part.getColor());
            newPart.setName(part.getName());
            parts.add(newPart);
        }
        model.setParts(containers);
        return model;
    }

    /**
     * Adds a signed amount in cents. When the total is 0, a nonzero amount first seeds it with the
     * goods newPrice, or with price when newPrice is 0. For example, price 10000, newPrice 0 and a
     * part of 2500 give 12500, and removing it again with another part still placed gives 10000.
     * An empty or null addedParts forces the total back to 0, so the next add seeds it again. A
     * non-positive amount is displayed as 0.00.
     */
    public void addPrice(long cents)
    {
        if (totalPrice == 0) {
            if (cents == 0) {
                totalPrice = 0;
            } else {
                totalPrice = 0;
                if (goodsModel != null) {
                    totalPrice = goodsModel.getNewPrice() == 0 ? goodsModel.getPrice() : goodsModel.getNewPrice();
                }
                totalPrice += cents;
            }
        } else {
            totalPrice += cents;
        }
        if (addedParts == null || addedParts.size() == 0) {
            totalPrice = 0;
        }
        double price = DateUtils.centsToYuan(totalPrice);
        if (price > 0) {
            priceText.setText(String.format("%.2f", price));
        } else {
            priceText.setText("0.00");
        }
    }

    /**
     * Collects the preview and main image URLs of every catalog part, up to two for each part and
     * without removing duplicates, and downloads them into the materials cache folder. Only the
     * current, uninterrupted load thread downloads anything. It posts a wait dialog that cannot be
     * dismissed to the main thread, then starts the download list. The first callback does
     * nothing. The second closes the dialog, interrupts the load thread, clears loadThread if it
     * still points to that thread, and posts a redraw of any placed parts to the main thread.
     */
    public final void prepareMaterials()
    {
        if (allParts != null && allParts.size() > 0) {
            List<String> downloadUrls = new ArrayList<>();
            for (RenderPartModel part : allParts) {
                // prevImg
                if (!DateUtils.isBlank(part.getPrevImg())) {
                    String url = ApiEndpoints.buildUrl("anjia", part.getPrevImg(), "!origin");
                    downloadUrls.add(url);
                }
                if (!DateUtils.isBlank(part.getImg())) {
                    String url = ApiEndpoints.buildUrl("anjia", part.getImg(), "!origin");
                    downloadUrls.add(url);
                }
            }
            // 下载
            File rootDir = new File(getExternalCacheDir(), "materials");
            if (!rootDir.exists()) {
                rootDir.mkdirs();
            }

            // 先测试线程是否开启
            final Thread current = Thread.currentThread();
            // A load thread that has been replaced or interrupted returns here without showing the
            // dialog or downloading.
            if (current == loadThread && !current.isInterrupted()) {
                // 显示等待页面
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        AlertDialogHelper.showCancelableMessage(CustomGoodsActivity.this,
                                                                                "素材加载中，请稍后。。。", false);
                    }
                });

                ApiClient client = new ApiClient(this);
                client.downloadFileList(downloadUrls, rootDir.getAbsolutePath(), new ApiClient.ResponseCallback()
                {
                    @Override
                    public void onResult(String path)
                    {
                    }
                }, new ApiClient.ResponseCallback()
                {
                    @Override
                    public void onResult(String path)
                    {
                        // 关闭等待
                        AlertDialogHelper.dismissCurrent();
                        // 结束线程
                        current.interrupt();
                        if (loadThread == current) {
                            loadThread = null;
                        }
                        if (addedParts != null && addedParts.size() > 0) {
                            // 再更新画幕
                            handler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    updateCustomParts(addedParts);
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * Places a container on the canvas using -1 margins as alignment markers. A left margin of -1
     * aligns it right, a right margin of -1 aligns it left, and anything else centers it. No other
     * margin value shifts it. For example, canvas width 1000 and container width 400 give 300..700
     * when centered and 600..1000 when right-aligned. The vertical axis works the same way with
     * top and bottom. layoutParts calls this after layoutContainers, so these rects replace the
     * ones set there.
     */
    public final void computeContainerRect(ContainerModel container)
    {
        Rect rect = new Rect();
        Rect margin = container.getMargin() == null ? new Rect() : container.getMargin();
        if (margin.left == -1) {
            // 右对齐
            rect.left = rect.right = border.getWidth();
            rect.left -= container.getWidth();
        } else if (margin.right == -1) {
            // 左对齐
            rect.left = 0;
            // rect.right is still 0 here, so this leaves it equal to the container width.
            rect.right += rect.left + container.getWidth();
        } else {
            // 居中
            rect.left = Math.round(1.0f * (border.getWidth() - container.getWidth()) / 2);
            rect.right = rect.left + container.getWidth();
        }
        if (margin.top == -1) {
            // 底对齐
            rect.top = rect.bottom = border.getHeight();
            rect.top -= container.getHeight();
        } else if (margin.bottom == -1) {
            // 顶对齐
            rect.top = 0;
            rect.bottom = rect.top + container.getHeight();
        } else {
            // 居中
            rect.top = Math.round(1.0f * (border.getHeight() - container.getHeight()) / 2);
            rect.bottom = rect.top + container.getHeight();
        }
        container.setRect(rect);
    }

    /**
     * Works like computeContainerRect, but the margins also offset the container. A right-aligned
     * container ends at width - margin.right, and a left-aligned one starts at margin.left. A
     * centered one is shifted by margin.left - margin.right and truncated by the int cast, not
     * rounded. For example, width 1000, container 400 and margins left 20 right 0 give 320..720.
     * It does nothing when containers is null.
     */
    public final void layoutContainers()
    {
        if (containers == null) { return; }
        for (ContainerModel container : containers) {
            Rect rect = new Rect();
            Rect margin = container.getMargin() == null ? new Rect() : container.getMargin();
            int width = border.getWidth();
            int height = border.getHeight();
            if (margin.left == -1) {
                // 右对齐
                rect.left = rect.right = (width - margin.right);
                rect.left -= container.getWidth();
            } else if (margin.right == -1) {
                // 左对齐
                rect.left = margin.left;
                rect.right = rect.left + container.getWidth();
            } else {
                // 居中
                rect.right = rect.left = ((int) (1.0f * (width - container.getWidth()) / 2 + margin.left - margin.right));
                rect.right += container.getWidth();
            }
            if (margin.top == -1) {
                // 底对齐
                rect.top = rect.bottom = (height - margin.bottom);
                rect.top -= container.getHeight();
            } else if (margin.bottom == -1) {
                // 顶对齐
                rect.top = margin.top;
                rect.bottom = rect.top + container.getHeight();
            } else {
                // 居中
                rect.bottom = rect.top = ((int) (1.0f * (height - container.getHeight()) / 2 + margin.top - margin.bottom));
                rect.bottom += container.getHeight();
            }
            container.setRect(rect);
        }
    }

    /**
     * Builds the catalog copies of one container's parts and adds them to allParts. It does not
     * change the container's children. Each copy's layer is one above the container's layer, so a
     * layer sort puts it above the container. The area used is the container rect, or the whole
     * canvas when the rect is null. A gravity of 0 or less is replaced by 256 on the container
     * itself.
     */
    public final void layoutChildParts(ContainerModel container)
    {
        List<RenderPartModel> parts = container.getList();
        if (parts != null && parts.size() > 0) {
            // 依次进行布局
            for (int i = 0; i < parts.size(); i++) {
                RenderPartModel part = parts.get(i);
                // 深拷贝
                RenderPartModel newPart = DeepCopyHelper.copy(part);
                newPart.setParent(container);
                newPart.setLayerNum(container.getLayerNum() + 1);
                // 布局
                Rect rect = new Rect();
                Rect margin = part.getMargin() == null ? new Rect() : part.getMargin();
                Rect padding = container.getPadding() == null ? new Rect() : container.getPadding();
                // This local border shadows the field. The fallback range below has to use
                // this.border, the canvas size.
                Rect border = container.getBorder() == null ? new Rect() : container.getBorder();
                Rect range = container.getRect();
                if (range == null) {
                    range = new Rect();
                    range.right = this.border.getWidth();
                    range.bottom = this.border.getHeight();
                }
                if (container.getGravity() <= 0) {
                    container.setGravity(256);
                }
                // Gravity values pick a position: 256 top-left, 128 top-center, 64 top-right, 32
                // middle-left, 16 center, 8 middle-right, 4 bottom-left, 2 bottom-center, 1
                // bottom-right. Any other value falls back to top-left.
                if (container.getGravity() == 256) {
                    // 左上
                    rect.left = range.left + border.left + padding.left + margin.left;
                    rect.top = range.top + border.top + padding.top + margin.top;
                    rect.right = rect.left + part.getWidth();
                    rect.bottom = rect.top + part.getHeight();
                } else if (container.getGravity() == 128) {
                    // 顶部居中
                    rect.top = range.top + border.top + padding.top + margin.top;
                    rect.bottom = rect.top + part.getHeight();
                    // A centered coordinate is (inner start + inner end - size) / 2 with integer
                    // division. For example, a range of 0..1000 with a border of 10 on each side
                    // and width 200 gives (10 + 990 - 200) / 2 = 400, so the part spans 400..600.
                    rect.left = (range.left + border.left + padding.left + margin.left + range.right - border.right
                            - padding.right - margin.right - part.getWidth()) / 2;
                    rect.right = rect.left + part.getWidth();
                } else if (container.getGravity() == 64) {
                    // 右上
                    rect.top = range.top + border.top + padding.top + margin.top;
                    rect.bottom = rect.top + part.getHeight();
                    rect.right = range.right - border.right - padding.right - margin.right;
                    rect.left = rect.right - part.getWidth();
                } else if (container.getGravity() == 32) {
                    // 居左
                    rect.left = range.left + border.left + padding.left + margin.left;
                    rect.right = rect.left + part.getWidth();
                    rect.top = (range.top + border.top + padding.top + margin.top + range.bottom - border.bottom
                            - padding.bottom - margin.bottom - part.getHeight()) / 2;
                    rect.bottom = rect.top + part.getHeight();
                } else if (container.getGravity() == 16) {
                    // 居中
                    rect.left =
                            (range.left + border.left + padding.left + margin.left + range.right - border.right
                                    - padding.right - margin.right - part.getWidth()) / 2;
                    rect.right = rect.left + part.getWidth();
                    rect.top = (range.top + border.top + padding.top + margin.top + range.bottom - border.bottom
                            - padding.bottom - margin.bottom - part.getHeight()) / 2;
                    rect.bottom = rect.top + part.getHeight();
                } else if (container.getGravity() == 8) {
                    // 居右
                    rect.right = range.right - border.right - padding.right - margin.right;
                    rect.left = rect.right - part.getWidth();
                    rect.top = (range.top + border.top + padding.top + margin.top + range.bottom - border.bottom
                            - padding.bottom - margin.bottom - part.getHeight()) / 2;
                    rect.bottom = rect.top + part.getHeight();
                } else if (container.getGravity() == 4) {
                    // 左下
                    rect.left = range.left + border.left + padding.left + margin.left;
                    rect.right = rect.left + part.getWidth();
                    rect.bottom = range.bottom - border.bottom - padding.bottom - margin.bottom;
                    rect.top = rect.bottom - part.getHeight();
                } else if (container.getGravity() == 2) {
                    // 中下
                    rect.left =
                            (range.left + border.left + padding.left + margin.left + range.right - border.right
                                    - padding.right - margin.right - part.getWidth()) / 2;
                    rect.right = rect.left + part.getWidth();
                    rect.bottom = range.bottom - border.bottom - padding.bottom - margin.bottom;
                    rect.top = rect.bottom - part.getHeight();
                } else if (container.getGravity() == 1) {
                    // 右下
                    rect.right = range.right - border.right - padding.right - margin.right;
                    rect.left = rect.right - part.getWidth();
                    rect.bottom = range.bottom - border.bottom - padding.bottom - margin.bottom;
                    rect.top = rect.bottom - part.getHeight();
                } else {
                    // 默认为第一种
                    rect.left = range.left + border.left + padding.left + margin.left;
                    rect.right = rect.left + part.getWidth();
                    rect.top = range.top + border.top + padding.top + margin.top;
                    rect.bottom = rect.top + part.getHeight();
                }
                newPart.setRect(rect);
                // 获取颜色列表
                String colors = part.getColors();
                List<String> colorList = new ArrayList<>();
                if (!DateUtils.isBlank(colors)) {
                    // Colors are separated by "|". Blank entries and "inherit" are dropped. For
                    // example, "red|inherit||blue" gives [red, blue]. colorList is set only when
                    // at least one color remains.
                    String[] array = colors.split("\\|");
                    for (String color : array) {
                        if (!DateUtils.isBlank(color) && !color.equals("inherit")) {
                            colorList.add(color);
                        }
                    }
                }
                if (colorList.size() > 0) {
                    newPart.setColorList(colorList);
                }
                allParts.add(newPart);
            }
        }
    }

    /**
     * Runs on the load thread. It rebuilds allParts from scratch, sorts the containers by layer
     * and lays out each one only while this thread is still current and uninterrupted. With a
     * saved design, it then rebuilds addedParts by matching each saved part id against the
     * catalog. Each match gets the saved sort, rect, layer and color but the catalog price, is
     * attached to its catalog parent and is added to the price. Finally the list is sorted by
     * layer.
     */
    public final void layoutParts()
    {
        if (allParts == null) {
            allParts = new ArrayList<>();
        } else {
            allParts.clear();
        }

        containers.sort(Comparator.comparing(ContainerModel::getLayerNum));

        for (ContainerModel container : containers) {
            if (Thread.currentThread() == loadThread && !Thread.currentThread().isInterrupted()) {
                computeContainerRect(container);
                layoutChildParts(container);
            }
        }

        if (submitModel != null) {
            if (addedParts == null) {
                addedParts = new ArrayList<>();
            } else {
                addedParts.clear();
            }
            List<com.lanvevio.anjia.models.custom.submit.ContainerModel> conts = submitModel.getParts();
            List<AddedPartModel> parts = new ArrayList<AddedPartModel>();
            for (com.lanvevio.anjia.models.custom.submit.ContainerModel cont : conts) {
                parts.addAll(cont.getChildren());
            }
            for (AddedPartModel part : parts) {
                for (RenderPartModel partModel : allParts) {
                    // Ids are compared as trimmed strings, so " 12 " matches "12", and a null id
                    // on either side becomes "null". Only the first catalog match is used.
                    if ((("" + partModel.getId()).trim()).equals(("" + part.getId()).trim())) {
                        RenderPartModel newPart = DeepCopyHelper.copy(partModel);
                        newPart.setImg(getExternalCacheDir() + File.separator + "materials" + File.separator
                                               + partModel.getImg());
                        newPart.setSort(part.getSort());
                        // Copying the rect keeps later edits to the rendered part out of the saved
                        // design.
                        newPart.setRect(new Rect(part.getRect()));
                        newPart.setParent(partModel.getParent());
                        partModel.getParent().addChildren(newPart);
                        newPart.setLayerNum(part.getLayerNum());
                        newPart.setColor(part.getColor());
                        newPart.setPrice(partModel.getPrice());
                        addedParts.add(newPart);
                        // 添加价格
                        addPrice(newPart.getPrice());
                        // 设置最后添加的id
                        setLastAddPartId(newPart.getId());
                        break;
                    }
                }
            }
            Collections.sort(addedParts, (o1, o2) -> o1.getLayerNum() - o2.getLayerNum());
        }
    }

    /**
     * super.finish() runs first. The load thread is then interrupted so that its layout and
     * download steps stop once it notices.
     */
    @Override
    public void finish()
    {
        super.finish();
        if (loadThread != null) {
            loadThread.interrupt();
            loadThread = null;
        }
    }

    /**
     * "" + name turns a null name into "null". When no group matches, the selection and load
     * thread stay as they were.
     */
    public final void selectGroupByName(String name)
    {
        for (int i = 0; i < groups.size(); i++) {
            GroupModel group = groups.get(i);
            if (("" + name).equals(group.getName())) {
                selectGroup(i);
                break;
            }
        }
    }

    /**
     * An index out of range is ignored. border and the control size are set even when the group
     * has no containers, but selectedGroup changes only when it does. The previous load thread is
     * interrupted, and the new one joins it before laying out, so a newer layout starts only after
     * the older thread's run has ended. If the new thread is interrupted while waiting, it returns
     * without doing any work.
     */
    public final void selectGroup(int i)
    {
        if (i >= 0 && i < groups.size()) {
            border = groups.get(i).getBorder();
            customControl.initView(border.getWidth(), border.getHeight());
            containers = groups.get(i).getParts();
            if (containers != null) {
                refreshContainers();
                selectedGroup = i;
                // Captured in a final local so that the new thread waits on the old thread, not on
                // whatever loadThread points to later.
                final Thread previous = loadThread;
                if (previous != null) {
                    previous.interrupt();
                }
                loadThread = new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (previous != null) {
                            try {
                                previous.join();
                            } catch (InterruptedException e) {
                                return;
                            }
                        }
                        // 展开背景容器
                        layoutContainers();
                        // 展开所有部件
                        layoutParts();
                        // 下载一些素材文件
                        prepareMaterials();
                    }
                });
                loadThread.start();
            } else {
                AlertDialogHelper.showMessageDelayed(CustomGoodsActivity.this, "未能正确加载部件库，请联系商家！",
                                                     2000);
            }
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named after the current time in milliseconds under
     * the prev/design cache folder and makes it known to the media scanner. On success it starts
     * the upload that leads to placeOrder. Any file error shows a failure toast and starts no
     * upload, so no order is placed.
     */
    public void savePreview(Bitmap bitmap)
    {
        // 保存路径
        FileOutputStream fos = null;
        try {
            File tempdir = new File(getExternalCacheDir(), "prev/design");
            if (!tempdir.exists()) {
                tempdir.mkdirs();
            }
            File tempFile = new File(tempdir, System.currentTimeMillis() + ".jpg");
            if (!tempFile.exists()) {
                tempFile.createNewFile();
            }
            fos = new FileOutputStream(tempFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            MediaUtils.scanFile(CustomGoodsActivity.this, tempFile);
            // 提示
            ToastUtils.showShortText(CustomGoodsActivity.this, "已保存设计预览图！");
            shareDesign(tempFile.getPath());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtils.showShortText(CustomGoodsActivity.this, "保存设计预览图失败！");
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showShortText(CustomGoodsActivity.this, "保存设计预览图失败！");
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setLastAddPartId(String id)
    {
        customControl.setLastAddPartId(id);
    }

    /**
     * Reads the color choices from the first catalog part with the same id, not from the given
     * part. When there is no match or no colors, the color row is hidden and the adapter gets the
     * null or empty list. Otherwise the row is shown after the adapter is loaded.
     */
    public void updateColorList(RenderPartModel part)
    {
        String pid = part.getId();
        Optional<RenderPartModel> findPart = allParts.stream().filter(p -> p.getId() != null && p.getId().equals(pid)).findFirst();
        List<String> colors = null;
        if (findPart.isPresent()) {
            colors = findPart.get().getColorList();
        }
        if (colors == null || colors.size() == 0) {
            selColorLayout.setVisibility(View.GONE);
            colorAdapter.set(colors);
            colorAdapter.notifyDataSetChanged();
        } else {
            colorAdapter.set(colors);
            colorAdapter.notifyDataSetChanged();
            selColorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing for a null part or when nothing is placed. Under dataLock it detaches the part
     * from its parent and from addedParts and subtracts its price, then clears the selection and
     * redraws. For example, a base of 10000 with two parts of 2500 gives 15000. Removing one
     * leaves 12500, and removing the last resets the total to 0 because the list is empty.
     */
    public void removePart(RenderPartModel part)
    {
        if (part == null) { return; }
        if (addedParts == null || addedParts.size() == 0) { return; }
        synchronized (dataLock) {
            part.getParent().getChildren().remove(part);
            addedParts.remove(part);
            addPrice(-part.getPrice());
            setCurrPart(null);
            updateCustomParts(addedParts);
        }
    }

    /**
     * Selection can come from the long-press thread, so the toolbar changes are posted to the main
     * thread. The control's selection is set at once on the calling thread and can therefore
     * change before the toolbar updates. The size rows are shown only for a scalable part.
     */
    public void setCurrPart(RenderPartModel part)
    {
        // 切换线程显示工具条
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (part != null) {
                    partInfoLayout.setVisibility(View.VISIBLE);
                    partNameText.setText("" + part.getName());
                    if (part.isScalable()) {
                        widthLayout.setVisibility(View.VISIBLE);
                        heightLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    partInfoLayout.setVisibility(View.GONE);
                    widthLayout.setVisibility(View.GONE);
                    heightLayout.setVisibility(View.GONE);
                }
            }
        });
        customControl.setCurrPart(part);
    }

    /**
     * A null or empty list hides the part list, playing the hide animation only if it was shown
     * and clearing the adapter when the animation ends. A non-empty list is loaded into the
     * adapter at once, and the show animation plays only when the list was hidden. The flag is
     * updated right away in both cases, before any animation finishes.
     */
    public void showPartList(List<RenderPartModel> children)
    {
        if (children == null || children.size() == 0) {
            // 隐藏部分工具条
            if (partListShown) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.custom_door_bottom_hide_anim);
                animation.setDuration(300);
                animation.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation)
                    {
                        partList.setVisibility(View.GONE);
                        partListShown = false;
                        partAdapter.clear();
                        partAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation)
                    {

                    }
                });
                partList.startAnimation(animation);
            } else {
                partAdapter.clear();
                partAdapter.notifyDataSetChanged();
            }
            partListShown = false;
        } else {
            // 加载部件列表
            partAdapter.set(children);
            partAdapter.notifyDataSetChanged();
            if (!partListShown) {
                Animation animation = AnimationUtils.loadAnimation(this,
                                                                                       R.anim.custom_door_bottom_show_anim);
                animation.setDuration(300);
                animation.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {
                        partList.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation)
                    {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation)
                    {

                    }
                });
                partList.startAnimation(animation);
            }
            partListShown = true;
        }
    }

}
