/*
 * Runs a form for publishing a service order: service name, category, price, address, appointment
 * time, an optional worker, a description and up to four photos. Picked values gather in
 * serviceOrder, and the picker screens report back through onActivityResult by request code.
 * Server replies all arrive on one static Handler, built in onCreate, which branches on
 * HandlerManager message codes for order placing, payment info, categories, the media category and
 * file uploads. A photo goes through permission check, gallery pick, upload, then the reply loads
 * it into the slot named by photoIndex and tags that view. On publish, checkInput fills
 * serviceOrder, the order is placed and a bottom pay dialog offers the payment choices.
 */
package com.lanvevio.anjia.activities.worker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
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

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.mine.ReceiveAddressListActivity;
import com.lanvevio.anjia.activities.order.GoodsOrderWorkerSelectActivity;
import com.lanvevio.anjia.activities.order.PlaceAppointmentWorkerTimeActivity;
import com.lanvevio.anjia.activities.order.WorkerOrderActivity;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.controls.WrappedLinearLayout;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.fragments.order.OrderFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AddressModel;
import com.lanvevio.anjia.models.media.MediaCenterModel;
import com.lanvevio.anjia.models.order.AppointmentModel;
import com.lanvevio.anjia.models.order.OrderWorkerModel;
import com.lanvevio.anjia.models.order.SOrderCategoryModel;
import com.lanvevio.anjia.models.order.ServiceOrderPlaceModel;
import com.lanvevio.anjia.utils.FileUtil;
import com.lanvevio.anjia.views.ImageViewEx;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.File;
import java.util.List;

import app.account.AccountApi;
import app.account.MediaCategoryRepository;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.dialog.AlertDialogHelper;
import app.util.AlipayHelper;
import app.util.DateUtils;
import app.util.PermissionUtils;
import app.util.WxPayHelper;

public class WorkerPublishServiceActivity extends MyAppCompatActivity {
    /**
     * View fields stay null until bindViews runs in onCreate; every listener and the handler read
     * them.
     */
    public ImageButton backButton;
    public Button publishButton;
    public View payAmountView;
    public ViewGroup classifyLayout, addressLayout, timeLayout, workerLayout;
    public TextView nameText, classifyText, addressText, appointmentText,workerText;
    public EditText priceInput, detailInput;
    public ImageViewEx photo1View, photo2View, photo3View, photo4View;
    public File photoFile = null;
    /**
     * Content Uri of the last gallery pick; the upload reply loads this picture into the slot it
     * fills.
     */
    public Uri photoUri = null;
    /**
     * Slot 0 to 3 maps to photo1View through photo4View; any other value matches no case in
     * setPhotoEnabled or the upload reply.
     */
    public int photoIndex = 0;
    public String payId;
    /**
     * Set only when fillPayAmount gets a non-empty amount; the pay buttons and the Alipay and
     * WeChat replies take the order id from it.
     */
    public Order.PayingInfo payingInfo;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult, which also
     * handles the literal codes 254 for the gallery pick and 2 for the all-files access check.
     */
    public final int requestCodeAddress = 0x76;
    public final int requestCodeAppointment = 0x91;
    public final int requestCodeReserved = 0x88;
    public final int requestCodeWorker = 0x87;
    /**
     * Static, so one handler serves the class; onCreate builds it only when null and onDestroy
     * clears it. Every request started here reports to it, the upload directly or through a
     * wrapper.
     */
    public static Handler handler = null;

    /**
     * Filled piece by piece: address, appointment and worker id from picker results, category and
     * deposit from the label dialog, and name, payable, description and images in checkInput.
     */
    public ServiceOrderPlaceModel serviceOrder = new ServiceOrderPlaceModel();
    /**
     * Empty until the MEDIA_GET_CATEGORY reply arrives; each upload sends it along with the file.
     */
    public String mediaCategory = "";

