/*
 * Runs the refund request screen for either a service order or a goods order, picked by the "type"
 * extra ("S" or "G"), which sets the labels, the reason list and the detail request used. onCreate
 * wires the views and builds one Handler that receives every network reply: order detail, image
 * upload, media category and refund submission. Photos go through pick, crop and upload; each
 * upload reply stores the returned media id as the tag of one of four image slots. Submitting
 * checks the reason and the work or receipt choice, sends an ApplyForRefundModel, and on success
 * opens the success screen, tells the order list fragments to refresh and closes. The listeners
 * and the handler share clicked, selectReason, cardImgIndex, imageUri and the two detail models.
 */
package com.lanvevio.anjia.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.fragments.mine.MineFragment;
import com.lanvevio.anjia.fragments.order.OrderFragment;
import com.lanvevio.anjia.fragments.order.OrderGoodsWaitMeasureFragment;
import com.lanvevio.anjia.fragments.order.OrderWorkerAllFragment;
import com.lanvevio.anjia.fragments.order.OrderWorkerWaitEvaluateFragment;
import com.lanvevio.anjia.fragments.order.OrderWorkerWaitMakeFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.goods.GoodsOrderModel;
import com.lanvevio.anjia.models.media.MediaCenterModel;
import com.lanvevio.anjia.models.order.ApplyForRefundModel;
import com.lanvevio.anjia.models.order.OrderDetailModel;
import com.lanvevio.anjia.models.order.ServiceOrderDetailModel;
import com.lanvevio.anjia.utils.FileUtil;
import com.lanvevio.anjia.utils.PermissionUtil;
import com.lanvevio.anjia.views.ImageViewEx;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.List;

public class PublicOrderApplyRefundActivity extends MyAppCompatActivity {
    private ImageButton btnBack;
    private Button btnNotWork, btnWork, btnSubmitRefund;
    private TextView tvFirst, tvName, tvOrderId, tvOrderCreateTime, tvPayPrice, tvServiceName, tvRefundReason;
    private TextView reminder1, reminder2, reminder3, reminder4;
    private EditText editRefundDetail;
    private ImageViewEx ivLoading0, ivLoading1, ivLoading2, ivLoading3;
    private TableRow layoutReceiveReason;

    /**
     * Only the reply for the detail request of the current type fills one of these. Submit returns
     * early while the model for that type is still null.
     */
    private ServiceOrderDetailModel serviceModel;
    private OrderDetailModel goodsModel;
    private String noWork;
    private String work;
    private String refundReason;

    private Handler handler;
    /**
     * 0 means neither choice button was tapped, 1 the "not worked / not received" button, 2 the
     * "worked / received" button. Only 2 makes the request's done flag true.
     */
    private int clicked = 0;
    private int position = -1;
    private String reason = null;
    private String type;
    private String selectReason;

    /**
     * The reason dialog and its window are built on the first tap of the reason row and reused
     * afterwards, so the layout is inflated only once.
     */
    private Dialog dialogReason;
    private Window windowReason;
    /**
     * imageFile and imageUri name the latest crop output. cardImgIndex is the slot (0 to 3) that
     * the gallery was opened for, and both the upload reply and setImgEnabled read it.
     */
    private File imageFile = null;
    private Uri imageUri = null;
    private int cardImgIndex = 0;
    /**
     * Passed to every upload. It stays at its initial value until a MEDIA_GET_Category reply with
     * status 1 replaces it.
     */
    private String category = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView, because findViewById only finds views after the
        // content view exists.
        setContentView(R.layout.activity_public_order_apply_refund);

        initView();
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        // For a type other than "S" or "G", or a missing one, the labels keep the texts from the
        // layout.
        type = intent.getStringExtra("type");

