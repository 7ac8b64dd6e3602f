/*
 * Builds and publishes a post with a title, body text, up to six pictures and optionally linked
 * goods. onCreate wires the click listeners, creates one Handler that receives every server reply,
 * then asks for the upload category and for the user's goods. Picked pictures are uploaded one at
 * a time, and each slot stores the returned media id as its view tag. Goods chosen on
 * FindNewAddGoodsActivity come back through onActivityResult. Publishing joins the tags and goods
 * ids into strings for Find.getFindUpdate, whose reply closes the screen on success.
 */
package com.lanvevio.anjia.activities;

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
import com.lanvevio.anjia.adapters.childViewAdapters.FindNewAddGoodsLookforAdapter;
import com.lanvevio.anjia.common.DataHolder;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.controls.WrappedLinearLayout;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.data.Find;
import com.lanvevio.anjia.data.MediaCenter;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.fragments.find.FindFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.goods.GoodsOrderModel;
import com.lanvevio.anjia.models.media.MediaCenterModel;
import com.lanvevio.anjia.utils.PermissionUtil;
import com.lanvevio.anjia.utils.StringUtil;
import com.lanvevio.anjia.utils.ToastUtil;
import com.lanvevio.anjia.views.ImageViewEx;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FindNewActivity extends MyAppCompatActivity {

    private FloatingActionButton btnAddImg;
    private FloatingActionButton btnAddGoodsHis;
    private FloatingActionButton btnMore;
    private ViewGroup layoutAddGoodsHis;
    private ViewGroup layoutAddImg;
    private ImageButton btnBack;
    private EditText editTitle;
    private EditText editContent;
    private Button btnPublish;
    private RecyclerView listTextGoods;
    private WrappedLinearLayout layoutImg;

    /**
     * Tracks whether the floating menu is open, and so which way the next btnMore click animates.
     */
    private boolean menuExpanded = false;
    private File imageFile = null;
    private Uri imageUri = null;
    /**
     * Slot that the current upload fills. It is set only when the picker really opens.
     */
    private int cardImgIndex = 0;
    /**
     * Slot waiting for a picker while storage permission is being asked for, so the request can be
     * retried for it.
     */
    private int galleryIndex = 0;
    /**
     * Picture slots in screen order. Each view's tag holds its uploaded media id, and views with
     * no tag are left out of the publish string.
     */
    private List<ImageViewEx> ivImgs = new ArrayList<>();
    private FindNewAddGoodsLookforAdapter adapter;
    /**
     * Upload category from the server. It stays "" until the MEDIA_GET_Category reply arrives, and
     * uploads made before then send "".
     */
    private String category = "";
    /**
     * Goods the user can attach, filled by the FIND_MINE_GOODS_LIST reply. Until it arrives,
     * btnAddGoodsHis opens nothing.
     */
    private List<GoodsOrderModel> list;
    /**
     * Goods already attached to the post, in the order they were added. Entries have distinct
     * goods ids.
     */
    private List<GoodsOrderModel> goodsList;

    private String title;
    private String findText;

    private String stringTitle;
    private String stringContent;
    private String stringImgs;

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_new);

        initView();

        adapter = new FindNewAddGoodsLookforAdapter(this);
        listTextGoods.setAdapter(adapter);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Checks title and then content, stopping at the first empty one. Both are trimmed, so
        // whitespace-only text counts as empty.
        btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stringTitle = editTitle.getText().toString().trim();
                if(stringTitle.isEmpty()){
                    Alert.show(FindNewActivity.this, R.string.please_find_title, 2000L);

                    return;
                }
                stringContent = editContent.getText().toString().trim();
                if(stringContent.isEmpty()){
                    Alert.show(FindNewActivity.this, R.string.please_find_content, 2000L);

                    return;
                }
                stringImgs = getImgs();
                Find find = new Find(FindNewActivity.this);
                find.setHandler(handler);
                // The two joined strings come from getImgs and getGoodsId. The reply arrives as
                // FIND_UPDATE on handler.
                find.getFindUpdate("0", stringTitle, "原创", stringContent, stringImgs, "", getGoodsId());

            }
        });

        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening rotates the button 45 degrees, lifts the add-goods button by 280 and the
                // add-image button by 560 (50 ms later), and moves the goods list to -200. Closing
                // sends both buttons back to 0 and pushes the list down to 700.
                if (menuExpanded) {
                    v.animate().rotation(0).setDuration(300);
                    layoutAddGoodsHis.animate().alpha(0).translationY(0).setDuration(300);
                    layoutAddImg.animate().alpha(0).translationY(0).setDuration(300);
                    listTextGoods.animate().translationY(700.0F).alpha(1).setDuration(300);
                } else {
                    v.animate().rotation(45).setDuration(300);
                    layoutAddGoodsHis.animate().alpha(1).translationY(-280.0F).setDuration(300);
                    layoutAddImg.animate().alpha(1).translationY(-560.0F).setDuration(300).setStartDelay(50);
                    listTextGoods.animate().translationY(-200.0F).alpha(1).setDuration(300);
                }
                menuExpanded = !menuExpanded;
            }
        });
        // Returning true consumes the long press, so releasing the button does not also toggle the
        // menu.
        btnMore.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        //addImg
        btnAddImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the menu through the same click path, so the animation and menuExpanded
                // stay in step.
                btnMore.performClick();

                ImageViewEx ivImg = new ImageViewEx(FindNewActivity.this);
                // The new slot is added even if the picker is cancelled. An empty slot has no tag,
                // so getImgs skips it.
                final int index = ivImgs.size();

                setIvImg(ivImg, index);
                gallery(index);

                layoutImg.addView(ivImg);
                ivImgs.add(ivImg);
                // Hides the add button once there are six slots: after the sixth add the size is
                // 6, which is greater than 5.
                if(ivImgs.size() > 5){
                    btnAddImg.setVisibility(View.GONE);
                }
            }
        });

        btnAddGoodsHis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnMore.performClick();
                // The list is handed over through DataHolder under "select".
                // FindNewAddGoodsActivity reads it there and removes it when it finishes.
                if(list != null && list.size() > 0){
                    Intent intent = new Intent();
                    intent.setClass(FindNewActivity.this, FindNewAddGoodsActivity.class);
                    DataHolder.getInstance().setData("select", list);
                    startActivityForResult(intent, 102);
                }
            }
        });
        if(handler == null) {
            // Dispatches on msg.what. Each branch casts msg.obj to Result and acts only when it is
            // non-null. Status 1 means success.
            handler = new Handler() {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.FIND_MINE_GOODS_LIST)) {

                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            String data = result.getData();
                            list = JSON.parseArray(data, GoodsOrderModel.class);
                        }
                    }
                    else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_UPLOAD_FILE)) {
                        Result result = (Result) msg.obj;
                        // Re-enables the slot that was disabled while uploading. The upload
                        // handler in onActivityResult restores cardImgIndex to the uploading slot
                        // first.
                        ivImgs.get(cardImgIndex).setEnabled(true);
                        if (result != null && result.getStatus() == 1) {
                            // If the reply holds no media info, the slot's tag becomes 0 and still
                            // counts in getImgs.
                            long mediaId = 0;
                            List<MediaCenterModel.MediaInfo> lstMediaInfo = JSON.parseArray(result.getData(), MediaCenterModel.MediaInfo.class);
                            if (lstMediaInfo != null && lstMediaInfo.size() > 0) {
                                mediaId = lstMediaInfo.get(0).getId();
                            }
                            // Shows the local picture from imageUri, not a server copy.
                            displayImage(imageUri, ivImgs.get(cardImgIndex));
                            ivImgs.get(cardImgIndex).setTag(mediaId);
                            Alert.show(FindNewActivity.this, R.string.modify_img_success, 800);
                        } else if (result != null) {
                            Alert.show(FindNewActivity.this, result.getMessage(), 800);
                        }
                    }else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.MEDIA_GET_Category)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            category = result.getData();
                        } else if (result != null) {
                            Alert.show(FindNewActivity.this, result.getMessage(), 2000L);
                        }
                    }else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.FIND_UPDATE)) {
                        Result result = (Result) msg.obj;
                        if (result != null) {
                            // On success, tells FindFragment to refresh and closes the screen. The
                            // server message is toasted either way.
                            if(result.getStatus() == 1) {

                                FindFragment.getStaticHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH));
                                FindNewActivity.this.finish();
                            }
                            ToastUtil.show(FindNewActivity.this, result.getMessage(), 3000);
                        }
                    }
                }
            };
        }

        // The category is fetched only when none is known and an account is signed in.
        if(category.equals("") && Account.currentAccount != null){
            MediaCenter mediaCenter = new MediaCenter(this);
            mediaCenter.setHandler(handler);
            mediaCenter.getCategory("User");
        }

        new Order(this).getOrderMyGoods(handler);

    }

    private void initView(){
        btnBack = findViewById(R.id.btnBack);
        editTitle = findViewById(R.id.editTitle);
        editContent = findViewById(R.id.editContent);
        btnPublish = findViewById(R.id.btnPublish);
        layoutAddGoodsHis = findViewById(R.id.layoutAddGoodsHis);
        layoutAddImg = findViewById(R.id.layoutAddImg);
        btnAddImg = findViewById(R.id.btnAddImg);
        btnAddGoodsHis = findViewById(R.id.btnAddGoodsHis);
        btnMore = findViewById(R.id.btnMore);
        listTextGoods = findViewById(R.id.listTextGoods);
        layoutImg = findViewById(R.id.layoutImg);

    }

    /**
     * Asks for read permission, then write permission, then opens the picker. Each request is
     * answered in onRequestPermissionsResult, which calls gallery again with galleryIndex, so the
     * picker opens only once both are granted.
     */
    private void gallery(int index) {
        galleryIndex = index;
        if (!PermissionUtil.hasPermissons(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissionUtil.requestPerssions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
        } else if (!PermissionUtil.hasPermissons(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionUtil.requestPerssions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        } else {
            cardImgIndex = index;
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 254);
        }
    }

    private boolean setSubSave() {

        title = editTitle.getText().toString();


        return true;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission and result are checked, which fits the single-permission
        // requests that gallery makes.
        if (permissions.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {

                gallery(galleryIndex);
            }
        }
    }

    /**
     * Replaces the slot views with the server's picture list, tagging each with its media id so
     * getImgs includes it. It applies the same six-slot limit on the add button.
     */
    private void setMedia(MediaCenterModel.MediaUrl mediaUrl) {
        if (mediaUrl.getImgs2() != null && mediaUrl.getImgs2().size() > 0) {

            layoutImg.removeAllViews();
            for (int i = 0; i < mediaUrl.getImgs2().size(); i++) {
                MediaCenterModel.MediaInfo mediaValue = (MediaCenterModel.MediaInfo) mediaUrl.getImgs2().get(i);
                ImageViewEx ivImg = new ImageViewEx(FindNewActivity.this);
                setIvImg(ivImg, i);
                ivImg.setTag(mediaValue.getId());
                ivImg.loadImage(RequestPath.getImagePath("anjia", mediaValue.getValue(), "!media_center_list"), "media_center_list", R.drawable.ic_no_img, R.drawable.ic_img_error);

                layoutImg.addView(ivImg);

                ivImgs.add(ivImg);
            }

            if(ivImgs.size() > 5){
                btnAddImg.setVisibility(View.GONE);
            }
        }
    }

    private void setIvImg(ImageViewEx ivImg, final int index){
        ViewGroup.MarginLayoutParams layoutParams = new  ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.fab_margin), getResources().getDimensionPixelSize(R.dimen.fab_margin));
        // Fixed height with adjustViewBounds lets the width follow the picture's aspect ratio.
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.user_image_height);
        ivImg.setAdjustViewBounds(true);
        ivImg.setLayoutParams(layoutParams);
        layoutImg.requestLayout();
        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the slot's current position instead of using the index it was created
                // with, because removing earlier slots shifts positions.
                gallery(ivImgs.indexOf(v));
            }
        });
        final View v = ivImg;
        ivImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View centreView) {
                // The removal runs on the main thread through handler.post. Once five or fewer
                // slots remain, the add button shows again.
                new Thread(() -> handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ivImgs.remove(v);
                        layoutImg.removeView(v);

                        if(ivImgs.size() <= 5){
                            FindNewActivity.this.btnAddImg.setVisibility(View.VISIBLE);
                        }
                    }
                })).start();

                return true;
            }
        });
    }

    private String getImgs(){
        String imgs = "";
        if(ivImgs != null && ivImgs.size() > 0){
            for(int index=0;index<ivImgs.size();index++){
                if(ivImgs.get(index).getTag() != null) {
                    imgs += "@" + ivImgs.get(index).getTag() + "@|";
                }
            }
        }
        return imgs;
    }
    private String getGoodsId(){
        String goodsIds = "";
        if(goodsList != null && goodsList.size() > 0){
            for(int index=0;index<goodsList.size();index++){
                goodsIds += "@"+goodsList.get(index).getGoodsId()+"@|";
            }
        }
        return goodsIds;
    }

    private void displayImage(Uri uri, ImageViewEx ivImage) {
        try {
            // Skips the disk cache and uses the launcher icon as both placeholder and error image.
            Glide.with(this)
                    .load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.ic_launcher_round)
                    .error(R.mipmap.ic_launcher_round)
                    .into(ivImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 254 && resultCode == RESULT_OK) {
            imageUri = data.getData();
            // Resolves the content Uri to a file path. Only a non-empty path is uploaded, and the
            // slot stays disabled until the reply re-enables it.
            String file = StringUtil.getFileFromContentUri(this, imageUri);
            try {
                if (!StringUtil.isEmpty(file)) {
                    ivImgs.get(cardImgIndex).setEnabled(false);
                    Account account = new Account(this);
                    // The reply is handled with the slot and picture of this upload, even when
                    // another slot was picked meanwhile.
                    final int cardImgIndexSent = cardImgIndex;
                    final Uri imageUriSent = imageUri;
                    account.setHandler(new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            // Saves the values for any newer pick, swaps in the ones for this
                            // upload while the shared handler runs, then puts the saved ones back.
                            int cardImgIndexPicked = cardImgIndex;
                            Uri imageUriPicked = imageUri;
                            cardImgIndex = cardImgIndexSent;
                            imageUri = imageUriSent;
                            // After onDestroy sets handler to null, late upload replies are
                            // dropped here.
                            if (handler != null) handler.handleMessage(msg);
                            cardImgIndex = cardImgIndexPicked;
                            imageUri = imageUriPicked;
                        }
                    });
                    account.uploadFile(file, category);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }else if (requestCode == 102 && resultCode == RESULT_OK) {
            if (data != null) {
                boolean isAdd = true;
                // The chosen goods come back as a Serializable extra named "goods".
                GoodsOrderModel item = (GoodsOrderModel) data.getSerializableExtra("goods");
                if(goodsList != null) {
                    for(int index=0;index<goodsList.size();index++){
                        // A goods id already in goodsList only shows a warning. Adding id 7 twice
                        // leaves one entry.
                        if(goodsList.get(index).getGoodsId().equals(item.getGoodsId())){
                            Alert.show(this, "请勿重复添加相同商品", 2000L);
                            isAdd = false;
                            break;
                        }
                    }
                }else{
                    goodsList = new ArrayList<>();
                }
                if(isAdd) {
                    goodsList.add(item);
                    adapter.set(goodsList);
                    adapter.notifyDataSetChanged();
                }
                // Brings the goods list back to its open position (-200) whether or not the item
                // was added.
                listTextGoods.animate().translationY(-200.0F).alpha(1).setDuration(300);
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        //销毁所有的消息
        if (handler != null) {
            // Drops pending messages and posted removals. Nulling the field lets the upload
            // handler see that the screen is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
