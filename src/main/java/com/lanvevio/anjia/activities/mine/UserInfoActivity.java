/*
 * Shows and edits the signed-in user's profile: avatar, birthday, sex, user name, nick, signature,
 * address and description. Values are read from the shared AccountApi.accountModel into the views,
 * and text fields are edited in UserInfoEditTextActivity through numbered request codes. Pending
 * edits collect in a ProfileEdits object and are only sent to the server from finish(). An avatar
 * change runs pick (254), then crop (255), then upload; the upload and media-category results come
 * back through messageHandler, which also stores the category the upload needs.
 */
package com.lanvevio.anjia.activities.mine;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.fragments.mine.MineFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AccountModel;
import com.lanvevio.anjia.models.media.MediaCenterModel;
import com.lanvevio.anjia.utils.FileUtil;
import com.lanvevio.anjia.views.ImageViewEx;
import com.bumptech.glide.Glide;

import app.account.AccountApi;
import app.account.MediaCategoryRepository;
import app.data.ApiEndpoints;
import app.dialog.AlertDialogHelper;
import app.util.DateUtils;
import app.util.PermissionUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class UserInfoActivity extends MyAppCompatActivity {
    public ImageButton backButton;
    public ImageViewEx headImage;/******头像******/
    public ViewGroup headImgLayout;
    public ViewGroup dateLayout;/******生日******/
    public ViewGroup sexLayout;/******性别******/
    public ViewGroup userNameLayout;/******用户名******/
    public ViewGroup nickLayout;/******昵称******/
    public ViewGroup personalityLayout;/******个性签名******/
    public ViewGroup addrLayout;/******通信地址******/
    public ViewGroup descLayout;/******个人简介******/
    public ImageView userNameIcon;
    public TextView dateText;
    public TextView sexText;
    public TextView userNameText;
    public TextView nickText;
    public TextView personalityText;
    public TextView addrText;
    public TextView descText;
    /**
     * Display format for the birthday text view; serverDateFormat is the format birth is stored
     * and sent in. Both patterns come from string resources.
     */
    public SimpleDateFormat dateFormat;
    public SimpleDateFormat serverDateFormat;
    /**
     * Sex labels in the order male, female, other, so list index + 1 gives the sex code that
     * refreshUserInfo maps back (1, 2, 3).
     */
    public final List<String> items = new ArrayList<>();/******性别选项******/
    /**
     * Target file for the crop output; replaced on every crop and, after a successful move,
     * pointed at the copy in the cache directory.
     */
    public File photoFile = null;
    /**
     * Uri of the uploaded avatar file, kept so the upload-success message can show the same image.
     */
    public Uri photoUri = null;
    public Handler messageHandler;
    public String modifyValue = "";
    /**
     * Set by any field edit from the editors, date picker or sex dialog; finish() only writes the
     * profile back when it is true.
     */
    public boolean isModify;
    /**
     * Pending profile values, seeded from accountModel in onCreate, changed by each edit and
     * flushed in finish().
     */
    public ProfileEdits editData;
    /**
     * Media category returned by the MEDIA_GET_CATEGORY message; stays "" until that reply
     * arrives, and an upload started earlier passes "".
     */
    public String mediaCategory = "";//图像分类
    /**
     * Value handed to setResult in finish(); set to 160 after an avatar change or a
     * user-name/permission return. Distinct from the resultCode parameter of onActivityResult,
     * hence this.resultCode there.
     */
    public int resultCode = 0;

    @Override
    public void finish() {
        // setResult must run before super.finish() for the caller to receive the code.
        setResult(resultCode);/******设置返回状态******/
        super.finish();
        // Edits are copied into the shared accountModel first so other screens see them right
        // away, then sent to the server with MineFragment's handler, since this activity is
        // closing and its own handler is not used for the reply.
        if (isModify && AccountApi.accountModel != null) {
            AccountApi.accountModel.setNick(editData.getNick());
            AccountApi.accountModel.setSex(editData.getSex());
            AccountApi.accountModel.setBirth(editData.getBirth());
            AccountApi.accountModel.setAddr(editData.getAddr());
            AccountApi.accountModel.setDesc(editData.getDesc());
            AccountApi.accountModel.setPersonality(editData.getPersonality());
            AccountApi viewModel = new AccountApi(this);
            viewModel.setHandler(MineFragment.getHandlerInstance());
            // Sex is sent as a string, e.g. code 2 becomes "2".
            viewModel.modifyProfile(editData.getNick(), editData.getSex() + "", editData.getBirth(),
                    editData.getAddr(), editData.getDesc(), editData.getPersonality());
        }
    }

    /**
     * 创建一个图片文件（缓存用）
     */
    public final void createPhotoFile() {
        try {
            // Removes the previous crop target so repeated crops do not leave old files behind in
            // the cache directory.
            if (photoFile != null && photoFile.exists()) {
                photoFile.delete();
            }
            // Name is the millisecond clock value plus ".jpg", so each crop gets a new file name.
            photoFile = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 显示头像
     *
     * @param uri 图片地址路径
     */
    public final void showHeadImage(Uri uri) {
        try {
            // Skips Glide's disk cache so the file just cropped and uploaded is read as it is now
            // rather than from an older cached copy; the launcher icon stands in while loading and
            // on error.
            Glide.with(this).load(uri).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.ic_launcher_round).error(R.mipmap.ic_launcher_round).into(headImage);
            // Marks the avatar as changed for the result returned by finish().
            resultCode = 160;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 选择头像，并且裁剪
     */
    public final void pickImage() {
        // On Android 11 (API R) and above, without all-files access, no picker is started; instead
        // the user is sent to the system settings page for this package.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R && !PermissionUtils.hasAllFilesAccess()) {
            // The avatar row was disabled on tap; it has to be re-enabled here because the dialog
            // does not pause the activity, so onResume would not do it.
            headImgLayout.setEnabled(true);/******解除禁锢******/
            new SweetAlertDialog(this)
                    .setContentText("安卓11及以上系统需要文件管理权限，请先允许开通")
                    .setConfirmButton(this.getString(R.string.confirm), new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            Intent permissionIntent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                            permissionIntent.setData(Uri.fromParts("package", getPackageName(), null));
                            // Request code 2 is shared with the user-name screen; onActivityResult
                            // treats both returns alike by refreshing the views.
                            startActivityForResult(permissionIntent, 2);
                            sweetAlertDialog.dismiss();
                        }
                    })
                    .setCancelText(this.getString(R.string.cancel))
                    .show();
        } else {
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Result comes back with request code 254, which starts the crop step.
            startActivityForResult(pickIntent, 254);/******调用相册选择，在onActivityResult中处理******/
        }
    }

    /**
     * Looks up every view used by the screen; must run before refreshUserInfo and before any
     * listener is set, or those calls hit null fields.
     */
    public final void bindViews() {
        backButton = (ImageButton) findViewById(R.id.btnBack);/******返回******/
        headImage = (ImageViewEx) findViewById(R.id.imgHead);/******头像******/
        headImgLayout = (ViewGroup) findViewById(R.id.layoutHeadImg);
        dateLayout = (ViewGroup) findViewById(R.id.layoutSelDate);/******生日******/
        sexLayout = (ViewGroup) findViewById(R.id.layoutSelSex);/******性别******/
        userNameLayout = (ViewGroup) findViewById(R.id.layoutUserName);/******用户名******/
        nickLayout = (ViewGroup) findViewById(R.id.layoutNick);/******昵称******/
        personalityLayout = (ViewGroup) findViewById(R.id.layoutPersonality);/******个性签名******/
        addrLayout = (ViewGroup) findViewById(R.id.layoutAddr);/******通信地址******/
        descLayout = (ViewGroup) findViewById(R.id.layoutDesc);/******个人简介******/
        userNameIcon = (ImageView) findViewById(R.id.imgUserName);
        dateText = (TextView) findViewById(R.id.tvDate);
        sexText = (TextView) findViewById(R.id.tvSex);
        userNameText = (TextView) findViewById(R.id.tvUserName);
        nickText = (TextView) findViewById(R.id.tvNick);
        personalityText = (TextView) findViewById(R.id.tvPersonality);
        addrText = (TextView) findViewById(R.id.tvAddr);
        descText = (TextView) findViewById(R.id.tvDesc);
    }

    /**
     * Copies accountModel into the views; does nothing when no account is loaded. Needs bindViews
     * and both date formats to be set up first.
     */
    public final void refreshUserInfo() {
        AccountModel accountModel = AccountApi.accountModel;
        if (accountModel != null) {
            // Avatar is loaded from a URL built from the stored icon name, with the app's
            // head_icon files directory passed as local storage and a default head drawable as
            // fallback.
            headImage.loadImage(ApiEndpoints.buildUrl("anjia", accountModel.getIcon(), "!user_head"), this.getExternalFilesDir("head_icon").getPath(), R.drawable.ctrl_default_head_128px);
            /******加载图片、头像******/
            sexText.setText(accountModel.getSex() == 1 ? getString(R.string.male) :
                    accountModel.getSex() == 2 ? getString(R.string.female) :
                            accountModel.getSex() == 3 ? getString(R.string.other) : getString(R.string.empty));
            String birth = accountModel.getBirth();
            if (!DateUtils.isBlank(birth)) {
                try {
                    // Birth is parsed in server format and shown in display format; a blank or
                    // unparseable value leaves the date text as it was.
                    Date date = serverDateFormat.parse(birth);
                    dateText.setText(dateFormat.format(date));
                } catch (ParseException e) {
                }
            }
            // When isUnamed() is true the name is shown and the edit icon hidden; otherwise a
            // "click to set" prompt and the icon are shown.
            if (accountModel.isUnamed()) {
                userNameText.setText(accountModel.getName());
                userNameIcon.setVisibility(View.GONE);
            } else {
                userNameText.setText(R.string.click_set_user_name);
                userNameIcon.setVisibility(View.VISIBLE);
            }
            nickText.setText(accountModel.getNick());
            personalityText.setText(accountModel.getPersonality());
            addrText.setText(accountModel.getAddr());
            descText.setText(accountModel.getDesc());
        }
    }

    /**
     * 接收意图返回的传值
     *
     * @param requestCode 请求码：请求码用于确保回调方法返回的数据是由该方法发送的
     * @param resultCode  结果代码：可以自己定义值，根据回调情况返回
     * @param data        数据：返回的数据都存在该字段中
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Return from the settings page or the user-name screen: the views are reloaded from
        // accountModel and the result code is set for finish().
        if (requestCode == 2) {/******Android11及以上系统中让用户打开文件管理权限******/
            if (resultCode == RESULT_OK) {
                refreshUserInfo();
                this.resultCode = 160;
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            // Codes 3 to 6 are the nick, signature, address and description editors; each returns
            // its text in the "data" extra, which goes into editData and the view.
            isModify = true;
            editData.setNick(data.getStringExtra("data"));
            nickText.setText(editData.getNick());
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            isModify = true;
            editData.setPersonality(data.getStringExtra("data"));
            personalityText.setText(editData.getPersonality());
        } else if (requestCode == 5 && resultCode == RESULT_OK) {
            isModify = true;
            editData.setAddr(data.getStringExtra("data"));
            addrText.setText(editData.getAddr());
        } else if (requestCode == 6 && resultCode == RESULT_OK) {
            isModify = true;
            editData.setDesc(data.getStringExtra("data"));
            descText.setText(editData.getDesc());
        } else if (requestCode == 254 && resultCode == RESULT_OK) {/******传入图片类型的请求码******/
            Uri uri = data.getData();
            // The chosen image is sent to the system crop action with a 1:1 aspect ratio and a 400
            // by 400 output written to photoFile rather than returned as data.
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            cropIntent.setDataAndType(uri, "image/*");// uri得到图片地址，然后设置为image类型
            cropIntent.putExtra("crop", "true");
            cropIntent.putExtra("scale", true);

            // aspectX aspectY 是宽高的比例    1:1
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);

            // outputX,outputY 是剪裁图片的宽高
            cropIntent.putExtra("outputX", 400);
            cropIntent.putExtra("outputY", 400);
            cropIntent.putExtra("return-data", false);

            createPhotoFile();/*****创建一个图像文件（剪切临时用）******/
            // On API R and above the crop output goes to the public Pictures directory instead of
            // the cache file just created; step 255 moves it back into the cache directory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
                photoFile = new File(dir, System.currentTimeMillis() + ".jpg");
            }
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file://" + photoFile));// 剪裁结果输出到该文件
            cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(cropIntent, 255);/******打开剪切功能******/
        } else if (requestCode == 255 && resultCode == RESULT_OK) {/******打开剪切返回******/
            try {
                // Only on API R and above is the crop output outside the app's cache directory, so
                // only then is it moved.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {/******处理旧文件******/
                    File aFile = new File(this.getExternalCacheDir(), photoFile.getName());
                    if (!aFile.getParentFile().exists()) {
                        aFile.mkdirs();//创建目录
                    }
                    // An existing file with the same name is deleted first so renameTo has a free
                    // target.
                    if (aFile.exists()) {
                        aFile.delete();//删除已存在文件
                    }
                    // The cropped file is moved into the cache directory under the same name. When
                    // the move succeeds, photoFile is repointed at it; otherwise the upload and
                    // showHeadImage read the original file.
                    if (photoFile.renameTo(aFile)) {/******将新文件移动到应用目录******/
                        photoFile.delete();
                        photoFile = aFile;
                    }
                }
                // Upload path comes from this Uri; the reply arrives as an ACCOUNT_UPLOAD_FILE
                // message on messageHandler.
                photoUri = Uri.fromFile(photoFile);
                //文件上传接口调用
                AccountApi viewModel = new AccountApi(this);
                viewModel.setHandler(messageHandler);
                viewModel.uploadFile(photoUri.getPath(), mediaCategory);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // Both formats must exist before refreshUserInfo, which parses birth with serverDateFormat
        // and shows it with dateFormat.
        serverDateFormat = new java.text.SimpleDateFormat(this.getResources().getString(R.string.server_date_format));
        dateFormat = new java.text.SimpleDateFormat(this.getResources().getString(R.string.date_format));
        // Order fixes the sex codes: index 0, 1, 2 become codes 1, 2, 3 in the sex dialog.
        items.add(this.getResources().getString(R.string.male));
        items.add(this.getResources().getString(R.string.female));
        items.add(this.getResources().getString(R.string.other));
        bindViews();
        refreshUserInfo();
        /******初始化编辑数据集******/
        editData = new ProfileEdits();
        editData.setNick(AccountApi.accountModel.getNick());
        editData.setSex(AccountApi.accountModel.getSex());
        editData.setBirth(AccountApi.accountModel.getBirth());
        editData.setAddr(AccountApi.accountModel.getAddr());
        editData.setDesc(AccountApi.accountModel.getDesc());
        editData.setPersonality(AccountApi.accountModel.getPersonality());
        //region 事件处理
        //回退
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                    finish();//关闭窗口
            }
        });
        //头像 用户头像点击事件处理:选择一个图片作为头像
        headImgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled until onResume, so a second tap cannot start another picker while the
                // first is opening.
                headImgLayout.setEnabled(false);/******禁锢******/
                pickImage();
            }
        });
        //生日 出生日期时间选择
        dateLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String dateStr = dateText.getText().toString();//获取生日显示文本框中的值
                try {
                    final Calendar calendar = Calendar.getInstance();
                    // With no birthday set, the picker opens twenty years before today; otherwise
                    // it opens on the date shown, parsed with the display format.
                    if (DateUtils.isBlank(dateStr)) {
                        calendar.setTime(new Date());
                        calendar.add(Calendar.YEAR, -20);/*****当前日期减去20年*****/
                    } else {
                        calendar.setTime(dateFormat.parse(dateStr));
                    }
                    //创建时间选择对话框
                    DatePickerDialog dialog = new DatePickerDialog(UserInfoActivity.this,
                            new DatePickerDialog.OnDateSetListener() {
                                public void onDateSet(DatePicker view, int year, int month, int day) {
                                    // Month from the picker is zero-based, the same as Calendar's,
                                    // so it is passed straight through.
                                    calendar.set(year, month, day);
                                    Date result = calendar.getTime();
                                    dateText.setText(dateFormat.format(result));//将所选日期转换成字符串，set到生日文本框中
                                    isModify = true;
                                    // Shown in display format but stored in server format,
                                    // matching what refreshUserInfo parses.
                                    editData.setBirth(serverDateFormat.format(result));
                                }
                            },
                            //传入当前日期，当显示时，会自动切换到当前日期对应的界面
                            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    dialog.show();
                } catch (ParseException ex) {
                    ex.printStackTrace();
                }
            }
        });//endregion
        //性别 性别选择事件处理
        sexLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(UserInfoActivity.this);//创建对话框构建器
                builder.setTitle(R.string.please_sel_sex);
                // Stays -1 (no item checked) when the text is blank or matches no label; e.g. text
                // equal to the second label gives 1.
                int value = -1;
                String sexStr = sexText.getText().toString();//获取性别文本框中的值
                if (!DateUtils.isBlank(sexStr)) {
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).equals(sexStr)) {
                            value = i;
                        }
                    }
                }
                String[] data = new String[items.size()];
                items.toArray(data);
                //给对话框构建器设置内容
                builder.setSingleChoiceItems(data, value,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int i) {
                                String selected = data[i];
                                sexText.setText(selected);//设置性别文本框
                                isModify = true;/******设置已修改******/
                                // Dialog index becomes the sex code: picking index 2 ("other")
                                // stores 3.
                                editData.setSex(i + 1);
                                dialog.dismiss();
                            }
                        }
                );
                builder.show();//显示对话框
            }
        });
        //用户名 用户名修改
        userNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name screen is only offered when isUnamed() is false; a warning is shown
                // first and its return uses request code 2.
                if (!AccountApi.accountModel.isUnamed()) {/*****用户名未设置时才可修改******/
                    SweetAlertDialog pDialog = new SweetAlertDialog(UserInfoActivity.this, SweetAlertDialog.WARNING_TYPE);
                    pDialog.setContentText(getString(R.string.username_only_change));
                    pDialog.setConfirmButton(R.string.confirm, new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            Intent intent = new Intent();
                            intent.setClass(UserInfoActivity.this, UserInfoNameActivity.class);
                            startActivityForResult(intent, 2);
                        }
                    });
                    pDialog.show();
                }
            }
        });
        //昵称 昵称修改
        nickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each text row is disabled until onResume so a double tap cannot launch two
                // editors.
                nickLayout.setEnabled(false);/******禁锢******/
                Intent intent = new Intent();
                intent.setClass(UserInfoActivity.this, UserInfoEditTextActivity.class);
                // Editor settings go as extras: title, current text, hint and, for some fields,
                // allowNull, a comment and maxLength (20 for nick, 80 for signature, 500 for
                // description).
                intent.putExtra("title", getString(R.string.change_nick));/******设置编辑标题******/
                intent.putExtra("data", editData.getNick());/******设置数据******/
                intent.putExtra("singleLine", true);/******设置单行模式******/
                intent.putExtra("hint", getString(R.string.nick_name));/******设置hint显示提示******/
                intent.putExtra("allowNull", false);/******设置不允许为空******/
                intent.putExtra("comment", getString(R.string.enter_nick_max_number));/******设置提示文本******/
                intent.putExtra("maxLength", 20);/******设置文本最大长度******/
                startActivityForResult(intent, 3);
            }
        });
        //个性签名 个性签名修改
        personalityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                personalityLayout.setEnabled(false);/******禁锢******/
                Intent intent = new Intent();
                intent.setClass(UserInfoActivity.this, UserInfoEditTextActivity.class);
                intent.putExtra("title", getString(R.string.edit_sign));/******设置编辑标题******/
                intent.putExtra("data", editData.getPersonality());/******设置数据******/
                intent.putExtra("hint", getString(R.string.no_sign));/******设置hint显示提示******/
                intent.putExtra("allowNull", false);/******设置不允许为空******/
                intent.putExtra("comment", getString(R.string.sign_max_number));/******设置提示文本******/
                intent.putExtra("maxLength", 80);/******设置文本最大长度******/
                startActivityForResult(intent, 4);
            }
        });
        //通信地址 通信地址修改
        addrLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addrLayout.setEnabled(false);/******禁锢******/
                Intent intent = new Intent();
                intent.setClass(UserInfoActivity.this, UserInfoEditTextActivity.class);
                intent.putExtra("title", getString(R.string.edit_contact_addr));/******设置编辑标题******/
                intent.putExtra("data", editData.getAddr());/******设置数据******/
                intent.putExtra("hint", getString(R.string.desc));/******设置hint显示提示******/
                startActivityForResult(intent, 5);
            }
        });
        //描述 个人简介
        descLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                descLayout.setEnabled(false);/******禁锢******/
                Intent intent = new Intent();
                intent.setClass(UserInfoActivity.this, UserInfoEditTextActivity.class);
                intent.putExtra("title", getString(R.string.edit_profile));/******设置编辑标题******/
                intent.putExtra("data", editData.getDesc());/******设置数据******/
                intent.putExtra("hint", getString(R.string.no_sign));/******设置hint显示提示******/
                intent.putExtra("comment", getString(R.string.profile_max_number));/******设置提示文本******/
                intent.putExtra("maxLength", 500);/******设置文本最大长度******/
                startActivityForResult(intent, 6);
            }
        });
        if (messageHandler == null) {
            messageHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Upload reply: status 1 with message "1" means the file was accepted; any
                    // other message from a status-1 or non-1 result is shown to the user for two
                    // seconds.
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_UPLOAD_FILE)) {//图片上传结果
                        Result serverResult = (Result) msg.obj;
                        if (serverResult != null && serverResult.getStatus() == 1) {
                            if (serverResult.getMessage().equals("1")) {/*****原来的图片文件删除*****/
                                // After success the new avatar is shown from the local file, and
                                // the head_icon files directory is cleared so refreshUserInfo
                                // downloads the new image next time.
                                showHeadImage(photoUri);
                                FileUtil.deleteFilesIn(UserInfoActivity.this.getExternalFilesDir("head_icon").getPath());
                                //返回前端操作成功!
                                List<MediaCenterModel.MediaInfo> data = JSON.parseArray(serverResult.getData(), MediaCenterModel.MediaInfo.class);
                                if (data != null && data.size() > 0) {
                                    String url = data.get(0).getValue();
                                    // Icon name is the part after the first colon, e.g.
                                    // "abc:x.jpg" gives "x.jpg"; with no colon indexOf is -1 and
                                    // the whole value is kept.
                                    String fileName = url.substring(url.indexOf(":") + 1);
                                    AccountApi.accountModel.setIcon(fileName);//保存至用户数据
                                }
                                resultCode = 160;
                                AlertDialogHelper.showResMessageDelayed(UserInfoActivity.this, R.string.modify_head_icon_success, 2000L);
                            } else {/*****返回前端操作失败!*****/
                                AlertDialogHelper.showMessageDelayed(UserInfoActivity.this, serverResult.getMessage(), 2000L);
                            }
                        } else if (serverResult != null) {/*****返回前端异常*****/
                            AlertDialogHelper.showMessageDelayed(UserInfoActivity.this, serverResult.getMessage(), 2000L);
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.MEDIA_GET_CATEGORY)) {
                        Result serverResult = (Result) msg.obj;/******图片分类******/
                        if (serverResult != null && serverResult.getStatus() == 1) {
                            // Stores the category that later uploads pass to uploadFile.
                            mediaCategory = serverResult.getData();
                        } else if (serverResult != null) {/*****返回前端异常*****/
                            AlertDialogHelper.showMessageDelayed(UserInfoActivity.this, serverResult.getMessage(), 2000L);
                        }
                    }
                }
            };
        }
        // Category is requested as "Icon" at start-up; the reply sets mediaCategory through
        // messageHandler.
        if (mediaCategory.equals("")) {/*****获取图片分类******/
            MediaCategoryRepository viewModel = new MediaCategoryRepository(this);
            viewModel.setHandler(messageHandler);
            viewModel.loadMediaByCategory("Icon");
        }
    }

    @Override
    public void onDestroy() {
        //移除所有的任务和消息(所有是包括延时任务)
        super.onDestroy();
        if (messageHandler != null) {
            // Drops queued and delayed messages so no reply is handled after the activity is gone;
            // the field is then nulled.
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables every row that was disabled when its picker or editor was launched, since
        // returning from those screens resumes this activity.
        headImgLayout.setEnabled(true);/******解除按钮禁锢******/
        nickLayout.setEnabled(true);
        personalityLayout.setEnabled(true);
        addrLayout.setEnabled(true);
        descLayout.setEnabled(true);
    }

    /**
     * Holds the pending profile values between onCreate and finish(); sex uses codes 1 to 3 and
     * birth the server date format.
     */
    public class ProfileEdits {
        public String nick;
        public int sex;
        public String birth;
        public String addr;
        public String desc;
        public String personality;

        public String getAddr() {
            return this.addr;
        }

        public String getBirth() {
            return this.birth;
        }

        public String getDesc() {
            return this.desc;
        }

        public String getNick() {
            return this.nick;
        }

        public String getPersonality() {
            return this.personality;
        }

        public int getSex() {
            return this.sex;
        }

        public void setAddr(String value) {
            this.addr = value;
        }

        public void setBirth(String value) {
            this.birth = value;
        }

        public void setDesc(String value) {
            this.desc = value;
        }

        public void setNick(String value) {
            this.nick = value;
        }

        public void setPersonality(String value) {
            this.personality = value;
        }

        public void setSex(int value) {
            this.sex = value;
        }
    }
}
