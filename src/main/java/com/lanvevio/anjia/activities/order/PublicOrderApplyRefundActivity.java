/*
 * Runs the refund application screen for a service order (type "S") or a goods order (type "G").
 * onCreate sets the texts for the order type and wires the listeners. It then builds one Handler
 * that takes the replies for photo upload, upload category, refund submission and both kinds of
 * order detail, and fires the category and detail requests. A tapped photo slot goes through
 * openImagePicker, then the gallery, then onActivityResult and an upload; the returned media id is
 * stored as that image view's tag, which buildImageList reads at submit time. imageSlot and
 * imageUri are shared between the picker, the upload reply and setSlotEnabled, so they must hold
 * the slot and picture of the upload being handled.
 */
package com.lanvevio.anjia.activities.order;

import android.Manifest;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.fragments.order.OrderFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.media.MediaCenterModel;
import com.lanvevio.anjia.models.order.OrderRefundModel;
import com.lanvevio.anjia.models.order.OrderDetailModel;
import com.lanvevio.anjia.models.order.ServiceOrderDetailModel;
import com.lanvevio.anjia.utils.FileUtil;
import com.lanvevio.anjia.views.ImageViewEx;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.util.List;

import app.account.AccountApi;
import app.account.MediaCategoryRepository;
import app.data.KeyValueStore;
import app.dialog.AlertDialogHelper;
import app.order.list.WorkerWaitMakeOrderFragment;
import app.order.list.WorkerWaitEvaluateOrderFragment;
import app.order.list.OrderMeasureFragment;
import app.order.list.WorkerAllOrderFragment;
import app.util.DateUtils;
import app.util.PermissionUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class PublicOrderApplyRefundActivity extends MyAppCompatActivity {
    public Handler handler;
    /**
     * Set to the label of the checked radio button when a reason is picked; validateInput reads it
     * again from refundReasonView before every submit.
     */
    public String refundReason;
    public Button notWorkButton;
    public Button workButton;
    public Button submitButton;
    public ImageButton backButton;
    public TextView orderIdView;
    public TextView payPriceView;
    public TextView serviceNameView;
    public TextView refundReasonView;
    public TableRow receiveReasonRow;
    public EditText refundDetailEdit;
    public ImageViewEx loadingImageView0;
    public ImageViewEx loadingImageView1;
    public ImageViewEx loadingImageView2;
    public ImageViewEx loadingImageView3;
    public TextView headlineView;
    public TextView reminder1View;
    public TextView reminder2View;
    public TextView reminder3View;
    public TextView reminder4View;
    public TextView createTimeView;
    public TextView nameView;
    /**
     * 0 means nothing chosen yet, 1 not worked or not received, 2 worked or received;
     * validateInput rejects 0 and buildRefundModel sends done=true only for 2.
     */
    public int refundChoice = 0;

    /**
     * Only the detail that matches orderType gets filled, by the SERVICE_ORDER_DETAIL or
     * ORDER_DETAIL reply; submit is ignored while that one is still null.
     */
    public ServiceOrderDetailModel serviceOrderDetail;
    public OrderDetailModel orderDetail;
    /**
     * Taken from the "type" extra; any value other than "S" or "G" keeps the layout's own texts
     * and loads no detail.
     */
    public String orderType;

    /**
     * Created on the first tap of the reason row and reused afterwards, so the dialog layout is
     * inflated only once per activity.
     */
    public Dialog refundDialog;
    public Window dialogWindow;
    public int selectedIndex = -1;

    public String pendingValue = null;
    public File tempFile = null;
    public Uri imageUri = null;
    /**
     * Index 0 to 3 of the image view being picked or uploaded; it picks which view gets the
     * picture, the media id and the enable state.
     */
    public int imageSlot = 0;
    /**
     * Empty until the MEDIA_GET_CATEGORY reply arrives; it is passed to every uploadFile call.
     */
    public String uploadPrefix = "";
    /**
     * This field is hidden inside onActivityResult by the parameter of the same name. finish()
     * hands it to setResult: it stays 0 until loadImage starts a load, then becomes 160.
     */
    public int resultCode = 0;

    /**
     * Has to run after setContentView, because findViewById searches the current content view;
     * until it runs every view field is null.
     */
    public final void bindViews() {
        backButton = findViewById(R.id.btnBack);
        notWorkButton = findViewById(R.id.btnNotWork);
        workButton = findViewById(R.id.btnWork);
        submitButton = findViewById(R.id.btnSubmitRefund);
        orderIdView = findViewById(R.id.tvOrderId);
        payPriceView = findViewById(R.id.tvPayPrice);
        serviceNameView = findViewById(R.id.tvServiceName);
        refundReasonView = findViewById(R.id.tvRefundReason);
        receiveReasonRow = findViewById(R.id.layoutReceiveReason);
        refundDetailEdit = findViewById(R.id.editRefundDetail);
        loadingImageView0 = findViewById(R.id.ivLoading0);
        loadingImageView1 = findViewById(R.id.ivLoading1);
        loadingImageView2 = findViewById(R.id.ivLoading2);
        loadingImageView3 = findViewById(R.id.ivLoading3);
        headlineView = findViewById(R.id.tvFirst);
        reminder1View = findViewById(R.id.reminder1);
        reminder2View = findViewById(R.id.reminder2);
        reminder3View = findViewById(R.id.reminder3);
        reminder4View = findViewById(R.id.reminder4);
        nameView = findViewById(R.id.tvName);
        createTimeView = findViewById(R.id.tvOrderCreateTime);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_order_apply_refund);
        bindViews();
        // The order id used for the detail request at the end of onCreate.
        String id = getIntent().getStringExtra("id");
        orderType = getIntent().getStringExtra("type");
        // Service orders ask whether the worker did the job, goods orders ask whether the goods
        // arrived; both answers end up in refundChoice.
        if(orderType != null && orderType.equals("S")) {
            headlineView.setText(getString(R.string.have_master_work));
            notWorkButton.setText(getString(R.string.no_work));
            workButton.setText(getString(R.string.work));
            reminder1View.setText(getString(R.string.service_reminder_1));
            reminder2View.setText(getString(R.string.reminder_2));
            reminder3View.setText(getString(R.string.reminder_3));
            reminder4View.setText(getString(R.string.service_reminder_2));
            nameView.setText(getString(R.string.service_name));
        } else if(orderType != null && orderType.equals("G")) {
            headlineView.setText(getString(R.string.have_you_received));
            notWorkButton.setText(getString(R.string.no_received));
            workButton.setText(getString(R.string.received));
            reminder1View.setText(getString(R.string.reminder_1));
            reminder2View.setText(getString(R.string.reminder_2));
            reminder3View.setText(getString(R.string.reminder_3));
            reminder4View.setText(getString(R.string.reminder_4));
            nameView.setText(getString(R.string.goods_name));
        }

        // 返回控件点击事件
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 未完成/未收到按钮点击事件
        notWorkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choice 1 is the negative answer, so updateChoiceButtons(false) highlights
                // notWorkButton and greys out workButton.
                refundChoice = 1;
                updateChoiceButtons(false);
            }
        });

        // 完成/已收到按钮点击事件
        workButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choice 2 is the positive answer and becomes done=true in the refund model.
                refundChoice = 2;
                updateChoiceButtons(true);
            }
        });

        loadingImageView0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is disabled so repeated taps cannot open several pickers;
                // setSlotEnabled(true) after an upload reply and onResume enable it again.
                v.setEnabled(false);
                openImagePicker(0);
            }
        });

        loadingImageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                openImagePicker(1);
            }
        });

        loadingImageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                openImagePicker(2);
            }
        });

        loadingImageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                openImagePicker(3);
            }
        });

        receiveReasonRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog and its window are built lazily and kept, so the content view,
                // gravity, animation and full-width layout are set only on the first open.
                if (refundDialog == null) {
                    refundDialog = new Dialog(PublicOrderApplyRefundActivity.this);
                }
                if (dialogWindow == null) {
                    dialogWindow = refundDialog.getWindow();
                    // Service and goods orders use different reason layouts; both are expected to
                    // contain a RadioGroup with id radioSelect.
                    if(orderType != null && orderType.equals("S")) {
                        dialogWindow.setContentView(LayoutInflater.from(PublicOrderApplyRefundActivity.this).inflate(R.layout.view_worker_order_apply_refund_label, null));
                    } else if(orderType != null && orderType.equals("G")) {
                        dialogWindow.setContentView(LayoutInflater.from(PublicOrderApplyRefundActivity.this).inflate(R.layout.view_order_list_cancel_label, null));
                    }
                    dialogWindow.setGravity(Gravity.BOTTOM);
                    dialogWindow.setBackgroundDrawableResource(R.color.white);
                    dialogWindow.setWindowAnimations(R.style.bottom_pop_anim);
                    dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                // The listener is attached again on every open, replacing the previous one,
                // because it captures nothing that changes.
                RadioGroup radioGroup = dialogWindow.findViewById(R.id.radioSelect);
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // The text of the checked button becomes the refund reason, so the label
                        // shown in the list is the value that gets submitted.
                        RadioButton selectedRadioButton = group.findViewById(group.getCheckedRadioButtonId());
                        refundReason = selectedRadioButton.getText().toString();
                        refundReasonView.setText(refundReason);
                        refundDialog.dismiss();
                    }
                });
                refundDialog.show();
            }
        });

        // 提交申请按钮点击事件
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (validateInput()) {
                    // If the matching order detail has not arrived yet, the tap is ignored without
                    // a message, because buildRefundModel needs the order id.
                    if (("S".equals(orderType) && serviceOrderDetail == null) || ("G".equals(orderType) && orderDetail == null)) {
                        return;
                    }
                    // Submit stays unclickable until the ORDER_REFUND branch of the handler runs,
                    // so one tap sends one refund request.
                    submitButton.setClickable(false);
                    OrderRefundModel applyForRefundModel = buildRefundModel(orderType);
                    Order orderLibrary = new Order(PublicOrderApplyRefundActivity.this);
                    orderLibrary.setHandler(handler);
                    orderLibrary.applyRefund(applyForRefundModel);
                }
            }
        });

        if (handler == null) {
            handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Upload reply. The wrapper handler in onActivityResult has already set
                    // imageSlot and imageUri to the values of that upload.
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_UPLOAD_FILE)) {
                        Result result = (Result)msg.obj;
                        // Re-enables only the view at imageSlot, whether the upload succeeded or
                        // not.
                        setSlotEnabled(true);
                        if (result != null && result.getStatus() == 1) {
                            // The upload counts as done only when the status is 1 and the message
                            // is "1"; any other message is shown to the user as is.
                            if (result.getMessage().equals("1")) {
                                // Stays 0 when the returned array is empty or null; a 0 tag is
                                // still non-null, so buildImageList includes it.
                                long ID = 0;
                                List<MediaCenterModel.MediaInfo> mediaInfoList = JSON.parseArray(result.getData(), MediaCenterModel.MediaInfo.class);
                                if(mediaInfoList != null && mediaInfoList.size() > 0) {
                                    MediaCenterModel.MediaInfo mediaInfo = mediaInfoList.get(0);
                                    ID = mediaInfo.getId();
                                }
                                // imageSlot is the slot tapped last, so the answer lands in the
                                // slot the user tapped, provided only one upload is in flight.
                                switch (imageSlot) {
                                    case 0:
                                        loadImage(imageUri, loadingImageView0);
                                        loadingImageView0.setTag(ID);
                                        break;
                                    case 1:
                                        loadImage(imageUri, loadingImageView1);
                                        loadingImageView1.setTag(ID);
                                        break;
                                    case 2:
                                        loadImage(imageUri, loadingImageView2);
                                        loadingImageView2.setTag(ID);
                                        break;
                                    case 3:
                                        loadImage(imageUri, loadingImageView3);
                                        loadingImageView3.setTag(ID);
                                        break;
                                }
                                // Empties the app's external "card" files directory once a picture
                                // has been uploaded.
                                FileUtil.deleteFilesIn(getExternalFilesDir("card").getPath());
                                AlertDialogHelper.showResMessageDelayed(PublicOrderApplyRefundActivity.this, R.string.modify_img_success, 800L);
                            } else {
                                AlertDialogHelper.showMessageDelayed(PublicOrderApplyRefundActivity.this, result.getMessage(), 2000L);
                            }
                        } else {
                            AlertDialogHelper.showMessageDelayed(PublicOrderApplyRefundActivity.this, "请求上传图片错误", 800L);
                        }
                    }
                    else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.MEDIA_GET_CATEGORY)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            // The returned data is kept as the category for later uploads; a
                            // failed reply leaves uploadPrefix unchanged.
                            uploadPrefix = result.getData();
                        } else {
                            AlertDialogHelper.showMessageDelayed(PublicOrderApplyRefundActivity.this, result != null ? result.getMessage() : "获取上传分类错误", 2000L);
                        }
                    }
                    else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_REFUND)){
                        // Submit is made clickable again on success and on failure alike.
                        submitButton.setClickable(true);
                        Result result = (Result) msg.obj;
                        if(result != null && result.getStatus() == 1) {
                            // On success the confirmation screen opens with result "refund" before
                            // this activity finishes.
                            Intent intent = new Intent();
                            intent.setClass(PublicOrderApplyRefundActivity.this, OrderRefundCancelDeleteSuccessActivity.class);
                            intent.putExtra("result", "refund");
                            startActivity(intent);

                            // Order lists are told to reload in two ways. A REFRESH message
                            // carrying the order type goes to OrderFragment's shared handler, and
                            // a "REFRESH" flag is stored under each affected list fragment's
                            // canonical class name.
                            Message message = Message.obtain();
                            message.what = HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH);
                            message.obj = orderType;
                            if (orderType.equals("S")) {
                                KeyValueStore.putByName(WorkerWaitMakeOrderFragment.class.getCanonicalName(), "REFRESH");
                                KeyValueStore.putByName(WorkerWaitEvaluateOrderFragment.class.getCanonicalName(), "REFRESH");
                                KeyValueStore.putByName(WorkerAllOrderFragment.class.getCanonicalName(), "REFRESH");
                            }
                            if (orderType.equals("G")) {
                                KeyValueStore.putByName(OrderMeasureFragment.class.getCanonicalName(), "REFRESH");
                            }
                            OrderFragment.getSharedHandler().sendMessage(message);
                            PublicOrderApplyRefundActivity.this.finish();
                        } else {
                            AlertDialogHelper.showMessageDelayed(PublicOrderApplyRefundActivity.this, result != null ? result.getMessage() : "申请退款失败", 2000L);
                        }
                    }
                    else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.SERVICE_ORDER_DETAIL)) {
                        Result result = (Result) msg.obj;
                        if(result != null && result.getStatus() == 1) {
                            // The parsed detail fills the header views straight away.
                            serviceOrderDetail = JSON.parseObject(result.getData(), ServiceOrderDetailModel.class);
                            fillOrderInfo();
                        } else {
                            AlertDialogHelper.showMessageDelayed(PublicOrderApplyRefundActivity.this, "获取申请退款师傅详情错误", 800L);
                        }
                    }
                    else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ORDER_DETAIL)) {
                        Result result = (Result) msg.obj;
                        if(result != null && result.getStatus() == 1) {
                            orderDetail = JSON.parseObject(result.getData(), OrderDetailModel.class);
                            // fillOrderInfo reads the first entry of the detail list, so a missing
                            // or empty list throws here and is shown as a response format error
                            // dialog instead of ending the activity.
                            try {
                                orderDetail.getDetailList();
                                fillOrderInfo();
                            } catch (Exception e) {
                                SweetAlertDialog sweetAlert = new SweetAlertDialog(PublicOrderApplyRefundActivity.this, SweetAlertDialog.ERROR_TYPE);
                                sweetAlert.setContentText(PublicOrderApplyRefundActivity.this.getResources().getString(R.string.response_format_error)).show();
                            }
                        } else {
                            AlertDialogHelper.showMessageDelayed(PublicOrderApplyRefundActivity.this, "获取申请退款商品详情错误", 800L);
                        }
                    }
                }
            };
        }
        // Requests go out only when an account model is present; without one no detail loads, and
        // submit returns early.
        if(AccountApi.accountModel != null) {
            Order orderLibrary = new Order(this);
            orderLibrary.setHandler(handler);
            // the category the photos are uploaded under comes back as MEDIA_GET_CATEGORY
            MediaCategoryRepository categoryRepository = new MediaCategoryRepository(this);
            categoryRepository.setHandler(handler);
            // Requests the "User" media category; its reply sets uploadPrefix for the photo
            // uploads.
            categoryRepository.loadMediaByCategory("User");
            if(orderType.equals("S")) {
                orderLibrary.getServiceOrderDetail(id);
            } else if(orderType.equals("G")) {
                orderLibrary.getOrderDetail(id);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops pending messages and clears the field, so the upload wrapper's null check
            // discards replies that arrive after destroy.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    // 根据完成/收到与否的选择更新两个按钮的显示
    public final void updateChoiceButtons(boolean received) {
        // The selected button gets the filled frame and primary text colour, and the other button
        // gets the plain border and stroke colour, so exactly one of them looks active.
        if (received) {
            workButton.setBackground(getDrawable(R.drawable.shape_frame_exist_corner_radius_frame_bkg));
            workButton.setTextColor(getColor(R.color.colorPrimary));
            notWorkButton.setBackground(getDrawable(R.drawable.shape_frame_none_verify_code_border));
            notWorkButton.setTextColor(getColor(R.color.verify_code_stroke_color));
        } else {
            notWorkButton.setBackground(getDrawable(R.drawable.shape_frame_exist_corner_radius_frame_bkg));
            notWorkButton.setTextColor(getColor(R.color.colorPrimary));
            workButton.setBackground(getDrawable(R.drawable.shape_frame_none_verify_code_border));
            workButton.setTextColor(getColor(R.color.verify_code_stroke_color));
        }
    }

    public final void setSlotEnabled(boolean enabled) {
        // Touches only the view at the current imageSlot; values outside 0 to 3 change nothing.
        switch (imageSlot) {
            case 0:
                loadingImageView0.setEnabled(enabled);
                break;
            case 1:
                loadingImageView1.setEnabled(enabled);
                break;
            case 2:
                loadingImageView2.setEnabled(enabled);
                break;
            case 3:
                loadingImageView3.setEnabled(enabled);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission and its result are checked. After a storage permission is
        // granted, the picker is reopened for the recorded slot, and openImagePicker then checks
        // the next permission.
        if(permissions.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if(permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                    permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                openImagePicker(imageSlot);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 254 is the request code that openImagePicker passes to startActivityForResult; a
        // cancelled pick does nothing.
        if (requestCode == 254 && resultCode == RESULT_OK) {
            // Uri转Path
            imageUri = data.getData();
            // The content Uri is turned into a file path for the upload; a blank path sends
            // nothing.
            String srcPath = DateUtils.getFilePathFromUri(this, imageUri);
            try {
                if (!DateUtils.isBlank(srcPath)) {
                    AccountApi accountAPI = new AccountApi(PublicOrderApplyRefundActivity.this);
                    // The reply is handled with the slot and picture of this upload, even when
                    // another slot was picked meanwhile.
                    final int slot = imageSlot;
                    final Uri uri = imageUri;
                    accountAPI.setHandler(new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            // Example: slot 1 is uploading and the user then picks for slot 3, so
                            // imageSlot is 3. When slot 1's reply arrives, the shared handler runs
                            // with imageSlot 1 and slot 1's Uri. Afterwards imageSlot goes back to
                            // 3.
                            int pickedSlot = imageSlot;
                            Uri pickedUri = imageUri;
                            imageSlot = slot;
                            imageUri = uri;
                            if (handler != null) handler.handleMessage(msg);
                            imageSlot = pickedSlot;
                            imageUri = pickedUri;
                        }
                    });
                    accountAPI.uploadFile(srcPath, uploadPrefix);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(requestCode == 2) {
            // For request code 2 the picker reopens only when PermissionUtils reports all-files
            // access; otherwise nothing happens.
            if(PermissionUtils.hasAllFilesAccess()) {
                openImagePicker(imageSlot);
            }
        }
    }

    public final void openImagePicker(int slot) {
        // The tapped slot is recorded first: the upload handler, setSlotEnabled and the retries
        // after a permission grant read it later.
        imageSlot = slot;
        // Read access is checked before write access. Each request returns early and relies on
        // onRequestPermissionsResult to call this method again, which then reaches the next check.
        if (PermissionUtils.indexOfDeniedPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != -1) {
            PermissionUtils.requestPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            return;
        }
        if (PermissionUtils.indexOfDeniedPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != -1) {
            PermissionUtils.requestPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return;
        }
        // Opens the gallery picker for external images; the chosen Uri comes back in
        // onActivityResult under request code 254.
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickIntent, 254);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every slot is enabled again on each resume, including one whose pick was cancelled and
        // whose view was disabled on tap.
        loadingImageView0.setEnabled(true);
        loadingImageView1.setEnabled(true);
        loadingImageView2.setEnabled(true);
        loadingImageView3.setEnabled(true);
    }

    public final void loadImage(Uri uri, ImageViewEx iv) {
        try {
            RequestBuilder imageRequest = Glide.with(PublicOrderApplyRefundActivity.this).load(uri);
            // Skips the disk cache, so a picture is read from its Uri each time. The launcher icon
            // is shown both while loading and when the load fails.
            imageRequest = (RequestBuilder) imageRequest.diskCacheStrategy(DiskCacheStrategy.NONE);
            imageRequest = (RequestBuilder) imageRequest.placeholder(R.mipmap.ic_launcher_round);
            imageRequest = (RequestBuilder) imageRequest.error(R.mipmap.ic_launcher_round);
            imageRequest.into(iv);
            // Set once the load has been started without an exception; finish() reports this value
            // to the caller.
            resultCode = 160;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 数据校验
    public final boolean validateInput() {
        // The reason is read from the view, not from the field, so whatever the view shows is what
        // gets validated and sent.
        refundReason = refundReasonView.getText().toString();
        if (refundReason.isEmpty()) {
            // 退款原因为空则提示
            AlertDialogHelper.showResMessageDelayed(PublicOrderApplyRefundActivity.this, R.string.please_choice_refund_reason, 800L);
            return false;
        }
        if (refundChoice == 0) {
            // 未选择是否完成或未收到
            if(orderType.equals("S")) {
                AlertDialogHelper.showResMessageDelayed(PublicOrderApplyRefundActivity.this, R.string.have_master_work, 800L);
            }
            if(orderType.equals("G")) {
                AlertDialogHelper.showResMessageDelayed(PublicOrderApplyRefundActivity.this, R.string.please_receive_or_not, 800L);
            }
            return false;
        }
        return true;
    }

    /**
     * 构造退款数据
     */
    public final OrderRefundModel buildRefundModel(String orderType) {
        OrderRefundModel applyForRefundModel = new OrderRefundModel();
        if(orderType.equals("S")) {
            // The order id comes from the detail matching the given type; submit has already
            // checked that this detail is loaded.
            applyForRefundModel.setOrderId(serviceOrderDetail.getId());
            applyForRefundModel.setType("S");
            applyForRefundModel.setRefundReason(refundReason);
        } else if(orderType.equals("G")) {
            applyForRefundModel.setOrderId(orderDetail.getId());
            applyForRefundModel.setType("G");
            applyForRefundModel.setRefundReason(refundReason);
        }
        // Only choice 2 maps to done=true; choice 1 maps to false, and validateInput has already
        // rejected 0.
        applyForRefundModel.setDone(refundChoice == 2);
        applyForRefundModel.setNote(refundDetailEdit.getText().toString());
        String imgsString = buildImageList();
        applyForRefundModel.setImgs(imgsString);
        return applyForRefundModel;
    }

    /**
     * 构造上传的图片列表字符串
     */
    public final String buildImageList() {
        // Each slot with a tag adds "@id@|", in slot order 0 to 3, whatever the order of upload.
        // For example, tags 12 on slot 0 and 34 on slot 2 give "@12@|@34@|". With no photos the
        // result is an empty string.
        String imageList = new String();
        if (loadingImageView0.getTag() != null) {
            imageList += "@" + loadingImageView0.getTag() + "@|";
        }
        if (loadingImageView1.getTag() != null) {
            imageList += "@" + loadingImageView1.getTag() + "@|";
        }
        if (loadingImageView2.getTag() != null) {
            imageList += "@" + loadingImageView2.getTag() + "@|";
        }
        if (loadingImageView3.getTag() != null) {
            imageList += "@" + loadingImageView3.getTag() + "@|";
        }
        return imageList;
    }

    public final void fillOrderInfo() {
        if(serviceOrderDetail != null && orderType.equals("S")) {
            orderIdView.setText(serviceOrderDetail.getId());
            // The deposit is shown when it is positive, otherwise the payable amount; the value is
            // divided by 100 and printed with two decimals. For example, deposit 0 and payable
            // 12345 give "123.45".
            payPriceView.setText(String.format("%.2f", (serviceOrderDetail.getDeposit() > 0 ? serviceOrderDetail.getDeposit() : serviceOrderDetail.getPayable()) / 100F));
            createTimeView.setText(serviceOrderDetail.getCreateTime());
            serviceNameView.setText(serviceOrderDetail.getName());
        } else if (orderDetail != null && orderType.equals("G")) {
            orderIdView.setText(orderDetail.getId());
            // Goods orders follow the same rule but fall back to the real price instead of the
            // payable amount.
            payPriceView.setText(String.format("%.2f", (orderDetail.getDeposit() > 0 ? orderDetail.getDeposit() : orderDetail.getRealPrice()) / 100F));
            createTimeView.setText(orderDetail.getCreateTime());
            // Shows the name of the first goods entry; the ORDER_DETAIL branch catches the
            // exception if the list is empty or missing.
            serviceNameView.setText(orderDetail.getDetailList().get(0).getGoodsName());
        }
    }

    @Override
    public void finish() {
        // setResult runs before super.finish() so the caller gets the code: 0 if no picture was
        // loaded, 160 once one was.
        setResult(resultCode);
        super.finish();
    }
}
