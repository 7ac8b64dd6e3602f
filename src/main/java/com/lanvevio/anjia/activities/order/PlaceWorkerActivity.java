package com.lanvevio.anjia.activities.order;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;


import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.mine.AccountSafetyRealNameCertActivity;
import com.lanvevio.anjia.activities.mine.ReceiveAddressListActivity;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.fragments.order.OrderFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AddressModel;
import com.lanvevio.anjia.models.media.MediaCenterModel;
import com.lanvevio.anjia.models.order.AppointmentModel;
import com.lanvevio.anjia.models.order.ServiceOrderPlaceModel;
import com.lanvevio.anjia.utils.FileUtil;
import com.lanvevio.anjia.views.ImageViewEx;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.tencent.mm.opensdk.modelpay.PayReq;

import app.data.ApiEndpoints;

import java.io.File;
import java.util.List;

import app.util.AlipayHelper;
import app.util.DateUtils;
import app.util.PermissionUtils;
import app.util.ToastUtils;
import app.util.WxPayHelper;

import app.dialog.AlertDialogHelper;

import app.account.AccountApi;
import app.account.MediaCategoryRepository;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class PlaceWorkerActivity extends MyAppCompatActivity {

    private ImageViewEx backButton;
    private Button payButton;
    private TextView workerNick;
    private TextView workerRealName;
    private TextView level;
    private TextView orderName;
    private TextView receiverName;
    private TextView receiverPhone;
    private TextView province;
    private TextView city;
    private TextView region;
    private TextView detailAddress;
    private TextView appointmentText;
    private TextView serviceDeposit;
    private TextView totalPrice;
    private TextView desc;
    private TextView payPrice;
    private EditText noteEdit;

    private ImageViewEx headIcon;
    private ImageViewEx selectAddrIcon;
    private ViewGroup selectAddrLayout;
    private ViewGroup appointmentLayout;
    private ImageViewEx loadingImage0;
    private ImageViewEx loadingImage1;
    private ImageViewEx loadingImage2;
    private ImageViewEx loadingImage3;

    private ServiceOrderPlaceModel servicePlace;

    private View payAmountView;
    private Order.PayingInfo payingInfo;
    private String payOrderId;

    private Dialog payDialog;
    private BroadcastReceiver openIdReceiver;

    private File photoFile = null;
    private Uri photoUri = null;
    //定义加载图片序号，每个载体对应显示一个图片
    private int pendingImageIndex = 0;

    private String openId="";

    private Handler handler;
    //返回给上一页面的结果码
    private int resultCode=0;

    @Override
    public void finish() {
        // Every exit reports resultCode to the caller. It becomes 0xA0 only after an uploaded
        // image has been shown; otherwise it stays 0.
        setResult(resultCode);
        super.finish();
    }

    //检测是否安装支付宝
    public boolean isAlipayInstalled() {
        boolean isInstalled = false;
        List<PackageInfo> installedPackages = getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < installedPackages.size(); i++) {
            PackageInfo packageInfo = installedPackages.get(i);
            //这个是支付宝的package包名
            if (packageInfo.packageName.startsWith("com.eg.android.AlipayGphone")) {
                isInstalled = true;
                break;
            }
        }
        return isInstalled;
    }

    //检查是否安装了微信
    public boolean isWeChatInstalled() {
        //检查是否安装微信
        boolean isInstalled = false;
        List<PackageInfo> installedPackages = getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < installedPackages.size(); i++) {
            PackageInfo packageInfo = installedPackages.get(i);
            //这个是微信的package包名
            if (packageInfo.packageName.startsWith("com.tencent.mm")) {
                isInstalled = true;
                break;
            }
        }
        return isInstalled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 118 is the address list, 119 the appointment picker and 254 the gallery. Each matches
        // the code passed to startActivityForResult.
        if (requestCode == 118 && resultCode == RESULT_OK) {
            if (data != null) {
                AddressModel addr = (AddressModel) data.getSerializableExtra("addr");
                // A result without an addr extra stores null here, and hasAddress then rejects it
                // on payment.
                servicePlace.setAddress(addr);
                fillAddress(addr);
            }
        } else if (requestCode == 119) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    AppointmentModel appointment = (AppointmentModel) data.getSerializableExtra("appointment");
                    if (appointment != null) {
                        servicePlace.setAppointment(appointment);
                        appointmentText.setLines(2);
                        appointmentText.setText(appointment.getStart() + "\n" + appointment.getEnd());
                    }
                }
            } else {
                // Any non-OK result, including backing out of the picker, clears an appointment
                // chosen earlier and restores the one-line default text.
                servicePlace.setAppointment(null);
                appointmentText.setLines(1);
                appointmentText.setText(R.string.accept_other_appointment);
            }
        } else if (requestCode == 254 && resultCode == RESULT_OK) {
            //当读取到图片
            photoUri = data.getData();
            // photoUri is kept in a field because loadImage needs it later, when the upload reply
            // arrives on the handler.
            String filePath = DateUtils.getFilePathFromUri(this, photoUri);
            try {
                if (!DateUtils.isBlank(filePath)) {
                    // Only the slot named by pendingImageIndex is disabled, and the
                    // ACCOUNT_UPLOAD_FILE reply re-enables that same slot.
                    setLoadingEnabled(false);
                    AccountApi api = new AccountApi(this);
                    // The reply is handled with the slot and picture of this upload, even when
                    // another slot was picked meanwhile.
                    final int slot = pendingImageIndex;
                    final Uri uri = photoUri;
                    api.setHandler(new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            int pickedSlot = pendingImageIndex;
                            Uri pickedUri = photoUri;
                            pendingImageIndex = slot;
                            photoUri = uri;
                            if (handler != null) handler.handleMessage(msg);
                            pendingImageIndex = pickedSlot;
                            photoUri = pickedUri;
                        }
                    });
                    // openId here is whatever the MEDIA_GET_CATEGORY reply stored. That request is
                    // sent at the end of onCreate, so a pick made before its reply sends the
                    // initial value.
                    api.uploadFile(filePath, openId);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_place_worker);
        bindViews();

        Intent intent = getIntent();
        servicePlace = (ServiceOrderPlaceModel) intent.getSerializableExtra("servicePlace");
        if (servicePlace != null) {
            servicePlace.setAddress(getDefaultAddress());
        }
        fillPlaceInfo();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The address is checked first, then real-name authentication. The order is sent
                // only when both pass.
                if (hasAddress()) {
                    if (AccountApi.accountModel.isAuthed()) {
                        //提交订单，基本上是可以提交的，图片可选，收货地址中有默认
                        payButton.setClickable(false);
                        servicePlace.setNote(noteEdit.getText().toString());
                        // Images are optional; buildImageTags returns an empty string when no slot
                        // was uploaded.
                        servicePlace.setImgs(buildImageTags());

                        //资料齐全后提交订单和支付
                        Order order = new Order(PlaceWorkerActivity.this);
                        order.setHandler(handler);
                        order.placeServiceOrder(servicePlace);
                    } else {
                        // 未添加真实姓名,弹出提示
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(PlaceWorkerActivity.this, SweetAlertDialog.WARNING_TYPE);
                        sweetAlertDialog.setContentText(getString(R.string.please_verify));
                        sweetAlertDialog.setCancelText(getString(R.string.cancel));
                        sweetAlertDialog.setConfirmButton(getString(R.string.go_verify), new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                Intent intent = new Intent();
                                intent.setClass(PlaceWorkerActivity.this, AccountSafetyRealNameCertActivity.class);
                                startActivity(intent);
                                sweetAlertDialog.dismiss();

                            }
                        });
                        sweetAlertDialog.show();
                    }
                }
            }
        });

        selectAddrLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view is disabled to stop a double tap from launching the picker twice.
                // onResume enables it again when this screen comes back.
                view.setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(PlaceWorkerActivity.this, ReceiveAddressListActivity.class);
                intent.putExtra("name", "order");
                startActivityForResult(intent, 118);
            }
        });

        appointmentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled against a double launch, as with the address picker; onResume
                // re-enables it.
                view.setEnabled(false);
                Intent intent = new Intent();
                intent.setClass(PlaceWorkerActivity.this, PlaceAppointmentWorkerTimeActivity.class);
                intent.putExtra("appointment", servicePlace.getAppointment());
                startActivityForResult(intent, 119);
            }
        });

        //选择图片
        loadingImage0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled until onResume, even when only a permission request was made instead of
                // opening the gallery.
                view.setEnabled(false);
                pickImageFromGallery(0);
            }
        });

        loadingImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setEnabled(false);
                pickImageFromGallery(1);
            }
        });

        loadingImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setEnabled(false);
                pickImageFromGallery(2);
            }
        });

        loadingImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setEnabled(false);
                pickImageFromGallery(3);
            }
        });

        // The listeners above read the handler field only when clicked, and clicks cannot arrive
        // before onCreate returns, so creating the handler here is early enough.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_UPLOAD_FILE)) {
                        Result result = (Result) msg.obj;
                        setLoadingEnabled(true);
                        // Success needs both status 1 and the message "1". Any other message is
                        // shown to the user as the error text.
                        if (result != null && result.getStatus() == 1) {  //上传成功
                            if (result.getMessage().equals("1")) {
                                List<MediaCenterModel.MediaInfo> medias = JSON.parseArray(result.getData(), MediaCenterModel.MediaInfo.class);
                                long mediaId = 0;
                                // With an empty list the slot is still tagged with id 0, so
                                // buildImageTags will send @0@| for it.
                                if (medias != null && medias.size() > 0) {
                                    MediaCenterModel.MediaInfo info = medias.get(0);
                                    mediaId = info.getId();
                                }
                                // The tag holds a boxed long media id. buildImageTags reads it
                                // back, and an untagged slot is left out of the order.
                                switch (pendingImageIndex) {
                                    case 0:
                                        loadImage(photoUri, loadingImage0);
                                        loadingImage0.setTag(mediaId);
                                        break;
                                    case 1:
                                        loadImage(photoUri, loadingImage1);
                                        loadingImage1.setTag(mediaId);
                                        break;
                                    case 2:
                                        loadImage(photoUri, loadingImage2);
                                        loadingImage2.setTag(mediaId);
                                        break;
                                    case 3:
                                        loadImage(photoUri, loadingImage3);
                                        loadingImage3.setTag(mediaId);
                                        break;
                                }
                                //删除外部存储card文件夹下的所有文件
                                FileUtil.deleteFilesIn(getExternalFilesDir("card").getPath());
                                AlertDialogHelper.showResMessageDelayed(PlaceWorkerActivity.this, R.string.modify_img_success, 800);
                            } else {
                                AlertDialogHelper.showMessageDelayed(PlaceWorkerActivity.this, result.getMessage(), 2000);
                            }
                        } else {
                            AlertDialogHelper.showMessageDelayed(PlaceWorkerActivity.this, "请求上传图片错误", 800);
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.MEDIA_GET_CATEGORY)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            openId = result.getData();
                        } else {
                            AlertDialogHelper.showMessageDelayed(PlaceWorkerActivity.this, result != null ? result.getMessage() : getResources().getString(R.string.response_format_error), 2000);
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.PLACE_ORDER)) {
                        // The pay button is re-enabled on every reply, success or failure, undoing
                        // setClickable(false) in the pay click.
                        payButton.setClickable(true);
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            //Result.data是PayingInfo
                            try {
                                Order.PayingInfo payinfo = JSON.parseObject(result.getData(), Order.PayingInfo.class);
                                if (payinfo != null) {
                                    // The subject is passed on as the amount-title code (P1, P2 or
                                    // P3) that showPayMethodDialog switches on.
                                    showPayMethodDialog(payinfo, payinfo.getSubject());
                                } else {
                                    SweetAlertDialog hintSweet = new SweetAlertDialog(PlaceWorkerActivity.this, SweetAlertDialog.ERROR_TYPE);
                                    hintSweet.setContentText(getResources().getString(R.string.response_format_error)).show();
                                }
                            } catch (Exception ex1) {
                                SweetAlertDialog hintSweet = new SweetAlertDialog(PlaceWorkerActivity.this, SweetAlertDialog.ERROR_TYPE);
                                hintSweet.setContentText(getResources().getString(R.string.response_format_error)).show();
                                finish();
                            }

                            //通知订单列表刷新
                            Message msg1 = Message.obtain();
                            msg1.what = HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH);
                            msg1.obj = "S";
                            OrderFragment.getSharedHandler().sendMessage(msg1);
                        } else {
                            AlertDialogHelper.showMessageDelayed(PlaceWorkerActivity.this, result != null ? result.getMessage() : getResources().getString(R.string.response_format_error), 2000);
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ALIPAY_INFO)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            AlipayHelper alipayHelper = new AlipayHelper(PlaceWorkerActivity.this);
                            // payingInfo comes from fillPayAmount. It is set only when the dialog
                            // showed a non-empty amount, which the Alipay click also requires.
                            alipayHelper.pay(result.getData(), payingInfo.getId());
                        } else {
                            AlertDialogHelper.showMessageDelayed(PlaceWorkerActivity.this, result != null ? result.getMessage() : getResources().getString(R.string.response_format_error), 800);
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.WXPAY_INFO)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            PayReq payReq = JSON.parseObject(result.getData(), PayReq.class);
                            if (payReq != null) {
                                WxPayHelper.pay(PlaceWorkerActivity.this, payReq, payingInfo.getId());
                                // This screen closes right after handing off to WeChat and does
                                // not wait for a payment result.
                                finish();
                            }
                        } else {
                            AlertDialogHelper.showMessageDelayed(PlaceWorkerActivity.this, result != null ? result.getMessage() : getResources().getString(R.string.response_format_error), 800);
                        }
                    }
                }
            };
        }

        // openId is set only by the reply to this request, so a fresh create always asks for it
        // when an account model exists.
        if (openId.equals("") && AccountApi.accountModel != null) {
            MediaCategoryRepository mediaCategoryRepository = new MediaCategoryRepository(this);
            mediaCategoryRepository.setHandler(handler);
            mediaCategoryRepository.loadMediaByCategory("User");
        }

        //接收微信openId广播
        openIdReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A blank or missing openId extra is ignored.
                if (!DateUtils.isBlank(intent.getStringExtra("openId"))) {
                    submitOrder(intent.getStringExtra("openId"));
                }
            }
        };
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. Each registration
        // here needs the matching unregister in onDestroy.
        registerReceiver(openIdReceiver, new IntentFilter("COM.BOBO.ANJIA.SERVICE.WX.OPENID"), RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (openIdReceiver != null) {
            // unregisterReceiver throws for a receiver that is not registered, so the field is
            // cleared to make a second pass skip it.
            unregisterReceiver(openIdReceiver);
            openIdReceiver = null;
        }
    }

    //获取权限结果回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first permission and its result are examined. Granting either storage
        // permission reopens the picker, which asks for the other one if it is still missing.
        if (permissions.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {         //用户授予权限
                if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {//存储权限
                    pickImageFromGallery(pendingImageIndex);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Undoes the setEnabled(false) done by the click listeners once a launched screen returns.
        selectAddrLayout.setEnabled(true);
        appointmentLayout.setEnabled(true);
        loadingImage0.setEnabled(true);
        loadingImage1.setEnabled(true);
        loadingImage2.setEnabled(true);
        loadingImage3.setEnabled(true);
    }

    private void loadImage(Uri imgUri, ImageViewEx imageView) {
        try {
            RequestBuilder imageRequest = Glide.with(PlaceWorkerActivity.this)
                    .load(imgUri)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.ic_launcher_round)
                    .error(R.mipmap.ic_launcher_round);
            imageRequest.into(imageView);

            //图片更新后才设置返回结果码
            resultCode = 0xA0;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void pickImageFromGallery(int index) {
        // The slot index is recorded before any permission request, so a grant reopens the picker for it.
        pendingImageIndex = index;
        int deniedIdx = PermissionUtils.indexOfDeniedPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Read permission is requested before write, one per tap. The gallery opens only when both
        // are held.
        if (deniedIdx != -1) {
            PermissionUtils.requestPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            deniedIdx = PermissionUtils.indexOfDeniedPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (deniedIdx != -1) {
                PermissionUtils.requestPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                //进入系统相册
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 0xFE is 254, the value onActivityResult tests for a gallery pick.
                // The two must stay equal or the picked image is ignored.
                PlaceWorkerActivity.this.startActivityForResult(intent, 0xFE);
            }
        }
    }

    private AddressModel getDefaultAddress() {
        // Returns the address flagged as default, else the first one. Returns null when the list
        // is null or empty.
        if (AccountApi.accountModel.getRecvAddrs() == null) {
            return null;
        }
        for (int i = 0; i < AccountApi.accountModel.getRecvAddrs().size(); i++) {
            if (AccountApi.accountModel.getRecvAddrs().get(i).isDeft()) {
                return AccountApi.accountModel.getRecvAddrs().get(i);
            }
        }
        if (AccountApi.accountModel.getRecvAddrs().size() > 0) {
            return AccountApi.accountModel.getRecvAddrs().get(0);
        }
        return null;
    }

    private void bindViews() {
        backButton = (ImageViewEx) findViewById(R.id.btnBack);
        payButton = (Button) findViewById(R.id.btnPayAll);

        workerNick = (TextView) findViewById(R.id.tvWorkerNick);
        workerRealName = (TextView) findViewById(R.id.tvWorkerRealName);
        level = (TextView) findViewById(R.id.tvLevel);
        orderName = (TextView) findViewById(R.id.tvOrderName);
        receiverName = (TextView) findViewById(R.id.tvReceiverName);
        receiverPhone = (TextView) findViewById(R.id.tvReceiverPhone);
        province = (TextView) findViewById(R.id.tvProvince);
        city = (TextView) findViewById(R.id.tvCity);
        region = (TextView) findViewById(R.id.tvRegion);
        detailAddress = (TextView) findViewById(R.id.tvDetailAddress);
        appointmentText = (TextView) findViewById(R.id.tvAppointment);

        serviceDeposit = (TextView) findViewById(R.id.tvServiceDeposit);
        totalPrice = (TextView) findViewById(R.id.tvTotalPrice);
        desc = (TextView) findViewById(R.id.tvDesc);
        payPrice = (TextView) findViewById(R.id.tvPayPrice);

        noteEdit = (EditText) findViewById(R.id.editNote);

        headIcon = (ImageViewEx) findViewById(R.id.ivHeadIcon);
        selectAddrIcon = (ImageViewEx) findViewById(R.id.ivSelectAddr);

        loadingImage0 = (ImageViewEx) findViewById(R.id.ivLoading0);
        loadingImage1 = (ImageViewEx) findViewById(R.id.ivLoading1);
        loadingImage2 = (ImageViewEx) findViewById(R.id.ivLoading2);
        loadingImage3 = (ImageViewEx) findViewById(R.id.ivLoading3);

        selectAddrLayout = (ViewGroup) findViewById(R.id.layoutSelAddr);
        appointmentLayout = (ViewGroup) findViewById(R.id.layoutAppointment);
    }

    private void fillPlaceInfo() {
        if (servicePlace != null) {
            // A worker takes precedence over a group. With neither, the header views keep their
            // layout defaults.
            if (servicePlace.getWorker() != null) {
                headIcon.loadImage(ApiEndpoints.buildUrl("anjia", servicePlace.getWorker().getIcon(), "!worker_head"), "worker_head", R.drawable.ic_work_detail_repair_1_512px);
                workerNick.setText(servicePlace.getWorker().getNick());
                level.setText("" + servicePlace.getWorker().getLevel());
                // Shows the first character of the real name followed by 师傅; a null or empty name
                // shows 师傅 alone.
                workerRealName.setText((servicePlace.getWorker().getRealName() != null && !servicePlace.getWorker().getRealName().isEmpty() ? servicePlace.getWorker().getRealName().charAt(0) + "师傅" : "师傅"));
            } else if (servicePlace.getGroup() != null) {
                headIcon.loadImage(ApiEndpoints.buildUrl("anjia", servicePlace.getGroup().getLogo(), "!worker_head"), "worker_head", R.drawable.ic_work_detail_repair_1_512px);
                workerNick.setText(servicePlace.getGroup().getName());
                level.setText("" + servicePlace.getGroup().getLevel());
            }

            orderName.setText(servicePlace.getName());
            desc.setText(servicePlace.getDesc());
            // Amounts are held in cents, so 12345 shows as 123.45.
            totalPrice.setText(String.format("%.2f", servicePlace.getPayable() / (float) 100));
            serviceDeposit.setText(String.format("%.2f", servicePlace.getDeposit() / (float) 100));

            // With no deposit the whole payable amount is due now; otherwise only the deposit is.
            // For example, deposit 5000 and payable 20000 shows 50.00.
            if (servicePlace.getDeposit() == 0) {
                payPrice.setText(String.format("%.2f", servicePlace.getPayable() / (float) 100));
            } else {
                payPrice.setText(String.format("%.2f", servicePlace.getDeposit() / (float) 100));
            }
            fillAddress(servicePlace.getAddress());
        }
    }

    private void fillAddress(AddressModel addressInfo) {
        // A null address leaves the previous text in place.
        if (addressInfo != null) {
            receiverName.setText(addressInfo.getName());
            receiverPhone.setText(addressInfo.getPhone());
            province.setText(addressInfo.getProvince());
            city.setText(addressInfo.getCity());
            region.setText(addressInfo.getRegion());
            detailAddress.setText(addressInfo.getDetailAddress());
        }
    }

    private String buildImageTags() {
        //图片标记，以@id@|拼接
        String imgTags = new String();
        if (loadingImage0.getTag() != null) {
            imgTags += "@" + loadingImage0.getTag() + "@|";
        }
        if (loadingImage1.getTag() != null) {
            imgTags += "@" + loadingImage1.getTag() + "@|";
        }
        if (loadingImage2.getTag() != null) {
            imgTags += "@" + loadingImage2.getTag() + "@|";
        }
        if (loadingImage3.getTag() != null) {
            imgTags += "@" + loadingImage3.getTag() + "@|";
        }
        return imgTags;
    }

    private void setLoadingEnabled(boolean enabled) {
        // An index outside 0 to 3 changes nothing.
        switch (pendingImageIndex) {
            case 0:
                loadingImage0.setEnabled(enabled);
                break;
            case 1:
                loadingImage1.setEnabled(enabled);
                break;
            case 2:
                loadingImage2.setEnabled(enabled);
                break;
            case 3:
                loadingImage3.setEnabled(enabled);
                break;
        }
    }

    private void fillPayAmount(Window window, Order.PayingInfo payinfo) {
        View payAmountLayoutView = window.findViewById(R.id.layoutPayAmount);
        TextView payMethodTitle = (TextView) window.findViewById(R.id.title);
        try {
            // Without an amount the row is hidden and payAmountView and payingInfo keep their
            // earlier values. The pay buttons then show the select-amount message unless an
            // earlier call set them.
            if (payinfo == null || "".equals(payinfo.getAmount())) {
                payAmountLayoutView.setVisibility(View.GONE);
                return;
            }
            payOrderId = payinfo.getId();
            payAmountLayoutView.setTag(payinfo.getSubject());
            payMethodTitle.setText(payinfo.getTitle());
            TextView labelTitle = (TextView) payAmountLayoutView.findViewById(R.id.amountTitle);
            TextView labelValue = (TextView) payAmountLayoutView.findViewById(R.id.amountValue);
            labelTitle.setText("支付金额");
            labelValue.setText(payinfo.getAmount());
            payAmountLayoutView.setVisibility(View.VISIBLE);
            payAmountView = payAmountLayoutView;
            // These two fields gate the pay buttons and supply the order id for the ALIPAY_INFO
            // and WXPAY_INFO replies.
            payingInfo = payinfo;
        } catch (Exception ex) {
            AlertDialogHelper.showMessageDelayed(this, ex.getMessage(), 2000);
        }
    }

    private void showPayMethodDialog(final Order.PayingInfo payinfo, String payAmount) {
        payDialog = new Dialog(this);
        final Window window = payDialog.getWindow();
        window.setContentView(LayoutInflater.from(PlaceWorkerActivity.this).inflate(R.layout.activity_place_goods_pay_method_label, null));
        window.setGravity(Gravity.BOTTOM);//底部显示
        window.setBackgroundDrawableResource(R.color.white);
        window.setWindowAnimations(R.style.bottom_pop_anim);//添加动画效果
        //让dialog取满宽度
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        //填写付款数据
        fillPayAmount(window, payinfo);
        final View alipayView = window.findViewById(R.id.btnAlipay);
        final View weChatPayView = window.findViewById(R.id.weChatPay);
        final View bankPayView = window.findViewById(R.id.btnBankPay);

        //显示支付金额标题
        TextView amountTitle = (TextView) window.findViewById(R.id.tvAmountTitle);
        // An unknown or null code leaves the title as the layout defines it.
        if (payAmount != null) {
            //P1定金，P2尾款，P3不显示标题
            switch (payAmount) {
                case "P1":
                    amountTitle.setVisibility(View.VISIBLE);
                    amountTitle.setText("定金");
                    break;
                case "P2":
                    amountTitle.setVisibility(View.VISIBLE);
                    amountTitle.setText("尾款");
                    break;
                case "P3":
                    amountTitle.setVisibility(View.GONE);
                    break;
            }
        }

        /***************银行卡支付暂不启用***********************/
        bankPayView.setVisibility(View.GONE);

        //点击付款
        alipayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //首先判断是否安装支付宝
                boolean ret = isAlipayInstalled();
                if (!ret) {
                    ToastUtils.showShort(PlaceWorkerActivity.this, R.string.no_alipay);
                    return;
                }
                //点击支付,向后台获取payOrderInfo;
                {
                    if (payAmountView != null && payingInfo != null) {
                        // All methods are disabled at once, so only one payment request can be
                        // sent from this dialog.
                        v.setEnabled(false);
                        weChatPayView.setEnabled(false);
                        bankPayView.setEnabled(false);

                        Order order = new Order(PlaceWorkerActivity.this);
                        order.setHandler(handler);
                        order.getAlipayInfo(payingInfo.getId());

                        // dismiss does not fire the cancel listener, so choosing a method skips
                        // the redirect to the order list.
                        payDialog.dismiss();
                    } else {
                        AlertDialogHelper.showMessageDelayed(PlaceWorkerActivity.this, "请选择支付金额！", 2000);
                    }
                }
            }
        });

        //点击微信支付
        weChatPayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //首先判断是否安装微信
                boolean ret = isWeChatInstalled();
                if (!ret) {
                    ToastUtils.showShort(PlaceWorkerActivity.this, R.string.no_wechat);
                    return;
                }
                //点击支付,向后台获取payOrderInfo;
                {
                    if (payAmountView != null && payingInfo != null) {
                        // The other methods are disabled for the same single-request reason as the
                        // Alipay click.
                        v.setEnabled(false);
                        alipayView.setEnabled(false);
                        bankPayView.setEnabled(false);

                        Order order = new Order(PlaceWorkerActivity.this);
                        order.setHandler(handler);
                        order.getWxPayInfo(payingInfo.getId());

                        payDialog.dismiss();
                    } else {
                        AlertDialogHelper.showMessageDelayed(PlaceWorkerActivity.this, "请选择支付金额！", 2000);
                    }
                }
            }
        });

        //点击银行卡支付
        bankPayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    if (payAmountView != null && payingInfo != null) {
                        v.setEnabled(false);
                        weChatPayView.setEnabled(false);
                        alipayView.setEnabled(false);

                        AlipayHelper alipayHelper = new AlipayHelper(PlaceWorkerActivity.this);
                        alipayHelper.pay(payingInfo.getPayInfo(), payingInfo.getId());

                        payDialog.dismiss();
                    } else {
                        AlertDialogHelper.showMessageDelayed(PlaceWorkerActivity.this, "请选择支付金额！", 2000);
                    }
                }
            }
        });

        // This runs on back press or an outside touch. The order is already placed, so the user is
        // sent to WorkerOrderActivity with index 1 and this screen closes.
        payDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                //关闭popwindow
                window.closeAllPanels();
                Intent intent = new Intent();
                intent.setClass(PlaceWorkerActivity.this, WorkerOrderActivity.class);
                intent.putExtra("index", 1);
                startActivity(intent);
                dialogInterface.dismiss();
                PlaceWorkerActivity.this.finish();
            }
        });

        //显示支付方式
        payDialog.show();
    }

    private boolean hasAddress() {
        //判断是否设定了地址
        if (servicePlace.getAddress() == null) {
            AlertDialogHelper.showMessageDelayed(PlaceWorkerActivity.this, "请选择收货地址", 800);
            return false;
        }
        return true;
    }

    /**
     * Called from the openId broadcast; the screen closes without waiting for the reply.
     */
    private void submitOrder(String openId) {
        Order order = new Order(PlaceWorkerActivity.this);
        order.setHandler(handler);
        order.getWxPayInfo(payOrderId);

        finish();
    }
}
