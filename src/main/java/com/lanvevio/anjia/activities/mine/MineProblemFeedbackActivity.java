/*
 * Collects a feedback text, a contact and up to four photos, and sends them through AccountApi.
 * Each of the four photo slots calls pickImage, which asks for storage read permission or opens
 * the gallery. onActivityResult uploads the chosen file, and the shared handler then shows the
 * picture in its slot and stores the returned media id as the slot's tag. On submit, checkInputs
 * fills problem and contact, buildPhotoTags joins the slot tags, and sendFeedback is called. The
 * same handler also receives the upload category requested at the end of onCreate and the feedback
 * reply, which locks the form on success.
 */
package com.lanvevio.anjia.activities.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.media.MediaCenterModel;
import com.lanvevio.anjia.utils.FileUtil;
import com.lanvevio.anjia.views.ImageViewEx;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import app.account.AccountApi;
import app.account.MediaCategoryRepository;
import app.dialog.AlertDialogHelper;
import app.util.DateUtils;
import app.util.PermissionUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/*
* 问题反馈
*
*/
public class MineProblemFeedbackActivity extends MyAppCompatActivity {
    // 返回按钮
    public ImageButton backButton;
    // 问题反馈
    public Button submitButton;
    // 反馈问题
    public EditText problemEdit;
    // 联系信息
    public EditText contactEdit;
    // 相关照片
    public ImageViewEx photo1;
    public ImageViewEx photo2;
    public ImageViewEx photo3;
    public ImageViewEx photo4;
    // 上传图片后的提示符
    public String photoTags = "";
    public String problem;// 反馈问题
    public String contact;// 联系方式
    /**
     * Shared by the feedback request and the category request, and reached by each upload reply
     * through its own wrapper; it is null after onDestroy.
     */
    public Handler handler;
    /**
     * 图片处理相关
     */
    public File tempFile = null;
    /**
     * Picture from the latest pick; together with photoIndex it tells the handler which slot and
     * image an upload reply belongs to.
     */
    public Uri pickedUri = null;
    /**
     * Slot 0 to 3 being filled. The value survives the permission request, so the picker can
     * reopen for the same slot.
     */
    public int photoIndex = 0;
    /**
     * Filled from the category reply and sent with each upload; it stays empty until that reply
     * arrives.
     */
    public String categoryId = "";
    /**
     * Returned by finish through setResult. It is 0 by default, the value of RESULT_CANCELED, and
     * 160 once a picture has been put in a slot.
     */
    public int resultCode = 0;

    // 初始化控件
    public final void initViews() {
        this.backButton = findViewById(R.id.btnBack);
        this.submitButton = findViewById(R.id.btnSubmit);
        this.problemEdit = findViewById(R.id.editProblem);
        this.contactEdit = findViewById(R.id.editContact);

        this.photo1 = findViewById(R.id.ivPhoto1);
        this.photo2 = findViewById(R.id.ivPhoto2);
        this.photo3 = findViewById(R.id.ivPhoto3);
        this.photo4 = findViewById(R.id.ivPhoto4);
    }

    /**
     * 启用或禁用照片夹
     */
    public final void setPhotoSlotEnabled(boolean enabled) {
        // Acts only on the slot named by photoIndex; any value outside 0 to 3 touches no slot.
        switch (this.photoIndex) {
            case 0:
                this.photo1.setEnabled(enabled);
                break;
            case 1:
                this.photo2.setEnabled(enabled);
                break;
            case 2:
                this.photo3.setEnabled(enabled);
                break;
            case 3:
                this.photo4.setEnabled(enabled);
                break;
        }
    }

