package com.lanvevio.anjia.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.data.MediaCenter;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.fragments.mine.MineFragment;
import com.lanvevio.anjia.fragments.order.OrderFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AddressModel;
import com.lanvevio.anjia.models.media.MediaCenterModel;
import com.lanvevio.anjia.models.order.AppointmentModel;
import com.lanvevio.anjia.models.order.ServiceOrderPlaceModel;
import com.lanvevio.anjia.utils.FileUtil;
import com.lanvevio.anjia.utils.PermissionUtil;
import com.lanvevio.anjia.views.ImageViewEx;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.List;

public class PlaceWorkerActivity extends MyAppCompatActivity {

    private ImageViewEx btnBack;
    private Button btnPayAll;
    private Button btnCancel;
    private TextView tvWorkerNick;
    private TextView tvWorkerRealName;
    private TextView tvLevel;
    private TextView tvOrderName;
    private TextView tvAppointment;
    private TextView tvReceiverName;
    private TextView tvReceiverPhone;
    private TextView tvProvince;
    private TextView tvCity;
    private TextView tvRegion;
    private TextView tvDetailAddress;
    private TextView tvServiceDeposit;
    private TextView tvTotalPrice;
    private TextView tvDesc;
    private TextView tvPayPrice;

    private EditText editNote;
    private ImageViewEx ivHeadIcon;
    private ImageViewEx ivSelectAddr;
    private ImageViewEx ivLoading0;
    private ImageViewEx ivLoading1;
    private ImageViewEx ivLoading2;
    private ImageViewEx ivLoading3;
    private ViewGroup layoutSelAddr;
    private ViewGroup layoutAppointment;
    private ServiceOrderPlaceModel servicePlace;
    private Handler handler;
    private File imageFile = null;
    private Uri imageUri = null;
    private int cardImgIndex = 0;
    private String category = "";
    private String aliPayNo;
    private Order.PayingInfo selectPayInfo;
    private Dialog dialog;
    private View selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_worker);
        initView();
        // The order model comes from the "servicePlace" extra. Its receiving address starts as the
        // account's default address.
        this.servicePlace = (ServiceOrderPlaceModel) this.getIntent().getSerializableExtra("servicePlace");
        if (this.servicePlace != null)
            this.servicePlace.setAddress(getRecvAddr());
        refresh();
        this.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        this.btnPayAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (verifyAddr()) {
                    // Blocks a second order submission until the PLACE_ORDER reply arrives.
                    // Clicking is turned back on there for both success and failure.
                    btnPayAll.setClickable(false);
                    servicePlace.setNote(editNote.getText().toString());
                    servicePlace.setImgs(getImgs());
                    Order order = new Order(PlaceWorkerActivity.this);
                    order.setHandler(handler);
                    order.putPlaceServiceOrder(servicePlace);
                }
            }
        });
        this.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog bottomDialog = new Dialog(PlaceWorkerActivity.this);
                Window window = bottomDialog.getWindow();
                View view2 = LayoutInflater.from(PlaceWorkerActivity.this).inflate(R.layout.view_order_list_cancel_label, null);
                window.setContentView(view2);
                window.setGravity(Gravity.BOTTOM);
                window.setBackgroundDrawableResource(R.color.white);
                window.setWindowAnimations(R.style.bottom_pop_anim);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                bottomDialog.show();
            }
        });
        this.layoutSelAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(PlaceWorkerActivity.this, ReceiveAddressListActivity.class);
                intent.putExtra("name", "order");
                // Code 118 is matched in onActivityResult, which reads the chosen address from the
                // "addr" extra.
                startActivityForResult(intent, 118);
            }
        });
        this.layoutAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(PlaceWorkerActivity.this, PlaceAppointmentWorkerTimeActivity.class);
                // The current appointment is passed so the picker can start from it. Code 119 is
                // matched in onActivityResult.
                intent.putExtra("appointment", servicePlace.getAppointment());
                startActivityForResult(intent, 119);
            }
        });
        this.ivLoading0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gallery(0);
            }
        });
        this.ivLoading1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gallery(1);
            }
        });
        this.ivLoading2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gallery(2);
            }
        });
        this.ivLoading3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gallery(3);
            }
        });

        // The handler is built once per instance and dropped in onDestroy.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_UPLOAD_FILE)) {
                        Result result = (Result) msg.obj;
                        setImgEnabled(true);
                        // The image id stays 0 when the reply holds no media entry, and getImgs
                        // still sends that 0 for the slot.
                        if (result != null && result.getStatus() == 1) {
                            long imgnumber = 0;
                            List<MediaCenterModel.MediaInfo> mediaInfos = JSON.parseArray(result.getData(), MediaCenterModel.MediaInfo.class);
                            if (mediaInfos != null && mediaInfos.size() > 0) {
                                MediaCenterModel.MediaInfo mediaInfo = mediaInfos.get(0);
                                imgnumber = mediaInfo.getId();
                            }
                            // cardImgIndex was set when the gallery was opened, so the reply fills
                            // the slot that started the upload. A new pick before the reply
                            // arrives sends it to the newer slot instead.
                            switch (cardImgIndex) {
                                case 0:
                                    displayImage(imageUri, ivLoading0);
                                    ivLoading0.setTag(imgnumber);
                                    break;
                                case 1:
                                    displayImage(imageUri, ivLoading1);
                                    ivLoading1.setTag(imgnumber);
                                    break;
                                case 2:
                                    displayImage(imageUri, ivLoading2);
                                    ivLoading2.setTag(imgnumber);
                                    break;
                                case 3:
                                    displayImage(imageUri, ivLoading3);
                                    ivLoading3.setTag(imgnumber);
                                    break;
                            }
                            // Clears the app's "card" external files folder once an upload
                            // succeeds.
                            File cardFile = new File(getExternalFilesDir("card").getPath());
                            FileUtil.clearFileWithPath(cardFile.getPath());
                            Alert.show(PlaceWorkerActivity.this, R.string.modify_img_success, 800);
                        } else {
                            Alert.show(PlaceWorkerActivity.this, "请求上传图片错误", 800);
                        }
                    } else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.MEDIA_GET_Category)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            category = result.getData();
                        } else {
                            Alert.show(PlaceWorkerActivity.this, result != null ? result.getMessage() : getResources().getString(R.string.response_format_error), 2000);
                        }
                    } else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.PLACE_ORDER)) {
                        btnPayAll.setClickable(true);//恢复点击事件监听
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            try {
                                Order.PayingInfo payingInfo = JSON.parseObject(result.getData(), Order.PayingInfo.class);
                                if (payingInfo != null) {
                                    setWindow(payingInfo);
                                } else {
                                    new SweetAlertDialog(PlaceWorkerActivity.this, SweetAlertDialog.ERROR_TYPE).setContentText(getResources().getString(R.string.response_format_error)).show();
                                }
                            } catch (Exception ex) {
                                new SweetAlertDialog(PlaceWorkerActivity.this, SweetAlertDialog.ERROR_TYPE).setContentText(getResources().getString(R.string.response_format_error)).show();
                                // A reply that fails to parse closes this screen, since no payment
                                // can be started from it.
                                finish();
                            }
                            // The order list is told to refresh service orders ("S") whenever the
                            // server reports success, even when the pay info could not be parsed.
                            Message pushmsg = Message.obtain();
                            pushmsg.what = HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH);
                            pushmsg.obj = "S";
                            OrderFragment.getStaticHandler().sendMessage(pushmsg);
                        } else {
                            Alert.show(PlaceWorkerActivity.this, result != null ? result.getMessage() : getResources().getString(R.string.response_format_error), 2000);
                        }
                    }
                }
            };
        }

        // The upload category is fetched once, and only for a signed-in account. Until its reply
        // comes, uploads pass an empty category.
        if (this.category.equals("") && Account.currentAccount != null) {
            MediaCenter mc = new MediaCenter(PlaceWorkerActivity.this);
            mc.setHandler(handler);
            mc.getCategory("User");
        }
    }

    /**
     * 验证是否已选择收货地址
     *
     * @return 是否已选择收货地址
     */
    private boolean verifyAddr() {
        // An order cannot be placed without a receiving address, so submission stops here with a
        // prompt.
        if (servicePlace.getAddress() == null) {
            Alert.show(this, "请选择收货地址", 800);
            return false;
        }
        return true;
    }

    private void initView() {
        this.btnBack = findViewById(R.id.btnBack);
        this.btnPayAll = findViewById(R.id.btnPayAll);
        this.btnCancel = findViewById(R.id.btnCancel);
        this.tvWorkerNick = findViewById(R.id.tvWorkerNick);
        this.tvWorkerRealName = findViewById(R.id.tvWorkerRealName);
        this.tvLevel = findViewById(R.id.tvLevel);
        this.tvOrderName = findViewById(R.id.tvOrderName);
        this.tvReceiverName = findViewById(R.id.tvReceiverName);
        this.tvReceiverPhone = findViewById(R.id.tvReceiverPhone);
        this.tvProvince = findViewById(R.id.tvProvince);
        this.tvCity = findViewById(R.id.tvCity);
        this.tvRegion = findViewById(R.id.tvRegion);
        this.tvDetailAddress = findViewById(R.id.tvDetailAddress);
        this.tvAppointment = findViewById(R.id.tvAppointment);
        this.tvServiceDeposit = findViewById(R.id.tvServiceDeposit);
        this.tvTotalPrice = findViewById(R.id.tvTotalPrice);
        this.tvDesc = findViewById(R.id.tvDesc);
        this.tvPayPrice = findViewById(R.id.tvPayPrice);
        this.editNote = findViewById(R.id.editNote);
        this.ivHeadIcon = findViewById(R.id.ivHeadIcon);
        this.ivSelectAddr = findViewById(R.id.ivSelectAddr);
        this.ivLoading0 = findViewById(R.id.ivLoading0);
        this.ivLoading1 = findViewById(R.id.ivLoading1);
        this.ivLoading2 = findViewById(R.id.ivLoading2);
        this.ivLoading3 = findViewById(R.id.ivLoading3);
        this.layoutSelAddr = findViewById(R.id.layoutSelAddr);
        this.layoutAppointment = findViewById(R.id.layoutAppointment);
    }

    /**
     * Picks the address flagged as default, else the first one. Returns null when the list is
     * empty or absent.
     */
    private AddressModel getRecvAddr() {
        if (Account.currentAccount.getRecvAddrs() == null)
            return null;
        for (int i = 0; i < Account.currentAccount.getRecvAddrs().size(); i++) {
            if (Account.currentAccount.getRecvAddrs().get(i).isDeft()) {
                return Account.currentAccount.getRecvAddrs().get(i);
            }
        }
        if (Account.currentAccount.getRecvAddrs().size() > 0)
            return Account.currentAccount.getRecvAddrs().get(0);
        else
            return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes are 118 for the address list, 119 for the appointment picker, 254 for the
        // gallery pick and 255 for the crop. They must match the startActivityForResult calls.
        if (requestCode == 118 && resultCode == RESULT_OK) {
            if (data != null) {
                AddressModel addr = (AddressModel) data.getSerializableExtra("addr");
                this.servicePlace.setAddress(addr);
                refreshAddr(addr);
            }
        } else if (requestCode == 119) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    AppointmentModel appointment = (AppointmentModel) data.getSerializableExtra("appointment");
                    if (appointment != null) {
                        this.servicePlace.setAppointment(appointment);
                        // Two lines hold the start and end times, one per line.
                        this.tvAppointment.setLines(2);
                        this.tvAppointment.setText(appointment.getStart() + "\n" + appointment.getEnd());
                    }
                }
            } else {
                // Any result other than RESULT_OK from the picker clears the appointment and shows
                // the fallback text on one line.
                this.servicePlace.setAppointment(null);
                this.tvAppointment.setLines(1);
                this.tvAppointment.setText(R.string.accept_other_appointment);
            }
        } else if (requestCode == 254) {
            // requestCode=254, 选择图片
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                Intent intent = new Intent("com.android.camera.action.CROP");
                // 设置数据和类型
                intent.setDataAndType(uri, "image/*");
                // crop=true是设置在开启的Intent中设置显示的view可以剪裁，即UI界面
                intent.putExtra("crop", "true");
                // 裁剪时是否保留图片的比例
                intent.putExtra("scale", true);
                // 裁剪框的比例
                intent.putExtra("aspectX", 1.58);
                intent.putExtra("aspectY", 1);
                // 设置输出的大小
                intent.putExtra("outputX", 600);
                intent.putExtra("outputY", 600);
                intent.putExtra("noFaceDetection", true);
                //为false则不向onActivityResult返回bitmap数据
                intent.putExtra("return-data", false);
                // Deletes the previous temp file before naming a new one from the current time in
                // milliseconds, so only the latest crop target is kept.
                createImageFile();
                this.imageUri = Uri.fromFile(this.imageFile);
                if (this.imageUri != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, this.imageUri);
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                }
                // The crop writes its JPEG to imageUri instead of returning a bitmap. The 255
                // branch uploads from that path.
                startActivityForResult(intent, 255);
            }
        } else {
            // requestCode=255, 裁剪完成返回图片
            try {
                if (requestCode == 255 && resultCode == Activity.RESULT_OK) {
                    if (imageUri != null) {
                        // Only the slot being uploaded is disabled. The upload reply turns it back
                        // on, whether or not it succeeds.
                        setImgEnabled(false);
                        Account account = new Account(PlaceWorkerActivity.this);
                        // The reply is handled with the slot and picture of this upload, even when
                        // another slot was picked meanwhile.
                        final int cardImgIndexSent = cardImgIndex;
                        final Uri imageUriSent = imageUri;
                        account.setHandler(new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                int cardImgIndexPicked = cardImgIndex;
                                Uri imageUriPicked = imageUri;
                                cardImgIndex = cardImgIndexSent;
                                imageUri = imageUriSent;
                                if (handler != null) handler.handleMessage(msg);
                                cardImgIndex = cardImgIndexPicked;
                                imageUri = imageUriPicked;
                            }
                        });
                        account.uploadFile(imageUri.getPath(), category);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void refresh() {
        if (this.servicePlace != null) {
            this.ivHeadIcon.loadImage(RequestPath.getImagePath("anjia", this.servicePlace.getWorker().getIcon(), "!worker_head"), "worker_head", R.drawable.ic_work_detail_repair_1_512px);
            this.tvWorkerNick.setText(this.servicePlace.getWorker().getNick());
            this.tvLevel.setText(this.servicePlace.getWorker().getLevel() + "");
            // Shows only the first character of the worker's name followed by a fixed suffix, or
            // nothing when the name is null or empty.
            this.tvWorkerRealName.setText(this.servicePlace.getWorker().getName() != null && !this.servicePlace.getWorker().getName().isEmpty() ? this.servicePlace.getWorker().getName().charAt(0) + "师傅" : "");
            this.tvOrderName.setText(this.servicePlace.getName());
            this.tvDesc.setText(this.servicePlace.getDesc());
            // Prices are in cents, so 12345 shows as "123.45".
            this.tvTotalPrice.setText(String.format("%.2f", this.servicePlace.getPayable() / 100F));
            this.tvServiceDeposit.setText(String.format("%.2f", this.servicePlace.getDeposit() / 100F));
            // The amount to pay is the deposit when there is one, otherwise the full payable
            // amount.
            if (this.servicePlace.getDeposit() == 0) {
                this.tvPayPrice.setText(String.format("%.2f", this.servicePlace.getPayable() / 100F));
            } else {
                this.tvPayPrice.setText(String.format("%.2f", this.servicePlace.getDeposit() / 100F));
            }
            refreshAddr(this.servicePlace.getAddress());
        }
    }

    private void refreshAddr(AddressModel addr) {
        if (addr != null) {
            this.tvReceiverName.setText(addr.getName());
            this.tvReceiverPhone.setText(addr.getPhone());
            this.tvProvince.setText(addr.getProvince());
            this.tvCity.setText(addr.getCity());
            this.tvRegion.setText(addr.getRegion());
            this.tvDetailAddress.setText(addr.getDetailAddress());
        }
    }

    /**
     * 设置图片控件的可用或不可用
     *
     * @param enabled true:可用 false:不可用
     */
    private void setImgEnabled(boolean enabled) {
        // Acts only on the slot at cardImgIndex. Indexes outside 0 to 3 change nothing.
        switch (cardImgIndex) {
            case 0:
                ivLoading0.setEnabled(enabled);
                break;
            case 1:
                ivLoading1.setEnabled(enabled);
                break;
            case 2:
                ivLoading2.setEnabled(enabled);
                break;
            case 3:
                ivLoading3.setEnabled(enabled);
                break;
        }
    }

    /*
     * 启动相册
     * */
    private void gallery(int index) {
        //判断读取权限
        if (!PermissionUtil.hasPermissons(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // After requesting a permission the method returns, so the user has to tap the slot
            // again once it is granted. cardImgIndex only changes after both checks pass.
            PermissionUtil.requestPerssions(PlaceWorkerActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
            return;
        }
        //判断写入权限
        if (!PermissionUtil.hasPermissons(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionUtil.requestPerssions(PlaceWorkerActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            return;
        }
        cardImgIndex = index;
        // 激活系统图库，选择一张图片
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 254);
    }

    /*
     * 创建临时文件
     * */
    private void createImageFile() {
        try {
            if (imageFile != null) {
                if (imageFile.exists())
                    imageFile.delete();
            }
            imageFile = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示图片
     */
    private void displayImage(Uri imgUri, ImageViewEx iv) {
        try {
            Glide.with(this)
                    .load(imgUri)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)//不缓存
                    .placeholder(R.mipmap.ic_launcher_round)
                    .error(R.mipmap.ic_launcher_round)
                    .into(iv);
            // Also asks MineFragment to refresh after the picked image is shown.
            MineFragment.getHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 拼接所有图片id
     */
    private String getImgs() {
        // Each slot with a tag adds "@id@|". Slots 0 and 2 with ids 15 and 27 give "@15@|@27@|",
        // and no tags give an empty string.
        String imgs = new String();
        if (ivLoading0.getTag() != null)
            imgs += "@" + ivLoading0.getTag() + "@|";
        if (ivLoading1.getTag() != null)
            imgs += "@" + ivLoading1.getTag() + "@|";
        if (ivLoading2.getTag() != null)
            imgs += "@" + ivLoading2.getTag() + "@|";
        if (ivLoading3.getTag() != null)
            imgs += "@" + ivLoading3.getTag() + "@|";
        return imgs;
    }

    /**
     * 订单生成成功,
     * 选择支付方式,
     * 开始支付
     */
    private void setWindow(Order.PayingInfo payingInfo) {
        this.dialog = new Dialog(this);
        Window window = dialog.getWindow();
        View view = LayoutInflater.from(this).inflate(R.layout.activity_place_goods_pay_method_label, null);
        window.setContentView(view);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.color.white);
        window.setWindowAnimations(R.style.bottom_pop_anim);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // setPayInfo must run before getPayVerfy, because it fills selected, selectPayInfo and
        // aliPayNo, which getPayVerfy reads.
        setPayInfo(window, payingInfo);
        View aliPay = window.findViewById(R.id.btnAlipay);
        View wechatPay = window.findViewById(R.id.weChatPay);
        View bankPay = window.findViewById(R.id.btnBankPay);
        Intent intent = new Intent();
        intent.setClass(PlaceWorkerActivity.this, OrderPaySuccessActivity.class);
        Order.payVerifyModel payVerify = getPayVerfy();
        // These overwrite the fixed subject set in getPayVerfy with the values from the server
        // reply.
        payVerify.setSubject(payingInfo.getSubject());
        payVerify.setOrderId(payingInfo.getId());
        // The extra holds this same model object, so the mode each pay button sets just before
        // startActivity is the one passed on.
        intent.putExtra("payVerify", payVerify);
        intent.putExtra("orderType", "S");
        aliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Payment needs the amount area that setPayInfo records. Without it, the user is
                // asked to pick an amount.
                if (selected == null || selectPayInfo == null) {
                    Alert.show(PlaceWorkerActivity.this, "请选择支付金额！", 2000);
                    return;
                }
                // All three pay buttons are disabled so a second tap cannot open another payment
                // screen.
                v.setEnabled(false);
                wechatPay.setEnabled(false);
                bankPay.setEnabled(false);
                // Mode 1 belongs to the btnAlipay button, 2 to weChatPay and 3 to btnBankPay.
                payVerify.setMode(1);
                startActivity(intent);
                finish();
            }
        });
        wechatPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected == null || selectPayInfo == null) {
                    Alert.show(PlaceWorkerActivity.this, "请选择支付金额！", 2000);
                    return;
                }
                v.setEnabled(false);
                aliPay.setEnabled(false);
                bankPay.setEnabled(false);
                payVerify.setMode(2);
                startActivity(intent);
                finish();
            }
        });
        bankPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected == null || selectPayInfo == null) {
                    Alert.show(PlaceWorkerActivity.this, "请选择支付金额！", 2000);
                    return;
                }
                v.setEnabled(false);
                wechatPay.setEnabled(false);
                aliPay.setEnabled(false);
                payVerify.setMode(3);
                startActivity(intent);
                finish();
            }
        });

        // Backing out of the pay sheet leaves the placed order unpaid. The user is sent to
        // WorkerOrderActivity at index 1, and this screen closes.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                window.closeAllPanels();
                Intent toOrder = new Intent();
                toOrder.setClass(PlaceWorkerActivity.this, WorkerOrderActivity.class);
                toOrder.putExtra("index", 1);
                startActivity(toOrder);
                finish();
            }
        });

        dialog.show();
    }

    /**
     * 封装payVerify,准备付款
     */
    private Order.payVerifyModel getPayVerfy() {
        Order.payVerifyModel infos = new Order.payVerifyModel();
        // The title is the tag that setPayInfo put on the amount view, which is the order's
        // subject from the server reply.
        infos.setTitle(selected.getTag().toString());
        // Trade numbers join the paying id and the title. With id "88" and title "S1", the order
        // number is "88S1" and the pay number is "88S1CS".
        infos.setOrderTradeNo(aliPayNo + infos.getTitle());
        infos.setPayTradeNo(aliPayNo + infos.getTitle() + "CS");
        infos.setItemBody(JSONArray.toJSONString(servicePlace.getName() + ":" + servicePlace.getDesc()));
        infos.setSubject("示例商城——服务");
        infos.setTotalAmount(selectPayInfo.getAmount());
        infos.setType("S");
        return infos;
    }

    /**
     * 在对话框中设置支付金额区,
     * 并记录选中的支付信息
     *
     * @param window render的window
     */
    private void setPayInfo(Window window, Order.PayingInfo payingInfo) {
        View view = window.findViewById(R.id.layoutPayAmount);
        //支付标题
        TextView title = window.findViewById(R.id.title);
        try {
            // The amount area is shown only when the reply carries a non-empty amount. Otherwise
            // it is hidden, and selected and selectPayInfo keep their earlier values.
            if (payingInfo != null && !"".equals(payingInfo.getAmount())) {
                //支付流水号
                aliPayNo = payingInfo.getId();
                view.setTag(payingInfo.getSubject());
                title.setText(payingInfo.getTitle());
                TextView titlePrice = view.findViewById(R.id.amountTitle);
                TextView value = view.findViewById(R.id.amountValue);
                titlePrice.setText("支付金额");
                value.setText(payingInfo.getAmount());
                view.setVisibility(View.VISIBLE);
                selected = view;
                selectPayInfo = payingInfo;
            } else {
                view.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Alert.show(PlaceWorkerActivity.this, ex.getMessage(), 2000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops queued messages so no reply is handled after the screen is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
