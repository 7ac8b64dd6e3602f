package com.lanvevio.anjia.activities.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.GetRealNameCertModel;
import com.lanvevio.anjia.models.account.NewRealNameCertModel;
import com.lanvevio.anjia.models.media.MediaCenterModel;
import com.lanvevio.anjia.utils.FileUtil;
import com.lanvevio.anjia.views.ImageViewEx;
import com.bumptech.glide.Glide;
import com.huawei.hms.mlplugin.card.icr.cn.MLCnIcrCapture;
import com.huawei.hms.mlplugin.card.icr.cn.MLCnIcrCaptureConfig;
import com.huawei.hms.mlplugin.card.icr.cn.MLCnIcrCaptureFactory;
import com.huawei.hms.mlplugin.card.icr.cn.MLCnIcrCaptureResult;

import app.account.AccountApi;
import app.account.MediaCategoryRepository;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import androidx.core.app.ActivityCompat;
import app.data.ApiEndpoints;
import app.dialog.AlertDialogHelper;
import app.util.DateUtils;
import app.util.PermissionUtils;
import app.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class AccountSafetyRealNameCertActivity extends MyAppCompatActivity {
    public String categoryData = "";
    public EditText realNameInput;
    public EditText cardNumberInput;
    public ImageViewEx cardFrontView;
    public ImageViewEx cardBackView;
    public RadioButton confirmCheckBox;
    public Button submitButton;
    public ImageView backButton;
    public TextView statusView;
    public TextView privacyView;
    public File tempImageFile = null;
    public Uri imageUri = null;

    /** 0 前面 1 背面 */
    public int pendingSide = 0;
    public String certId = "0";
    public NewRealNameCertModel newCertModel;
    public boolean agreed = false;
    public Handler handler;
    public int resultCode = RESULT_CANCELED;
    public boolean frontSide = true;

    // 创建回调实例
    public MLCnIcrCapture.CallBack recognizeCallback = new MLCnIcrCapture.CallBack() {
        @Override
        public void onSuccess(MLCnIcrCaptureResult recognizeResult) {
            // 成功的结果
            String errorCode = "";
            // The front side fills name and ID number from the scan; the back side is only checked
            // for expiry and fills no field.
            if (AccountSafetyRealNameCertActivity.this.frontSide) {
                realNameInput.setText(recognizeResult.name);
                cardNumberInput.setText(recognizeResult.idNum);
            } else {
                // 判断日期是否过期
                @SuppressLint("SimpleDateFormat") DateFormat f_2 = new SimpleDateFormat(getString(R.string.id_card_format)); // 日期格式
                String date = f_2.format(new Date(System.currentTimeMillis())); // 当前时间
                // The end date is taken as the part after the first hyphen, e.g. "A-B" gives "B",
                // and is parsed with the same pattern as today's date.
                String endDate = recognizeResult.validDate.split("-")[1]; // 结束日期
                try
                {
                    Date dt1 = f_2.parse(endDate);
                    // Today is formatted and parsed back through the same pattern, so both dates
                    // keep only what the pattern holds. The comparison is strict, so an end date
                    // equal to today does not count as expired.
                    Date dt2 = f_2.parse(date);
                    if (dt1.getTime() < dt2.getTime())
                    {
                        // An expired card only shows a toast; the image below is still saved and
                        // uploaded.
                        errorCode = getString(R.string.id_card_out_time);
                        ToastUtils.showToastText(AccountSafetyRealNameCertActivity.this, errorCode, 2000);
                    }
                }
                catch (ParseException e)
                {
                    e.printStackTrace();
                }
            }

            Bitmap bitmap = recognizeResult.cardBitmap;// Get ID card photo.

            /* 宽度不变（缩放比例为1）
             * 高度缩放为原始高度 * 0.633
             * **/
            Matrix matrix = new Matrix();
            // Only the height shrinks, to 0.633 of the original, e.g. a 1000x800 card image
            // becomes about 1000x506.
            matrix.setScale(1, 0.633f);

            bitmap = Bitmap.createBitmap(bitmap, 0/* 新的bitmap x坐标 */, 0/* y坐标 */,
                    bitmap.getWidth() /* 宽度 */, bitmap.getHeight() /* 高度 */,
                    matrix /* 矩阵 */, true
                    /* 滤波 */);

            try {
                String sdcarPath = getExternalFilesDir("card").getPath();
                // The file is named by the current time in milliseconds inside the app's "card"
                // directory; after each successful upload every other file there is deleted.
                tempImageFile = new File(sdcarPath, System.currentTimeMillis() + ".jpg");

                FileOutputStream out = new FileOutputStream(tempImageFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
                // The URI is kept in a field because the preview is shown only when the upload
                // result reaches the handler.
                imageUri = Uri.fromFile(tempImageFile);

                AccountApi accountApi = new AccountApi(AccountSafetyRealNameCertActivity.this);
                // The reply is handled with the slot and picture of this upload, even when
                // another slot was picked meanwhile.
                final int pendingSideSent = pendingSide;
                final Uri imageUriSent = imageUri;
                final File tempImageFileSent = tempImageFile;
                accountApi.setHandler(new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        int pendingSidePicked = pendingSide;
                        Uri imageUriPicked = imageUri;
                        File tempImageFilePicked = tempImageFile;
                        pendingSide = pendingSideSent;
                        imageUri = imageUriSent;
                        tempImageFile = tempImageFileSent;
                        if (handler != null) handler.handleMessage(msg);
                        pendingSide = pendingSidePicked;
                        imageUri = imageUriPicked;
                        tempImageFile = tempImageFilePicked;
                    }
                });
                // The result comes back on the handler as ACCOUNT_UPLOAD_FILE. categoryData is
                // still empty if the category request has not answered yet.
                accountApi.uploadFile(tempImageFile.getPath(), categoryData);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCanceled() {
            //Callback method, which is canceled.
        }

        @Override
        public void onFailure(int retCode, Bitmap bitmap) {
            //Callback method, which is failure.
            ToastUtils.showShortText(AccountSafetyRealNameCertActivity.this, getString(R.string.upload_error));
        }

        @Override
        public void onDenied() {
            // Callback method, which requests permission dynamically failed.
            ToastUtils.showShortText(AccountSafetyRealNameCertActivity.this, getString(R.string.upload_denied));
        }
    };

    @Override
    public void finish() {
        // Hands resultCode to the caller, which stays RESULT_CANCELED unless showImage set it.
        setResult(resultCode);
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 254 is the request code requestPickImage uses for the gallery pick. Returning from the
        // all-files settings screen with code 2 does nothing here, so the user has to tap again.
        if (requestCode == 254 && resultCode == RESULT_OK) {
            Uri selectedImage = data.getData();
            Bitmap bitmap;
            try {
                // A picked photo goes through the same recognizer and callback as a camera scan,
                // using the side chosen in the dialog.
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);

                MLCnIcrCaptureConfig config = new MLCnIcrCaptureConfig.Factory()
                        .setFront(this.frontSide) // set front mode.
                        .create();
                MLCnIcrCapture cnCapture = MLCnIcrCaptureFactory.getInstance().getIcrCapture(config);

                // recognizeCallback is result callback
                cnCapture.captureImage(bitmap, recognizeCallback);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_safety_real_name_cert);

        bindViews();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AccountSafetyRealNameCertActivity.this.finish();
            }
        });

        this.cardFrontView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String[] mChangeAvatarItems = new String[]{
                        getString(R.string.upload_camera),
                        getString(R.string.upload_photo)
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(AccountSafetyRealNameCertActivity.this);
                builder.setItems(mChangeAvatarItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // frontSide is set before either branch because the capture, the picked
                        // image and the callback all read it. For a picked image, pendingSide is
                        // set only after the permission checks in requestPickImage pass.
                        frontSide = true;
                        if (which == 0){
                            AccountSafetyRealNameCertActivity.this.pendingSide = 0;
                            startCapture(recognizeCallback, frontSide);
                        } else {
                            AccountSafetyRealNameCertActivity.this.requestPickImage(0);
                        }
                    }
                });
                builder.create().show();
            }
        });

        this.cardBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String[] mChangeAvatarItems = new String[]{
                        getString(R.string.upload_camera),
                        getString(R.string.upload_photo)
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(AccountSafetyRealNameCertActivity.this);
                builder.setItems(mChangeAvatarItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        frontSide = false;
                        if (which == 0){
                            AccountSafetyRealNameCertActivity.this.pendingSide = 1;
                            startCapture(recognizeCallback, frontSide);
                        } else {
                            AccountSafetyRealNameCertActivity.this.requestPickImage(1);
                        }
                    }
                });
                builder.create().show();
            }
        });

        this.confirmCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A RadioButton cannot be unchecked by tapping, so the state is toggled in a field
                // and applied by hand.
                agreed = !agreed;
                setAgreedChecked(agreed);
            }
        });

        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ACCOUNT_REAL_NAME_CERT branch closes the screen once the server accepts;
                // a refusal is shown here.
                if(validateInput()){
                    newCertModel = buildCertModel();
                    AccountApi accountApi = new AccountApi(AccountSafetyRealNameCertActivity.this);
                    accountApi.setHandler(handler);
                    accountApi.submitRealNameCert(newCertModel);
                }
            }
        });

        this.privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AccountSafetyRealNameCertActivity.this, MinePrivacyActivity.class);
                intent.putExtra("name", "authed");
                AccountSafetyRealNameCertActivity.this.startActivity(intent);
            }
        });

        // The handler is built once and shared by every request made from this screen.
        if(handler == null) {
            handler = new Handler() {
                @Override
                @SuppressLint("HandlerLeak")
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    Result result;

                    if(msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_UPLOAD_FILE)){
                        result = (Result) msg.obj;
                        setSelectedCardEnabled(true);

                        if(result != null && result.getStatus() == 1) {
                            // Success needs both status 1 and the message "1"; any other message
                            // is shown as an error. fileId stays 0 when the returned list is
                            // empty.
                            if (result.getMessage().equals("1")) {
                                List<MediaCenterModel.MediaInfo> list = JSON.parseArray(result.getData(), MediaCenterModel.MediaInfo.class);
                                long fileId = 0;
                                if (list != null && list.size() > 0) {
                                    fileId = list.get(0).getId();
                                }
                                // pendingSide decides which view gets the preview and the file id,
                                // so it must be set before the upload starts.
                                switch(AccountSafetyRealNameCertActivity.this.pendingSide) {
                                    case 0:
                                        showImage(imageUri, cardFrontView);
                                        // The tag holds the uploaded file id, which buildCertModel
                                        // sends as the front image and validateInput requires to
                                        // be non-null.
                                        cardFrontView.setTag(fileId);
                                        break;
                                    case 1:
                                        showImage(imageUri, cardBackView);
                                        cardBackView.setTag(fileId);
                                        break;
                                    default:
                                        break;
                                }

                                // 删除缓存图片
                                String cashPath = getExternalFilesDir("card").getPath();
                                // Deletes every file in the "card" directory except the one just
                                // uploaded, which the preview still reads.
                                for (File cachedFile : FileUtil.listFilesIn(cashPath)) {
                                    if (!cachedFile.equals(tempImageFile)) {
                                        cachedFile.delete();
                                    }
                                }
                                AlertDialogHelper.showResMessageDelayed(AccountSafetyRealNameCertActivity.this, R.string.modify_img_success, 800);
                            } else {
                                AlertDialogHelper.showMessageDelayed(AccountSafetyRealNameCertActivity.this, result.getMessage(), 2000);
                            }
                        }
                        else if (result != null) {
                            AlertDialogHelper.showMessageDelayed(AccountSafetyRealNameCertActivity.this, result.getMessage(), 800);
                        }
                    } else if(msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.MEDIA_GET_CATEGORY)) {
                        result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            AccountSafetyRealNameCertActivity.this.categoryData = result.getData();
                        } else if (result != null) {
                            AlertDialogHelper.showMessageDelayed(AccountSafetyRealNameCertActivity.this, result.getMessage(), 2000);
                        }
                    } else if(msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_CERT_GET)) {
                        result = (Result)msg.obj;
                        if(result != null && result.getStatus() == 1) {
                            GetRealNameCertModel model = JSON.parseObject(result.getData(), GetRealNameCertModel.class);

                            if (model != null) {
                                fillCertInfo(model);
                            }
                        }else if (result != null) {
                            Toast.makeText(AccountSafetyRealNameCertActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else if(msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_REAL_NAME_CERT)) {
                        result = (Result)msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            String status = result.getData();
                            // These codes match getLabelNameByCode. Only "P" marks the shared
                            // account model as authenticated, and unknown codes show nothing.
                            switch (status){
                                case "P":
                                    AccountApi.accountModel.setAuthed(true);
                                    Toast.makeText(AccountSafetyRealNameCertActivity.this, R.string.certified, Toast.LENGTH_SHORT).show();
                                    break;
                                case "N":
                                    Toast.makeText(AccountSafetyRealNameCertActivity.this, R.string.cert_void, Toast.LENGTH_SHORT).show();
                                    break;
                                case "O":
                                    Toast.makeText(AccountSafetyRealNameCertActivity.this, R.string.cert_timeout, Toast.LENGTH_SHORT).show();
                                    break;
                                case "F":
                                    Toast.makeText(AccountSafetyRealNameCertActivity.this, R.string.cert_filed, Toast.LENGTH_SHORT).show();
                                    break;
                                case "U":
                                    Toast.makeText(AccountSafetyRealNameCertActivity.this, R.string.cert_not_success, Toast.LENGTH_SHORT).show();
                                    break;
                                default:
                                    break;
                            }
                            AccountSafetyRealNameCertActivity.this.finish();
                        } else if (result != null) {
                            AlertDialogHelper.showMessageDelayed(AccountSafetyRealNameCertActivity.this, result.getMessage(), 2000);
                        }
                    }
                }
            };
        }

        // The category is fetched only while it is still empty and an account is logged in, since
        // uploads pass it along.
        if(this.categoryData.equals("") && AccountApi.accountModel != null) {
            MediaCategoryRepository mediaCategoryRepository = new MediaCategoryRepository(this);
            mediaCategoryRepository.setHandler(handler);
            mediaCategoryRepository.loadMediaByCategory("Card");
        }

        if(AccountApi.accountModel != null) {
            AccountApi accountApi = new AccountApi(this);
            accountApi.setHandler(handler);
            // Fetches any existing certification so fillCertInfo can prefill the form and set
            // certId.
            accountApi.getCert();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }

    /**
     * 没有相机权限时先申请权限，否则启动身份证识别
     */
    public final void startCapture(MLCnIcrCapture.CallBack recognizeCallback, boolean frontSide) {
        // Without camera permission this only asks for it; onRequestPermissionsResult restarts the
        // capture for code 34.
        int perm = PermissionUtils.indexOfDeniedPermission(this, Manifest.permission.CAMERA);
        // 获取相机权限
        if(perm != -1) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 34);
        } else {
            // create ICR_CN analyzer config.
            MLCnIcrCaptureConfig config = new MLCnIcrCaptureConfig.Factory()
                    .setFront(frontSide) // set front mode.
                    .create();
            MLCnIcrCapture cnCapture = MLCnIcrCaptureFactory.getInstance().getIcrCapture(config);
            // recognizeCallback is result callback
            cnCapture.capture(recognizeCallback, this/*must activity*/);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 需要授予权限就授予权限，否则影响功能使用。
        if(permissions != null && Arrays.asList(permissions).contains(Manifest.permission.CAMERA))
        {
            switch (requestCode)
            {
                case 34:
                    // Only the camera permission is requested with code 34, so the first result is
                    // the one for that permission.
                    if(grantResults[0] == PackageManager.PERMISSION_GRANTED) // 允许
                    {
                        // Uses the frontSide field, so the side picked before the permission
                        // prompt is kept.
                        this.startCapture(this.recognizeCallback, frontSide);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public final void showImage(Uri uri, ImageViewEx imageView) {
        try {
            Glide.with(this).load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.ic_launcher_round)
                    .error(R.mipmap.ic_launcher_round)
                    .into(imageView);
            // Set once a preview load has been started, so finish passes 160 to the caller.
            resultCode = 160;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void requestPickImage(int side) {
        // Read and then write permission are checked in turn. Each missing one is requested and
        // the method returns, so the user has to tap again after granting.
        int perm = PermissionUtils.indexOfDeniedPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        // 获取读权限
        if(perm != -1) {
            PermissionUtils.requestPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            return;
        }

        // 获取写权限
        perm = PermissionUtils.indexOfDeniedPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(perm != -1) {
            PermissionUtils.requestPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return;
        }

        this.pendingSide = side;
        // On Android 11 and above without all-files access, the user is sent to the system
        // settings screen and no picker opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !PermissionUtils.hasAllFilesAccess()) {
            new SweetAlertDialog(AccountSafetyRealNameCertActivity.this).setContentText("安卓11及以上系统需要文件管理权限，请先允许开通")
                    .setConfirmButton(getString(R.string.confirm), new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                            startActivityForResult(intent, 2);
                            sweetAlertDialog.dismiss();
                        }
                    }).setCancelText(getString(R.string.cancel)).show();
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 254);
        }
    }

    public final void bindViews() {
        this.realNameInput = this.findViewById(R.id.editRealName);
        this.cardNumberInput = this.findViewById(R.id.editCode);
        this.cardFrontView = this.findViewById(R.id.ivCardFront);
        this.cardBackView = this.findViewById(R.id.ivCardBack);
        this.confirmCheckBox = this.findViewById(R.id.radioConfirm);
        this.submitButton = this.findViewById(R.id.btnSub);
        this.backButton = this.findViewById(R.id.btnBack);
        this.statusView = this.findViewById(R.id.tvStatus);
        this.privacyView = this.findViewById(R.id.tvRead);
    }

    /**
     * Requires a logged-in account model for the token. The expiry fields are always sent empty.
     */
    public final NewRealNameCertModel buildCertModel() {
        NewRealNameCertModel model = new NewRealNameCertModel();

        model.setToken(AccountApi.accountModel.getToken());
        model.setId(this.certId);
        model.setCardNum(this.cardNumberInput.getText().toString());
        model.setRealName(this.realNameInput.getText().toString());
        // 未识别，暂时为空
        model.setExpStart("");
        model.setExpEnd("");
        // The tag is turned into text, so a Long file id is sent as its decimal digits.
        model.setFront("" + this.cardFrontView.getTag());
        model.setBack("" + this.cardBackView.getTag());
        model.setAuthorization("");

        return model;
    }

    public final String getLabelNameByCode(String labelCode)
    {
        switch (labelCode)
        {
            case "N":
                return "认证作废";
            case "O":
                return "认证超时";
            case "P":
                return "认证通过";
            case "F":
                return "认证失败";
            // "U" and any unknown code both read as not certified.
            case "U":
            default:
                return "未认证";
        }
    }

    public final void setAgreedChecked(boolean checked) {
        if(checked){
            this.confirmCheckBox.setChecked(true);
        }
        else {
            this.confirmCheckBox.setChecked(false);
        }
    }

    public final void fillCertInfo(GetRealNameCertModel model) {
        this.realNameInput.setText(model.getRealName());
        this.cardNumberInput.setText(model.getCardNum());
        this.certId = model.getId();
        // Both tags start at 0L so validateInput passes for a loaded record without a new upload,
        // and buildCertModel then sends "0" for any side not re-uploaded.
        this.cardFrontView.setTag(0L);
        this.cardBackView.setTag(0L);

        this.cardFrontView.loadImage(ApiEndpoints.buildUrl("anjia", model.getFront(), "!media_center_list"), "media_center_list",
                R.drawable.ic_no_img, R.drawable.ic_img_error);
        this.cardBackView.loadImage(ApiEndpoints.buildUrl("anjia", model.getBack(), "!media_center_list"), "media_center_list",
                R.drawable.ic_no_img, R.drawable.ic_img_error);

        this.statusView.setVisibility(View.VISIBLE);
        this.statusView.setText("当前状态：" + getLabelNameByCode(model.getStatus()));

        // A status containing "P" locks every input and hides submit; any other status, including
        // "U", leaves the form editable.
        if (model.getStatus().contains("P")) {
            this.realNameInput.setEnabled(false);
            this.cardNumberInput.setEnabled(false);
            this.cardFrontView.setEnabled(false);
            this.cardBackView.setEnabled(false);

            confirmCheckBox.setChecked(true);
            this.submitButton.setVisibility(View.GONE);
        } else {
            this.realNameInput.setEnabled(true);
            this.cardNumberInput.setEnabled(true);
            this.cardFrontView.setEnabled(true);
            this.cardBackView.setEnabled(true);

            confirmCheckBox.setChecked(false);
            this.submitButton.setVisibility(View.VISIBLE);
        }
        // The box ends up checked whenever any of these fields is non-null, which overrides the
        // checked state set by the status branch above.
        boolean isPassed = model.getFront() != null || model.getBack() != null || model.getHold() != null
                || model.getRealName() != null || model.getCardNum() != null;
        agreed = isPassed;
        confirmCheckBox.setChecked(isPassed);
    }

    public final void setSelectedCardEnabled(boolean enabled) {
        // Only sides 0 and 1 are handled; other values change nothing.
        switch(this.pendingSide) {
            case 0:
                this.cardFrontView.setEnabled(enabled);
                break;
            case 1:
                this.cardBackView.setEnabled(enabled);
                break;
            default:
                break;
        }
    }

    public final boolean validateInput() {
        String realName = realNameInput.getText().toString();
        String cardNumber = cardNumberInput.getText().toString();

        // The image tags are checked first, so a missing image is reported before empty text
        // fields. Only the first failing check shows a message.
        if (cardFrontView.getTag() == null || cardBackView.getTag() == null) {
            AlertDialogHelper.showResMessageDelayed(this, R.string.please_load_cert_img, 2000);
            return false;
        }

        if (DateUtils.isBlank(realName)) {
            AlertDialogHelper.showResMessageDelayed(this, R.string.please_enter_real_name, 2000);
            return false;
        }

        if (DateUtils.isBlank(cardNumber)) {
            AlertDialogHelper.showResMessageDelayed(this, R.string.please_enter_id_card, 2000);
            return false;
        }

        // Only the length is checked, so any 18 characters pass.
        if (cardNumber.length() != 18) {
            AlertDialogHelper.showResMessageDelayed(this, R.string.please_error18_id_card, 2000);
            return false;
        }

        if (!confirmCheckBox.isChecked()) {
            AlertDialogHelper.showResMessageDelayed(this, R.string.please_read, 2000);
            return false;
        }

        return true;
    }
}