    /**
     * 显示照片
     */
    public final void loadImage(Uri uri, ImageViewEx imageView) {
        try {
            // Disk caching is off, and the launcher icon shows while loading and on error.
            Glide.with(this)
                    .load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.ic_launcher_round)
                    .error(R.mipmap.ic_launcher_round)
                    .into(imageView);
            // Set once the load is queued, not when it finishes, so a picture that fails to show
            // still changes the result code.
            this.resultCode = 160;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 打开图库，选择图片
     */
    public final void pickImage(int photoIndex) {
        // -1 means the permission is already held. Otherwise permission is requested and the
        // picker opens from onRequestPermissionsResult for the photoIndex stored here.
        this.photoIndex = photoIndex;
        int index = PermissionUtils.indexOfDeniedPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (index != -1) {
            PermissionUtils.requestPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // 254 ties this request to the check in onActivityResult.
            startActivityForResult(intent, 254);
        }
    }

    /**
     * 返回拣取图片返回信息
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks change nothing.
        if (requestCode == 254) {
            if (resultCode == RESULT_OK) {
                this.pickedUri = data.getData();
                // The URI is turned into a file path; a blank path skips the upload and leaves the
                // slot enabled.
                String imagePath = DateUtils.getFilePathFromUri(this, this.pickedUri);
                try {
                    if (!DateUtils.isBlank(imagePath)) {
                        // 暂时禁用图片按钮
                        this.setPhotoSlotEnabled(false);

                        // The slot stays disabled until its upload reply arrives, and the handler
                        // then enables it again.
                        AccountApi accountApi = new AccountApi(this);
                        // The reply is handled with the slot and picture of this upload, even when
                        // another slot was picked meanwhile.
                        final int slot = this.photoIndex;
                        final Uri uri = this.pickedUri;
                        accountApi.setHandler(new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                // Saves the current fields, puts the captured slot and picture
                                // into them so the shared handler reads those values, then
                                // restores the saved ones so a later pick is kept. After
                                // onDestroy, handler is null and the reply is dropped.
                                int lastSlot = photoIndex;
                                Uri lastUri = pickedUri;
                                photoIndex = slot;
                                pickedUri = uri;
                                if (handler != null) handler.handleMessage(msg);
                                photoIndex = lastSlot;
                                pickedUri = lastUri;
                            }
                        });
                        accountApi.uploadFile(imagePath, this.categoryId);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * 创建相关信息
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_problem_feedback);

        this.initViews();

        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        this.photo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickImage(0);
            }
        });

        this.photo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickImage(1);
            }
        });

        this.photo3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickImage(2);
            }
        });

        this.photo4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickImage(3);
            }
        });

        // 点击提交信息
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without an account only the login prompt is shown; with one, checkInputs must
                // pass before anything is sent.
                if (AccountApi.accountModel != null) {
                    if (checkInputs()) {
                        // Rebuilt on every submit, so it includes only the slots that hold an id
                        // at that moment.
                        photoTags = buildPhotoTags();
                        AccountApi accountApi = new AccountApi(MineProblemFeedbackActivity.this);
                        accountApi.setHandler(handler);
                        accountApi.sendFeedback(problem, photoTags, contact);
                    }
                } else {
                    AlertDialogHelper.showResMessageDelayed(MineProblemFeedbackActivity.this, R.string.please_login, 2000);
                }
            }
        });

        if (this.handler == null) {
            this.handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Messages are told apart by what; codes that match none of the three are
                    // ignored.
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.FEEDBACK)) {
                        Result result = (Result) msg.obj;
                        // On success the edits, the submit button and all four photo slots are
                        // disabled, so this screen cannot send again; a failed or null reply shows
                        // nothing.
                        if (result != null && result.getStatus() == 1) {
                            AlertDialogHelper.showMessageDelayed(MineProblemFeedbackActivity.this, result.getMessage(), 2000);
                            problemEdit.setEnabled(false);
                            contactEdit.setEnabled(false);
                            submitButton.setEnabled(false);

                            photo1.setEnabled(false);
                            photo2.setEnabled(false);
                            photo3.setEnabled(false);
                            photo4.setEnabled(false);
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_UPLOAD_FILE)) {
                        long id = 0;
                        Result result = (Result) msg.obj;

                        // Runs before the status check, so the slot is enabled again even when the
                        // upload fails. photoIndex here is the upload's own slot, set by the
                        // wrapper.
                        setPhotoSlotEnabled(true);

                        if (result != null && result.getStatus() == 1) {
                            // Only status 1 with the message "1" counts as a stored upload; status
                            // 1 with any other message shows that message instead.
                            if (result.getMessage().equals("1")) {
                                List list = JSON.parseArray(result.getData(), MediaCenterModel.MediaInfo.class);
                                // With no media info the id stays 0, and 0 is still stored as the
                                // tag.
                                if (list != null && list.size() > 0) {
                                    id = ((MediaCenterModel.MediaInfo) list.get(0)).getId();
                                }
                                // The picture and id go to the upload's slot. Then every file in
                                // the app's external "card" folder is deleted.
                                switch (photoIndex) {
                                    case 0:
                                        loadImage(pickedUri, photo1);
                                        photo1.setTag(id);
                                        break;
                                    case 1:
                                        loadImage(pickedUri, photo2);
                                        photo2.setTag(id);
                                        break;
                                    case 2:
                                        loadImage(pickedUri, photo3);
                                        photo3.setTag(id);
                                        break;
                                    case 3:
                                        loadImage(pickedUri, photo4);
                                        photo4.setTag(id);
                                        break;
                                }
                                // 删除已上传的文件
                                FileUtil.deleteFilesIn(getExternalFilesDir("card").getPath());
                                AlertDialogHelper.showResMessageDelayed(MineProblemFeedbackActivity.this, R.string.modify_img_success, 800);
                            } else {
                                AlertDialogHelper.showMessageDelayed(MineProblemFeedbackActivity.this, result.getMessage(), 2000);
                            }
                        } else {
                            AlertDialogHelper.showMessageDelayed(MineProblemFeedbackActivity.this, "请求上传图片错误", 800);
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.MEDIA_GET_CATEGORY)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            // The reply data is used unchanged as the category id for later
                            // uploads.
                            categoryId = result.getData();
                        } else if (result != null) {
                            AlertDialogHelper.showMessageDelayed(MineProblemFeedbackActivity.this, result.getMessage(), 2000);
                        }
                    }
                }
            };
        }
        // The upload category for the photos, asked for as FindNewActivity does.
        MediaCategoryRepository repository = new MediaCategoryRepository(this);
        repository.setHandler(handler);
        repository.loadMediaByCategory("User");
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
     * 检查输入是否完整
     */
    public final boolean checkInputs() {
        this.problem = this.problemEdit.getText().toString();
        this.contact = this.contactEdit.getText().toString();
        // Only an empty string is rejected, so text made of spaces passes. The problem is checked
        // before the contact, so one prompt shows at a time.
        if (this.problem.isEmpty()) {
            AlertDialogHelper.showResMessageDelayed(MineProblemFeedbackActivity.this, R.string.please_enter_problem, 800);
            return false;
        }
        if (this.contact.isEmpty()) {
            AlertDialogHelper.showResMessageDelayed(MineProblemFeedbackActivity.this, R.string.please_enter_information, 800);
            return false;
        }
        return true;
    }

    /**
     * 收集上传成功的图片，以添加提示符
     */
    public final String buildPhotoTags() {
        // Each slot with a tag adds "@id@|" in slot order. Example: photo1 with id 12 and photo3
        // with id 7 give "@12@|@7@|"; no tags give an empty string.
        String tag = new String();
        if (this.photo1.getTag() != null) {
            tag += "@" + this.photo1.getTag() + "@|";
        }
        if (this.photo2.getTag() != null) {
            tag += "@" + this.photo2.getTag() + "@|";
        }
        if (this.photo3.getTag() != null) {
            tag += "@" + this.photo3.getTag() + "@|";
        }
        if (this.photo4.getTag() != null) {
            tag += "@" + this.photo4.getTag() + "@|";
        }
        return tag;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission and its result are checked. When either storage permission is
        // granted, the picker opens for the slot stored by pickImage.
        if (permissions.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                this.pickImage(this.photoIndex);
            }
        }
    }

    @Override
    public void finish() {
        // Hands resultCode to the caller on every close, including through the back button.
        setResult(this.resultCode);
        super.finish();
    }
}
