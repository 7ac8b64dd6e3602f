/*
 * Collects a service request into a ServiceOrderPlaceModel, publishes it, and then offers a
 * payment sheet. The request holds a name, category, price, address, time window, an optional
 * worker, a description and up to four photos. Picker screens return their choices through
 * onActivityResult. Server replies for categories, the upload category, photo uploads and order
 * placement all arrive on one static Handler, which routes them by msg.what. A photo goes through
 * three steps: gallery picks a slot and image, a crop activity writes a JPEG into the cache
 * directory, and the upload reply tags the slot's view with the returned media info. Publishing
 * validates the form in setPlace, sends the model, and on success shows a dialog whose pay buttons
 * start OrderPaySuccessActivity with mode 1, 2 or 3.
 */
package com.lanvevio.anjia.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.controls.WrappedLinearLayout;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.data.MediaCenter;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.fragments.mine.MineFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.account.AddressModel;
import com.lanvevio.anjia.models.media.MediaCenterModel;
import com.lanvevio.anjia.models.order.AppointmentModel;
import com.lanvevio.anjia.models.order.OrderWorkerModel;
import com.lanvevio.anjia.models.order.SOrderCategoryModel;
import com.lanvevio.anjia.models.order.ServiceOrderPlaceModel;
import com.lanvevio.anjia.utils.FileUtil;
import com.lanvevio.anjia.utils.PermissionUtil;
import com.lanvevio.anjia.utils.StringUtil;
import com.lanvevio.anjia.views.ImageViewEx;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.List;

public class WorkerPublishServiceActivity extends MyAppCompatActivity {

    /**
     * Request codes for the address, appointment and worker pickers. onActivityResult tells their
     * results apart by these values, so they must stay distinct from each other and from the 0xfe
     * and 0xff codes used for picking and cropping photos.
     */
    private final int requestSelAddr = 0x76;
    private final int requestSelAppointment = 0x91;
    private final int requestSelSize = 0x88;
    private final int requestSelWorker = 0x87;

    private ImageButton btnBack;
    private Button btnPublish;
    private ViewGroup layoutClassify, layoutAddr, layoutTime, layoutWorker;
    private TextView tvSOrderName, tvClassify, tvAddr, tvTime, tvWorker;
    private EditText editPrice, editDetail;
    private ImageViewEx ivPhoto1, ivPhoto2, ivPhoto3, ivPhoto4;
    /**
     * Accumulates the order as the form is filled. The category dialog supplies category and
     * deposit, and picker results supply address, appointment and worker. Name, price, description
     * and photo ids are copied in by setPlace just before publishing.
     */
    private ServiceOrderPlaceModel SOrderPlace = new ServiceOrderPlaceModel();
    /**
     * The amount row of the payment dialog and the PayingInfo shown in it. Both stay null when the
     * reply has no amount, and the pay buttons refuse to proceed until both are set.
     */
    private View selected;
    private Order.PayingInfo selectPayInfo;
    /**
     * Id of the placed order, used as the prefix of both trade numbers built in getPayVerfy.
     */
    private String aliPayNo;
    /**
     * Media category sent with each photo upload; it is filled from the MEDIA_GET_Category reply.
     */
    private String userCategory = "";
    /**
     * The cropped photo file and its Uri for the upload in progress, plus the slot (0 to 3) it
     * belongs to. The upload reply reads these to decide which view gets the picture.
     */
    private File imageFile = null;
    private Uri imageUri = null;
    private int imgIndex = 0;

    /**
     * Shared across instances. It is built in onCreate only when null, so its callbacks use the
     * views and fields of the instance that built it. onDestroy clears it so the next instance
     * builds its own. Order, MediaCenter and Account helpers receive it through getHandler.
     */
    private static Handler handler;
    private Handler getHandler()
    {
        return handler;
    }

