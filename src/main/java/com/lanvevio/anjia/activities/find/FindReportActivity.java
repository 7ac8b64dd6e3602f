/*
 * Runs a screen for reporting a user or content: the user picks a reason from a bottom dialog,
 * types a description, attaches photos and submits. Each photo slot is an ImageViewEx kept in
 * imageViews. Tapping a slot opens the gallery, and the picked file is uploaded through
 * AccountApi. On success the slot shows the picture and keeps the returned media id as its tag.
 * Every server reply (category lookup, upload, report) reaches one shared handler, which tells
 * them apart by msg.what, while selectedIndex and pickedUri name the slot and picture an upload
 * reply applies to.
 */
package com.lanvevio.anjia.activities.find;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.controls.WrappedLinearLayout;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.common.ReportTypeModel;
import com.lanvevio.anjia.models.media.MediaCenterModel;
import com.lanvevio.anjia.views.ImageViewEx;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.account.AccountApi;
import app.account.FindRepository;
import app.account.MediaCategoryRepository;
import app.dialog.AlertDialogHelper;
import app.util.DateUtils;
import app.util.OrderStatusLoader;
import app.util.PermissionUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class FindReportActivity extends MyAppCompatActivity {
    public ImageButton backButton;
    public Button submitButton;
    public TextView titleView;
    public TextView reasonView;
    public EditText describeEdit;
    public ImageViewEx addImageView;
    public WrappedLinearLayout imageLayout;
    /**
     * Photo slots in screen order; a slot's position in this list is the index used for picking
     * and for applying upload replies.
     */
    public List<ImageViewEx> imageViews = new ArrayList<>();
    /**
     * Slot that the next gallery result belongs to; it is kept across the permission request so
     * the picker reopens for the same slot.
     */
    public int selectedIndex = 0;
    /**
     * Last picked image; the upload reply reads it to show the picture in its slot.
     */
    public Uri pickedUri = null;
    public Handler handler;
    /**
     * Upload category taken from the MEDIA_GET_CATEGORY reply and sent with every photo upload;
     * until that reply arrives, uploads send this initial value.
     */
    public String mediaCategory = "";

    public String imageTags;

    /**
     * Shows a picture in a slot without writing it to Glide's disk cache, with the launcher icon
     * shown while loading and on error; any exception is only printed.
     */
    public final void loadImage(Uri uri, ImageViewEx view) {
        try {
            Glide.with(this).load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.ic_launcher_round)
                    .error(R.mipmap.ic_launcher_round)
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the system gallery for slot pos, or first asks for read-storage access when
     * indexOfDeniedPermission returns anything other than -1. Request code 254 is the one
     * onActivityResult matches.
     */
    public final void requestPickImage(int pos) {
        int deniedIndex = PermissionUtils.indexOfDeniedPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (deniedIndex != -1) {
            selectedIndex = pos;
            PermissionUtils.requestPermissions(FindReportActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            // selectedIndex is stored in both branches. If permission is
            // missing, the user is asked first and onRequestPermissionsResult reopens the picker.
            selectedIndex = pos;
            Intent choosePicIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(choosePicIntent, 254);
        }
    }

    public final String joinImageTags() {
        String tags = "";
        if (imageViews != null && imageViews.size() > 0) {
            for (int i = 0; i < imageViews.size(); i++) {
                if (imageViews.get(i).getTag() != null)
                    tags += "@" + imageViews.get(i).getTag() + "@|";
            }
        }
        return tags;
    }

    public final void bindViews(){
        titleView = findViewById(R.id.tvTitle);
        reasonView = findViewById(R.id.tvReason);
        describeEdit = findViewById(R.id.editDescribe);
        addImageView = findViewById(R.id.ivImgAdd);
        imageLayout = findViewById(R.id.layoutImage);
        submitButton = findViewById(R.id.btnSubmit);
        backButton = findViewById(R.id.btnBack);
    }

    /**
     * Sizes a new slot to the fixed photo height, with right and bottom margins, and wires its
     * gestures: a tap picks a new picture, a long press removes the slot.
     */
    public final void setupImageView(ImageViewEx imageView, int pos) {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.fab_margin),
                getResources().getDimensionPixelSize(R.dimen.fab_margin));
        params.height = getResources().getDimensionPixelSize(R.dimen.user_image_height);

        imageView.setAdjustViewBounds(true);
        imageView.setLayoutParams(params);
        imageLayout.requestLayout();

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The slot is looked up by identity at tap time rather than through pos, so its
                // index is still right after earlier slots were removed.
                requestPickImage(imageViews.indexOf(view));
            }
        });

        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            // Removes the image on the handler's thread
            private void removeImage(View view) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        imageViews.remove(view);
                        imageLayout.removeView(view);
                        // Brings the add button back once five or fewer slots remain; at six slots
                        // it was hidden, so removing one shows it again.
                        if (imageViews.size() <= 5) {
                            addImageView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public boolean onLongClick(View view) {
                // The worker thread only hands the removal to handler, so the list and layout
                // change on that handler's thread. Returning true consumes the press, so the tap
                // listener does not also open the picker.
                Thread thread = new Thread(() -> removeImage(view));
                thread.start();
                return true;
            }
        });
    }

    /**
     * Shows a full-width bottom sheet with one tappable row per report type read from the
     * report_type.json asset. Each call builds a new dialog and reads the asset again; if parsing
     * yields null, the sheet opens empty.
     */
    public final void showReportTypeDialog(){
        Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        window.setContentView(LayoutInflater.from(this)
                .inflate(R.layout.view_find_report_label, null));
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.color.white);
        window.setWindowAnimations(R.style.bottom_pop_anim);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //标签布局
        ViewGroup layoutReason = window.findViewById(R.id.layoutReason);
        String content = OrderStatusLoader.readAssetFile(this, "report_type.json");
        List<ReportTypeModel> list = JSON.parseArray(content, ReportTypeModel.class);
        if(list != null){
            int padding = getResources().getDimensionPixelSize(R.dimen.fab_margin);
            for(ReportTypeModel type : list){
                TextView textView = new TextView(this);
                LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(
                        LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
                textView.setPadding(0, padding, 0, padding);
                textView.setText(type.getName());
                // The tag holds the type's importance value, which the tap handler reads back as
                // an int.
                textView.setTag(type.getImportant());
                textView.setTextColor(getColor(R.color.black));
                textView.setTextSize(16);
                textView.setLayoutParams(params);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TextView txtView = (TextView)view;
                        int imp = (int)view.getTag();
                        reasonView.setText("" + txtView.getText().toString());
                        // The whole model is stored as reasonView's tag because the submit button
                        // checks it and serializes it; the text is only for display.
                        reasonView.setTag(type);
                        dialog.dismiss();
                    }
                });

                layoutReason.addView(textView);
            }
        }

        dialog.show();
    }

    /**
     * Handles the gallery result for request code 254 by resolving the picked Uri to a file path
     * and uploading it under mediaCategory. Cancelled picks and other request codes do nothing
     * here, so the slot stays without a tag and joinImageTags skips it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 254 && resultCode == Activity.RESULT_OK) {
            pickedUri = data.getData();
            String imgPath = DateUtils.getFilePathFromUri(this, pickedUri);
            try {
                if (pickedUri != null) {
                    // The slot is disabled while its upload is pending so it can't be tapped
                    // again; the ACCOUNT_UPLOAD_FILE reply enables it again.
                    imageViews.get(selectedIndex).setEnabled(false);

                    AccountApi api = new AccountApi(this);
                    // The reply is handled with the slot and picture of this upload, even when
                    // another slot was picked meanwhile.
                    final int selectedIndexSent = selectedIndex;
                    final Uri pickedUriSent = pickedUri;
                    api.setHandler(new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            // Saves the current pick, runs the shared handler with this upload's
                            // slot and Uri, then restores them so that a pick made meanwhile is
                            // not lost. For example, if slot 0 is uploading and slot 2 is picked
                            // later, the reply fills slot 0 and selectedIndex goes back to 2.
                            int selectedIndexPicked = selectedIndex;
                            Uri pickedUriPicked = pickedUri;
                            selectedIndex = selectedIndexSent;
                            pickedUri = pickedUriSent;
                            if (handler != null) handler.handleMessage(msg);
                            selectedIndex = selectedIndexPicked;
                            pickedUri = pickedUriPicked;
                        }
                    });
                    api.uploadFile(imgPath, mediaCategory);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the report target id and its kind from the intent. The kind "user" or "content"
     * chooses the title, and any other value keeps the layout's title; both extras are passed
     * unchanged to submitReport.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_find_report);
        bindViews();

        String id = getIntent().getStringExtra("id");
        String type = getIntent().getStringExtra("type");
        if(type != null){
            if(type.equals("user")){
                titleView.setText(R.string.report_user);
            }else if(type.equals("content")){
                titleView.setText(R.string.report_content);
            }
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        reasonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showReportTypeDialog();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReportTypeModel typeModel = (ReportTypeModel)reasonView.getTag();
                // A null tag means no reason was chosen in the dialog yet, so a message is shown
                // for two seconds and nothing is sent.
                if(typeModel == null){
                    AlertDialogHelper.showResMessageDelayed(FindReportActivity.this, R.string.select_report, 2000);
                    return;
                }

                String describe = describeEdit.getText().toString();
                imageTags = joinImageTags();

                FindRepository api = new FindRepository(FindReportActivity.this);
                api.setHandler(handler);
                // The reason is sent as the JSON of the chosen ReportTypeModel, and the reply
                // arrives as FIND_REPORT on the shared handler.
                api.submitReport(id, type, JSON.toJSONString(typeModel), describe, imageTags);
            }
        });

        addImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageViewEx imageView = new ImageViewEx(FindReportActivity.this);
                // The new slot's index is the list size before it is added, for example 0 for the
                // first photo. requestPickImage only stores that index and starts the picker, so
                // appending the view after the call still happens before any result comes back.
                int pos = imageViews.size();
                setupImageView(imageView, pos);
                requestPickImage(pos);
                imageLayout.addView(imageView);
                imageViews.add(imageView);
                // Hides the add button once there are six slots.
                if(imageViews.size() > 5){
                    addImageView.setVisibility(View.GONE);
                }
            }
        });

        // Only a missing handler is created; one that already exists is kept.
        if(handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_UPLOAD_FILE)) {
                        Result result = (Result) msg.obj;
                        // The reply is applied to the view selectedIndex names, which the
                        // upload's own handler sets to its slot. This also re-enables
                        // the view that onActivityResult disabled.
                        imageViews.get(selectedIndex).setEnabled(true);

                        if (result != null && result.getStatus() == 1) {
                            String code = result.getMessage();
                            // An upload counts as successful only when the status is 1 and the
                            // message is "1"; any other message is shown as an error.
                            if (code.equals("1")) {
                                // The media id stays 0 when the reply's data has no entries, and
                                // only the first entry is used.
                                long id = 0;
                                List<MediaCenterModel.MediaInfo> listMediaInfo = JSON.parseArray(result.getData(), MediaCenterModel.MediaInfo.class);
                                if(listMediaInfo != null && listMediaInfo.size() > 0){
                                    MediaCenterModel.MediaInfo mediaInfo = listMediaInfo.get(0);
                                    id = mediaInfo.getId();
                                }
                                loadImage(pickedUri, imageViews.get(selectedIndex));
                                // The id stored as the tag is what joinImageTags later sends with
                                // the report.
                                imageViews.get(selectedIndex).setTag(id);
                                AlertDialogHelper.showResMessageDelayed(FindReportActivity.this, R.string.modify_img_success, 800);
                            } else {
                                AlertDialogHelper.showMessageDelayed(FindReportActivity.this, result.getMessage(), 2000);
                            }
                        } else if (result != null) {
                            AlertDialogHelper.showMessageDelayed(FindReportActivity.this, result.getMessage(), 800);
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.MEDIA_GET_CATEGORY)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            // The category string is stored as received and used by every later
                            // upload.
                            mediaCategory = result.getData();
                        } else if (result != null) {
                            AlertDialogHelper.showMessageDelayed(FindReportActivity.this, result.getMessage(), 2000);
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.FIND_REPORT)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            // After a successful report the form is locked and submit is hidden,
                            // so the same report is not sent again from this screen.
                            reasonView.setEnabled(false);
                            describeEdit.setEnabled(false);
                            addImageView.setEnabled(false);
                            submitButton.setVisibility(View.GONE);
                        }
                        if (result != null) {
                            AlertDialogHelper.showMessageDelayed(FindReportActivity.this, result.getMessage(), 2000);
                        }
                    }
                }
            };
        }
        // The upload category for the photos, asked for as FindNewActivity does.
        MediaCategoryRepository repository = new MediaCategoryRepository(this);
        repository.setHandler(handler);
        // Asks for the "User" category; its reply sets mediaCategory.
        repository.loadMediaByCategory("User");
    }

    /**
     * Drops pending messages and posted slot removals, then clears handler. The upload wrapper
     * checks for null, so upload replies that arrive later are ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Reopens the picker for the remembered slot only when the first requested permission is a
     * storage permission and was granted; any other result leaves the slot without a picture.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (permissions.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            String permission = permissions[0];
            if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                requestPickImage(selectedIndex);
            }
        }
    }
}
