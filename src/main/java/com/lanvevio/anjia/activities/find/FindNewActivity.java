/*
 * Lets the user compose and publish a post with a title, body text, gallery images and goods they
 * bought before. pickImage opens the gallery for an image slot. onActivityResult uploads the
 * picked file through AccountApi, and a successful reply stores the returned media id as that slot
 * view's tag. Publishing joins the tags and the selected goods ids into "@id@|" strings for
 * FindRepository.updateFind. One Handler, built in onCreate, receives every async reply (bought
 * goods, media category, upload, publish) and branches on msg.what. pendingImageIndex and imageUri
 * tie a pick to its upload and to the reply.
 */
package com.lanvevio.anjia.activities.find;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.MainActivity;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.controls.WrappedLinearLayout;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.fragments.find.FindFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.goods.GoodsOrderModel;
import com.lanvevio.anjia.models.media.MediaCenterModel;
import com.lanvevio.anjia.views.ImageViewEx;
import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import adapter.GoodsLookforAdapter;
import app.account.AccountApi;
import app.account.FindRepository;
import app.account.MediaCategoryRepository;
import app.data.WeakCache;
import app.dialog.AlertDialogHelper;
import app.util.DateUtils;
import app.util.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class FindNewActivity extends MyAppCompatActivity {

    private EditText titleEdit;
    private EditText contentEdit;
    private ImageButton backButton;
    private Button publishButton;
    private FloatingActionButton addImageButton;
    private FloatingActionButton addGoodsButton;
    private FloatingActionButton moreButton;
    private Handler handler;
    /**
     * title and content are filled and trimmed only when publish is clicked, and imageIds is set
     * just before the request is sent.
     */
    private String title;
    private String content;
    private String imageIds;
    private ViewGroup goodsHistoryContainer;
    private ViewGroup imageContainer;
    private RecyclerView goodsRecyclerView;
    private GoodsLookforAdapter goodsAdapter;
    /**
     * Whether the floating menu is open; only moreButton's click listener flips it, and the
     * add-image and add-goods buttons reuse that listener through performClick.
     */
    private boolean menuExpanded = false;
    private File imageFile = null;
    private Uri imageUri = null;
    /**
     * Index into imageViews of the slot now being picked, or of the slot whose upload reply the
     * shared handler is applying.
     */
    private int pendingImageIndex = 0;
    /**
     * Kept in the same order as the views added to imageLayout; a view's tag is null until its
     * upload succeeds and then holds the returned media id.
     */
    private List<ImageViewEx> imageViews = new ArrayList<>();
    private WrappedLinearLayout imageLayout;
    /**
     * Stays null until the first goods pick; goodsAdapter is given this same list object.
     */
    private List<GoodsOrderModel> selectedGoods; //选中的我买过的物品
    private List<GoodsOrderModel> myGoods; //我买过的物品
    /**
     * Stays empty until the MEDIA_GET_CATEGORY reply fills it, and is passed to every upload.
     */
    private String mediaCategory = ""; //媒体类型
    //region 生命周期

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 254 is the request code pickImage uses for the gallery, and 102 is the code used to open
        // FindNewAddGoodsActivity.
        if (requestCode == 254 &&
                resultCode == RESULT_OK) {
            imageUri = data.getData();
            // A picked image whose Uri resolves to a blank path is ignored, and its slot stays
            // empty.
            String imagePath = DateUtils.getFilePathFromUri(this, imageUri);
            try {
                if (DateUtils.isBlank(imagePath) == false) {
                    // The slot stays disabled while its upload runs, and the ACCOUNT_UPLOAD_FILE
                    // branch enables it again whatever the outcome.
                    imageViews.get(pendingImageIndex).setEnabled(false);
                    //上传图片
                    AccountApi accountApi = new AccountApi(this);
                    // The reply is handled with the slot and picture of this upload, even when
                    // another slot was picked meanwhile.
                    final int pendingImageIndexSent = pendingImageIndex;
                    final Uri imageUriSent = imageUri;
                    accountApi.setHandler(new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            // Saves the slot and Uri of any pick made since, swaps in the captured
                            // ones only for the shared handler call, and then puts the saved ones
                            // back.
                            int pendingImageIndexPicked = pendingImageIndex;
                            Uri imageUriPicked = imageUri;
                            pendingImageIndex = pendingImageIndexSent;
                            imageUri = imageUriSent;
                            // handler is null after onDestroy, so a reply that comes after the
                            // screen is gone is dropped.
                            if (handler != null) handler.handleMessage(msg);
                            pendingImageIndex = pendingImageIndexPicked;
                            imageUri = imageUriPicked;
                        }
                    });
                    accountApi.uploadFile(imagePath, this.mediaCategory);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 102 && resultCode == RESULT_OK && null != data) {
            //添加到底部
            GoodsOrderModel newGoodsModel = (GoodsOrderModel) data.getSerializableExtra("goods");
            // Duplicates are matched by goodsId with equals; picking goods 7 twice shows the
            // warning and leaves the list as it was.
            boolean canAdd = true;
            if (this.selectedGoods != null) {
                for (int i = 0; i < this.selectedGoods.size(); i++) {
                    if (this.selectedGoods.get(i).getGoodsId().equals(newGoodsModel.getGoodsId())) {
                        //不可添加,提示
                        AlertDialogHelper.showMessageDelayed(FindNewActivity.this, "请勿重复添加相同商品", 2000L);
                        canAdd = false;
                        break;
                    }
                }
            } else {
                this.selectedGoods = new ArrayList<>();
            }
            if (canAdd) {
                this.selectedGoods.add(newGoodsModel);
                goodsAdapter.set(this.selectedGoods);
                goodsAdapter.notifyDataSetChanged();
            }
            // The list slides to -200 even when nothing was added, the same place the open menu
            // moves it to.
            goodsRecyclerView.animate().translationY(-200).alpha(1).setDuration(300);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_new);

        // The fields must be bound before the adapter and the listeners below use them.
        initViews();
        //自定义适配器
        goodsAdapter = new GoodsLookforAdapter(this);

        goodsRecyclerView.setAdapter(goodsAdapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled against double submission; each failed check enables it
                // again, and so does the FIND_UPDATE reply.
                v.setEnabled(false);
                title = titleEdit.getText().toString().trim();
                if (title.isEmpty()) {
                    v.setEnabled(true);
                    AlertDialogHelper.showResMessageDelayed(FindNewActivity.this, R.string.please_find_title, 2000L);
                    return;
                }
                content = contentEdit.getText().toString().trim();
                if (content.isEmpty()) {
                    v.setEnabled(true);
                    AlertDialogHelper.showResMessageDelayed(FindNewActivity.this, R.string.please_find_content, 2000L);
                    return;
                }
                // Slots whose upload has not succeeded have no tag and are left out of the
                // published ids.
                imageIds = buildImageIds();
                FindRepository findRepository = new FindRepository(FindNewActivity.this);
                findRepository.setHandler(handler);

                findRepository.updateFind(
                        "0",
                        title,
                        getString(R.string.original),
                        content,
                        imageIds,
                        "",
                        buildGoodsIds());

            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing fades both containers back to their resting place and moves the goods
                // list down by 700; opening stacks the goods-history container 280 up and the
                // image container 560 up, the latter 50 ms later.
                if (menuExpanded) {
                    v.animate().rotation(0).setDuration(300);
                    goodsHistoryContainer.animate().alpha(0f).translationY(0).setDuration(300);
                    imageContainer.animate().alpha(0f).translationY(0).setDuration(300);
                    goodsRecyclerView.animate().translationY(700).alpha(1).setDuration(300);
                } else {
                    v.animate().rotation(45).setDuration(300);
                    goodsHistoryContainer.animate().alpha(1f).translationY(-280).setDuration(300);
                    imageContainer.animate().alpha(1f).translationY(-560).setDuration(300).setStartDelay(50);
                    goodsRecyclerView.animate().translationY(-200).alpha(1).setDuration(300);
                }
                menuExpanded = !menuExpanded;
            }
        });
        // A long press is consumed and does nothing.
        moreButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        addImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking through moreButton keeps menuExpanded and the animations in step.
                moreButton.performClick();
                ImageViewEx imageView = new ImageViewEx(FindNewActivity.this);
                // The new view's index equals the current size, which is the position it takes
                // once added below.
                int index = imageViews.size();
                configureImageView(imageView, index);
                pickImage(index);
                imageLayout.addView(imageView);
                imageViews.add(imageView);
                // The sixth image makes the size 6 and hides the button, so no more than six slots
                // can be added.
                if (imageViews.size() > 5) {
                    addImageButton.setVisibility(View.GONE);
                }
            }
        });

        addGoodsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //启动子页面
                moreButton.performClick();
                // The goods screen opens only once the bought-goods reply has filled myGoods with
                // at least one item; otherwise the click only toggles the menu.
                if (myGoods != null && myGoods.size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(FindNewActivity.this, FindNewAddGoodsActivity.class);
                    // The list is handed over through WeakCache under "select", which
                    // FindNewAddGoodsActivity reads.
                    WeakCache.getInstance().put("select", myGoods);
                    startActivityForResult(intent, 102);
                }
            }
        });

        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    int msgCode = msg.what;
                    // myGoods is replaced only on status 1; other replies are ignored without a
                    // message.
                    if (msgCode == HandlerManager.getMsgCode(HandlerManager.MsgWhat.FIND_MINE_GOODS_LIST)) {
                        Result result = (Result) msg.obj;
                        if (result != null) {
                            if (result.getStatus() == 1) {
                                String json = result.getData();
                                myGoods = JSON.parseArray(json, GoodsOrderModel.class);
                            }
                        }
                    } else if (msgCode == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_UPLOAD_FILE)) { //上传文件完成
                        Result result = (Result) msg.obj;
                        // An upload result applies to the view at pendingImageIndex, which the
                        // upload's own handler sets to its slot.
                        ImageViewEx myImageView = imageViews.get(pendingImageIndex);
                        myImageView.setEnabled(true);
                        if (result != null && result.getStatus() == 1) {
                            // Success needs status 1 and the message "1"; a status 1 reply with
                            // another message just shows that message.
                            if (result.getMessage().equals("1")) {
                                List<MediaCenterModel.MediaInfo> mediaInfoList = JSON.parseArray(result.getData(), MediaCenterModel.MediaInfo.class);
                                long mediaId = 0;
                                // With an empty media list the id stays 0, and the tag is still
                                // set, so buildImageIds would then add "@0@|".
                                if (mediaInfoList != null && mediaInfoList.size() > 0)
                                    mediaId = mediaInfoList.get(0).getId();
                                // The preview is loaded from the local Uri only after the upload
                                // has succeeded.
                                loadImage(imageUri, imageViews.get(pendingImageIndex));
                                //记录ID
                                imageViews.get(pendingImageIndex).setTag(mediaId);
                                AlertDialogHelper.showResMessageDelayed(FindNewActivity.this, R.string.modify_img_success, 800L);
                            } else
                                AlertDialogHelper.showMessageDelayed(FindNewActivity.this, result.getMessage(), 2000L);
                        } else if (result != null) {
                            //提示错误
                            AlertDialogHelper.showMessageDelayed(FindNewActivity.this, result.getMessage(), 800L);
                        }
                    } else if (msgCode == HandlerManager.getMsgCode(HandlerManager.MsgWhat.MEDIA_GET_CATEGORY)) {
                        // 获取用户分类的媒体信息
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            mediaCategory = result.getData();
                        } else if (result != null) //提示错误
                            AlertDialogHelper.showMessageDelayed(FindNewActivity.this, result.getMessage(), 2000L);
                    } else if (msgCode == HandlerManager.getMsgCode(HandlerManager.MsgWhat.FIND_UPDATE)) {
                        // 发布
                        publishButton.setEnabled(true);
                        Result result = (Result) msg.obj;
                        if (result != null) {
                            if (result.getStatus() == 1) {
                                // On success the FindFragment handler gets REFRESH and this screen
                                // finishes; the reply message is shown either way, through the app
                                // context so it can still appear after finish.
                                FindFragment.getHandler().sendEmptyMessage(HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH));
                                finish();
                            }
                            AlertDialogHelper.showMessageDelayed(MainActivity.getAppContext(), result.getMessage(), 2000L);
                        }
                    }
                }
            };
        }
        // The category is fetched only while it is unknown and AccountApi.accountModel is set.
        if (mediaCategory.equals("") && AccountApi.accountModel != null) {
            //获取当前用户所有媒体类型
            MediaCategoryRepository repository = new MediaCategoryRepository(this);
            repository.setHandler(handler);
            repository.loadMediaByCategory("User");
        }
        //获取我买的物品列表
        Order orderApi = new Order(this);
        // The bought-goods list is requested on every onCreate, and the reply lands in the
        // FIND_MINE_GOODS_LIST branch.
        orderApi.getMyGoodsList(handler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are cleared and the field is nulled; the upload wrapper checks for null
        // before forwarding.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission's result is checked, and a grant reopens pickImage for the
        // same slot, which then checks the other permission again.
        if (permissions.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                    permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                pickImage(pendingImageIndex);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //endregion

    private void loadImage(Uri imageUri, ImageViewEx imageView) {
        try {
            // The disk cache is off, so the preview is read fresh from the Uri; the launcher icon
            // is the placeholder and the error image, and exceptions are only printed.
            Glide.with(this)
                    .load(imageUri)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.ic_launcher_round)
                    .error(R.mipmap.ic_launcher_round)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pickImage(int index) {
        // pendingImageIndex is set first, so a later permission grant reopens the picker for this image.
        pendingImageIndex = index;
        //资源授权
        int res = PermissionUtils.indexOfDeniedPermission(FindNewActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Permissions are asked one at a time, read first and then write, and each request returns
        // without opening the gallery, so two grants may be needed before it opens.
        if (res != -1) {
            PermissionUtils.requestPermissions(FindNewActivity.this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            return;
        }
        res = PermissionUtils.indexOfDeniedPermission(FindNewActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (res != -1) {
            PermissionUtils.requestPermissions(FindNewActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 254);
    }

    private String buildGoodsIds() {
        // Goods ids 12 and 34 give "@12@|@34@|"; with no goods the result is an empty string.
        String ids = "";
        if (this.selectedGoods != null && this.selectedGoods.size() > 0) {
            for (int i = 0; i < this.selectedGoods.size(); i++)
                ids += "@" + this.selectedGoods.get(i).getGoodsId() + "@|";
        }
        return ids;
    }

    private String buildImageIds() {
        // Tags 5 and 9 give "@5@|@9@|"; views without a tag are skipped.
        String ids = "";
        if (this.imageViews != null && this.imageViews.size() > 0) {
            for (int i = 0; i < this.imageViews.size(); i++) {
                if (this.imageViews.get(i).getTag() != null)
                    ids += "@" + this.imageViews.get(i).getTag() + "@|";
            }
        }
        return ids;
    }

    private void initViews() {
        backButton = findViewById(R.id.btnBack);
        titleEdit = findViewById(R.id.editTitle);
        contentEdit = findViewById(R.id.editContent);
        publishButton = findViewById(R.id.btnPublish);
        goodsHistoryContainer = findViewById(R.id.layoutAddGoodsHis);
        imageContainer = findViewById(R.id.layoutAddImg);
        addImageButton = findViewById(R.id.btnAddImg);
        addGoodsButton = findViewById(R.id.btnAddGoodsHis);
        moreButton = findViewById(R.id.btnMore);
        goodsRecyclerView = findViewById(R.id.listTextGoods);
        imageLayout = findViewById(R.id.layoutImg);
    }

    private void configureImageView(ImageViewEx imageView, int index) {
        // 布局设定
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The right and bottom margins are fab_margin, the height is fixed, and adjustViewBounds
        // lets the width follow the image's aspect ratio.
        params.setMargins(0, 0,
                getResources().getDimensionPixelSize(R.dimen.fab_margin),
                getResources().getDimensionPixelSize(R.dimen.fab_margin));
        params.height = getResources().getDimensionPixelSize(R.dimen.user_image_height);
        imageView.setAdjustViewBounds(true);
        imageView.setLayoutParams(params);

        imageLayout.requestLayout();

        // 设置点击监听器
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 图片删除后位置会变化,按当前位置选择
                pickImage(imageViews.indexOf(v));
            }
        });
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The removal is posted to handler, which was created on the main thread, so the
                // view and the layout are changed there.
                new Thread(
                        new Runnable() {
                            @Override
                            public void run() {
                                //从界面删除
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        imageViews.remove(v);
                                        imageLayout.removeView(v);
                                        // Removing one of six images brings the size to 5 and
                                        // shows the add button again; the removed view's media id
                                        // no longer goes into a publish.
                                        if (imageViews.size() <= 5) {
                                            addImageButton.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                            }
                        }
                ).start();

                return true;//执行点击事件后，进行事件处理

            }
        });
    }
}
