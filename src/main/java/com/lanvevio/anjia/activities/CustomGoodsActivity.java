/*
 * Drives an interactive custom-door designer. onCreate asks Custom for the template, and the
 * main-thread handler receives it and calls selGroup. selGroup flattens the chosen group's part
 * tree into generatedParts and downloads its images on a worker thread. Placed parts are deep
 * copies kept in renderedParts and drawn by UserCustomControl. A 500 ms long press, detected by
 * TouchPartDetectRunnable from dispatchTouchEvent, selects a part, and lifting the finger moves
 * it. Ordering chains saveImg, then uploadImg, then the ACCOUNT_UPLOAD_FILE handler branch, then
 * place. Mutations of the part lists happen inside the static locker, which the worker and
 * long-press threads also take.
 */
package com.lanvevio.anjia.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.childViewAdapters.CustomDoorColorAdapter;
import com.lanvevio.anjia.adapters.childViewAdapters.CustomDoorTypeAdapter;
import com.lanvevio.anjia.adapters.childViewAdapters.CustomPartAdapter;
import com.lanvevio.anjia.common.DataHolder;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.controls.UserCustomControl;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.data.Custom;
import com.lanvevio.anjia.data.MediaCenter;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.custom.BorderModel;
import com.lanvevio.anjia.models.custom.GoodsCustomModel;
import com.lanvevio.anjia.models.custom.GroupModel;
import com.lanvevio.anjia.models.custom.PartModel;
import com.lanvevio.anjia.models.goods.GoodsAttrListModel;
import com.lanvevio.anjia.models.media.MediaCenterModel;
import com.lanvevio.anjia.models.order.PlaceOrderGoodsAddExModel;
import com.lanvevio.anjia.utils.ActivityUtil;
import com.lanvevio.anjia.utils.AsyncRequestUtil;
import com.lanvevio.anjia.utils.CloneUtil;
import com.lanvevio.anjia.utils.HapticsUtil;
import com.lanvevio.anjia.utils.MediaUtil;
import com.lanvevio.anjia.utils.PermissionUtil;
import com.lanvevio.anjia.utils.PointUtil;
import com.lanvevio.anjia.utils.StringUtil;
import com.lanvevio.anjia.utils.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

import top.defaults.colorpicker.ColorPickerPopup;

public class CustomGoodsActivity extends MyAppCompatActivity {

    private ViewGroup layoutType;
    private ViewGroup layoutSelColor;
    private ViewGroup layoutPart;
    private ViewGroup layoutPartInfo;
    private ViewGroup layoutCamera;
    private TextView tvPartName;
    private ImageView ivCancel;
    private ImageView ivDel;
    private RecyclerView listType;
    private RecyclerView listPart;
    private UserCustomControl viewCustomDoor;
    private ImageView ivSelGroup;
    private ImageView ivBkgColor;
    private ImageView ivReset;
    private ImageView ivCamera;
    private TextView tvPrice;
    private ImageView ivColor;
    private RecyclerView listColor;
    private Button btnPlace;

    private PartModel currPart;
    private CustomDoorTypeAdapter adapterType;
    private CustomDoorColorAdapter colorAdapter;
    /**
     * True while the colour strip listColor is expanded; both the ivColor toggle and a touch
     * outside the strip in dispatchTouchEvent read and flip it.
     */
    private boolean inSelectColor = false;
    /**
     * Design-space size of the active group. selGroup sets it, and it is the root rectangle for
     * children of parts that have no rect yet.
     */
    private BorderModel groupBorder;
    private CustomPartAdapter adapterPart;
    /**
     * Top-level parts of the active group, sorted by partTypeSort; they feed the type list and
     * generateParts.
     */
    private List<PartModel> parts;

    private GoodsCustomModel goodsCustom;
    private List<GroupModel> groups;
    /**
     * Flat list of every part in the active group's tree, children included, with computed rects
     * and colour lists. It is rebuilt on a worker thread while the UI thread may stream over it,
     * which the copy-on-write list tolerates.
     */
    private List<PartModel> generatedParts;
    /**
     * Parts the user has actually placed on the door. Each entry is an independent deep copy, so
     * the same template part can be placed several times.
     */
    private List<PartModel> renderedParts;
    /**
     * Static, so the lock is shared by every instance of this activity, not just the current one.
     */
    private static final Object locker = new Object();
    /**
     * Index into groups of the selected group; -1 until the first selGroup call or the group
     * dialog picks one.
     */
    private int currGroup = -1;
    private String factoryId;
    private String factoryName;
    /**
     * Upload category returned by the MEDIA_GET_Category request and passed to uploadFile; it
     * stays empty if the user is not logged in at start.
     */
    private String category = "";
    /**
     * Set only as a side effect of getPlaceGoodsAdd. While it is still the empty literal, the
     * place button saves and uploads the design first.
     */
    private String goodsImgUrl = "";

