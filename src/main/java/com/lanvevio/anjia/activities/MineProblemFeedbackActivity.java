/*
 * Collects a feedback text, a contact string and up to four picture attachments, and submits them
 * through Account when a user is logged in. Tapping a picture slot checks storage permissions,
 * records the slot in cardImgIndex and opens the gallery (request 254). The picked image goes to
 * the system crop activity, which writes into a new cache file (request 255), and that file is
 * then uploaded with the stored category. One shared handler takes the replies for the upload, the
 * feedback submit and the category. A successful upload shows the cropped image in its slot and
 * keeps the returned media id as that view's tag, and at submit getImgs joins those tags into the
 * images string sent with the problem and contact.
 */
package com.lanvevio.anjia.activities;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.fragments.mine.MineFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.media.MediaCenterModel;
import com.lanvevio.anjia.utils.FileUtil;
import com.lanvevio.anjia.utils.PermissionUtil;
import com.lanvevio.anjia.views.ImageViewEx;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.List;

public class MineProblemFeedbackActivity extends MyAppCompatActivity {

    private ImageButton btnBack;
    private Button btnSubmit;
    private EditText editProblem; //问题
    private EditText editContact; //联系方式
    private ImageViewEx ivPhoto1;
    private ImageViewEx ivPhoto2;
    private ImageViewEx ivPhoto3;
    private ImageViewEx ivPhoto4;

