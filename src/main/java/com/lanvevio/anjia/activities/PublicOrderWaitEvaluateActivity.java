/*
 * Lets the user rate a service order (type "S") or a goods order (type "G") and submit the
 * evaluation, with up to four uploaded pictures. The order id and type come from the launching
 * intent, and onCreate fetches the order detail through Order. Each network reply comes back as a
 * Message to the one handler, which dispatches on msg.what: it fills the worker header and goods
 * list, counts evaluation replies, or attaches an uploaded picture to its slot. Picking a picture
 * runs gallery, then a crop activity, then an upload in onActivityResult; cardImgIndex and
 * imageUri carry the chosen slot and file across those steps. getOrderEvaluate builds each request
 * from the rating labels, the text box and the picture ids stored as view tags.
 */
package com.lanvevio.anjia.activities;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.childViewAdapters.GoodsOrderWaitEvaluateListAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.fragments.mine.MineFragment;
import com.lanvevio.anjia.fragments.order.OrderFragment;
import com.lanvevio.anjia.fragments.order.OrderGoodsWaitEvaluateFragment;
import com.lanvevio.anjia.fragments.order.OrderWorkerWaitEvaluateFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.evaluate.EvaluateModel;
import com.lanvevio.anjia.models.goods.GoodsOrderModel;
import com.lanvevio.anjia.models.media.MediaCenterModel;
import com.lanvevio.anjia.models.order.OrderDetailModel;
import com.lanvevio.anjia.models.order.ServiceOrderDetailModel;
import com.lanvevio.anjia.utils.FileUtil;
import com.lanvevio.anjia.utils.PermissionUtil;
import com.lanvevio.anjia.utils.StringUtil;
import com.lanvevio.anjia.views.ImageViewEx;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.List;

