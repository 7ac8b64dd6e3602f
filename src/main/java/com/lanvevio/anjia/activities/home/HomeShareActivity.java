/*
 * Builds a share card for the logged-in account: a QR code of the download URL carrying the
 * account id as both id and referee with target U, the nick, a masked phone number, the head icon
 * and two badges. With no account, only the back and save handlers are set. The save area captures
 * the screen into pictures, after checking the storage write permission below Android R. A grant
 * for request code 3 retries the save by clicking the save area again.
 */
package com.lanvevio.anjia.activities.home;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.account.AccountApi;
import app.data.ApiEndpoints;
import app.data.AppConfig;
import app.util.MediaUtils;
import app.util.PermissionUtils;
import app.util.QrCodeUtils;
import app.util.ScreenCapture;
import app.util.ToastUtils;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.views.ImageViewEx;

public class HomeShareActivity extends MyAppCompatActivity {

    public ImageButton backButton;
    public ImageView certImage;
    public ImageView masterCertImage;
    public ImageViewEx headIcon;
    public ImageViewEx qrCodeImage;
    public TextView nickText;
    public TextView telText;
    public ViewGroup saveLayout;

    public final void initViews() {
        backButton = findViewById(R.id.btnBack);
        certImage = findViewById(R.id.ivCert);
        masterCertImage = findViewById(R.id.ivMasterCert);
        headIcon = findViewById(R.id.ivHeadIcon);
        qrCodeImage = findViewById(R.id.ivQRCode);
        nickText = findViewById(R.id.tvUserNick);
        telText = findViewById(R.id.tvUserTel);
        saveLayout = findViewById(R.id.layoutSave);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_share);

        initViews();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (AccountApi.accountModel != null) {
            // The QR bitmap is 800 by 800 pixels, and the account id appears in both the id and
            // referee parameters.
            Bitmap bitmap = QrCodeUtils.createQrCode(AppConfig.downloadUrl + "?id=" +
                            AccountApi.accountModel.getId() + "&referee=" + AccountApi.accountModel.getId() + "&target=U",
                    800, 800);
            qrCodeImage.setImageBitmap(bitmap);

            nickText.setText(AccountApi.accountModel.getNick());
            if (AccountApi.accountModel.getTel() != null) {
                // A number of 11 or more characters keeps its first 3 and everything from index 7.
                // Example: "13812345678" gives "138****5678". A shorter non-empty number shows its
                // first character plus "****", and a null or empty one leaves the text unchanged.
                if (AccountApi.accountModel.getTel().length() >= 11) {
                    telText.setText(AccountApi.accountModel.getTel().substring(0, 3)
                            + "****" + AccountApi.accountModel.getTel().substring(7));
                } else if (!AccountApi.accountModel.getTel().isEmpty()) {
                    telText.setText(AccountApi.accountModel.getTel().charAt(0) + "****");
                }
            }

            // 加载用户头像
            headIcon.loadImage(ApiEndpoints.buildUrl("anjia", AccountApi.accountModel.getIcon()
                            , "!user_head"), getExternalFilesDir("head_icon").getPath(),
                    R.drawable.ctrl_default_head_128px);

            // 设置用户认证标志
            if (AccountApi.accountModel.isAuthed()) {
                // The certification badge follows the account's authed flag.
                certImage.setVisibility(View.VISIBLE);
            } else {
                certImage.setVisibility(View.GONE);
            }

            // 设置师傅标志
            if (AccountApi.accountModel.getType().equals("W")) {
                // Only type "W" shows the master badge.
                masterCertImage.setVisibility(View.VISIBLE);
            } else {
                masterCertImage.setVisibility(View.GONE);
            }
        }

        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The write permission is checked only below Android R (API 30).
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    String filePath = "" + getExternalFilesDir("");
                    if (!"screen_shot.jpg".startsWith(filePath)) {
                        // If WRITE_EXTERNAL_STORAGE is denied, it is requested with code 3 and the
                        // save stops here. onRequestPermissionsResult resumes it.
                        if (PermissionUtils.indexOfDeniedPermission(HomeShareActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) > -1) {
                            PermissionUtils.checkAndRequestPermissions(HomeShareActivity.this
                                    , 3, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            return;
                        }
                    }
                }

                // The screen capture is saved as "screen_shot.jpg", and the returned path is
                // passed to MediaUtils.scanFilePath before the success toast.
                Bitmap bitmap = ScreenCapture.capture(HomeShareActivity.this);
                String shotFile = MediaUtils.saveBitmapToPictures(HomeShareActivity.this, bitmap,
                        "screen_shot.jpg");
                MediaUtils.scanFilePath(HomeShareActivity.this, shotFile);

                ToastUtils.showShortText(HomeShareActivity.this, "保存图片成功");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 3 matches the save request. A grant repeats the save through performClick, and a
        // denial does nothing.
        if (requestCode == 3) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveLayout.performClick();
            }
        }
    }
}