    /**
     * Wires each form row to its picker or dialog, builds the shared reply handler if none exists,
     * and requests the upload category.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_publish_service);

        initView();

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WorkerPublishServiceActivity.this.finish();
            }
        });
        editDetail.setHint("请描述您想要的服务\n\n您可以这样写：\n需要维修门的锁\n需要安装一扇铜门");

        layoutClassify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Category, address and worker choices need a signed-in account; without one the
                // tap does nothing. The category list comes back as a SERVICE_ORDER_CATEGORY
                // message.
                if(Account.currentAccount != null) {
                    Order order = new Order(WorkerPublishServiceActivity.this);
                    order.getSOrderCategory(getHandler());
                }
            }
        });

        layoutTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(WorkerPublishServiceActivity.this, PlaceAppointmentWorkerTimeActivity.class);
                // Passes the current appointment, which may be null, so the time picker can start
                // from it.
                intent.putExtra("appointment", SOrderPlace.getAppointment());
                startActivityForResult(intent, requestSelAppointment);
            }
        });

        layoutAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Account.currentAccount != null) {
                    Intent intent = new Intent();
                    intent.setClass(WorkerPublishServiceActivity.this, ReceiveAddressListActivity.class);
                    intent.putExtra("name", "order");
                    startActivityForResult(intent, requestSelAddr);
                }
            }
        });

        layoutWorker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Account.currentAccount != null) {
                    Intent intent = new Intent();
                    intent.setClass(WorkerPublishServiceActivity.this, GoodsOrderWorkerSelectActivity.class);
                    intent.putExtra("name", "order");
                    startActivityForResult(intent, requestSelWorker);
                }
            }
        });

        // Each photo view passes its slot number. gallery stores that number in imgIndex only once
        // both storage permissions are held.
        ivPhoto1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gallery(0);
            }
        });

        ivPhoto2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gallery(1);
            }
        });

        ivPhoto3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gallery(2);
            }
        });

        ivPhoto4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gallery(3);
            }
        });

        btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays unclickable until the PLACE_ORDER reply re-enables it, so a
                // second tap cannot send the order again while one is in flight.
                if(setPlace())
                {
                    btnPublish.setClickable(false);
                    Order order = new Order(WorkerPublishServiceActivity.this);
                    order.setHandler(getHandler());
                    order.putPlaceServiceOrder(SOrderPlace);
                }
            }
        });

        // Replies are matched against msg.what values from HandlerManager; a message with any
        // other what is ignored.
        if(handler == null)
        {
            handler = new Handler(){
                @Override
                public void handleMessage(Message msg)
                {
                    super.handleMessage(msg);
                    int what = msg.what;
                    if(what == HandlerManager.getWhat(HandlerManager.MsgWhat.PLACE_ORDER))
                    {
                        // Re-enabled for every outcome of the placement reply.
                        btnPublish.setClickable(true);
                        Result result = (Result) msg.obj;
                        if(result != null && result.getStatus() == 1)
                        {
                            try
                            {
                                // A status of 1 means success, and its data is parsed as
                                // PayingInfo. A null parse keeps the form open with an error. A
                                // parse exception or a failed status shows the message and
                                // finishes the activity.
                                Order.PayingInfo paying = JSON.parseObject(result.getData(), Order.PayingInfo.class);
                                if(paying != null)
                                {
                                    setWindow(paying);
                                }
                                else
                                {
                                    SweetAlertDialog alert = new SweetAlertDialog(WorkerPublishServiceActivity.this, SweetAlertDialog.ERROR_TYPE);
                                    alert.setContentText(getResources().getString(R.string.response_format_error));
                                    alert.show();
                                }
                            }
                            catch (Exception e)
                            {
                                SweetAlertDialog alert = new SweetAlertDialog(WorkerPublishServiceActivity.this, SweetAlertDialog.ERROR_TYPE);
                                alert.setContentText(getResources().getString(R.string.response_format_error));
                                alert.show();
                                WorkerPublishServiceActivity.this.finish();
                            }
                        }
                        else
                        {
                            // When the reply object is missing, the generic format-error text is
                            // shown instead of the server message.
                            Alert.show(WorkerPublishServiceActivity.this, result != null ? result.getMessage() : getResources().getString(R.string.response_format_error), 800);
                            WorkerPublishServiceActivity.this.finish();
                        }
                    }
                    else if(what == HandlerManager.getWhat(HandlerManager.MsgWhat.SERVICE_ORDER_CATEGORY))
                    {
                        Result result = (Result)msg.obj;
                        if(result != null && result.getStatus() == 1)
                        {
                            try
                            {
                                // The parsed list feeds the category dialog. A list that fails to
                                // parse only shows an error and leaves the form as it was.
                                List<SOrderCategoryModel> list = JSON.parseArray(result.getData(), SOrderCategoryModel.class);
                                setWindow(list);
                            }
                            catch (Exception e)
                            {
                                SweetAlertDialog alert = new SweetAlertDialog(WorkerPublishServiceActivity.this, SweetAlertDialog.ERROR_TYPE);
                                alert.setContentText(getResources().getString(R.string.response_format_error));
                                alert.show();
                            }
                        }
                        else
                        {
                            Alert.show(WorkerPublishServiceActivity.this, result != null ? result.getMessage() : getResources().getString(R.string.response_format_error), 800);
                        }
                    }
                    else if(what == HandlerManager.getWhat(HandlerManager.MsgWhat.MEDIA_GET_Category))
                    {
                        Result ret = (Result)msg.obj;
                        if(ret != null && ret.getStatus() == 1)
                        {
                            // Stored as the category passed to Account.uploadFile for each later
                            // photo upload.
                            userCategory = ret.getData();
                        }
                        else
                        {
                            Alert.show(WorkerPublishServiceActivity.this, ret != null ? ret.getMessage() : getResources().getString(R.string.response_format_error), 2000);
                        }
                    }
                    else if(what == HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_UPLOAD_FILE))
                    {
                        Result result = (Result) msg.obj;
                        // Re-enables the slot that was disabled when the upload began. Through the
                        // wrapper handler in onActivityResult, imgIndex here is the slot of this
                        // upload, not the latest pick.
                        setImgEnabled(true);
                        if(result != null && result.getStatus() == 1)
                        {
                            List<MediaCenterModel.MediaInfo> list = JSON.parseArray(result.getData(), MediaCenterModel.MediaInfo.class);
                            if(list != null && list.size() > 0)
                            {
                                // Only the first returned media entry is used. The slot shows the
                                // local cropped file, and its tag keeps the media info that
                                // getImgs later turns into the image id list. A slot without a tag
                                // is left out of the order.
                                MediaCenterModel.MediaInfo mediaInfo = list.get(0);
                                switch (imgIndex)
                                {
                                    case 0:
                                        displayImage(imageUri, ivPhoto1);
                                        ivPhoto1.setTag(mediaInfo);
                                        break;
                                    case 1:
                                        displayImage(imageUri, ivPhoto2);
                                        ivPhoto2.setTag(mediaInfo);
                                        break;
                                    case 2:
                                        displayImage(imageUri, ivPhoto3);
                                        ivPhoto3.setTag(mediaInfo);
                                        break;
                                    case 3:
                                        displayImage(imageUri, ivPhoto4);
                                        ivPhoto4.setTag(mediaInfo);
                                        break;
                                }
                            }

                            // After a successful upload, empties the user folder under the app's
                            // external files directory.
                            FileUtil.clearFileWithPath(WorkerPublishServiceActivity.this.getExternalFilesDir("user").getPath());
                            Alert.show(WorkerPublishServiceActivity.this, R.string.uploadFile_success, 800);
                        }
                        else
                        {
                            Alert.show(WorkerPublishServiceActivity.this,"请求上传图片错误", 800);
                        }
                    }
                }
            };
        }

        // Requests the upload category when none is stored; the reply lands in the
        // MEDIA_GET_Category branch.
        if(userCategory.equals(""))
        {
            MediaCenter mc = new MediaCenter(this);
            mc.setHandler(getHandler());
            mc.getCategory("User");
        }
    }

    /**
     * Validates the form in screen order and copies values into SOrderPlace as it goes. It returns
     * false at the first missing field after showing a hint. Values set before the failing check
     * stay in the model until the next attempt sets them again.
     */
    private boolean setPlace()
    {
        String name = tvSOrderName.getText().toString();
        if(StringUtil.isEmpty(name))
        {
            Alert.show(this, "请填写一个服务名称", 2000);
            return false;
        }
        SOrderPlace.setName(name);

        // Only the displayed text is checked here. The category code and deposit were stored in
        // the model when the category was picked.
        String classify = tvClassify.getText().toString();
        if(StringUtil.isEmpty(classify))
        {
            Alert.show(this, "请选择服务分类", 2000);
            return false;
        }

        try
        {
            // The price is entered in whole units and stored in hundredths, so typing 35 gives a
            // payable of 3500. A non-positive value shows a hint. If StringUtil.toLong throws,
            // false is returned without any message.
            long price = StringUtil.toLong(editPrice.getText().toString());
            if(price <= 0)
            {
                Alert.show(this, "请填写您愿意为此服务提供的酬劳", 2000);
                return false;
            }
            SOrderPlace.setPayable(price * 100);
        }
        catch (Exception e)
        {
            return false;
        }

        String sAddr = tvAddr.getText().toString();
        if(StringUtil.isEmpty(sAddr))
        {
            Alert.show(this, "请选择服务地址", 2000);
            return false;
        }

        // After the time picker is backed out of, this text is the accept_other_appointment
        // string. The check then passes with no appointment in the model.
        String sTime = tvTime.getText().toString();
        if(StringUtil.isEmpty(sTime))
        {
            Alert.show(this, "请约定服务时间", 2000);
            return false;
        }

        String detail = editDetail.getText().toString();
        if(StringUtil.isEmpty(detail))
        {
            Alert.show(this, "请描述您需要的服务信息，以便师傅能准确判断。", 2000);
            return false;
        }
        SOrderPlace.setDesc(detail);

        // Photos are optional; with no tagged slot, getImgs returns a string with no entries.
        String imgs = getImgs();
        SOrderPlace.setImgs(imgs);
        return true;
    }