    // 载入图片到控件
    public final void loadImage(Uri imageUri, ImageViewEx imageView) {
        try {
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this)
                    .load(imageUri)
                    .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .placeholder(R.mipmap.ic_launcher_round))
                    .error(R.mipmap.ic_launcher_round))
                    .into(imageView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 选取照片
     */
    public final void pickPhotoFromGallery(int index) {
        // The gallery opens only when the check returns -1. Any other result requests the
        // permission instead, and the grant callbacks call this method again with photoIndex.
        // Set before either path because the grant callbacks, the pick result, setPhotoEnabled
        // and the upload reply all read it. Only one slot's upload is tracked at a time.
        photoIndex = index;
        if (PermissionUtils.indexOfDeniedPermission(WorkerPublishServiceActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != -1) {
            PermissionUtils.requestPermissions(WorkerPublishServiceActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            // The picked image comes back to onActivityResult under request code 254.
            Intent cameraIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(cameraIntent, 254);
        }
    }

    /**
     * Returns the static handler, which is null before onCreate builds it and after onDestroy
     * clears it.
     */
    public final Handler getHandler() {
        return handler;
    }

    public final String buildPhotoTag(ImageViewEx photoImgView) {
        MediaCenterModel.MediaInfo media = (MediaCenterModel.MediaInfo) photoImgView.getTag();
        return "@" + media.getId() + "@|";
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestCodeAddress) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // 更新派单地址信息
                    AddressModel addr = (AddressModel) data.getSerializableExtra("addr");
                    showAddress(addr);
                    serviceOrder.setAddress(addr);
                }
            }
        } else if (requestCode == requestCodeAppointment) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    AppointmentModel appoint = (AppointmentModel) data.getSerializableExtra("appointment");
                    if (appoint != null) {
                        serviceOrder.setAppointment(appoint);
                        // Two lines show start and end, e.g. "start" then " 至 end".
                        appointmentText.setLines(2);
                        appointmentText.setText(appoint.getStart() + "\n 至 " + appoint.getEnd());
                    }
                }
            } else {
                // Leaving the time screen without a result clears the appointment; checkInput only
                // tests that appointmentText is non-blank, not that serviceOrder holds an
                // appointment.
                serviceOrder.setAppointment(null);
                appointmentText.setLines(1);
                appointmentText.setText(R.string.accept_other_appointment);
            }
        } else if (requestCode==requestCodeWorker){
            if(resultCode==Activity.RESULT_OK){
                if(data!=null){
                    OrderWorkerModel worker= (OrderWorkerModel) data.getSerializableExtra("worker");
                    serviceOrder.setWorkerId(worker.getId());
                    workerText.setText(worker.getWorkerName());
                }
            }
        } else if (requestCode == 254) {
            if (resultCode == Activity.RESULT_OK) {
                // The path is resolved from the content Uri; a blank path starts no upload.
                photoUri = data.getData();
                String path = DateUtils.getFilePathFromUri(this, photoUri);

                try {
                    if (!DateUtils.isBlank(path)) {
                        // Disables the slot being uploaded; the upload reply calls
                        // setPhotoEnabled(true) for the same slot.
                        setPhotoEnabled(false);

                        AccountApi api = new AccountApi(this);
                        // The reply is handled with the slot and picture of this upload, even when
                        // another slot was picked meanwhile.
                        final int photoIndexSent = photoIndex;
                        final Uri photoUriSent = photoUri;
                        api.setHandler(new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                // The current values are kept so a pick made during the upload
                                // survives. Example: slot 0 is uploading and the user picks slot
                                // 2; the reply sets photoIndex to 0, fills photo1View, then puts 2
                                // back.
                                int photoIndexPicked = photoIndex;
                                Uri photoUriPicked = photoUri;
                                photoIndex = photoIndexSent;
                                photoUri = photoUriSent;
                                // After onDestroy the static handler is null and the reply is
                                // dropped.
                                if (handler != null) handler.handleMessage(msg);
                                photoIndex = photoIndexPicked;
                                photoUri = photoUriPicked;
                            }
                        });

                        // mediaCategory is still "" if its reply has not arrived yet.
                        api.uploadFile(path, mediaCategory);
                    }
                } catch (Exception e) {
                    // A failure while starting the upload is only printed.
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 2) {
            // 检查权限是否授予
            if (PermissionUtils.hasAllFilesAccess()) {
                // Reopens the gallery for the slot that was clicked before the access check.
                pickPhotoFromGallery(photoIndex);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_publish_service);
        bindViews();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        detailInput.setHint("请描述您想要的服务\n\n您可以这样写：\n需要维修门的锁\n需要安装一扇铜门");

        classifyLayout.setOnClickListener(new View.OnClickListener() { // 显示分类
            @Override
            public void onClick(View v) {
                // Does nothing when no account is loaded; the category list arrives as
                // SERVICE_ORDER_CATEGORY and opens showCategoryDialog.
                if (AccountApi.accountModel != null) {
                    Order order = new Order(WorkerPublishServiceActivity.this);
                    order.getServiceOrderCategory(WorkerPublishServiceActivity.this.getHandler());
                }
            }
        });
        timeLayout.setOnClickListener(new View.OnClickListener() { // 跳转时间约定
            @Override
            public void onClick(View v) {
                v.setEnabled(false); // 防止重复点击

                // The current appointment goes along so the time screen can start from it; it may
                // be null.
                Intent intent = new Intent();
                intent.setClass(WorkerPublishServiceActivity.this, PlaceAppointmentWorkerTimeActivity.class);
                intent.putExtra("appointment", serviceOrder.getAppointment());
                startActivityForResult(intent, requestCodeAppointment);
            }
        });
        addressLayout.setOnClickListener(new View.OnClickListener() { // 跳转地址约定
            @Override
            public void onClick(View v) {
                v.setEnabled(false); // 防止重复点击
                Intent intent = new Intent();
                // Without an account no screen starts, and the row stays disabled until onResume
                // enables it again.
                if (AccountApi.accountModel != null) {
                    intent.setClass(WorkerPublishServiceActivity.this, ReceiveAddressListActivity.class);
                    intent.putExtra("name", "order");
                    startActivityForResult(intent, requestCodeAddress);
                }
            }
        });
        workerLayout.setOnClickListener(new View.OnClickListener() { // 跳转选择工人
            @Override
            public void onClick(View v) {
                v.setEnabled(false); // 防止重复点击

                Intent intent = new Intent();
                if (AccountApi.accountModel != null) {
                    intent.setClass(WorkerPublishServiceActivity.this, GoodsOrderWorkerSelectActivity.class);
                    intent.putExtra("name","order");
                    startActivityForResult(intent, requestCodeWorker);
                }
            }
        });

        // Each slot disables itself against a double pick and passes its own index 0 to 3.
        photo1View.setOnClickListener(new View.OnClickListener() { // 选取照片1
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                pickPhotoFromGallery(0);
            }
        });
        photo2View.setOnClickListener(new View.OnClickListener() { // 选取照片2
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                pickPhotoFromGallery(1);
            }
        });
        photo3View.setOnClickListener(new View.OnClickListener() { // 选取照片3
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                pickPhotoFromGallery(2);
            }
        });
        photo4View.setOnClickListener(new View.OnClickListener() { // 选取照片4
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                pickPhotoFromGallery(3);
            }
        });
        // 发布
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput()) {
                    publishButton.setClickable(false);
                    Order order = new Order(WorkerPublishServiceActivity.this);
                    order.setHandler(getHandler());
                    order.placeServiceOrder(serviceOrder);
                }
            }
        });
        // 实例化Handler
        if (handler == null) {
            handler = new Handler() {
                @SuppressLint("HandlerLeak")
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Status 1 with a parsable PayingInfo opens the pay dialog; any other status
                    // shows the message, or a format error when the result is null, and closes the
                    // screen.
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.PLACE_ORDER)) {
                        publishButton.setClickable(true);
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            try {
                                Order.PayingInfo info = JSON.parseObject(result.getData(), Order.PayingInfo.class);
                                if (info != null) {
                                    showPayDialog(info);
                                } else {
                                    new SweetAlertDialog(WorkerPublishServiceActivity.this, SweetAlertDialog.ERROR_TYPE)
                                            .setContentText(getResources().getString(R.string.response_format_error))
                                            .show();
                                }
                            } catch (Exception ex) {
                                new SweetAlertDialog(WorkerPublishServiceActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setContentText(getResources().getString(R.string.response_format_error))
                                        .show();

                                // A reply that fails to parse closes the screen, yet the refresh
                                // below is still sent.
                                finish();
                            }
                            // Every status-1 placing reply asks the shared order list handler to
                            // refresh, with "S" as the payload.
                            Message message = Message.obtain();
                            message.what = HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH);
                            message.obj = "S";
                            OrderFragment.getSharedHandler().sendMessage(message);
                        } else {
                            AlertDialogHelper.showMessageDelayed(WorkerPublishServiceActivity.this, result != null ? result.getMessage() : getString(R.string.response_format_error), 800L);
                            finish();
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ALIPAY_INFO)) {
                        Result result = (Result) msg.obj;

                        if (result != null && result.getStatus() == 1) {
                            // The reply data is passed on as the payment string, together with the
                            // order id from payingInfo.
                            AlipayHelper helper = new AlipayHelper(WorkerPublishServiceActivity.this);
                            helper.pay(result.getData(), payingInfo.getId());
                        } else {
                            AlertDialogHelper.showMessageDelayed(WorkerPublishServiceActivity.this, result != null ? result.getMessage() : getString(R.string.response_format_error), 800L);
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.SERVICE_ORDER_CATEGORY)) { // 显示标签
                        Result result = (Result) msg.obj;

                        if (result != null && result.getStatus() == 1) {
                            try {
                                // A parse failure shows a format error and no dialog opens.
                                List<SOrderCategoryModel> categories = JSON.parseArray(result.getData(), SOrderCategoryModel.class);
                                showCategoryDialog(categories);
                            } catch (Exception ex) {
                                new SweetAlertDialog(WorkerPublishServiceActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setContentText(getResources().getString(R.string.response_format_error))
                                        .show();
                            }

                        } else {
                            AlertDialogHelper.showMessageDelayed(WorkerPublishServiceActivity.this, result != null ? result.getMessage() : getString(R.string.response_format_error), 800L);
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.MEDIA_GET_CATEGORY)) {
                        Result result = (Result) msg.obj;

                        if (result != null && result.getStatus() == 1) {
                            // The reply data becomes the category sent with each later upload.
                            mediaCategory = result.getData();
                        } else {
                            AlertDialogHelper.showMessageDelayed(WorkerPublishServiceActivity.this, result != null ? result.getMessage() : getString(R.string.response_format_error), 2000L);
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_UPLOAD_FILE)) {
                        Result result = (Result) msg.obj;
                        // The slot is enabled again whatever the outcome.
                        setPhotoEnabled(true);
                        if (result != null && result.getStatus() == 1) {
                            // Success needs both status 1 and the message "1"; any other message
                            // under status 1 is shown as it is.
                            if (result.getMessage().equals("1")) {
                                // 附件上传成功
                                List<MediaCenterModel.MediaInfo> mediaInfos = JSON.parseArray(result.getData(), MediaCenterModel.MediaInfo.class);
                                if (mediaInfos != null && mediaInfos.size() > 0) {
                                    MediaCenterModel.MediaInfo mediaInfo = mediaInfos.get(0);
                                    // photoIndex here is the slot of this upload, set by the
                                    // wrapper in onActivityResult. Only the first MediaInfo is
                                    // used, and its tag is what buildImgs later turns into the
                                    // image list.
                                    switch (photoIndex) {
                                        case 0:
                                            loadImage(photoUri, photo1View);
                                            photo1View.setTag(mediaInfo);
                                            break;
                                        case 1:
                                            loadImage(photoUri, photo2View);
                                            photo2View.setTag(mediaInfo);
                                            break;
                                        case 2:
                                            loadImage(photoUri, photo3View);
                                            photo3View.setTag(mediaInfo);
                                            break;
                                        case 3:
                                            loadImage(photoUri, photo4View);
                                            photo4View.setTag(mediaInfo);
                                            break;
                                    }
                                }
                                // After a successful upload, files under the app's "user" folder
                                // are deleted.
                                FileUtil.deleteFilesIn(getExternalFilesDir("user").getPath());
                                AlertDialogHelper.showResMessageDelayed(WorkerPublishServiceActivity.this, R.string.uploadFile_success, 800L);
                            } else {
                                AlertDialogHelper.showMessageDelayed(WorkerPublishServiceActivity.this, result.getMessage(), 2000L);
                            }
                        } else {
                            AlertDialogHelper.showMessageDelayed(WorkerPublishServiceActivity.this, "请求上传图片错误", 800L);
                        }
                    }
                    // Tested with its own if rather than as part of the chain above, so it is
                    // checked after whichever branch ran.
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.WXPAY_INFO)) {
                        Result result = (Result) msg.obj;

                        if (result != null && result.getStatus() == 1) {
                            PayReq req = JSON.parseObject(result.getData(), PayReq.class);
                            if (req != null) {
                                // The WeChat path closes the screen right after starting the
                                // payment; the Alipay reply branch does not.
                                WxPayHelper.pay(WorkerPublishServiceActivity.this, req, payingInfo.getId());
                                WorkerPublishServiceActivity.this.finish();
                            }
                        } else {
                            AlertDialogHelper.showMessageDelayed(WorkerPublishServiceActivity.this, result != null ? result.getMessage() : getString(R.string.response_format_error), 800L);
                        }
                    }
                }
            };
        }
        // mediaCategory starts as "", so a fresh instance always asks for it, once the handler
        // that takes the reply exists. The reply sets it in the handler.
        if (mediaCategory.equals("")) {
            // Asks for the "User" media category; the reply sets mediaCategory in the handler.
            MediaCategoryRepository repository = new MediaCategoryRepository(this);
            repository.setHandler(getHandler());
            repository.loadMediaByCategory("User");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    // 上传期间切换当前图片位的可点击状态
    public final void setPhotoEnabled(boolean enabled) {
        switch (photoIndex) {
            case 0:
                photo1View.setEnabled(enabled);
                break;
            case 1:
                photo2View.setEnabled(enabled);
                break;
            case 2:
                photo3View.setEnabled(enabled);
                break;
            case 3:
                photo4View.setEnabled(enabled);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // 权限获取成功
                pickPhotoFromGallery(photoIndex);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        timeLayout.setEnabled(true);
        addressLayout.setEnabled(true);
        workerLayout.setEnabled(true);
        photo1View.setEnabled(true);
        photo2View.setEnabled(true);
        photo3View.setEnabled(true);
        photo4View.setEnabled(true);
    }

    public final String buildImgs() {
        StringBuffer imgs = new StringBuffer();

        if (photo1View.getTag() != null) {
            imgs.append(buildPhotoTag(photo1View));
        }

        if (photo2View.getTag() != null) {
            imgs.append(buildPhotoTag(photo2View));
        }
        if (photo3View.getTag() != null) {
            imgs.append(buildPhotoTag(photo3View));
        }
        if (photo4View.getTag() != null) {
            imgs.append(buildPhotoTag(photo4View));
        }

        return imgs.toString();
    }

    /**
     * Must run after setContentView; the casts rely on the layout's view types.
     */
    public final void bindViews() {
        backButton = (ImageButton) findViewById(R.id.btnBack);
        publishButton = (Button) findViewById(R.id.btnPublish);

        classifyLayout = (ViewGroup) findViewById(R.id.layoutClassify);
        addressLayout = (ViewGroup) findViewById(R.id.layoutAddr);
        timeLayout = (ViewGroup) findViewById(R.id.layoutTime);
        workerLayout = (ViewGroup) findViewById(R.id.layoutWorker);

        nameText = (TextView) findViewById(R.id.tvSOrderName);
        classifyText = (TextView) findViewById(R.id.tvClassify);
        addressText = (TextView) findViewById(R.id.tvAddr);
        appointmentText = (TextView) findViewById(R.id.tvTime);
        workerText=(TextView) findViewById(R.id.tvWorker);
        priceInput = (EditText) findViewById(R.id.editPrice);
        detailInput = (EditText) findViewById(R.id.editDetail);
        photo1View = (ImageViewEx) findViewById(R.id.ivPhoto1);
        photo2View = (ImageViewEx) findViewById(R.id.ivPhoto2);
        photo3View = (ImageViewEx) findViewById(R.id.ivPhoto3);
        photo4View = (ImageViewEx) findViewById(R.id.ivPhoto4);
    }


    // 显示地址
    public final void showAddress(AddressModel addr) {
        // A null address leaves the text as it was; the parts are joined with no separator.
        if (addr != null) {
            this.addressText.setText(addr.getProvince() + addr.getCity() + addr.getRegion() + addr.getDetailAddress());
        }
    }

    // 显示支付金额
    public final void fillPayAmount(Window window, Order.PayingInfo info) {
        View payAmount = window.findViewById(R.id.layoutPayAmount);
        TextView title = (TextView) window.findViewById(R.id.title);

        try {
            if (info != null && !info.getAmount().equals("")) {
                payId = info.getId();
                // The subject is kept as the amount row's tag.
                payAmount.setTag(info.getSubject());
                title.setText(info.getTitle());
                TextView amountTitleTxt = (TextView) payAmount.findViewById(R.id.amountTitle);
                TextView amountValueTxt = (TextView) payAmount.findViewById(R.id.amountValue);

                amountTitleTxt.setText("支付金额");
                amountValueTxt.setText(info.getAmount());
                payAmount.setVisibility(View.VISIBLE);

                payAmountView = payAmount;
                payingInfo = info;
            } else {
                payAmount.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            AlertDialogHelper.showMessageDelayed(this, ex.getMessage(), 2000L);
        }
    }

    // 提交表单验证
    public final boolean checkInput() {
        String name = nameText.getText().toString();
        if (DateUtils.isBlank(name)) {
            AlertDialogHelper.showResMessageDelayed(this, R.string.please_enter_service_name, 2000L);
            return false;
        } else {
            serviceOrder.setName(name);
        }

        String category = classifyText.getText().toString();
        if (DateUtils.isBlank(category)) {
            AlertDialogHelper.showResMessageDelayed(this, R.string.please_choice_service_sort, 2000L);
            return false;
        }

        try { // 服务费用
            // The entered amount is turned into hundredths, the same unit that showCategoryDialog
            // divides by 100. For example, "12.5" gives 1250 and "120000" gives 12000000.
            long payable = Math.round(DateUtils.parseDouble(priceInput.getText().toString()) * 100.0);

            // Zero or a negative amount is refused, as is an amount that rounds to zero, e.g.
            // "0.004" gives 0.4, which rounds to 0.
            if (payable <= 0) {
                AlertDialogHelper.showResMessageDelayed(this, R.string.please_enter_service_price, 2000L);
                return false;
            } else {
                serviceOrder.setPayable(payable);
            }
        } catch (Exception ex) {
            // Input that fails to parse returns false without showing a message.
            return false;
        }

        String address = addressText.getText().toString();
        if (DateUtils.isBlank(address)) {
            AlertDialogHelper.showResMessageDelayed(this, R.string.please_choice_service_addr, 2000L);
            return false;
        }

        String appointment = appointmentText.getText().toString();
        if (DateUtils.isBlank(appointment)) {
            AlertDialogHelper.showResMessageDelayed(this, R.string.please_choice_service_time, 2000L);
            return false;
        }

        String detail = detailInput.getText().toString();
        if (DateUtils.isBlank(detail)) {
            AlertDialogHelper.showResMessageDelayed(this, R.string.please_choice_service_desc, 2000L);
            return false;
        } else {
            serviceOrder.setDesc(detail);
        }

        // Image tags are gathered last, after all checks have passed.
        serviceOrder.setImgs(buildImgs());
        return true;
    }

    /**
     * Opens a bottom sheet with WeChat shown and the bank option hidden. Each button needs
     * payAmountView and payingInfo, which fillPayAmount sets, then disables the other buttons and
     * dismisses the sheet.
     */
    public final void showPayDialog(Order.PayingInfo info) {
        final Dialog dialog = new Dialog(WorkerPublishServiceActivity.this);
        final Window window = dialog.getWindow();
        View view = LayoutInflater.from(WorkerPublishServiceActivity.this).inflate(R.layout.activity_place_goods_pay_method_label, null);

        window.setContentView(view);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.color.white);
        window.setWindowAnimations(R.style.bottom_pop_anim);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Runs before the buttons are wired, since they depend on the fields it sets.
        fillPayAmount(window, info);
        final android.view.View btnAlipay = window.findViewById(R.id.btnAlipay);
        final android.view.View weChatPay = window.findViewById(R.id.weChatPay);
        final android.view.View btnBankPay = window.findViewById(R.id.btnBankPay);

        weChatPay.setVisibility(View.VISIBLE);
        btnBankPay.setVisibility(View.GONE);
        btnAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payAmountView != null && payingInfo != null) {
                    v.setEnabled(false);
                    weChatPay.setEnabled(false);
                    btnBankPay.setEnabled(false);

                    Order order = new Order(WorkerPublishServiceActivity.this);
                    order.setHandler(getHandler());
                    // The payment string comes back as an ALIPAY_INFO message.
                    order.getAlipayInfo(payingInfo.getId());
                    dialog.dismiss();
                } else {
                    AlertDialogHelper.showResMessageDelayed(WorkerPublishServiceActivity.this, R.string.no_pay, 2000L);
                }
            }
        });

        weChatPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payAmountView != null && payingInfo != null) {
                    v.setEnabled(false);
                    btnAlipay.setEnabled(false);
                    btnBankPay.setEnabled(false);
                    Order order = new Order(WorkerPublishServiceActivity.this);
                    // Uses the field directly, the same object getHandler returns.
                    order.setHandler(handler);
                    order.getWxPayInfo(payingInfo.getId());
                    dialog.dismiss();
                } else {
                    AlertDialogHelper.showResMessageDelayed(WorkerPublishServiceActivity.this, R.string.no_pay, 2000L);
                }
            }
        });

        btnBankPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payAmountView != null && payingInfo != null) {
                    v.setEnabled(false);
                    weChatPay.setEnabled(false);
                    btnAlipay.setEnabled(false);

                    AlipayHelper helper = new AlipayHelper(WorkerPublishServiceActivity.this);
                    // Pays straight from payingInfo's pay string, without asking the server for
                    // payment info.
                    helper.pay(payingInfo.getPayInfo(), payingInfo.getId());
                    dialog.dismiss();
                } else {
                    AlertDialogHelper.showResMessageDelayed(WorkerPublishServiceActivity.this, R.string.no_pay, 2000L);
                }
            }
        });

        // 取消后跳转工人订单列表
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                window.closeAllPanels();

                Intent intent = new Intent();
                intent.setClass(WorkerPublishServiceActivity.this, WorkerOrderActivity.class);
                intent.putExtra("index", 1);
                WorkerPublishServiceActivity.this.startActivity(intent);

                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    // 显示分类标签
    public final void showCategoryDialog(List<SOrderCategoryModel> categories) {
        final Dialog dialog = new Dialog(WorkerPublishServiceActivity.this);
        final Window window = dialog.getWindow();
        View view = LayoutInflater.from(WorkerPublishServiceActivity.this).inflate(R.layout.activity_worker_publish_service_label, null);

        window.setContentView(view);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.color.white);
        window.setWindowAnimations(R.style.bottom_pop_anim);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final WrappedLinearLayout labelPanel = (WrappedLinearLayout) window.findViewById(R.id.layoutLabel);
        labelPanel.removeAllViews();

        if (categories != null && categories.size() > 0) {
            for (int index = 0; index < categories.size(); index++) {
                final SOrderCategoryModel category = categories.get(index);
                String name = category.getName();

                View itemTemplate = View.inflate(this, R.layout.view_find_label_item, null);
                TextView labelTxt = (TextView) itemTemplate.findViewById(R.id.tvLabel);

                labelTxt.setText(name);
                itemTemplate.setTag(category);

                ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                margin.setMargins(0, 0,
                        getResources().getDimensionPixelSize(R.dimen.fab_margin),
                        getResources().getDimensionPixelSize(R.dimen.fab_margin));

                itemTemplate.setLayoutParams(margin);
                itemTemplate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Price is stored in hundredths and shown with two decimals, e.g. 1250
                        // gives "12.50"; checkInput turns it back into hundredths.
                        priceInput.setText(String.format("%.2f", category.getPrice() / 100.0F));
                        // The code and deposit go into the order; the name shown is what
                        // checkInput tests for blankness.
                        serviceOrder.setCategory(category.getSysCode());
                        serviceOrder.setDeposit(category.getDeposit());
                        classifyText.setText(category.getName());

                        dialog.dismiss();
                    }
                });

                labelPanel.addView(itemTemplate);
            }
        }
        dialog.show();
    }
}