public class PublicOrderWaitEvaluateActivity extends MyAppCompatActivity {
    private OrderDetailModel goodsModel;
    private ServiceOrderDetailModel serviceModel;
    private EvaluateModel model;
    private String type;
    /**
     * File the crop activity writes into; createImageFile deletes the previous one and replaces it
     * before each crop.
     */
    private File imageFile = null;
    /**
     * File URI of imageFile, given to the crop activity as its output and later used for the
     * upload path and for Glide.
     */
    private Uri imageUri = null;
    /**
     * Picture slot, 0 to 3, that the current pick, crop and upload belong to; gallery sets it only
     * once both storage permissions are held.
     */
    private int cardImgIndex = 0;
    /**
     * Media category sent with each upload; set from a successful MEDIA_GET_Category reply and
     * otherwise left as the empty string.
     */
    private String category = "";
    private String payType;
    /**
     * Number of ORDER_EVALUATE replies still expected for the current submission: 2 for a goods
     * order with a worker, else 1.
     */
    private int pendingEvaluations = 0;
    /**
     * Last successful reply among the current submission's evaluations, or null while none has
     * succeeded; the handler reads it once pendingEvaluations reaches zero.
     */
    private Result evaluated = null;
    private Button btnAddEV, btnSubEvaluate, btnModifyEV, btnConfirm;
    private ViewGroup layoutGoods, layoutService, layoutBottom, layoutAddImg;
    private TextView tvGoodsTotal, tvGoodsSpeed, tvGoodsService, tvGoods;
    private RatingBar rgbGoodTotal, rgbGoodsSpeed, rgbGoodsService;
    private EditText editGoods, editNeedEv;
    //工人图标
    private ImageViewEx ivWorkerIcon, ivLoading0, ivLoading1, ivLoading2, ivLoading3;
    private TextView tvWorkerNick, tvOrderName, tvSpeed, tvEff, tvAttitude, tvTitle, tvNeedEv;
    private RatingBar rgbSpeed, rgbEff, rgbAttitude;
    //标题栏按钮
    private ImageButton btnBack;
    //商品订单列表
    private RecyclerView listOrder;
    private GoodsOrderWaitEvaluateListAdapter adapter;
    private android.os.Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_order_wait_evaluate);
        initView();
        String orderId = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");//S为服务；G为商品
        // Only the service case hides the goods block here; setEnabled and typeOKAdd later set
        // both blocks' visibility explicitly for either type.
        if (type != null && type.equals("S")) {
            layoutGoods.setVisibility(View.GONE);
        }
        adapter = new GoodsOrderWaitEvaluateListAdapter(this);
        listOrder.setAdapter(adapter);
        // getOrderEvaluate reads these labels, not the bars, so these starting values are what
        // gets submitted for any bar the user never moves.
        tvGoodsTotal.setText("5");
        tvGoodsSpeed.setText("5");
        tvGoodsService.setText("5");
        tvSpeed.setText("5.0");
        tvEff.setText("5.0");
        tvAttitude.setText("5.0");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each listener copies its bar's float rating into the label beside it; a bar moved to 3.5
        // stars shows "3.5", which is the text later parsed for submission.
        rgbGoodTotal.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                tvGoodsTotal.setText("" + rating);
            }
        });
        rgbGoodsSpeed.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                tvGoodsSpeed.setText("" + rating);
            }
        });
        rgbGoodsService.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                tvGoodsService.setText("" + rating);
            }
        });
        rgbAttitude.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                tvAttitude.setText("" + rating);
            }
        });
        rgbSpeed.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                tvSpeed.setText("" + rating);
            }
        });
        rgbEff.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                tvEff.setText("" + rating);
            }
        });
        // Each picture slot passes its fixed index to gallery, which records it in cardImgIndex
        // for the crop and upload that follow.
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
        btnSubEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until the matching detail reply has set goodsModel or
                // serviceModel, because getOrderEvaluate reads the order and assessee ids from
                // that model.
                if ((type.equals("G") && goodsModel == null) || (type.equals("S") && serviceModel == null))
                    return;
                // Example: a goods order whose detail has a worker expects 2 replies; a goods
                // order without one, or any service order, expects 1.
                boolean withWorker = type.equals("G") && goodsModel.getWorker() != null;
                pendingEvaluations = withWorker ? 2 : 1;
                evaluated = null;
                // Blocks repeat submissions until every ORDER_EVALUATE reply of this submission comes back.
                btnSubEvaluate.setClickable(false);
                // Built with the screen's own type, so this is the goods evaluation on a "G"
                // screen and the worker evaluation on an "S" screen.
                EvaluateModel model = getOrderEvaluate(type);
                // One Order instance sends both requests, and both replies go to the same handler.
                Order account = new Order(PublicOrderWaitEvaluateActivity.this);
                account.setHandler(handler);
                account.getOrderEvaluate(model);
                // A goods order with a worker sends two evaluations through the same handler: the
                // goods one, then one built as "S" that rates the order's worker. Each reply arrives
                // as its own ORDER_EVALUATE message, and the handler acts once all have arrived.
                if (withWorker) {  //对商品评价，同时对商品所属服务进行评价
                    EvaluateModel childEvaluate = getOrderEvaluate("S");
                    account.getOrderEvaluate(childEvaluate);
                }
            }
        });
        // The submit listener above reads handler only on a click, which comes after onCreate
        // returns, so creating it here is early enough. Handler() binds to the looper of the
        // creating thread, the main thread here, so handleMessage may update views directly.
        if (handler == null)
            handler = new android.os.Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Each branch casts msg.obj to Result, allows it to be null, and treats status
                    // 1 as success.
                    if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.SERVICE_ORDER_DETAIL)) {//服务订单详情信息
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            // Parses the service detail JSON; only a non-null model fills the
                            // worker header, and the model also unblocks the submit button.
                            serviceModel = JSON.parseObject(result.getData(), ServiceOrderDetailModel.class);
                            if (serviceModel != null)
                                refresh();
                        } else {//错误提示
                            Alert.show(PublicOrderWaitEvaluateActivity.this, "获取师傅待评价详情错误", 800L);
                        }
                    } else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ORDER_DETAIL)) {//商品订单详情
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            // goodsModel is set even before the header and list are filled, so
                            // submit becomes possible as soon as this parse succeeds.
                            goodsModel = JSON.parseObject(result.getData(), OrderDetailModel.class);
                            if (goodsModel != null) goodsRefresh();
                            if (goodsModel != null)
                                try {
                                    List<GoodsOrderModel> list = goodsModel.getDetailList();
                                    adapter.setList(list);
                                    // This screen requests the goods detail once, so the adapter
                                    // is empty before this and the whole list is reported inserted
                                    // from position 0.
                                    adapter.notifyItemRangeInserted(0, adapter.getItemCount());
                                } catch (Exception e) {
                                    new SweetAlertDialog(PublicOrderWaitEvaluateActivity.this, SweetAlertDialog.ERROR_TYPE)
                                            .setContentText(getResources().getString(R.string.response_format_error)).show();
                                }
                        } else {//错误提示
                            Alert.show(PublicOrderWaitEvaluateActivity.this, "获取待评价详情错误", 800L);
                        }
                    } else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ORDER_EVALUATE)) {//订单评价
                        // Submission is unlocked once every evaluation reply of a submission has
                        // arrived, whether they succeeded or not; the form locks if any succeeded.
                        Result reply = (Result) msg.obj;
                        // Only status-1 replies are kept, and a later failure does not clear an
                        // earlier success. Example: goods and worker sent, goods succeeds, worker
                        // fails: count 2 to 1 returns, 1 to 0 continues with evaluated holding the
                        // goods reply, so the form locks.
                        if (reply != null && reply.getStatus() == 1)
                            evaluated = reply;
                        if (--pendingEvaluations > 0)
                            return;
                        btnSubEvaluate.setClickable(true);
                        Result result = evaluated;
                        // On success the form is locked and the order lists are told to refresh; a
                        // service order also shows the server's message, while a goods order shows
                        // none.
                        if (result != null) {

                            setEnabled();
                            Message rMsg = Message.obtain();
                            rMsg.what = HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH);
                            // The REFRESH message carries the screen's type string, "S" or "G", as
                            // its obj.
                            rMsg.obj = type;
                            if (type.equals("S")) {
                                Alert.show(PublicOrderWaitEvaluateActivity.this, result.getMessage(), 2000L);
                                if (OrderWorkerWaitEvaluateFragment.getStaticHandler() != null)
                                    OrderWorkerWaitEvaluateFragment.getStaticHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH));
                                OrderFragment.getStaticHandler().sendMessage(rMsg);
                            } else if (type.equals("G")) {
                                if (OrderGoodsWaitEvaluateFragment.getStaticHandler() != null)
                                    OrderGoodsWaitEvaluateFragment.getStaticHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH));
                                OrderFragment.getStaticHandler().sendMessage(rMsg);
                            }
                        }
                    } else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_UPLOAD_FILE)) {//文件上传
                        Result result = (Result) msg.obj;
                        // Re-enables the slot whatever the outcome, undoing the
                        // setImgEnabled(false) done before the upload started.
                        setImgEnabled(true);
                        if (result != null && result.getStatus() == 1) {
                            // Takes the first media id from the reply, or 0 when the list is
                            // missing or empty. The id becomes the slot's tag, a boxed Long, which
                            // getImgs reads later. cardImgIndex and imageUri here are the values
                            // the upload wrapper swapped in for this upload.
                            List<MediaCenterModel.MediaInfo> list = JSON.parseArray(result.getData(), MediaCenterModel.MediaInfo.class);
                            long id = 0;
                            if (list != null && list.size() > 0)
                                id = list.get(0).getId();
                            switch (cardImgIndex) {
                                case 0:
                                    displayImage(imageUri, ivLoading0);
                                    ivLoading0.setTag(id);
                                    break;
                                case 1:
                                    displayImage(imageUri, ivLoading1);
                                    ivLoading1.setTag(id);
                                    break;
                                case 2:
                                    displayImage(imageUri, ivLoading2);
                                    ivLoading2.setTag(id);
                                    break;
                                case 3:
                                    displayImage(imageUri, ivLoading3);
                                    ivLoading3.setTag(id);
                                    break;
                            }
                            // Empties the app's external "card" files folder after each successful
                            // upload.
                            FileUtil.clearFileWithPath(getExternalFilesDir("card").getPath());
                            Alert.show(PublicOrderWaitEvaluateActivity.this, R.string.modify_img_success, 800L);
                        } else {//错误提示
                            Alert.show(PublicOrderWaitEvaluateActivity.this, "请求上传图片错误", 800L);
                        }
                    } else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.MEDIA_GET_Category)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            category = result.getData();
                        }else if (result != null) {
                            Alert.show(PublicOrderWaitEvaluateActivity.this,result.getMessage(), 2000L);
                        }
                    }
                }
            };

        // The detail is fetched only when an account is logged in; otherwise both models stay null
        // and the submit button does nothing.
        if (Account.currentAccount != null) {
            Order account = new Order(this);
            account.setHandler(handler);
            if (type.equals("S")) {
                account.getServiceOrderDetail(orderId);
            }
            if (type.equals("G")) {
                account.getOrderDetail(orderId);
            }
        }
    }

    /**
     * Every view field is null until this runs, so onCreate calls it before touching any view.
     */
    private void initView() {
        listOrder = (RecyclerView) findViewById(R.id.listOrder);
        layoutGoods = (ViewGroup) findViewById(R.id.layoutGoods);
        tvGoodsTotal = (TextView) findViewById(R.id.tvGoodsTotal);
        tvGoodsSpeed = (TextView) findViewById(R.id.tvGoodsSpeed);
        tvGoodsService = (TextView) findViewById(R.id.tvGoodsService);
        tvGoods = (TextView) findViewById(R.id.tvGoods);
        rgbGoodTotal = (RatingBar) findViewById(R.id.rgbGoodTotal);
        rgbGoodsSpeed = (RatingBar) findViewById(R.id.rgbGoodsSpeed);
        rgbGoodsService = (RatingBar) findViewById(R.id.rgbGoodsService);
        editGoods = (EditText) findViewById(R.id.editGoods);
        ivWorkerIcon = (ImageViewEx) findViewById(R.id.ivWorkerIcon);
        editNeedEv = (EditText) findViewById(R.id.editNeedEv);
        tvWorkerNick = (TextView) findViewById(R.id.tvWorkerNick);
        tvOrderName = (TextView) findViewById(R.id.tvOrderName);
        tvSpeed = (TextView) findViewById(R.id.tvSpeed);
        tvEff = (TextView) findViewById(R.id.tvEff);
        tvAttitude = (TextView) findViewById(R.id.tvAttitude);
        tvNeedEv = (TextView) findViewById(R.id.tvNeedEv);
        rgbSpeed = (RatingBar) findViewById(R.id.rgbSpeed);
        rgbEff = (RatingBar) findViewById(R.id.rgbEff);
        rgbAttitude = (RatingBar) findViewById(R.id.rgbAttitude);
        layoutService = (ViewGroup) findViewById(R.id.layoutService);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnBack = (ImageButton) findViewById(R.id.btnBack);
        btnSubEvaluate = (Button) findViewById(R.id.btnSubEvaluate);
        btnModifyEV = (Button) findViewById(R.id.btnModifyEV);
        btnAddEV = (Button) findViewById(R.id.btnAddEV);
        btnConfirm = (Button) findViewById(R.id.btnConfirm);
        layoutBottom = (ViewGroup) findViewById(R.id.layoutBottom);
        layoutAddImg = (ViewGroup) findViewById(R.id.layoutAddImg);
        ivLoading0 = (ImageViewEx) findViewById(R.id.ivLoading0);
        ivLoading1 = (ImageViewEx) findViewById(R.id.ivLoading1);
        ivLoading2 = (ImageViewEx) findViewById(R.id.ivLoading2);
        ivLoading3 = (ImageViewEx) findViewById(R.id.ivLoading3);
    }

    //刷新商品订单的师傅信息
    private void goodsRefresh() {
        // With no worker on the goods order the header keeps its layout values; that is also the
        // case where submit sends only the goods evaluation.
        if (goodsModel.getWorker() != null) {
            tvWorkerNick.setText(goodsModel.getWorker().getWorkerName());
            // Shows the first character of the real name followed by 师傅, so a real name "AB" gives
            // "A师傅"; a null or blank real name leaves the label empty.
            tvOrderName.setText(!StringUtil.isNullOrWhiteSpace(goodsModel.getWorker().getRealName()) ? goodsModel.getWorker().getRealName().substring(0, 1) + "师傅" : "");
            ivWorkerIcon.loadImage(RequestPath.getImagePath("anjia", goodsModel.getWorker().getIcon(), "!worker_head"), "worker_head", R.drawable.ctrl_default_head_128px);
        }
    }

    //刷新服务订单的师傅信息
    private void refresh() {
        // Uses the service order's taker fields for the header, with ctrl_default_head_128px given
        // to loadImage as the default head.
        ivWorkerIcon.loadImage(RequestPath.getImagePath("anjia", serviceModel.getTakerIcon(), "!worker_head"), "worker_head", R.drawable.ctrl_default_head_128px);
        tvWorkerNick.setText(serviceModel.getTakerNick());
        tvOrderName.setText(!StringUtil.isNullOrWhiteSpace(serviceModel.getTakerName()) ? serviceModel.getTakerName().substring(0, 1) + "师傅" : "");
    }

    //追加评价时设置视图显示
    private void typeOKAdd() {
        // Shows the block or blocks for the order type, locks every rating bar, clears and enables
        // both text boxes, shows the confirm button, and hides the picture row and bottom bar.
        if (type.equals("S")) {
            layoutGoods.setVisibility(View.GONE);
            layoutService.setVisibility(View.VISIBLE);
        } else if (type.equals("G")) {
            layoutGoods.setVisibility(View.VISIBLE);
            layoutService.setVisibility(View.VISIBLE);
        }
        rgbAttitude.setEnabled(false);
        rgbEff.setEnabled(false);
        rgbSpeed.setEnabled(false);
        rgbGoodTotal.setEnabled(false);
        rgbGoodsSpeed.setEnabled(false);
        rgbGoodsService.setEnabled(false);
        editNeedEv.setEnabled(true);
        editNeedEv.setText("");
        editGoods.setEnabled(true);
        editGoods.setText("");
        tvNeedEv.setText("追加评价");
        tvGoods.setText("追加评价");
        btnConfirm.setVisibility(View.VISIBLE);
        layoutAddImg.setVisibility(View.GONE);
        layoutBottom.setVisibility(View.GONE);
        tvTitle.setText("追加评价");
    }

    //评价完成后设置视图不可点击
    private void setEnabled() {
        // Runs after a successful submission: same visibility as typeOKAdd, but every rating bar,
        // text box and picture slot is disabled and the bottom bar is hidden.
        if (type.equals("S")) {
            layoutGoods.setVisibility(View.GONE);
            layoutService.setVisibility(View.VISIBLE);
        } else if (type.equals("G")) {
            layoutGoods.setVisibility(View.VISIBLE);
            layoutService.setVisibility(View.VISIBLE);
        }
        rgbGoodTotal.setEnabled(false);
        rgbGoodsSpeed.setEnabled(false);
        rgbGoodsService.setEnabled(false);
        editGoods.setEnabled(false);
        rgbAttitude.setEnabled(false);
        rgbEff.setEnabled(false);
        rgbSpeed.setEnabled(false);
        editNeedEv.setEnabled(false);
        ivLoading0.setEnabled(false);
        ivLoading1.setEnabled(false);
        ivLoading2.setEnabled(false);
        ivLoading3.setEnabled(false);
        layoutBottom.setVisibility(View.GONE);
    }

    //返回一个评价实体
    private EvaluateModel getOrderEvaluate(String type) {
        // Id and parent id are both "0" in every evaluation built here.
        EvaluateModel model = new EvaluateModel();
        model.setId("0");
        model.setParentId("0");
        // The parameter type chooses which evaluation to build, while this.type is the kind of
        // order the screen shows; they differ only for the worker evaluation sent from a goods
        // screen.
        if (type.equals("S")) {
            model.setType("A");
            String content = editNeedEv.getText().toString();
            //对商品的服务进行评价，直接取商品类型，否则取当前类型
            if (this.type.equals("G")) {
                model.setAssesseeId(goodsModel.getWorker().getId());
                model.setOrderId(goodsModel.getId());
                model.setOrderType(this.type);
            } else {
                model.setAssesseeId(serviceModel.getTakerId());
                model.setOrderId(serviceModel.getId());
                model.setOrderType(type);
            }
            model.setContent(content);
        } else if (type.equals("G")) {
            model.setType("G");
            // Both kinds of evaluation take their text from editNeedEv.
            String content = editNeedEv.getText().toString();
            // The assessee is the goods id of the first detail line only, or "" when the detail
            // list is null.
            model.setAssesseeId(goodsModel.getDetailList() != null ? goodsModel.getDetailList().get(0).getGoodsId() : "");
            model.setOrderId(goodsModel.getId());
            model.setContent(content);
            model.setOrderType(this.type);
        } else {
            model.setType("");
        }
        // Every evaluation of one submission carries the same picture id string, so a goods
        // order's worker evaluation lists the same pictures as its goods evaluation.
        model.setImages(getImgs());
        // The ratings are read from the labels that the rating listeners keep in step: the goods
        // labels for a goods evaluation, the service labels (attitude, speed, efficiency) for any
        // other. The labels start as "5" or "5.0", so they must stay parseable by StringUtil.toInt.
        boolean goods = type.equals("G");
        // A goods evaluation maps total, speed and service labels to overall, express and service
        // ratings; any other maps attitude, speed and efficiency to them.
        model.setOverallRating(StringUtil.toInt((goods ? tvGoodsTotal : tvAttitude).getText().toString()));
        model.setExpressRating(StringUtil.toInt((goods ? tvGoodsSpeed : tvSpeed).getText().toString()));
        model.setServiceRating(StringUtil.toInt((goods ? tvGoodsService : tvEff).getText().toString()));
        return model;
    }

    /**
     * Toggles only the slot in cardImgIndex; an index outside 0 to 3 changes nothing.
     */
    private void setImgEnabled(boolean enabled) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 254 is the gallery pick from gallery; its picture is passed to the system crop
        // activity, whose result comes back as 255. Cancelled results and other codes fall to the
        // else branch, where only an OK 255 acts.
        if (requestCode == 254 && resultCode == RESULT_OK) {
            Uri uri1 = data.getData();
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri1, "image/*");
            intent.putExtra("crop", "true");// 才能出剪辑的小方框
            intent.putExtra("scale", true);// 允许拉伸
            // The crop is asked for a 1.58 to 1 aspect with a 600 by 600 output, written to
            // imageUri as JPEG instead of being returned in the result data.
            intent.putExtra("aspectX", 1.58);// 收缩
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 600); // 图片输出大小
            intent.putExtra("outputY", 600);
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("return-data", false);
            // Uri.fromFile needs the fresh file that createImageFile sets just above, so each crop
            // writes to a new file.
            createImageFile();
            imageUri = Uri.fromFile(imageFile);// 写好路径
            if (imageUri != null) {
                intent.putExtra("output", imageUri);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            }
            startActivityForResult(intent, 255);
        } else {
            try {
                if (requestCode == 255 && resultCode == RESULT_OK) {
                    // Request 255 is the finished crop; the slot is disabled until the upload
                    // reply re-enables it.
                    if (imageUri != null) {
                        setImgEnabled(false);
                        Account account = new Account(this);
                        // The reply is handled with the slot and picture of this upload, even when
                        // another slot was picked meanwhile.
                        final int slot = cardImgIndex;
                        final Uri uri = imageUri;
                        // The wrapper swaps the upload's slot and URI in, runs the main handler's
                        // handleMessage directly, then restores the user's current picks. When
                        // onDestroy has already cleared handler, the reply is dropped.
                        account.setHandler(new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                int pickedSlot = cardImgIndex;
                                Uri pickedUri = imageUri;
                                cardImgIndex = slot;
                                imageUri = uri;
                                if (handler != null) handler.handleMessage(msg);
                                cardImgIndex = pickedSlot;
                                imageUri = pickedUri;
                            }
                        });
                        // Uploads the local path the crop wrote, with the current category, which
                        // may still be the empty string.
                        account.uploadFile(imageUri.getPath(), this.category);
                    }
                }
            } catch (Exception e) {
                // Failures while starting the upload are only logged.
                e.printStackTrace();
            }

        }
    }

    private void gallery(int index) {
        // Read permission is checked first, then write; only the first missing one is requested
        // and the picker does not open, so the user taps the slot again after granting.
        if (!PermissionUtil.hasPermissons(this, Manifest.permission.READ_EXTERNAL_STORAGE))
            PermissionUtil.requestPerssions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
        else if (!PermissionUtil.hasPermissons(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            PermissionUtil.requestPerssions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        else {
            // The slot index is recorded only when the picker actually opens.
            this.cardImgIndex = index;
            Intent intent = new Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);// 显示所有
            startActivityForResult(intent, 254);
        }
    }

    // 创建一个新的文件用于存裁切后的图像信息
    private void createImageFile() {
        // Create an image file name
        try {

            // Deletes the previous crop file so at most one made here stays in the external cache
            // dir; the new name is the current millis with ".jpg".
            if (imageFile != null && imageFile.exists()) {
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
    private void displayImage(Uri uri, final ImageViewEx viewEx) {
        try {
            // Loads the local file without Glide's disk cache and shows the launcher icon as
            // placeholder and on error. It then tells MineFragment to refresh; any exception here,
            // including one from a null MineFragment handler, is only logged.
            Glide.with(this).load(uri).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.ic_launcher_round).error(R.mipmap.ic_launcher_round).into(viewEx);
            MineFragment.getHandler().sendEmptyMessage(HandlerManager.getWhat(HandlerManager.MsgWhat.REFRESH));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private String getImgs() {
        // Builds "@id@|" for each tagged slot in slot order, so ids 11 in slot 0 and 12 in slot 2
        // give "@11@|@12@|". It is empty when no slot is tagged, and a slot tagged 0 still adds
        // "@0@|".
        String tags = new String();
        if (ivLoading0.getTag() != null) {
            tags += "@" + ivLoading0.getTag() + "@|";
        }
        if (ivLoading1.getTag() != null) {
            tags += "@" + ivLoading1.getTag() + "@|";
        }
        if (ivLoading2.getTag() != null) {
            tags += "@" + ivLoading2.getTag() + "@|";
        }
        if (ivLoading3.getTag() != null) {
            tags += "@" + ivLoading3.getTag() + "@|";
        }
        return tags;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清除handler中的消息
        if (handler != null) {
            // Drops queued messages, then clears the field so the upload wrapper skips replies
            // that arrive after the activity is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