        if (type != null && type.equals("S")) {
            tvFirst.setText(getString(R.string.have_master_work));
            btnNotWork.setText(getString(R.string.no_work));
            btnWork.setText(getString(R.string.work));
            reminder1.setText(getString(R.string.service_reminder_1));
            reminder2.setText(getString(R.string.reminder_2));
            reminder3.setText(getString(R.string.reminder_3));
            reminder4.setText(getString(R.string.service_reminder_2));
            tvName.setText(getString(R.string.service_name));
        } else if (type != null && type.equals("G")) {
            tvFirst.setText(getString(R.string.have_you_received));
            btnNotWork.setText(getString(R.string.no_received));
            btnWork.setText(getString(R.string.received));
            reminder1.setText(getString(R.string.reminder_1));
            reminder2.setText(getString(R.string.reminder_2));
            reminder3.setText(getString(R.string.reminder_3));
            reminder4.setText(getString(R.string.reminder_4));
            tvName.setText(getString(R.string.goods_name));
        }

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PublicOrderApplyRefundActivity.this.finish();
            }
        });

        // Records choice 1 for the refund request and moves the highlight to this button.
        btnNotWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clicked = 1;
                setReason(false);
            }
        });

        // Records choice 2, which getApplyForRefundModel turns into done = true.
        btnWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clicked = 2;
                setReason(true);
            }
        });

        // Each of the four image views opens the gallery with its own slot index, and the upload
        // result is later shown in that slot.
        ivLoading0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gallery(0);
            }
        });

        ivLoading1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gallery(1);
            }
        });

        ivLoading2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gallery(2);
            }
        });

        ivLoading3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gallery(3);
            }
        });

        layoutReceiveReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first tap builds the window. The layout chosen for the current type
                // holds the radio group that is looked up below.
                if (dialogReason == null) {
                    dialogReason = new Dialog(PublicOrderApplyRefundActivity.this);
                }
                if (windowReason == null) {
                    windowReason = dialogReason.getWindow();

                    if (type != null && type.equals("S")) {
                        windowReason.setContentView(LayoutInflater.from(PublicOrderApplyRefundActivity.this).inflate(R.layout.view_worker_order_apply_refund_label, null));
                    } else if (type != null && type.equals("G")) {
                        windowReason.setContentView(LayoutInflater.from(PublicOrderApplyRefundActivity.this).inflate(R.layout.view_order_list_cancel_label, null));
                    }
                    windowReason.setGravity(Gravity.BOTTOM);
                    windowReason.setBackgroundDrawableResource(R.color.white);
                    windowReason.setWindowAnimations(R.style.bottom_pop_anim);
                    windowReason.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                }

                // The listener is set again on every tap. Picking an option copies its text into
                // tvRefundReason, which setSubRefund reads back as the reason, and then closes the
                // dialog.
                RadioGroup radioGroup = windowReason.findViewById(R.id.radioSelect);
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        RadioButton radioButton = group.findViewById(group.getCheckedRadioButtonId());
                        selectReason = radioButton.getText().toString();
                        tvRefundReason.setText(selectReason);
                        dialogReason.dismiss();
                    }
                });
                dialogReason.show();
            }
        });

        btnSubmitRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setSubRefund shows its own alert and returns false while the reason or the work
                // or receipt choice is missing.
                if (setSubRefund()) {
                    // If the order detail has not arrived yet, there is no order id to send, so
                    // the tap does nothing.
                    if (("S".equals(type) && serviceModel == null) || ("G".equals(type) && goodsModel == null)) {
                        return;
                    }
                    // Blocks repeat submits until the ORDER_REFUND reply makes the button
                    // clickable again.
                    btnSubmitRefund.setClickable(false);

                    ApplyForRefundModel refundModel = getApplyForRefundModel(type);
                    Order order = new Order(PublicOrderApplyRefundActivity.this);
                    order.setHandler(handler);
                    order.getOrderRefund(refundModel);
                }
            }
        });

        // The handler has to exist before the detail request further down, because Order receives
        // it through setHandler. The click listeners read the field only when tapped, so it does
        // not matter that they were created first.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    // Upload reply. setImgEnabled(true) runs first, whatever the result, so the
                    // slot disabled during the upload can be tapped again.
                    if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_UPLOAD_FILE)) {
                        Result result = (Result) msg.obj;
                        setImgEnabled(true);
                        if (result != null && 1 == result.getStatus()) {
                            // The id of the first returned media entry becomes the slot's tag. An
                            // empty or unparsable list leaves id at 0, and a 0 tag is still sent
                            // by getImgs.
                            List<MediaCenterModel.MediaInfo> mediaInfoList = JSON.parseArray(result.getData(), MediaCenterModel.MediaInfo.class);
                            long id = 0;
                            if (mediaInfoList != null && mediaInfoList.size() > 0) {
                                id = mediaInfoList.get(0).getId();
                            }
                            // cardImgIndex and imageUri here are the values the upload wrapper in
                            // onActivityResult swapped in, so the picture lands in the slot that
                            // started this upload.
                            switch (cardImgIndex) {
                                case 0: {
                                    displayImage(imageUri, ivLoading0);
                                    ivLoading0.setTag(id);
                                    break;
                                }
                                case 1: {
                                    displayImage(imageUri, ivLoading1);
                                    ivLoading1.setTag(id);
                                    break;
                                }
                                case 2: {
                                    displayImage(imageUri, ivLoading2);
                                    ivLoading2.setTag(id);
                                    break;
                                }
                                case 3: {
                                    displayImage(imageUri, ivLoading3);
                                    ivLoading3.setTag(id);
                                    break;
                                }
                            }
                            // Empties the app's "card" external files folder after each successful
                            // upload.
                            FileUtil.clearFileWithPath(getExternalFilesDir("card").getPath());
                            Alert.show(PublicOrderApplyRefundActivity.this, R.string.modify_img_success, 800);
                        } else {
                            Alert.show(PublicOrderApplyRefundActivity.this, "请求上传图片错误", 800);
                        }
                    } else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.MEDIA_GET_Category)) {
                        Result result = (Result) msg.obj;
                        if (result != null && 1 == result.getStatus()) {
                            category = result.getData();
                        } else if (result != null) {
                            Alert.show(PublicOrderApplyRefundActivity.this, result.getMessage(), 2000);
                        }
                    } else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ORDER_REFUND)) {
                        // Re-enabled before the status check, so a failed submit can be retried.
                        btnSubmitRefund.setClickable(true);

                        Result result = (Result) msg.obj;
                        if (result != null && 1 == result.getStatus()) {
                            Intent intent = new Intent();
                            intent.setClass(PublicOrderApplyRefundActivity.this, OrderRefundCancelDeleteSuccessActivity.class);
                            intent.putExtra("result", "refund");
                            startActivity(intent);

                            // OrderFragment gets REFRESH with the order type attached. The
                            // type-specific fragments get a plain REFRESH, and each only if its
                            // static handler is currently set.
                            Message message = Message.obtain();
                            message.what = HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH);
                            message.obj = type;
                            if (type.equals("S")) {
                                if (null != OrderWorkerWaitMakeFragment.getStaticHandler()) {
                                    OrderWorkerWaitMakeFragment.getStaticHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH));
                                }
                                if (null != OrderWorkerWaitEvaluateFragment.getStaticHandler()) {
                                    OrderWorkerWaitEvaluateFragment.getStaticHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH));
                                }
                                if (null != OrderWorkerAllFragment.getStaticHandler()) {
                                    OrderWorkerAllFragment.getStaticHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH));
                                }
                            }
                            if (type.equals("G")) {
                                if (null != OrderGoodsWaitMeasureFragment.getStaticHandler()) {
                                    OrderGoodsWaitMeasureFragment.getStaticHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH));
                                }
                            }
                            OrderFragment.getStaticHandler().sendMessage(message);
                            // Finishing after starting the success screen takes this screen out of
                            // the back stack.
                            finish();
                        }

                    } else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.SERVICE_ORDER_DETAIL)) {
                        Result result = (Result) msg.obj;
                        if (result != null && 1 == result.getStatus()) {
                            // refresh runs only after the model is set, so the order number,
                            // price, time and name shown always come from this reply.
                            serviceModel = JSON.parseObject(result.getData(), ServiceOrderDetailModel.class);
                            refresh();
                        } else {
                            Alert.show(PublicOrderApplyRefundActivity.this, "获取申请退款师傅详情错误", 800);
                        }
                    } else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ORDER_DETAIL)) {
                        Result result = (Result) msg.obj;
                        if (result != null && 1 == result.getStatus()) {
                            goodsModel = JSON.parseObject(result.getData(), OrderDetailModel.class);
                            // The calls sit inside the try so that a detail list refresh cannot
                            // read, for example an empty one making get(0) throw, shows the format
                            // error dialog instead of ending the app.
                            try {
                                goodsModel.getDetailList();
                                refresh();
                            } catch (Exception ex) {
                                new SweetAlertDialog(PublicOrderApplyRefundActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setContentText(getResources().getString(R.string.response_format_error))
                                        .show();
                            }
                        } else {
                            Alert.show(PublicOrderApplyRefundActivity.this, "获取申请退款商品详情错误", 800);
                        }
                    }
                }
            };
        }

        // Without a logged-in account no detail is requested, the order fields stay empty, and
        // submit returns early because the model is null.
        if (Account.currentAccount != null) {
            Order order = new Order(this);
            order.setHandler(handler);
            if (type.equals("S")) {
                order.getServiceOrderDetail(id);
            } else if (type.equals("G")) {
                order.getOrderDetail(id);
            }
        }
    }

    /**
     * Needs the detail model for the given type to be loaded; the submit listener checks this
     * before calling. The reason comes from selectReason, which setSubRefund has just refreshed
     * from the displayed text.
     */
    private ApplyForRefundModel getApplyForRefundModel(String type) {
        ApplyForRefundModel applyForRefundModel = new ApplyForRefundModel();
        if (type.equals("S")) {
            applyForRefundModel.setOrderId(serviceModel.getId());
            applyForRefundModel.setType("S");
            applyForRefundModel.setRefundReason(selectReason);
        } else if (type.equals("G")) {
            applyForRefundModel.setOrderId(goodsModel.getId());
            applyForRefundModel.setType("G");
            applyForRefundModel.setRefundReason(selectReason);
        }
        // Choice 2 (worked or received) gives true. Choice 1 gives false, and 0 cannot reach here
        // because setSubRefund rejects it.
        applyForRefundModel.setDone(clicked == 2 ? true : false);
        applyForRefundModel.setNote(editRefundDetail.getText().toString());
        // The images are the media ids stored as tags on the four slots, joined by getImgs.
        applyForRefundModel.setImgs(getImgs());

        return applyForRefundModel;
    }

    private void initView() {
        btnBack = (ImageButton) findViewById(R.id.btnBack);
        btnNotWork = (Button) findViewById(R.id.btnNotWork);
        btnWork = (Button) findViewById(R.id.btnWork);
        btnSubmitRefund = (Button) findViewById(R.id.btnSubmitRefund);

        tvOrderId = (TextView) findViewById(R.id.tvOrderId);
        tvPayPrice = (TextView) findViewById(R.id.tvPayPrice);
        tvServiceName = (TextView) findViewById(R.id.tvServiceName);
        tvRefundReason = (TextView) findViewById(R.id.tvRefundReason);

        layoutReceiveReason = (TableRow) findViewById(R.id.layoutReceiveReason);
        editRefundDetail = (EditText) findViewById(R.id.editRefundDetail);

        ivLoading0 = findViewById(R.id.ivLoading0);
        ivLoading1 = findViewById(R.id.ivLoading1);
        ivLoading2 = findViewById(R.id.ivLoading2);
        ivLoading3 = findViewById(R.id.ivLoading3);

        tvFirst = (TextView) findViewById(R.id.tvFirst);
        reminder1 = (TextView) findViewById(R.id.reminder1);
        reminder2 = (TextView) findViewById(R.id.reminder2);
        reminder3 = (TextView) findViewById(R.id.reminder3);
        reminder4 = (TextView) findViewById(R.id.reminder4);
        tvName = (TextView) findViewById(R.id.tvName);
        tvOrderCreateTime = (TextView) findViewById(R.id.tvOrderCreateTime);
    }

    /**
     * Fills the order summary from whichever model matches the type. Amounts are in cents and
     * shown with two decimals.
     */
    private void refresh() {
        if (serviceModel != null && type.equals("S")) {
            tvOrderId.setText(serviceModel.getId());
            // A positive deposit is shown in place of the payable amount. For example, deposit 0
            // and payable 12345 gives 12345 / 100f = 123.45, shown as "123.45".
            tvPayPrice.setText(String.format("%.2f", (serviceModel.getDeposit() > 0 ? serviceModel.getDeposit() : serviceModel.getPayable()) / 100f));
            tvOrderCreateTime.setText(serviceModel.getCreateTime());
            tvServiceName.setText(serviceModel.getName());
        } else if (goodsModel != null && type.equals("G")) {
            tvOrderId.setText(goodsModel.getId());
            tvPayPrice.setText(String.format("%.2f", (goodsModel.getDeposit() > 0 ? goodsModel.getDeposit() : goodsModel.getRealPrice()) / 100f));
            tvOrderCreateTime.setText(goodsModel.getCreateTime());
            // The name shown for a goods order comes from the first entry of the detail list, cast
            // to GoodsOrderModel.
            GoodsOrderModel goodsOrderModel = (GoodsOrderModel) goodsModel.getDetailList().get(0);
            tvServiceName.setText(goodsOrderModel.getGoodsName());
        }
    }

    /**
     * Highlights the chosen button (true for btnWork, false for btnNotWork) with the primary style
     * and gives the other one the plain bordered style. Only the looks change here; the choice
     * itself is stored in clicked by the caller.
     */
    private void setReason(boolean work) {
        if (work) {
            btnWork.setBackground(getDrawable(R.drawable.shape_corner_radius_frame_bkg));
            btnWork.setTextColor(getColor(R.color.colorPrimary));
            btnNotWork.setBackground(getDrawable(R.drawable.shape_verify_code_border));
            btnNotWork.setTextColor(getColor(R.color.verify_code_stroke_color));
        } else {
            btnNotWork.setBackground(getDrawable(R.drawable.shape_corner_radius_frame_bkg));
            btnNotWork.setTextColor(getColor(R.color.colorPrimary));
            btnWork.setBackground(getDrawable(R.drawable.shape_verify_code_border));
            btnWork.setTextColor(getColor(R.color.verify_code_stroke_color));
        }
    }

    /**
     * Checks the form in a fixed order: the reason is checked first, then the work or receipt
     * choice. It stops at the first missing item with a message and returns true only when both
     * are set.
     */
    private boolean setSubRefund() {
        // Reading the reason back from the view keeps selectReason equal to what the user sees.
        selectReason = tvRefundReason.getText().toString();
        if (selectReason.isEmpty()) {
            Alert.show(PublicOrderApplyRefundActivity.this, "请选择退款原因", 800);
            return false;
        } else if (clicked == 0) {
            if (type.equals("S")) {
                Alert.show(PublicOrderApplyRefundActivity.this, "请选择师傅是否施工", 800);
            }
            if (type.equals("G")) {
                Alert.show(PublicOrderApplyRefundActivity.this, "请选择是否收货", 800);
            }
            return false;
        }
        return true;
    }

    /**
     * Touches only the slot in cardImgIndex. It is disabled while its upload runs and enabled
     * again by the upload reply; indexes outside 0 to 3 change nothing.
     */
    private void setImgEnabled(boolean isEnabled) {
        switch (cardImgIndex) {
            case 0: {
                ivLoading0.setEnabled(isEnabled);
                break;
            }
            case 1: {
                ivLoading1.setEnabled(isEnabled);
                break;
            }
            case 2: {
                ivLoading2.setEnabled(isEnabled);
                break;
            }
            case 3: {
                ivLoading3.setEnabled(isEnabled);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK = -1; 254 = 相册选图, 255 = 裁剪
        if (requestCode == 254 && resultCode == RESULT_OK) {
            // A picked gallery image is not uploaded directly. It is first sent to the system crop
            // activity, whose result returns with request code 255.
            Uri uri = data.getData();
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            // 是否可裁剪
            intent.putExtra("crop", "true");
            // The crop asks for a 1.58 to 1 frame and a 600 by 600 output, without face detection.
            intent.putExtra("scale", true);
            intent.putExtra("aspectX", 1.58);
            intent.putExtra("aspectY", 1);

            // 输出分辨率
            intent.putExtra("outputX", 600);
            intent.putExtra("outputY", 600);

            intent.putExtra("noFaceDetection", true);
            // true/data拿bitmap
            intent.putExtra("return-data", false);

            // 创建用户保存裁剪文件的文件
            createImageFile();
            // 文件Uri
            imageUri = Uri.fromFile(imageFile);
            // With EXTRA_OUTPUT set, the crop writes a JPEG to the new cache file instead of
            // returning a bitmap. The 255 branch reads that file through imageUri.
            if (imageUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            }
            startActivityForResult(intent, 255);
        } else {
            try {
                // Runs only for a successful crop and only when a crop file Uri was created.
                if (requestCode == 255 && resultCode == RESULT_OK && imageUri != null) {
                    // 禁止点击
                    setImgEnabled(false);
                    // Account gets a wrapper handler rather than the shared one, so that the reply
                    // can be tied to this upload.
                    Account account = new Account(this);
                    // The reply is handled with the slot and picture of this upload, even when
                    // another slot was picked meanwhile.
                    final int slot = cardImgIndex;
                    final Uri uri = imageUri;
                    // Until the reply arrives, cardImgIndex and imageUri may already point to a
                    // newer pick. The wrapper puts this upload's values back only for the length
                    // of the shared handler's call.
                    account.setHandler(new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            int pickedSlot = cardImgIndex;
                            Uri pickedUri = imageUri;
                            cardImgIndex = slot;
                            imageUri = uri;
                            if (handler != null) handler.handleMessage(msg);
                            // Restores the user's current pick, so a crop that is still running
                            // keeps its own slot and file. After onDestroy the handler is null and
                            // the reply is dropped.
                            cardImgIndex = pickedSlot;
                            imageUri = pickedUri;
                        }
                    });
                    // Uploads the crop file by its path with the current category. Any exception
                    // from this branch is only printed.
                    account.uploadFile(imageUri.getPath(), category);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Needs read and then write storage permission. A tap that finds either one missing only
     * requests that permission and does not open the picker, so the user has to tap again after
     * granting it.
     */
    private void gallery(int i) {
        String readPermission = Manifest.permission.READ_EXTERNAL_STORAGE;
        String writePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;

        // 申请读SD卡权限
        if (!PermissionUtil.hasPermissons(this, readPermission)) {
            PermissionUtil.requestPerssions(this, new String[]{readPermission});
        } else {
            // 申请写SD卡权限
            if (!PermissionUtil.hasPermissons(this, writePermission)) {
                PermissionUtil.requestPerssions(this, new String[]{writePermission});
            } else {
                // The slot is recorded only when the picker actually opens, so a tap that only
                // asked for permission leaves the earlier slot in place.
                cardImgIndex = i;
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 254);
            }
        }
    }

    /**
     * Deletes the previous crop file, if it still exists, and names a new one after the current
     * time in milliseconds. At most one crop file from this screen is kept in the external cache
     * folder.
     */
    private void createImageFile() {
        try {
            if (null != imageFile) {
                if (imageFile.exists()) {
                    imageFile.delete();// 删除旧的文件
                }
            }
            // 创建用户保存cut后文件的文件
            imageFile = new File(this.getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads the cropped file into the slot through Glide without the disk cache, and tells the
     * "mine" page to refresh. Any exception from loading or from that message is only printed.
     */
    private void displayImage(Uri uri, ImageViewEx imageView) {
        try {
            Glide.with(this)
                    .load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.ic_launcher_round)
                    .error(R.mipmap.ic_launcher_round)
                    .into(imageView);
            // 通知"我"页面刷新
            MineFragment.getHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private String getImgs() {
        String urls = new String();

        if (ivLoading0.getTag() != null) {
            urls += "@" + ivLoading0.getTag() + "@|";
        }

        if (ivLoading1.getTag() != null) {
            urls += "@" + ivLoading1.getTag() + "@|";
        }

        if (ivLoading2.getTag() != null) {
            urls += "@" + ivLoading2.getTag() + "@|";
        }

        if (ivLoading3.getTag() != null) {
            urls += "@" + ivLoading3.getTag() + "@|";
        }

        return urls;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (handler != null) {
            // Removes queued messages and clears the field, so the upload wrapper's null check
            // stops forwarding replies after the screen is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
