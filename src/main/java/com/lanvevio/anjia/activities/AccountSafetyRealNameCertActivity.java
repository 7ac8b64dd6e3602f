package com.lanvevio.anjia.activities;

import android.Manifest;
import android.app.Activity;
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
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.data.MediaCenter;
import com.lanvevio.anjia.fragments.mine.MineFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.GetRealNameCertModel;
import com.lanvevio.anjia.models.account.NewRealNameCertModel;
import com.lanvevio.anjia.models.media.MediaCenterModel;
import com.lanvevio.anjia.utils.FileUtil;
import com.lanvevio.anjia.utils.PermissionUtil;
import com.lanvevio.anjia.utils.StringUtil;
import com.lanvevio.anjia.views.ImageViewEx;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.List;

public class AccountSafetyRealNameCertActivity extends MyAppCompatActivity {
    private EditText editRealName;
    private EditText editCode;
    private EditText editStart;
    private EditText editEnd;
    private ImageViewEx ivCardFront;
    private ImageViewEx ivCardBack;
    private ImageViewEx ivCardHand;
    private RadioButton radioConfirm;
    private Button btnSub;
    private ImageButton btnBack;
    private TextView tvStatus;

    private NewRealNameCertModel model;
    private String category = "";
    private File imageFile = null;
    private Uri imageUri = null;