    private Handler handler;
    /**
     * Set from getImgs just before each submit.
     */
    private String imgs  = "";
    /**
     * Target file of the crop step; createImageFile deletes the previous one before pointing this
     * at a new path.
     */
    private File imageFile = null;
    /**
     * File Uri of the current crop output, read by the upload branch and by displayImage when the
     * upload reply arrives.
     */
    private Uri imageUri = null;
    /**
     * Slot 0 to 3 of the most recently tapped picture; setImgEnabled and the upload reply branch
     * use it to pick the view.
     */
    private int cardImgIndex = 0;
    /**
     * Filled by setSub from the text fields, so they are only current after a successful
     * validation.
     */
    private String problem;
    private String contact;
    /**
     * Passed to uploadFile; it stays empty until a MEDIA_GET_Category reply with status 1 arrives.
     */
    private String category = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_problem_feedback);
        initView();
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivPhoto1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gallery(0);
            }
        });
        ivPhoto2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gallery(1);
            }
        });
        ivPhoto3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gallery(2);
            }
        });
        ivPhoto4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gallery(3);
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a current account nothing is validated or sent; only the login prompt is
                // shown.
                if(Account.currentAccount != null){
                    // setSub copies the field text into problem and contact as well as validating,
                    // so it must run before putFeedback reads those fields.
                    if(setSub()){
                        imgs = getImgs();
                        Account account = new Account(MineProblemFeedbackActivity.this);
                        account.setHandler(handler);
                        account.putFeedback(problem,imgs, contact);
                    }
                }else {
                    Alert.show(MineProblemFeedbackActivity.this, "请先登录", 2000);
                }
            }
        });

        // The click listeners read the handler field when clicked, not when created, so they see
        // the handler assigned here after onCreate has finished.
        if(handler == null){
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    //提交反馈回调
                    if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.FEEDBACK)) {
                        Result result = (Result) msg.obj;
                        // Only status 1 counts as success; the text fields and all four picture
                        // slots are then locked.
                        if(result != null && result.getStatus() == 1){
                            Alert.show(MineProblemFeedbackActivity.this, result.getMessage(), 2000);
                            editProblem.setEnabled(false);
                            editContact.setEnabled(false);
                            ivPhoto1.setEnabled(false);
                            ivPhoto2.setEnabled(false);
                            ivPhoto3.setEnabled(false);
                            ivPhoto4.setEnabled(false);
                        }
                    } else if(msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_UPLOAD_FILE)){
                        //上传图片
                        Result result = (Result) msg.obj;
                        // Undoes the setImgEnabled(false) from onActivityResult whatever the
                        // outcome, so the slot can be tapped again after a failed upload.
                        setImgEnabled(true);
                        if(result != null && result.getStatus() == 1) {
                            // The data string is parsed as a JSON array; only the first entry's id
                            // is used, and an empty or missing array leaves id at 0, which is
                            // still stored as the tag.
                            List<MediaCenterModel.MediaInfo> mediaInfoList = JSON.parseArray(result.getData(), MediaCenterModel.MediaInfo.class);
                            long id = 0;
                            if(mediaInfoList != null && mediaInfoList.size() > 0){
                                MediaCenterModel.MediaInfo mediainfo = mediaInfoList.get(0);
                                id = mediainfo.getId();
                            }
                            // During an upload reply, cardImgIndex holds the slot of that upload
                            // because the wrapper handler swaps it in first; values outside 0 to 3
                            // show nothing and set no tag.
                            switch (cardImgIndex){
                                case 0:
                                    displayImage(imageUri, ivPhoto1);
                                    ivPhoto1.setTag(id);
                                    break;
                                case 1:
                                    displayImage(imageUri, ivPhoto2);
                                    ivPhoto2.setTag(id);
                                    break;
                                case 2:
                                    displayImage(imageUri, ivPhoto3);
                                    ivPhoto3.setTag(id);
                                    break;
                                case 3:
                                    displayImage(imageUri, ivPhoto4);
                                    ivPhoto4.setTag(id);
                                    break;
                            }
                            //清除图片缓存
                            FileUtil.clearFileWithPath(getExternalFilesDir("card").getPath());
                            Alert.show(MineProblemFeedbackActivity.this, R.string.modify_img_success, 800);
                        }else{
                            Alert.show(MineProblemFeedbackActivity.this,  "请求上传图片错误", 800);
                        }
                    } else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.MEDIA_GET_Category)) {
                        Result result = (Result) msg.obj;
                        if(result != null && result.getStatus() == 1) {
                            // The raw data string is kept and later sent unchanged as the upload
                            // category.
                            category = result.getData();
                        }else if(result != null){
                            Alert.show(MineProblemFeedbackActivity.this, result.getMessage(), 2000);
                        }
                    }
                }
            };
        }
    }

    private void initView() {
        btnBack = (ImageButton)findViewById(R.id.btnBack);
        btnSubmit = (Button)findViewById(R.id.btnSubmit);
        editProblem = (EditText)findViewById(R.id.editProblem);
        editContact = (EditText)findViewById(R.id.editContact);
        ivPhoto1 = (ImageViewEx)findViewById(R.id.ivPhoto1);
        ivPhoto2 = (ImageViewEx)findViewById(R.id.ivPhoto2);
        ivPhoto3 = (ImageViewEx)findViewById(R.id.ivPhoto3);
        ivPhoto4 = (ImageViewEx)findViewById(R.id.ivPhoto4);
    }

    /**
     * 判断输入格式
     * @return true输入可添加(提交)
     */
    private boolean setSub() {
        // The text is not trimmed, so a field of only spaces passes the isEmpty checks.
        problem = editProblem.getText().toString();
        contact = editContact.getText().toString();
        // Problem is checked before contact, so only the first missing field is reported.
        if(problem.isEmpty() ){
            Alert.show(this, "请输入您要反馈的问题", 800);
            return false;
        }else if(contact.isEmpty()){
            Alert.show(this, "请输入您的联系方式", 800);
            return false;
        }
        return true;
    }

    //上传图片期间，禁止点击
    private void setImgEnabled(boolean enabled){
        // An index outside 0 to 3 changes no view.
        switch (cardImgIndex){
            case 0:
                ivPhoto1.setEnabled(enabled);
                break;
            case 1:
                ivPhoto2.setEnabled(enabled);
                break;
            case 2:
                ivPhoto3.setEnabled(enabled);
                break;
            case 3:
                ivPhoto4.setEnabled(enabled);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 254 is the gallery pick started by gallery(); every other result, including
        // cancelled picks, falls through to the crop-result check.
        if (requestCode == 254 && resultCode == RESULT_OK) {
            //从Gallery里选取图片
            Uri uri = data.getData();
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("scale", true);
            // Crop box ratio is 158:100, while the requested output size is 600 by 600.
            intent.putExtra("aspectX", 158);
            intent.putExtra("aspectY", 100);
            intent.putExtra("outputX",600);
            intent.putExtra("outputY", 600);

            intent.putExtra("noFaceDetection", true);
            // With return-data false the crop result is not put into the Intent; the crop activity
            // is given EXTRA_OUTPUT below to write the image to a file.
            intent.putExtra("return-data", false);
            // Must run before Uri.fromFile, which reads imageFile; imageUri then names the new
            // file for the upload branch and displayImage.
            createImageFile();
            imageUri = Uri.fromFile(imageFile);
            if (imageUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            }
            startActivityForResult(intent, 255);
        }else{
            try {
                // Request 255 is the crop started above; imageUri must already point at its output
                // file.
                if (requestCode == 255 && resultCode == RESULT_OK && imageUri != null) {
                    // Blocks re-tapping this slot until the upload reply re-enables it.
                    setImgEnabled(false);
                    //上传图片
                    Account account = new Account(MineProblemFeedbackActivity.this);
                    // The reply is handled with the slot and picture of this upload, even when
                    // another slot was picked meanwhile.
                    final int slot = cardImgIndex;
                    final Uri uri = imageUri;
                    account.setHandler(new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            // Example: an upload starts for slot 1, then slot 3 is tapped before
                            // the reply; cardImgIndex is 3, the wrapper sets it to 1 so ivPhoto2
                            // gets the image and tag, then puts 3 back so the pending pick for
                            // slot 3 still lands in ivPhoto4.
                            int pickedSlot = cardImgIndex;
                            Uri pickedUri = imageUri;
                            cardImgIndex = slot;
                            imageUri = uri;
                            // After onDestroy the shared handler is null, so a late reply is
                            // dropped.
                            if (handler != null) handler.handleMessage(msg);
                            cardImgIndex = pickedSlot;
                            imageUri = pickedUri;
                        }
                    });
                    // Uploads the local path of the crop output file.
                    account.uploadFile(imageUri.getPath(), this.category);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Read permission is checked first, then write; whenever one is missing it is requested and
     * the method returns without opening the gallery, so the slot must be tapped again after
     * granting.
     */
    private void gallery(int imgIndex) {
        boolean auth = PermissionUtil.hasPermissons(MineProblemFeedbackActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (!auth) {
            PermissionUtil.requestPerssions(MineProblemFeedbackActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
            return;
        }else{
            auth = PermissionUtil.hasPermissons(MineProblemFeedbackActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if(!auth){
                PermissionUtil.requestPerssions(MineProblemFeedbackActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                return;
            }
        }


        // The slot is recorded only once both permissions are present, so a refused tap leaves the
        // previous slot in place.
        cardImgIndex = imgIndex;
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intentFromGallery, 254);
    }

    private void createImageFile() {
        try {
            if (imageFile != null) {
                if (imageFile.exists()) {
                    imageFile.delete();
                }
            }
            // Named by the current time in milliseconds inside the external cache directory.
            imageFile = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Loads the image with disk caching off and the launcher icon as placeholder and error image,
     * then sends REFRESH to the MineFragment handler.
     */
    private void displayImage(Uri uri, ImageViewEx ivPhoto){
        try{
            Glide.with(MineProblemFeedbackActivity.this).load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.ic_launcher_round)
                    .error(R.mipmap.ic_launcher_round)
                    .into(ivPhoto);
            //刷新我的页面
            MineFragment.getHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private String getImgs(){
        String str = new String();
        if(ivPhoto1.getTag() != null) str += "@" + ivPhoto1.getTag() + "@|";
        if(ivPhoto2.getTag() != null) str += "@" + ivPhoto2.getTag() + "@|";
        if(ivPhoto3.getTag() != null) str += "@" + ivPhoto3.getTag() + "@|";
        if(ivPhoto4.getTag() != null) str += "@" + ivPhoto4.getTag() + "@|";
        return str;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages are cleared and the field nulled so the upload wrapper handler drops
        // replies that come in after the screen is closed.
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