    /**
     * Tracks whether listPart is currently shown, so showPart runs the show and hide animations
     * only on an actual change.
     */
    private boolean isShowParts = false;

    private Handler handler;
    private int screenWidth;
    private int screenHeight;
    private Thread longPressTestThread = null;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, used both for the long-press movement
     * threshold and for the drag offset on ACTION_UP.
     */
    private float longPressStartX = 0, longPressStartY = 0;
    /**
     * Movement in pixels beyond which a press stops counting as a long press; getDimension
     * converts the dimen resource to pixels.
     */
    private float longPressFixedLength = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_custom_goods);
        ActivityUtil.makeStatusBarTransparent(this);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        longPressFixedLength = getResources().getDimension(R.dimen.long_press_fix_dst);

        Intent intent = getIntent();
        factoryId = intent.getStringExtra("id");
        factoryName = intent.getStringExtra("name");

        // Must run before any listener below is attached, because every view field is null until
        // initView assigns it.
        initView();

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCurrPart(null);
            }
        });

        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeSelPart(currPart);
            }
        });

        ivSelGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // groups stays null until the CUSTOM_GET_GOODS reply is parsed, so taps before
                // then do nothing.
                if(groups != null && groups.size() > 0){
                    // Defaulting to 0 gives the single-choice dialog a checked item even before
                    // any group was chosen.
                    if(currGroup == -1){
                        currGroup = 0;
                    }
                    // 获取组的名字
                    List<String> groupNames = new ArrayList<>();
                    for(GroupModel g : groups){
                        groupNames.add(g.getName());
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(CustomGoodsActivity.this);
                    // The names are built in the same order as groups, so `which` is a valid index
                    // for selGroup.
                    builder.setSingleChoiceItems(groupNames.toArray(new String[groups.size()]),currGroup,new DialogInterface.OnClickListener(){
                        @Override
                        public  void  onClick(DialogInterface dialog,  int  which){
                            dialog.dismiss();
                            selGroup(which);
                        }
                    });
                    builder.show();
                }
            }
        });

        ivBkgColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ColorPickerPopup.Builder(CustomGoodsActivity.this)
                        .initialColor(viewCustomDoor.getBkgColor()) // Set initial color
                        .enableAlpha(false) // Enable alpha slider or not
                        .okTitle(getString(R.string.confirm))
                        .cancelTitle(getString(R.string.cancel))
                        .showIndicator(true)
                        .showValue(false)
                        .build()
                        .show(v, new ColorPickerPopup.ColorPickerObserver() {
                            @Override
                            public void onColorPicked(int color) {
                                viewCustomDoor.setBkgColor(color);
                                // Besides storing the colour for the background, the colour is
                                // also turned into the control's colour matrix so the door image
                                // is tinted.
                                viewCustomDoor.initColorMatrix(color);
                                //操作变色
                            }
                        });
            }
        });

        ivReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewCustomDoor.reCenter();
            }
        });

        layoutCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 0 is matched in onRequestPermissionsResult, which clicks this
                // layout again once the permission is granted.
                if(!PermissionUtil.hasPermissons(CustomGoodsActivity.this, Manifest.permission.CAMERA)){
                    PermissionUtil.requestPerssions(CustomGoodsActivity.this, 0, new String[]{Manifest.permission.CAMERA});
                }else {
                    Intent intent = new Intent();
                    intent.setClass(CustomGoodsActivity.this, CustomPreviewActivity.class);
                    // The bitmap is handed over through the DataHolder singleton under the key
                    // "bitmap" instead of as an intent extra.
                    DataHolder.getInstance().setData("bitmap", viewCustomDoor.getBaseBmp());
                    // Request code 12 makes onActivityResult re-centre the door view when the
                    // preview returns.
                    startActivityForResult(intent, 12);
                }
            }
        });

        btnPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the preview with request code 13 and, in the same click, starts the order
                // flow in the background.
                Intent intent = new Intent();
                intent.setClass(CustomGoodsActivity.this, CustomPreviewActivity.class);
                DataHolder.getInstance().setData("bitmap", viewCustomDoor.getBaseBmp());
                intent.putExtra("place", "1");
                startActivityForResult(intent, 13);

                // The first press saves the bitmap, which uploads it and then places the order.
                // Once getPlaceGoodsAdd has stored a URL, the upload is skipped and that URL is
                // reused.
                if(goodsImgUrl == ""){//没有上传图片
                    saveImg(viewCustomDoor.getBaseBmp());
                }else {
                    place(goodsImgUrl);//重新下单
                }
            }
        });

        adapterType = new CustomDoorTypeAdapter(this, viewCustomDoor);
        listType.setAdapter(adapterType);

        adapterPart = new CustomPartAdapter(this);
        listPart.setAdapter(adapterPart);

        listColor.setVisibility(View.GONE);
        ivColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collapses the strip by animating scaleX to 0 and hides it only when the
                // animation ends, so the shrink stays visible.
                if(inSelectColor){
                    listColor.animate()
                            .setDuration(300)
                            .scaleX(0f)
                            .withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    listColor.setVisibility(View.GONE);
                                }
                            });
                    inSelectColor = false;
                }else {
                    // The strip must be made visible and set to scale 0 before animating,
                    // otherwise it would appear at full width and then jump.
                    listColor.setVisibility(View.VISIBLE);
                    listColor.setScaleX(0f);
                    listColor.animate()
                            .setDuration(200)
                            .scaleX(1f);
                    inSelectColor = true;
                }
            }
        });

        tvPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Alert.show(CustomGoodsActivity.this,"当前展示价格仅供参考，以实际报价为准",2000);
            }
        });

        colorAdapter = new CustomDoorColorAdapter(this);
        listColor.setAdapter(colorAdapter);

        // Created here so updateColorList and addSelPart can stream over the list before the first
        // generateParts run.
        if(generatedParts == null){
            generatedParts = new CopyOnWriteArrayList<>();
        }else {
            generatedParts.clear();
        }

        if(handler == null){
            // The no-argument Handler binds to the looper of the thread running onCreate, the main
            // thread, so every callback below may touch views.
            handler = new Handler()
            {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    int what = msg.what;
                    // One handler serves three request types, told apart by the message `what`
                    // value mapped through HandlerManager.
                    if (what == HandlerManager.getWhat(HandlerManager.MsgWhat.CUSTOM_GET_GOODS)) {
                        Result result = (Result)msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            goodsCustom = JSON.parseObject(result.getData(),GoodsCustomModel.class);
                            if(goodsCustom != null){
                                groups = goodsCustom.getCustom();
                                if(groups != null && groups.size() > 0){
                                    // selGroup sets groupBorder, which the init call on the next
                                    // line then reads.
                                    selGroup(0);

                                    viewCustomDoor.init(groupBorder.getWidth(),groupBorder.getHeight());
                                    organizeType();
                                }

                                // The group picker is shown only when there is more than one group
                                // to choose from.
                                if(groups != null && groups.size() > 1){
                                    ivSelGroup.setVisibility(View.VISIBLE);
                                }
                                btnPlace.setVisibility(View.VISIBLE);
                            }else {
                                btnPlace.setVisibility(View.GONE);
                            }
                        } else if (result != null && result.getStatus() == -65535) {
                            Alert.show(CustomGoodsActivity.this, R.string.server_error, 2000);
                        }
                    } else if (what == HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_UPLOAD_FILE)) {
                        Result result = (Result) msg.obj;
                        String url = "";
                        if (result != null && result.getStatus() == 1) {
                            List<MediaCenterModel.MediaInfo> mediaInfos = JSON.parseArray(result.getData(), MediaCenterModel.MediaInfo.class);
                            if (mediaInfos != null && mediaInfos.size() > 0) {
                                ToastUtil.shortShow(CustomGoodsActivity.this,"开始创建订单！");
                                url = mediaInfos.get(0).getValue();
                                //下单
                                url = url.substring(url.indexOf(":") + 1);
                                String finalUrl = url;
                                place(finalUrl);
                            }
                        } else {
                            Alert.show(CustomGoodsActivity.this, "请求上传图片错误", 800);
                        }
                    } else if (what == HandlerManager.getWhat(HandlerManager.MsgWhat.MEDIA_GET_Category)){
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            category = result.getData();
                        } else {
                            Alert.show(CustomGoodsActivity.this, "请求图片分类错误", 2000);
                        }
                    }
                }
            };
        }

        // 获取定制模板数据
        Custom custom = new Custom(this);
        custom.setHandler(handler);
        custom.getGoodsCustom(factoryId);

        // The category is fetched only for a logged-in user, because it is needed only for
        // uploading.
        if(category.equals("") && Account.currentAccount != null) {
            MediaCenter mediaCenter = new MediaCenter(this);
            mediaCenter.setHandler(handler);
            mediaCenter.getCategory("User");
        }
    }

    /**
     * Asks Account to upload the local file. The result comes back as ACCOUNT_UPLOAD_FILE on the
     * handler, whose success branch calls place with the returned URL.
     */
    private void uploadImg(String url){
        Account account = new Account(this);
        account.setHandler(handler);
        account.uploadFile(url, category);
    }

    /**
     * Builds the order model first, which also records the URL in goodsImgUrl. Without a login it
     * opens the login screen and stays open; with a login it opens the order screen and finishes
     * this activity.
     */
    private void place(String url){
        PlaceOrderGoodsAddExModel addEx = getPlaceGoodsAdd(url);

        Intent intent = new Intent();
        if (Account.currentAccount == null) {
            intent.setClass(this, PwdLoginActivity.class);
            startActivity(intent);
        } else {
            intent.setClass(this, PlaceGoodsActivity.class);
            intent.putExtra("goodsAdd",addEx);
            startActivity(intent);
            this.finish();
        }
    }

    /**
     * Needs goodsCustom loaded and currGroup pointing at a valid group, because the name is read
     * from groups.get(currGroup). Its side effect of storing the URL in goodsImgUrl decides the
     * place button's later behaviour.
     */
    private PlaceOrderGoodsAddExModel getPlaceGoodsAdd(String valueUrl) {
        PlaceOrderGoodsAddExModel goodsAdd = new PlaceOrderGoodsAddExModel();
        GoodsAttrListModel goodsAttrListModel = new GoodsAttrListModel();
        goodsImgUrl = valueUrl;
        goodsAttrListModel.setImg(valueUrl);
        goodsAttrListModel.setName(groups.get(currGroup).getName());
        goodsAttrListModel.setNewPrice(goodsCustom.getNewPrice());
        goodsAttrListModel.setPrice(goodsCustom.getPrice());
        goodsAttrListModel.setSn("");
        goodsAttrListModel.setStock(0);
        goodsAdd.setGoodsAttr(JSON.toJSONString(goodsAttrListModel));
        goodsAdd.setGoodsId(goodsCustom.getId());
        goodsAdd.setFactoryId(goodsCustom.getFactoryId());
        goodsAdd.setFactoryName(goodsCustom.getFactory());
        goodsAdd.setGoodsPic(valueUrl);
        goodsAdd.setGoodsName(goodsAttrListModel.getName());
        goodsAdd.setGoodsBrand(goodsCustom.getBrand());
        goodsAdd.setGoodsStyle("");
        goodsAdd.setGoodsSn(goodsAttrListModel.getSn());
        goodsAdd.setGoodsSkuId("");
        goodsAdd.setGoodsSkuCode("");
        // The placed parts, with their rects, images and colours, are sent as JSON so the order
        // carries the full design.
        goodsAdd.setGoodsCustom(JSON.toJSONString(renderedParts));
        // newPrice wins unless it is zero. For example, newPrice 0 and price 1200 gives 1200,
        // while newPrice 999 gives 999; the same rule is applied to goodsPrice below.
        goodsAdd.setRealPrice(goodsAttrListModel.getNewPrice() == 0?goodsAttrListModel.getPrice():goodsAttrListModel.getNewPrice());
        goodsAdd.setGoodsPrice(goodsAttrListModel.getNewPrice() == 0?goodsAttrListModel.getPrice():goodsAttrListModel.getNewPrice());
        goodsAdd.setGoodsQuantity(1);
        goodsAdd.setGoodsCategoryId("");
        goodsAdd.setPromotionInfo("");
        goodsAdd.setGoodsNote("");
        goodsAdd.setDoorId("");
        goodsAdd.setPromotionPrice(0);
        goodsAdd.setGiftintegration(0);
        goodsAdd.setUserDefined(true);

        return goodsAdd;
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 under external storage, named by the current
     * millisecond time, e.g. 1700000000000.jpg. It then registers the file with the media store
     * and starts the upload. If any IO step fails, only a toast is shown and no upload starts.
     */
    public void saveImg(final Bitmap bmp){
        try {
            File appDir = new File(Environment.getExternalStorageDirectory(), "anjia/design");
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            String fileName = System.currentTimeMillis() + ".jpg";
            File file = new File(appDir, fileName);
            if(!file.exists()){
                file.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            MediaUtil.insertToMediaFolder(this, file);
            ToastUtil.shortShow(this,"已保存设计预览图！");
            uploadImg(file.getPath());//上传图
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtil.shortShow(this,"保存设计预览图失败！");
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.shortShow(this,"保存设计预览图失败！");
        }
    }

    /**
     * Finds the generated copy of the part by id, because only generated parts carry the colour
     * list parsed from the template. The adapter is updated in both branches, so a stale list is
     * never left behind a hidden panel.
     */
    public void updateColorList(PartModel part){
        String id = part.getId();
        Optional<PartModel> findPart = generatedParts.stream()
                .filter(s -> s.getId() != null && s.getId().equals(id))
                .findFirst();
        List<String> list = null;
        if(findPart.isPresent()){
            list = findPart.get().getColorList();
        }
        if(list == null || list.size() == 0){
            layoutSelColor.setVisibility(View.GONE);
            colorAdapter.set(list);
            colorAdapter.notifyDataSetChanged();
        }
        else {
            colorAdapter.set(list);
            colorAdapter.notifyDataSetChanged();
            layoutSelColor.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        layoutType = findViewById(R.id.layoutType);
        layoutSelColor = findViewById(R.id.layoutSelColor);
        layoutPart = findViewById(R.id.layoutPart);
        layoutPartInfo = findViewById(R.id.layoutPartInfo);
        layoutCamera = findViewById(R.id.layoutCamera);
        tvPartName = findViewById(R.id.tvPartName);
        ivCancel = findViewById(R.id.ivCancel);
        ivDel = findViewById(R.id.ivDel);
        listType = findViewById(R.id.listType);
        listPart = findViewById(R.id.listPart);
        viewCustomDoor = findViewById(R.id.viewCustomDoor);
        ivSelGroup = findViewById(R.id.ivSelGroup);
        ivBkgColor = findViewById(R.id.ivBkgColor);
        ivReset = findViewById(R.id.ivReset);
        ivCamera = findViewById(R.id.ivCamera);
        tvPrice = findViewById(R.id.tvPrice);
        ivColor = findViewById(R.id.ivColor);
        listColor = findViewById(R.id.listColor);
        btnPlace = findViewById(R.id.btnPlace);
    }

    public RecyclerView getListPart() {
        return listPart;
    }

    public CustomPartAdapter getAdapterPart(){
        return adapterPart;
    }

    /**
     * Clones the matching generated part, so later moves and colour changes on the copy leave the
     * template untouched. The control is re-rendered even when no match is found.
     */
    public void addSelPart(PartModel part) {
        if(renderedParts == null){
            renderedParts = new ArrayList<>();
        }

        // Concatenation turns a null id into the string "null", so a part without an id matches
        // only a generated part whose id is literally "null".
        String id = "" + part.getId();
        Optional<PartModel> findPart = generatedParts.stream()
                .filter(s -> s.getId() != null && s.getId().equals(id))
                .findFirst();
        if(findPart.isPresent()){
            synchronized (locker) {
                PartModel newPart = CloneUtil.deep(findPart.get());
                if(newPart != null) {
                    // Rewrites the image to a path in the external cache's materials folder, the
                    // folder downloadMaterials fills, so rendering reads local files.
                    newPart.setImg(this.getExternalCacheDir() + File.separator + "materials/" + newPart.getImg());
                    renderedParts.add(newPart);
                    // Clearing the selection after adding keeps the new part from inheriting the
                    // previous part's selection state.
                    setCurrPart(null);
                }
            }
        }
        viewCustomDoor.render(renderedParts);
    }

    /**
     * Null or empty input returns early. The removal, the selection reset and the redraw all
     * happen under locker, so the long-press thread never scans a list in mid-change.
     */
    public void removeSelPart(PartModel part){
        if(part == null)
            return;
        if(renderedParts == null || renderedParts.size() == 0)
            return;

        synchronized (locker) {
            renderedParts.remove(part);
            setCurrPart(null);
            viewCustomDoor.render(renderedParts);
        }
    }

    /**
     * Out-of-range indexes are ignored. groupBorder is set before generation starts, because
     * insertChildToGeneratedParts uses it for parts without a rect.
     */
    private void selGroup(int index){
        if(index >= 0 && index < groups.size()){
            groupBorder = groups.get(index).getBorder();
            viewCustomDoor.init(groupBorder.getWidth(),groupBorder.getHeight());

            parts = groups.get(index).getParts();
            // Sorts in place in ascending partTypeSort order, e.g. sorts 3, 1, 2 become 1, 2, 3;
            // the type list shows this order.
            parts.sort((o1, o2) -> o1.getPartTypeSort() - o2.getPartTypeSort());
            organizeType();

            currGroup = index;

            // Generation runs under locker on a worker thread. The download runs outside the lock,
            // so touches are not blocked while files arrive.
            Thread thread  = new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (locker) {
                        generateParts();
                    }
                    downloadMaterials();
                }
            });
            thread.start();
        }
    }

    /**
     * The view update is posted to the handler because the long-press thread also calls this
     * method. The field and the control, however, are updated at once on the calling thread.
     */
    public void setCurrPart(PartModel part){
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(part != null){
                    layoutPartInfo.setVisibility(View.VISIBLE);
                    tvPartName.setText(part.getName());
                }else {
                    layoutPartInfo.setVisibility(View.GONE);
                }
            }
        });

        currPart = part;
        viewCustomDoor.setCurrPart(currPart);
    }

    private void organizeType() {
        adapterType.set(parts);
        adapterType.notifyDataSetChanged();
    }

    /**
     * 生成要画的部
     */
    private void  generateParts(){
        if(generatedParts == null){
            generatedParts = new CopyOnWriteArrayList<>();
        }else {
            generatedParts.clear();
        }

        for(PartModel part : parts){
            PartModel newPart = new PartModel();
            newPart.setId(part.getId());
            newPart.setName(part.getName());
            newPart.setParent(part.getParent());
            newPart.setLayerNum(part.getLayerNum());
            newPart.setImg(part.getImg());
            newPart.setPrevImg(part.getPrevImg());
            generatedParts.add(newPart);

            insertChildToGeneratedParts(part);
        }
    }

    /**
     * 递归将子元素加入至生成的部件列表用于渲染
     */
    private void insertChildToGeneratedParts(PartModel part){
        List<PartModel> list = part.getList();
        if(list == null || list.size() <= 0)
            return;

        for(int i = 0; i < list.size(); i++){
            PartModel p = list.get(i);
            PartModel newPart = new PartModel();
            newPart.setId(p.getId());
            newPart.setName(p.getName());
            newPart.setParent(part);
            newPart.setWidth(p.getWidth());
            newPart.setHeight(p.getHeight());
            newPart.setLayerNum(part.getLayerNum() + 1);
            newPart.setImg(p.getImg());
            newPart.setPrevImg(p.getPrevImg());
            Rect rect = new Rect();
            Rect space = p.getSpace();

            Rect parentRect = part.getRect();
            // A parent without a rect, such as a top-level part, is treated as covering the whole
            // group border from (0,0).
            if(parentRect == null){
                parentRect = new Rect();
                parentRect.right = groupBorder.getWidth();
                parentRect.bottom = groupBorder.getHeight();
            }
            if(space == null){
                rect.left = parentRect.left;
                rect.top = parentRect.top;
                rect.right = parentRect.left + p.getWidth();
                rect.bottom = parentRect.top + p.getHeight();
            }else {
                // Example: parent spans 0 to 1000, child width 200, space left -1 and right 50.
                // Then right = 950 and left = 750.
                if(space.left == -1){
                    rect.right = parentRect.right - space.right;
                    rect.left = rect.right  - p.getWidth();
                }else if(space.right == -1){
                    rect.left = parentRect.left + space.left;
                    rect.right =  rect.left + p.getWidth();
                }else {
                    // Example: parent spans 0 to 1000, child width 200, space left 30 and right
                    // 10. Then left = 0 + 400 + 30 - 10 = 420 and right = 620.
                    rect.left = (int)((parentRect.left + (parentRect.right - parentRect.left - p.getWidth()) * 1.0f / 2.0f) + space.left - space.right);
                    rect.right = rect.left + p.getWidth();
                }

                // The same anchoring rule as the horizontal case, applied with top and bottom.
                if(space.top == -1){
                    rect.bottom = parentRect.bottom - space.bottom;
                    rect.top = rect.bottom  - p.getHeight();
                }else if(space.bottom == -1){
                    rect.top = parentRect.top + space.top;
                    rect.bottom = rect.top + p.getHeight();
                }else {
                    rect.top = (int)((parentRect.top + (parentRect.bottom - parentRect.top - p.getHeight()) * 1.0f / 2.0f) + space.top - space.bottom );
                    rect.bottom = rect.top + p.getHeight();
                }
            }

            newPart.setRect(rect);

            String strColors = p.getColors();
            List<String> colorList = new ArrayList<>();
            if(!StringUtil.isEmpty(strColors)){
                // The colours field is split on '|', dropping empty entries and "inherit". For
                // example, "red|inherit||blue" gives [red, blue].
                String[] colors = strColors.split("\\|");
                for(String s : colors){
                    if(!StringUtil.isEmpty(s) && !s.equals("inherit")){
                        colorList.add(s);
                    }
                }
            }

            // A part with no usable colours keeps a null colour list, which updateColorList treats
            // as "hide the colour panel".
            if(colorList.size() > 0)
                newPart.setColorList(colorList);

            generatedParts.add(newPart);
            // The computed rect and layer are written back to the template child before recursing,
            // so its own children are positioned relative to it.
            p.setRect(rect);
            p.setLayerNum(newPart.getLayerNum());
            insertChildToGeneratedParts(p);
        }
    }

    /**
     * 生成要渲染的部（区别于用于缓存的所有零件）
     */
    private void generateRenderParts(){
        if(renderedParts == null){
            renderedParts = new ArrayList<>();
        }else {
            renderedParts.clear();
        }

        for(PartModel part : generatedParts){
            PartModel renderPart = new PartModel();
            renderedParts.add(renderPart);
        }
    }

    /**
     * Runs on selGroup's worker thread. For every generated part it collects the preview and main
     * image URLs with the "!origin" suffix and downloads them into the cache's materials folder.
     */
    private void downloadMaterials(){
        if(generatedParts == null || generatedParts.size() <= 0)
            return;
        List<String> urls = new ArrayList<>();
        for(PartModel part : generatedParts){
            if(!StringUtil.isEmpty(part.getPrevImg())){
                urls.add(RequestPath.getImagePath("anjia", part.getPrevImg(), "!origin"));
            }
            if(!StringUtil.isEmpty(part.getImg())){
                urls.add(RequestPath.getImagePath("anjia", part.getImg(), "!origin"));
            }
        }
        File dir = new File(this.getExternalCacheDir(), "materials");
        if(!dir.exists()){
            dir.mkdirs();
        }

        // The loading alert is posted to the main thread because this method runs off it.
        handler.post(new Runnable(){

            @Override
            public void run() {
                Alert.show(CustomGoodsActivity.this, "素材加载中，请稍后。。。",false);
            }
        });
        AsyncRequestUtil.ExecuteCallBack canCallback = new AsyncRequestUtil.ExecuteCallBack() {
            @Override
            public void callback(String msg) {
            }
        };
        AsyncRequestUtil.ExecuteCallBack completeCallback = new AsyncRequestUtil.ExecuteCallBack() {
            @Override
            public void callback(String msg) {
                Alert.show(CustomGoodsActivity.this, "加载完成",800);
            }
        };
        AsyncRequestUtil asyncRequestUtil = new AsyncRequestUtil(this);
        asyncRequestUtil.downloadFile(urls, dir.getAbsolutePath(), canCallback, completeCallback);
    }

    /**
     * 展示每部分的要组合的图
     */
    public void showPart(List<PartModel> parts){
        if(parts == null || parts.size() == 0){
            if(isShowParts){
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.custom_door_bottom_hide_anim);
                anim.setDuration(300);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        listPart.setVisibility(View.GONE);
                        isShowParts = false;
                        adapterPart.clear();
                        adapterPart.notifyDataSetChanged();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                listPart.startAnimation(anim);
            }else {
                adapterPart.clear();
                adapterPart.notifyDataSetChanged();
            }
            // Reset right away, even though the hide animation is still running, so a quick new
            // showPart call starts the show animation again.
            isShowParts = false;

            return;
        }

        adapterPart.set(parts);
        adapterPart.notifyDataSetChanged();

        if(!isShowParts){
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.custom_door_bottom_show_anim);
            anim.setDuration(300);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    listPart.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            listPart.startAnimation(anim);
        }

        isShowParts = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-triggers the camera click for request code 0 only when the first permission was
        // granted; a denial leaves the user where they were.
        if(requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            layoutCamera.performClick();
        }
    }

    /**
     * Requires a selected part, because currPart is dereferenced without a check.
     */
    public void setMainMatrixColor(int color){
        currPart.setColor(color);
        viewCustomDoor.render();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 12 is the camera preview and only re-centres the door. Code 13 is the place
        // preview, whose "mid" extra is passed to getPlaceGoodsAdd, keeping its goodsImgUrl side
        // effect.
        if (requestCode == 12){
            ivReset.performClick();
        } else if(requestCode == 13 && data != null) {
            getPlaceGoodsAdd(data.getStringExtra("mid"));
        }
    }

    /**
     * Interrupting wakes the runnable from its 500 ms sleep with InterruptedException, so no part
     * gets selected.
     */
    private void interruptLongPressThread(){
        if(longPressTestThread != null && longPressTestThread.isAlive()){
            longPressTestThread.interrupt();
            longPressTestThread = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            longPressStartX = x;
            longPressStartY = y;
            // A new detector thread is started on each press; ACTION_UP or moving too far
            // interrupts it.
            longPressTestThread = new Thread(new TouchPartDetectRunnable(x, y));
            longPressTestThread.start();

            //收起色板版
            if (inSelectColor) {
                if (!PointUtil.inView(listColor, x, y) && !PointUtil.inView(ivColor, x, y)) {
                    listColor.animate()
                            .setDuration(300)
                            .scaleX(0f)
                            .withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    listColor.setVisibility(View.GONE);
                                }
                            });
                    inSelectColor = false;
                }
            }

            //若点击的位置不在规格列表内，则收起
            if(!PointUtil.inView(listPart, x, y) && !PointUtil.inView(listType, x, y)){
                showPart(null);
            }
        } else if(event.getAction() == MotionEvent.ACTION_UP) {
            interruptLongPressThread(); // 中断长按线程

            // 结束移动零件
            if(currPart != null){
                // Converts the finger's screen offset into design units by dividing by scale and
                // ratio. For example, start x 500 and end x 560 give dx -60; with scale 1.5 and
                // ratio 0.5 the rect shifts by -60 / 0.75 = -80, so left and right each grow by
                // 80.
                float ratio = viewCustomDoor.getRatio();
                float scale = viewCustomDoor.getBaseScale();
                Rect rect = currPart.getRect();

                float dx = longPressStartX - x;
                float dy = longPressStartY - y;

                rect.left -= Math.round(dx / scale / ratio);
                rect.right -= Math.round(dx / scale / ratio);

                rect.top -= Math.round(dy / scale / ratio);
                rect.bottom -= Math.round(dy / scale / ratio);

                viewCustomDoor.render(renderedParts);
            }
        } else if(event.getAction() == MotionEvent.ACTION_MOVE) {
            // Moving more than the threshold on either axis cancels the long press, so dragging
            // does not select a different part.
            if(Math.abs(longPressStartX - x) > longPressFixedLength || Math.abs(longPressStartY - y) > longPressFixedLength) {
                // 直接中断长按线程
                interruptLongPressThread();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        if(renderedParts != null && renderedParts.size() > 0){
            SweetAlertDialog dialog = new SweetAlertDialog(CustomGoodsActivity.this, SweetAlertDialog.WARNING_TYPE);
            dialog.setContentText("如果返回，则定制的内容将丢失");
            dialog.setCancelText(getResources().getString(R.string.cancel));
            dialog.setConfirmButton(R.string.confirm, new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog dialog) {
                    CustomGoodsActivity.this.finish();
                }
            });
            dialog.show();
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Long-press detector started on each ACTION_DOWN; it holds the press position in raw screen
     * coordinates.
     */
    class TouchPartDetectRunnable implements Runnable{
        private float x, y;

        public TouchPartDetectRunnable(float x, float y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public void run() {
            try{
                // 延时0.5s
                Thread.sleep(500);

                synchronized (locker) {
                    // 检测触摸点是否在图片内
                    if(PointUtil.inView(viewCustomDoor, x, y)){
                        if(renderedParts != null && renderedParts.size() > 0) {
                            float ratio = viewCustomDoor.getRatio();
                            float scale = viewCustomDoor.getBaseScale();
                            for(int i = renderedParts.size() - 1; i >= 0; i--) {
                                PartModel part = renderedParts.get(i);
                                if(part == null) {
                                    continue;
                                }

                                Rect rect = part.getRect();
                                if(rect == null) {
                                    continue;
                                }

                                Rect realRect = new Rect();
                                // Maps the design rect to screen pixels: the draw origin plus the
                                // coordinate times scale times ratio, the inverse of the drag
                                // conversion in dispatchTouchEvent.
                                realRect.left = viewCustomDoor.getDrawPoint().x + Math.round(rect.left * scale * ratio);
                                realRect.top = viewCustomDoor.getDrawPoint().y + Math.round(rect.top * scale * ratio);
                                realRect.right = viewCustomDoor.getDrawPoint().x + Math.round(rect.right * scale * ratio);
                                realRect.bottom = viewCustomDoor.getDrawPoint().y + Math.round(rect.bottom * scale * ratio);

                                if(PointUtil.inRect(realRect, x, y)){
                                    // Vibration, selection and the splash run only when the hit
                                    // part is not already selected; either way the scan stops at
                                    // the first hit.
                                    if(part != currPart) {
                                        HapticsUtil.vibrate(CustomGoodsActivity.this);
                                        setCurrPart(part);
                                        viewCustomDoor.beginSplash(realRect);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (InterruptedException e){
                e.printStackTrace();
            }
        }
    }
}