    /**
     * Shows the payment sheet at the bottom of the screen. setPayInfo must run before getPayVerfy,
     * because getPayVerfy reads selected, selectPayInfo and aliPayNo, which setPayInfo fills. Each
     * pay button checks that an amount row was set, disables all three buttons and sets its own
     * mode. It then opens OrderPaySuccessActivity with the shared payVerify and closes both the
     * dialog and this activity.
     */
    private void setWindow(Order.PayingInfo paying) {
        final Dialog dialog = new Dialog(WorkerPublishServiceActivity.this);
        final Window window = dialog.getWindow();
        window.setContentView(LayoutInflater.from(this).inflate(R.layout.activity_place_goods_pay_method_label, null));
        window.setGravity(Gravity.BOTTOM);//底部
        window.setBackgroundDrawableResource(R.color.white);
        window.setWindowAnimations(R.style.bottom_pop_anim);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setPayInfo(window, paying);

        final View aliPay = window.findViewById(R.id.btnAlipay);
        final View wechatPay = window.findViewById(R.id.weChatPay);
        final View bankPay = window.findViewById(R.id.btnBankPay);

        final Intent intent = new Intent();
        intent.setClass(this, OrderPaySuccessActivity.class);

        // The subject and order id from the reply overwrite the fixed subject set in getPayVerfy.
        // The order type extra "S" matches the type stored in the payment model.
        final Order.payVerifyModel payVerify = getPayVerfy();
        payVerify.setSubject(paying.getSubject());
        payVerify.setOrderId(paying.getId());
        intent.putExtra("payVerify", payVerify);
        intent.putExtra("orderType", "S");
        aliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(selected != null && selectPayInfo != null) {
                    // Disabling all three buttons keeps a quick second tap from starting a second
                    // payment screen.
                    view.setEnabled(false);
                    wechatPay.setEnabled(false);
                    bankPay.setEnabled(false);
                    payVerify.setMode(1);
                    startActivity(intent);
                    dialog.dismiss();
                    WorkerPublishServiceActivity.this.finish();
                }else {
                    Alert.show(WorkerPublishServiceActivity.this, "请选择支付金额！", 2000);
                }
            }
        });

        wechatPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(selected != null && selectPayInfo != null) {
                    view.setEnabled(false);
                    aliPay.setEnabled(false);
                    bankPay.setEnabled(false);
                    payVerify.setMode(2);
                    startActivity(intent);
                    dialog.dismiss();
                    WorkerPublishServiceActivity.this.finish();
                }else {
                    Alert.show(WorkerPublishServiceActivity.this, "请选择支付金额！", 2000);
                }
            }
        });

        bankPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(selected != null && selectPayInfo != null) {
                    view.setEnabled(false);
                    wechatPay.setEnabled(false);
                    aliPay.setEnabled(false);
                    payVerify.setMode(3);
                    startActivity(intent);
                    dialog.dismiss();
                    WorkerPublishServiceActivity.this.finish();
                }else {
                    Alert.show(WorkerPublishServiceActivity.this, "请选择支付金额！", 2000);
                }
            }
        });

        // Backing out of the sheet opens WorkerOrderActivity at index 1 and closes this form
        // instead of returning to it.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                window.closeAllPanels();

                Intent intent = new Intent();
                intent.setClass(WorkerPublishServiceActivity.this, WorkerOrderActivity.class);
                intent.putExtra("index", 1);
                startActivity(intent);
                WorkerPublishServiceActivity.this.finish();
            }
        });

        dialog.show();
    }

    /**
     * Builds the payment request from the selected amount row. The row's tag, which holds the
     * reply's subject, becomes the title. Both trade numbers are the order id plus that title,
     * with CS appended to the second; for id A1 and subject S they are A1S and A1SCS. The item
     * body is the JSON string form of name:desc, and the total is the amount shown in the sheet.
     */
    private Order.payVerifyModel getPayVerfy()
    {
        Order.payVerifyModel result = new Order.payVerifyModel();
        result.setTitle(selected.getTag().toString());
        result.setOrderTradeNo(aliPayNo + result.getTitle());
        result.setPayTradeNo(aliPayNo + result.getTitle() + "CS");
        result.setItemBody(JSONArray.toJSONString(SOrderPlace.getName() + ":" + SOrderPlace.getDesc()));
        result.setSubject("拨拨商城——服务");
        result.setTotalAmount(selectPayInfo.getAmount());
        result.setType("S");
        return result;
    }

    private void setPayInfo(Window window, Order.PayingInfo payingInfo)
    {
        final View payAmount = window.findViewById(R.id.layoutPayAmount);
        TextView title = (TextView)window.findViewById(R.id.title);

        try {
            // A missing or empty amount hides the row and leaves selected and selectPayInfo as
            // they were, so the pay buttons then only show the choose-amount hint. An exception,
            // such as one from a null amount, is shown as an alert.
            if(payingInfo == null || payingInfo.getAmount().equals(""))
            {
                payAmount.setVisibility(View.GONE);
            }
            else
            {
                aliPayNo = payingInfo.getId();
                // The amount row is tagged with the subject, which getPayVerfy reads back as the
                // title.
                payAmount.setTag(payingInfo.getSubject());

                title.setText(payingInfo.getTitle());
                TextView amountTitle = (TextView) payAmount.findViewById(R.id.amountTitle);
                TextView amountValue = (TextView) payAmount.findViewById(R.id.amountValue);
                amountTitle.setText("支付金额");
                amountValue.setText(payingInfo.getAmount());
                payAmount.setVisibility(View.VISIBLE);
                selected = payAmount;

                selectPayInfo = payingInfo;
            }
        }
        catch (Exception e)
        {
            Alert.show(this, e.getMessage(), 2000);
        }
    }

    /**
     * Builds a bottom dialog of category labels from the reply. A null or empty list still shows
     * the dialog, just without labels. Tapping a label fills the form and closes the dialog.
     */
    private void setWindow(List<SOrderCategoryModel> categories) {
        final Dialog dialog = new Dialog(WorkerPublishServiceActivity.this);
        final Window window = dialog.getWindow();
        window.setContentView(LayoutInflater.from(this).inflate(R.layout.activity_worker_publish_service_label, null));
        window.setGravity(Gravity.BOTTOM);//底部
        window.setBackgroundDrawableResource(R.color.white);
        window.setWindowAnimations(R.style.bottom_pop_anim);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        WrappedLinearLayout layout = (WrappedLinearLayout)window.findViewById(R.id.layoutLabel);
        // Cleared first so only the labels added below appear in the layout.
        layout.removeAllViews();

        if(categories != null && categories.size() > 0)
        {
            for(int i = 0; i < categories.size(); i ++)
            {
                final SOrderCategoryModel category = categories.get(i);
                View view = View.inflate(this, R.layout.view_find_label_item, null);
                ((TextView)view.findViewById(R.id.tvLabel)).setText(category.getName());
                view.setTag(category);
                ViewGroup.MarginLayoutParams param = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Spacing goes on the right and bottom of each label, so the wrapping layout keeps
                // gaps between both columns and rows.
                param.setMargins(0, 0,
                        getResources().getDimensionPixelSize(R.dimen.fab_margin),
                        getResources().getDimensionPixelSize(R.dimen.fab_margin)
                );
                view.setLayoutParams(param);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The category price is in hundredths and is shown in whole units with two
                        // decimals, so 3550 becomes 35.50. setPlace later parses this text back
                        // and multiplies it by 100.
                        editPrice.setText(String.format("%.2f", category.getPrice() / 100f));
                        SOrderPlace.setCategory(category.getSysCode());
                        SOrderPlace.setDeposit(category.getDeposit());
                        tvClassify.setText(category.getName());
                        dialog.dismiss();
                    }
                });
                layout.addView(view);
            }
        }

        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(permissions.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                gallery(imgIndex);
            }
        }
    }

    /**
     * Enables or disables the photo view of the current slot; an index outside 0 to 3 changes
     * nothing.
     */
    private void setImgEnabled(boolean enabled)
    {
        switch (imgIndex)
        {
            case 0:
                ivPhoto1.setEnabled(enabled);
                break;
            case 1:
                ivPhoto2.setEnabled(enabled);
                break;
            case 2:
                ivPhoto3.setEnabled(enabled);
                break;
            case 3:
                ivPhoto4.setEnabled(enabled);
                break;
        }
    }

    /**
     * Asks for read access first and write access second, one request per call.
     * onRequestPermissionsResult calls back into this method, so the picker opens only once both
     * are held. The pick result returns under 0xfe.
     */
    private void gallery(int index)
    {
        if(!PermissionUtil.hasPermissons(this, Manifest.permission.READ_EXTERNAL_STORAGE))
        {
            PermissionUtil.requestPerssions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
        }
        else if(!PermissionUtil.hasPermissons(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            PermissionUtil.requestPerssions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
        else
        {
            imgIndex = index;
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 0xfe);
        }
    }

    // 使用系统当前日期加以调整作为照片的名称imageFile
    private void createImageFile() {
        // Deletes the previous crop output before naming a new file in the external cache
        // directory, so earlier crop files made here do not pile up.
        try {
            if (imageFile != null && imageFile.exists()) {
                imageFile.delete();
            }

            imageFile = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void displayImage(Uri uri, ImageViewEx viewEx) {
        try {
            // Glide loads the cropped file with disk caching off and shows the launcher icon while
            // loading and on error. A REFRESH message then goes to MineFragment's handler. Any
            // exception here is only printed.
            Glide.with(this)
                    .load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.ic_launcher_round)
                    .error(R.mipmap.ic_launcher_round)
                    .into(viewEx);
            MineFragment.getHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getImgs()
    {
        String result = "";
        if(ivPhoto1.getTag() != null)
        {
            result += getImg(ivPhoto1);
        }

        if(ivPhoto2.getTag() != null)
        {
            result += getImg(ivPhoto2);
        }

        if(ivPhoto3.getTag() != null)
        {
            result += getImg(ivPhoto3);
        }

        if(ivPhoto4.getTag() != null)
        {
            result += getImg(ivPhoto4);
        }
        return result;
    }
    private String getImg(ImageViewEx img)
    {
        // Keeps the text after the first colon of the id, so a:12 becomes 12. An id without a
        // colon stays whole, because indexOf returns -1 and substring then starts at 0.
        String id = "" + ((MediaCenterModel.MediaInfo) img.getTag()).getId();
        id = id.substring(id.indexOf(":") + 1);
        return "@" + id + "@" + "|";
    }

    private void initView()
    {
        btnBack = (ImageButton)findViewById(R.id.btnBack);
        btnPublish = (Button)findViewById(R.id.btnPublish);
        layoutClassify = (ViewGroup) findViewById(R.id.layoutClassify);
        layoutAddr = (ViewGroup) findViewById(R.id.layoutAddr);
        layoutTime = (ViewGroup) findViewById(R.id.layoutTime);
        layoutWorker = (ViewGroup) findViewById(R.id.layoutWorker);
        tvSOrderName = (TextView) findViewById(R.id.tvSOrderName);
        tvClassify = (TextView) findViewById(R.id.tvClassify);
        tvAddr = (TextView) findViewById(R.id.tvAddr);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvWorker = (TextView) findViewById(R.id.tvWorker);
        editPrice = (EditText) findViewById(R.id.editPrice);
        editDetail = (EditText) findViewById(R.id.editDetail);
        ivPhoto1 = (ImageViewEx) findViewById(R.id.ivPhoto1);
        ivPhoto2 = (ImageViewEx) findViewById(R.id.ivPhoto2);
        ivPhoto3 = (ImageViewEx) findViewById(R.id.ivPhoto3);
        ivPhoto4 = (ImageViewEx) findViewById(R.id.ivPhoto4);
    }

    private void refreshAddr(AddressModel addr)
    {
        // Joins province, city, region and detail address with no separator; a null address leaves
        // the text unchanged.
        if(addr != null)
        {
            tvAddr.setText(addr.getProvince() + addr.getCity() + addr.getRegion() + addr.getDetailAddress());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == requestSelAddr && resultCode == RESULT_OK)
        {
            if(data != null)
            {
                AddressModel addr = (AddressModel)data.getSerializableExtra("addr");
                refreshAddr(addr);

                // The address is stored in the model even when the extra is missing, while the
                // displayed text then stays as it was.
                SOrderPlace.setAddress(addr);
            }
        }
        else if(requestCode == requestSelAppointment)
        {
            // A confirmed appointment shows its start and end on two lines. Any other result, such
            // as backing out, clears the appointment and shows the accept_other_appointment text.
            if (resultCode == RESULT_OK) {
                if(data != null)
                {
                    AppointmentModel appointment = (AppointmentModel) data.getSerializableExtra("appointment");
                    if(appointment != null)
                    {
                        SOrderPlace.setAppointment(appointment);
                        tvTime.setLines(2);
                        tvTime.setText( appointment != null ? appointment.getStart() + "\n 至 " + appointment.getEnd() : "");
                    }
                }
            }
            else
            {
                SOrderPlace.setAppointment(null);
                tvTime.setLines(1);
                tvTime.setText(R.string.accept_other_appointment);
            }
        }
        else if(requestCode == requestSelWorker && resultCode == RESULT_OK)
        {
            if(data != null)
            {
                OrderWorkerModel worker = (OrderWorkerModel)data.getSerializableExtra("worker");
                // The worker id is set only when a worker is returned. The name text is cleared
                // when none comes back, which leaves any earlier id in the model.
                if(worker != null)
                {
                    SOrderPlace.setWorkerId(worker.getId());
                }
                tvWorker.setText(worker != null ? worker.getWorkerName() : null);
            }
        }
        else if(requestCode == 0xfe && resultCode == RESULT_OK)
        {
            final Uri uri = data.getData();
            // Sends the picked image to the crop activity with a 1.58:1 frame and a 632 by 400
            // output, which has the same ratio. With return-data false the result is written to
            // the file given in EXTRA_OUTPUT, and the crop result comes back under 0xff.
            final Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri,"image/*");//设置Uri及类型

            intent.putExtra("crop", "true");//发送裁剪信号
            intent.putExtra("aspectX", 1.58);//X方向上的比例
            intent.putExtra("aspectY", 1);//Y方向上的比例
            intent.putExtra("outputX", 632);//裁剪区的宽
            intent.putExtra("outputY", 400);
            intent.putExtra("scale",true);//是否保留比例
            intent.putExtra("return-data",false);//是否将数据保留在Bitmap中返回
            intent.putExtra("noFaceDetection", true);//是否取消人脸识别

            // A fresh file is created before each crop, and its Uri becomes the upload source read
            // in the 0xff branch.
            createImageFile();
            imageUri = Uri.fromFile(imageFile);
            if (imageUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            }
            startActivityForResult(intent, 0xff);
        }
        else if(requestCode == 0xff && resultCode == RESULT_OK)
        {
            try {
                if (imageUri != null) {
                    // The slot stays disabled until the upload reply re-enables it.
                    setImgEnabled(false);
                    Account account = new Account(this);
                    // The static handler receives the upload reply, not the one captured at click
                    // time.
                    // The reply is handled with the slot and picture of this upload, even when
                    // another slot was picked meanwhile.
                    final int imgIndexSent = imgIndex;
                    final Uri imageUriSent = imageUri;
                    account.setHandler(new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            // Swaps in the slot and file of this upload, handles the reply
                            // synchronously through the shared handler, then restores the current
                            // choice. For example, if slot 0 is uploading and slot 2 is then
                            // picked, imgIndex is 0 while the reply is handled and 2 again
                            // afterwards. If the activity was destroyed, the handler is null and
                            // the reply is dropped.
                            int imgIndexPicked = imgIndex;
                            Uri imageUriPicked = imageUri;
                            imgIndex = imgIndexSent;
                            imageUri = imageUriSent;
                            if (handler != null) handler.handleMessage(msg);
                            imgIndex = imgIndexPicked;
                            imageUri = imageUriPicked;
                        }
                    });
                    // Uploads the local path of the cropped file under the user category fetched
                    // in onCreate.
                    account.uploadFile(imageUri.getPath(), userCategory);
                }
            }catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages and clears the shared handler, so the next instance creates one
        // tied to its own views.
        if(handler != null)
        {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