    private int cardImgIndex = 0;
    private String certId = "0";
    private boolean checked=false;
    private Handler handler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safety_real_name_cert);
        initView();

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ivCardFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gallery(0);
            }
        });

        ivCardBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gallery(1);
            }
        });

        ivCardHand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gallery(2);
            }
        });

        radioConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A RadioButton cannot be unchecked by tapping it, so this flag toggles it.
                // setSubCard reads radioConfirm.isChecked(), not this flag.
                checked=!checked;
                setCheck(checked);
            }
        });

        btnSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks only the name, the card number and the confirmation box. The validity
                // dates are not checked.
                if(setSubCard()) {
                    model = new NewRealNameCertModel();
                    model = realNameCert();
                    Account account = new Account(AccountSafetyRealNameCertActivity.this);
                    account.setHandler(handler);
                    // The ACCOUNT_REAL_NAME_CERT branch closes the screen once the server accepts.
                    account.updateRealNameCert(model);
                }
            }
        });

        // The handler must exist before the category and cert requests below. The click listeners
        // read the field when clicked, so they see this instance.
        if (handler == null) {
            handler = new Handler(){
                @Override
                public void handleMessage(android.os.Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_UPLOAD_FILE)) {
                        Result result = (Result)msg.obj;
                        // Re-enables the slot disabled before the upload, whether it succeeded or
                        // failed. On failure the tag keeps its previous id.
                        setImgEnabled(true);
                        if (result != null && result.getStatus() == 1) {
                            List<MediaCenterModel.MediaInfo> mediaList = JSON.parseArray(result.getData(), MediaCenterModel.MediaInfo.class);
                            // An empty or missing media list leaves the id at 0, the same value
                            // setData uses for "no new image".
                            long imgId=0;
                            if(mediaList!=null&&mediaList.size()>0){
                               imgId=mediaList.get(0).getId();
                            }
                            // cardImgIndex still holds the slot chosen in gallery(), so the
                            // returned id and preview go to the view that started the pick.
                            switch (cardImgIndex) {
                                case 0:
                                    displayImage(imageUri, ivCardFront);
                                    ivCardFront.setTag(imgId);
                                    break;
                                case 1:
                                    displayImage(imageUri, ivCardBack);
                                    ivCardBack.setTag(imgId);
                                    break;
                                case 2:
                                    displayImage(imageUri, ivCardHand);
                                    ivCardHand.setTag(imgId);
                                    break;
                            }
                            FileUtil.clearFileWithPath(AccountSafetyRealNameCertActivity.this.getExternalFilesDir("card").getPath());
                            Alert.show(AccountSafetyRealNameCertActivity.this, R.string.modify_img_success, 800);
                        } else {
                            Alert.show(AccountSafetyRealNameCertActivity.this, "请求上传图片错误", 800);
                        }
                    } else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.MEDIA_GET_Category)){
                        Result result = (Result)msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            category = result.getData();
                        } else {
                            Alert.show(AccountSafetyRealNameCertActivity.this, "请求图片分类错误", 2000);
                        }
                    }else if(msg.what==HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_CERT_GET)){
                        Result result = (Result)msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            GetRealNameCertModel getRealNameCertModel = JSON.parseObject(result.getData(), GetRealNameCertModel.class);
                            if(getRealNameCertModel!=null){
                                setData( getRealNameCertModel);
                            }
                        } else {
                            Alert.show(AccountSafetyRealNameCertActivity.this, "读取认证信息错误", 2000);
                        }
                    }else if(msg.what==HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_REAL_NAME_CERT)){
                        Result result = (Result)msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            AccountSafetyRealNameCertActivity.this.finish();
                        } else {
                            Alert.show(AccountSafetyRealNameCertActivity.this, "提交认证信息错误", 2000);
                        }
                    }
                }
            };
        }

        //获取图片分类
        if (category.equals("") && Account.currentAccount != null) {
            MediaCenter category = new MediaCenter(this);
            category.setHandler(handler);
            category.getCategory("Card");
        }
        if(Account.currentAccount != null){
            Account account=new Account(this);
            account.setHandler(handler);
            account.getRealNameCert();
        }
    }

    private void gallery(int index) {
        // Asks for read access first, then write access, and returns without opening the picker.
        // The user has to tap the image again after granting.
        if (PermissionUtil.hasPermissons(this, Manifest.permission.READ_EXTERNAL_STORAGE) == false) {
            PermissionUtil.requestPerssions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
        } else if (PermissionUtil.hasPermissons(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == false) {
            PermissionUtil.requestPerssions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        } else {
            // Recorded here so both the upload and its reply know which of the three images is
            // being replaced.
            cardImgIndex = index;
            Intent intentGallery = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intentGallery,254);
        }

    }

    private void setImgEnabled(boolean enable) {
        switch (cardImgIndex) {
            case 0:
                ivCardFront.setEnabled(enable);
                break;
            case 1:
                ivCardBack.setEnabled(enable);
                break;
            case 2:
                ivCardHand.setEnabled(enable);
                break;
        }
    }

    private void initView(){
        editRealName = (EditText) findViewById(R.id.editRealName);
        editCode=(EditText)findViewById(R.id.editCode);
        editStart=(EditText)findViewById(R.id.editStart);
        editEnd=(EditText)findViewById(R.id.editEnd);
        ivCardFront = (ImageViewEx) findViewById(R.id.ivCardFront);
        ivCardBack=(ImageViewEx)findViewById(R.id.ivCardBack);
        ivCardHand=(ImageViewEx)findViewById(R.id.ivCardHand);
        ivCardFront.setTag(0l);
        ivCardBack.setTag(0l);
        ivCardHand.setTag(0l);
        radioConfirm = (RadioButton) findViewById(R.id.radioConfirm);
        btnSub = (Button) findViewById(R.id.btnSub);
        btnBack = (ImageButton) findViewById(R.id.btnBack);
        tvStatus = (TextView)findViewById(R.id.tvStatus);
    }

    private void setCheck(boolean flag) {
        if (flag) {
            radioConfirm.setChecked(true);
        } else {
            radioConfirm.setChecked(false);
        }
    }

    private NewRealNameCertModel realNameCert() {
        NewRealNameCertModel newRealNameCertModel=new NewRealNameCertModel();
        newRealNameCertModel.setToken(Account.currentAccount.getToken());
        newRealNameCertModel.setId(certId);
        newRealNameCertModel.setCardNum(editCode.getText().toString());
        newRealNameCertModel.setRealName( editRealName.getText().toString());
        newRealNameCertModel.setExpStart(editStart.getText().toString());
        newRealNameCertModel.setExpEnd(editEnd.getText().toString());
        // Each card view's tag must hold a Long when this runs: initView and setData set 0L and a successful
        // upload sets the returned media id. Unchanged images are therefore sent as "0".
        newRealNameCertModel.setFront(""+((Long) ivCardFront.getTag()).longValue());
        newRealNameCertModel.setBack(""+((Long) ivCardBack.getTag()).longValue());
        newRealNameCertModel.setHold(""+((Long) ivCardHand.getTag()).longValue());
        newRealNameCertModel.setAuthorization("");
        return newRealNameCertModel;
    }

    private boolean setSubCard() {
        String name = editRealName.getText().toString();
        String code = editCode.getText().toString();

        if (StringUtil.isEmpty(name)) {
            Alert.show(this, R.string.please_enter_real_name, 2000);
            return false;
        } else if (StringUtil.isEmpty(code)) {
            Alert.show(this, R.string.please_enter_id_card, 2000);
            return false;
        } else if (radioConfirm.isChecked() == false) {
            Alert.show(this, R.string.please_read, 2000);
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 254 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            // crop为true是设置在开启的intent中设置显示的view可以剪裁
            intent.putExtra("crop", "true");
            intent.putExtra("scale", true);
            // The crop ratio matches the output size: 632 / 400 = 1.58, so the 79:50 aspect gives
            // a 632x400 image.
            intent.putExtra("aspectX", 79);
            intent.putExtra("aspectY", 50);
            intent.putExtra("outputX", 632);
            intent.putExtra("outputY", 400);
            intent.putExtra("noFaceDetection", true);
            // The cropped image is written to imageUri rather than returned in the result intent,
            // so request 255 reads the file path, not intent data.
            intent.putExtra("return-data", false);

            createImageFile();
            imageUri = Uri.fromFile(imageFile);
            if (imageUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            }
            startActivityForResult(intent, 255);
        }
        else {
            try {
                if (requestCode == 255 && resultCode == Activity.RESULT_OK && imageUri != null) {
                    // Stops a second pick on this slot until the upload reply re-enables it.
                    setImgEnabled(false);
                    Account account = new Account(this);
                    // The reply is handled with the slot and picture of this upload, even when
                    // another slot was picked meanwhile.
                    final int slot = cardImgIndex;
                    final Uri uri = imageUri;
                    account.setHandler(new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            int pickedSlot = cardImgIndex;
                            Uri pickedUri = imageUri;
                            cardImgIndex = slot;
                            imageUri = uri;
                            if (handler != null) handler.handleMessage(msg);
                            cardImgIndex = pickedSlot;
                            imageUri = pickedUri;
                        }
                    });
                    account.uploadFile(imageUri.getPath(), category);
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void createImageFile() {
        try {
            // Only the most recent crop file is kept. The previous one is removed before a new
            // name is chosen.
            if (imageFile != null && imageFile.exists()) {
                imageFile.delete();
            }
            // Naming by the current time in milliseconds gives each crop its own file.
            imageFile = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void displayImage(Uri imageUri, ImageViewEx imageView) {
        try {
            Glide.with(this)
                    .load(imageUri)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.ic_launcher_round)
                    .error(R.mipmap.ic_launcher_round)
                    .into(imageView);
            // Tells MineFragment to refresh after a new image is shown.
            MineFragment.getHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Maps the status code to display text. Any code not listed shows as not certified.
     */
    private String resultString(String result){
        String re="";
        switch (result){
            case "P":
                re="认证通过";
                break;
            case "N":
                re="认证作废";
                break;
            case "F":
                re="认证失败";
                break;
            case "O":
                re="认证超时";
                break;
            default:
                re="未认证";
        }
        return re;
    }

    private void setData(GetRealNameCertModel getRealNameCertModel) {
        editRealName.setText(getRealNameCertModel.getRealName());
        editCode.setText(getRealNameCertModel.getCardNum());
        editStart.setText(getRealNameCertModel.getExpStart());
        editEnd.setText( getRealNameCertModel.getExpEnd());
        // Later submits carry this id in place of the default "0".
        certId=getRealNameCertModel.getId();
        // Resets the ids so resubmitting without picking new images sends 0 for each.
        ivCardFront.setTag(0l);
        ivCardBack.setTag(0l);
        ivCardHand.setTag(0l);
        ivCardFront.loadImage(RequestPath.getImagePath("anjia", getRealNameCertModel.getFront(), "!media_center_list"), "media_center_list", R.drawable.ic_no_img, R.drawable.ic_img_error);
        ivCardBack.loadImage(RequestPath.getImagePath("anjia", getRealNameCertModel.getBack(), "!media_center_list"), "media_center_list", R.drawable.ic_no_img, R.drawable.ic_img_error);
        ivCardHand.loadImage(RequestPath.getImagePath("anjia", getRealNameCertModel.getHold(), "!media_center_list"), "media_center_list", R.drawable.ic_no_img, R.drawable.ic_img_error);
        tvStatus.setVisibility(View.VISIBLE);
        tvStatus.setText("当前状态："+resultString(getRealNameCertModel.getStatus()));
        // A status containing "P" locks every field and image and hides submit. Any other status
        // leaves the form editable.
        if(getRealNameCertModel.getStatus().contains("P")){
            editRealName.setEnabled(false);
            editCode.setEnabled(false);
            editStart.setEnabled(false);
            editEnd.setEnabled(false);
            ivCardFront.setEnabled(false);
            ivCardBack.setEnabled(false);
            ivCardHand.setEnabled(false);
            radioConfirm.setChecked(true);
            btnSub.setVisibility(View.GONE);
        }else{
            editRealName.setEnabled(true);
            editCode.setEnabled(true);
            editStart.setEnabled(true);
            editEnd.setEnabled(true);
            ivCardFront.setEnabled(true);
            ivCardBack.setEnabled(true);
            ivCardHand.setEnabled(true);
            radioConfirm.setChecked(false);
            btnSub.setVisibility(View.VISIBLE);
        }
        // This overrides the checked state set in either branch above. The box ends up checked
        // only if at least one image id, the name or the card number came back non-null.
        boolean bol=false;
        if(getRealNameCertModel.getFront()!=null||getRealNameCertModel.getBack()!=null||getRealNameCertModel.getHold()!=null||getRealNameCertModel.getRealName()!=null||getRealNameCertModel.getCardNum()!=null){
            bol=true;
        }
        radioConfirm.setChecked(bol);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            // Nulled so the handler is not reused after destruction.
            handler = null;
        }
    }
}
