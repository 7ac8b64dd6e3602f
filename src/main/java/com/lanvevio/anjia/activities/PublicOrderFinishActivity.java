/*
 * Shows the detail page of a finished order, either a goods order or a service order as chosen by
 * the "type" intent extra, plus a paged list of hot goods below it. onCreate adapts the labels and
 * visible sections to the type, wires the back and call buttons, creates one Handler and passes it
 * to the Order and Home data classes, then starts the requests. Replies come back as Message
 * objects whose what value says which request answered; the handler parses the Result data with
 * fastjson into a model field and calls refresh or goodsRefresh to fill the views. onDestroy
 * clears the handler so late replies are dropped.
 */
package com.lanvevio.anjia.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.childViewAdapters.GoodsOrderGoodsListAdapter;
import com.lanvevio.anjia.adapters.childViewAdapters.HomeListHotContexAdapter;
import com.lanvevio.anjia.adapters.mediaViewAdapters.MediaImgListAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.data.Home;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.goods.GoodsModel;
import com.lanvevio.anjia.models.goods.GoodsOrderModel;
import com.lanvevio.anjia.models.order.OrderDetailModel;
import com.lanvevio.anjia.models.order.ServiceOrderDetailModel;
import com.lanvevio.anjia.utils.StringUtil;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.List;

public class PublicOrderFinishActivity extends MyAppCompatActivity {

    private ImageButton btnBack;
    private ViewGroup layoutDesc;
    private ViewGroup layoutWorker;
    private ViewGroup layoutServiceNote;
    private TextView tvTakerNick;
    private TextView tvTakerRealName;
    private TextView tvTakerLevel;
    private ViewGroup layoutDeposit;
    private ViewGroup layoutLastPrice;
    private TextView tvPublicInfo;
    private TextView tvPublicTPrice;
    private TextView tvPublicDeposit;
    private TextView tvPublicId;
    private TextView tvPublicLastPrice;
    private TextView tvOrderLastPrice;
    private TextView tvOrderName;
    private TextView tvTakerLevelDesc;
    private TextView tvInfo;
    private TextView tvAppointment;
    private TextView tvTotalPrice;
    private TextView tvDeposit;
    private ImageViewEx ivTakerIcon;
    private RecyclerView listGoodsOrder;
    private RecyclerView listImgs;
    private RecyclerView listHot;
    private TextView tvOrderId;
    private TextView tvOrderCreateTime;
    private TextView tvOrderPayTime;
    private TextView tvOrderDealTime;
    private TextView tvDesc;
    private TextView tvNote;
    private TextView tvNoServiceImgs;
    private TextView tvPayPrice;

    /**
     * Set only by the handler when the matching detail reply has status 1; it stays null until
     * then, so refresh, goodsRefresh and the call button check for null before use.
     */
    private ServiceOrderDetailModel serviceModel;
    private OrderDetailModel goodsModel;
    /**
     * Intent extra choosing the variant: "G" gives the goods layout, "S" the service layout; any
     * other value, including null, keeps the layout's default labels and requests no detail.
     */
    private String type;
    private ViewGroup layoutImg;

    private Handler handler;
    /**
     * Last hot-list page requested; dataLoading increments it before each request, so the first
     * request asks for page 1 and the handler treats page 1 as a fresh list.
     */
    private int page=0;

    private GoodsOrderGoodsListAdapter goodsAdapter;
    private MediaImgListAdapter imgAdapter;
    private HomeListHotContexAdapter adapterHot;
    private ViewGroup btnPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before initView, because every findViewById there searches
        // this layout.
        setContentView(R.layout.activity_public_order_finish);

        initView();

        type = getIntent().getStringExtra("type");
        // The string is compared as type.equals, after the null check, so a missing extra falls
        // through both branches without throwing.
        if(type!=null && type.equals("G"))
        {
            tvPublicInfo.setText(getString(R.string.order_info));
            tvPublicTPrice.setText(getString(R.string.order_total_price));
            tvPublicDeposit.setText(getString(R.string.cancel_order_deposit));
            tvPublicLastPrice.setText(getString(R.string.order_last_price));
            tvPublicId.setText(getString(R.string.order_number));

            // Goods orders carry no description, service note, images, order name or worker level,
            // so those sections are hidden here and only the service path can fill them.
            layoutDesc.setVisibility(View.GONE);
            layoutServiceNote.setVisibility(View.GONE);
            layoutImg.setVisibility(View.GONE);
            tvTakerLevelDesc.setVisibility(View.GONE);
            tvOrderName.setVisibility(View.GONE);
            tvTakerLevel.setVisibility(View.GONE);

            // The goods adapter is created only in the "G" branch; the ORDER_DETAIL reply later
            // fills it with the order's detail list.
            goodsAdapter = new GoodsOrderGoodsListAdapter(this);
            listGoodsOrder.setAdapter(goodsAdapter);
        }
        else if(type!=null && type.equals("S"))
        {
            // Service orders have no goods line items, so the goods list is hidden and only the
            // label texts are swapped.
            listGoodsOrder.setVisibility(View.GONE);
            tvPublicInfo.setText(getString(R.string.service_order_info));
            tvPublicTPrice.setText(getString(R.string.service_total_price));
            tvPublicDeposit.setText(getString(R.string.service_deposit));
            tvPublicLastPrice.setText(getString(R.string.service_last_price));
            tvPublicId.setText(getString(R.string.service_Id));
        }

        // The image and hot adapters are created for every type, before any request is sent, so
        // replies always find an adapter to fill.
        imgAdapter = new MediaImgListAdapter(this);
        listImgs.setAdapter(imgAdapter);

        adapterHot = new HomeListHotContexAdapter(this);
        listHot.setAdapter(adapterHot);

        // Order id passed to the detail request below; it is read but not checked here.
        String id = getIntent().getStringExtra("id");

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation before leaving the app for the dialer; the cancel text
                // only closes the dialog.
                SweetAlertDialog dialog=new SweetAlertDialog(PublicOrderFinishActivity.this, SweetAlertDialog.WARNING_TYPE);
                dialog.setContentText("是否呼叫师傅");
                dialog.setConfirmText(getResources().getString(R.string.confirm));
                dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call itself. The number is the address phone of whichever
                        // model has loaded; if none has arrived yet, the intent carries no number.
                        Intent intentPhone = new Intent(Intent.ACTION_DIAL);
                        if (type != null && type.equals("S") && serviceModel != null)
                            intentPhone.setData(Uri.parse("tel:" + serviceModel.getAddress().getPhone()));
                        else if (type != null && type.equals("G") && goodsModel != null)
                            intentPhone.setData(Uri.parse("tel:" + goodsModel.getAddress().getPhone()));
                        startActivity(intentPhone);
                        dialog.dismiss();
                    }

                });
                dialog.setCancelText(getResources().getString(R.string.cancel));
                dialog.show();

            }
        });
        // Created once per activity instance. The no-argument Handler constructor binds to the
        // looper of the thread running onCreate, so handleMessage runs on the UI thread and may
        // touch views directly.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Each branch matches one request kind through HandlerManager.getWhat, so a
                    // single handler can serve both the Order and Home requests.
                    if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.SERVICE_ORDER_DETAIL)) {
                        Result r = (Result) msg.obj;
                        // Status 1 marks success; a null result or any other status shows a short
                        // error toast and leaves serviceModel unchanged.
                        if (r != null && r.getStatus() == 1) {
                            // The Result data is a JSON string parsed into the model before
                            // refresh reads it, so refresh must follow the assignment.
                            serviceModel = JSON.parseObject(r.getData(), ServiceOrderDetailModel.class);
                            refresh();

                        } else {
                            Alert.show(PublicOrderFinishActivity.this, "获取数据详情错误", 800);
                        }
                    }
                    else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ORDER_DETAIL)) {
                        Result r = (Result) msg.obj;
                        if (r != null && r.getStatus() == 1) {
                            goodsModel = JSON.parseObject(r.getData(), OrderDetailModel.class);
                            goodsRefresh();
                            // parseObject can yield null, in which case goodsRefresh already did
                            // nothing and the goods list is left empty.
                            if(goodsModel!=null)
                            {
                                try {
                                    List<GoodsOrderModel> list=goodsModel.getDetailList();
                                    // Any exception while setting the detail list, such as a
                                    // detail list the adapter cannot take, is turned into an error
                                    // dialog instead of crashing the page.
                                    goodsAdapter.setList(list);
                                    // Announces every row as newly inserted from position 0,
                                    // matching a list that was empty before this reply.
                                    goodsAdapter.notifyItemRangeInserted(0,goodsAdapter.getItemCount());
                                } catch (Exception e) {
                                    new SweetAlertDialog(PublicOrderFinishActivity.this,SweetAlertDialog.ERROR_TYPE)
                                            .setContentText(getResources().getString(R.string.response_format_error))
                                            .show();
                                }
                            }

                        } else {
                            Alert.show(PublicOrderFinishActivity.this, "获取待评价详情错误", 800);
                        }
                    }
                else if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.HOME_HOT))
                {
                    Result r=(Result)msg.obj;
                    // A null or empty Result is ignored silently, unlike the detail branches,
                    // which show an error.
                    if(r!=null){
                        if(!r.isEmpty()){
                            int status=r.getStatus();
                            if(status==1){
                                String data=r.getData();
                                try {
                                    List<GoodsModel> list= JSON.parseArray(data,GoodsModel.class);
                                    if(list!=null && list.size()>0){
                                        // The count is taken before the add so the insertion
                                        // notice starts at the first new row; with 10 rows shown
                                        // and 5 new, rows 10 to 14 are announced.
                                        int count = adapterHot.getItemCount();
                                        adapterHot.add(list);
                                        adapterHot.notifyItemRangeInserted(count, list.size());

                                        // On page 1 the list is replaced and fully redrawn; on
                                        // later pages the batch is appended and the range starts
                                        // at the new count minus the batch size, for example 20
                                        // minus 5 gives 15.
                                        if (page == 1) {
                                            adapterHot.setList(list);
                                            adapterHot.notifyDataSetChanged();
                                        } else {
                                            adapterHot.add(list);
                                            adapterHot.notifyItemRangeInserted(adapterHot.getItemCount() - list.size(), list.size());
                                        }

                                        // Passes the size of the batch just received to the
                                        // adapter.
                                        adapterHot.setNext(list.size());
                                    }
                                } catch (Exception e) {
                                    Alert.show(PublicOrderFinishActivity.this,R.string.response_format_error,2000);
                                }
                            }
                            else if(status==0){
                                Alert.show(PublicOrderFinishActivity.this,r.getMessage(),2000);
                            }
                            else if(status==-1){
                                Alert.show(PublicOrderFinishActivity.this,r.getMessage(),2000);
                            }
                            else {
                                Alert.show(PublicOrderFinishActivity.this,R.string.unknow_error,2000);
                            }
                        }
                    }
                }
                }
            };
        }
        // Detail data is requested only when an account is signed in, while the hot list below
        // loads either way. Only the request matching the type is sent, so only one of the two
        // model fields is ever filled.
        if(Account.currentAccount!=null){
            Order orderRepo=new Order(this);
            orderRepo.setHandler(handler);
            if(type!=null && type.equals("S"))
                orderRepo.getServiceOrderDetail(id);
            if(type!=null && type.equals("G"))
                orderRepo.getOrderDetail(id);
        }

        // Starts the first hot-list request, page 1, right after the detail request.
        dataLoading();
    }

    /**
     * Public so that later pages can be requested; each call advances page by one and sends the
     * Home request through the shared handler.
     */
    public void dataLoading(){
        page+=1;
        Home home=new Home(this);
        home.setHandler(handler);
        home.getHot(page);
    }


    /**
     * Casts each view to its declared type; the layout ids must exist and match these types or the
     * casts fail at startup.
     */
    private void initView() {
        btnBack = (ImageButton) findViewById(R.id.btnBack);
        btnPhone= (ViewGroup) findViewById(R.id.btnPhone);
        layoutDesc = (ViewGroup) findViewById(R.id.layoutDesc);
        layoutServiceNote = (ViewGroup) findViewById(R.id.layoutServiceNote);
        layoutWorker = (ViewGroup) findViewById(R.id.layoutWorker);
        layoutImg = (ViewGroup) findViewById(R.id.layoutImg);
        layoutDeposit = (ViewGroup) findViewById(R.id.layoutDeposit);
        layoutLastPrice = (ViewGroup) findViewById(R.id.layoutLastPrice);
        tvTakerNick = (TextView) findViewById(R.id.tvTakerNick);
        tvTakerRealName = (TextView) findViewById(R.id.tvTakerRealName);
        tvOrderName = (TextView) findViewById(R.id.tvOrderName);
        tvTakerLevelDesc = (TextView) findViewById(R.id.tvTakerLevelDesc);
        tvTakerLevel = (TextView) findViewById(R.id.tvTakerLevel);
        tvPublicInfo = (TextView) findViewById(R.id.tvPublicInfo);
        tvPublicTPrice = (TextView) findViewById(R.id.tvPublicTPrice);
        tvPublicDeposit = (TextView) findViewById(R.id.tvPublicDeposit);
        tvPublicId = (TextView) findViewById(R.id.tvPublicId);
        tvPublicLastPrice = (TextView) findViewById(R.id.tvPublicLastPrice);
        tvOrderLastPrice = (TextView) findViewById(R.id.tvOrderLastPrice);
        tvInfo = (TextView) findViewById(R.id.tvInfo);
        tvAppointment = (TextView) findViewById(R.id.tvAppointment);
        tvTotalPrice = (TextView) findViewById(R.id.tvTotalPrice);
        tvDeposit = (TextView) findViewById(R.id.tvDeposit);
        tvOrderId = (TextView) findViewById(R.id.tvOrderId);
        tvOrderCreateTime = (TextView) findViewById(R.id.tvOrderCreateTime);
        tvOrderPayTime = (TextView) findViewById(R.id.tvOrderPayTime);
        tvOrderDealTime = (TextView) findViewById(R.id.tvOrderDealTime);
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        tvNote = (TextView) findViewById(R.id.tvNote);
        tvNoServiceImgs = (TextView) findViewById(R.id.tvNoServiceImgs);
        tvPayPrice = (TextView) findViewById(R.id.tvPayPrice);
        ivTakerIcon = (ImageViewEx) findViewById(R.id.ivTakerIcon);
        listGoodsOrder = (RecyclerView) findViewById(R.id.listGoodsOrder);
        listImgs = (RecyclerView) findViewById(R.id.listImgs);
        listHot = (RecyclerView) findViewById(R.id.listHot);
    }

    /**
     * Fills the worker, address, appointment, price, time and image views from serviceModel; it
     * returns without change while the model is null.
     */
    private void refresh() {
        if(serviceModel !=null){
            // Builds the image path from the taker icon with the "!worker_head" suffix and shows
            // the bundled drawable as the placeholder.
            ivTakerIcon.loadImage(RequestPath.getImagePath("anjia", serviceModel.getTakerIcon(), "!worker_head"), "worker_head", R.drawable.ic_work_detail_repair_1_512px);
            tvTakerNick.setText(serviceModel.getTakerNick());
            // substring(0,1) needs at least one character, which the null-or-blank check
            // guarantees before it runs.
            tvTakerRealName.setText(StringUtil.isNullOrWhiteSpace(serviceModel.getTakerName()) ? "": serviceModel.getTakerName().substring(0,1)+"师傅");
            tvOrderName.setText(serviceModel.getName());
            tvTakerLevel.setText(serviceModel.getTakerLevel() + "");
            // Joins name, phone and the address parts into one line; the address parts are
            // concatenated with no separator between them.
            tvInfo.setText(serviceModel.getAddress().getName() + "，"+serviceModel.getAddress().getPhone() + "，" + serviceModel.getAddress().getProvince()+serviceModel.getAddress().getCity()
                    +serviceModel.getAddress().getRegion()+serviceModel.getAddress().getDetailAddress());
            // A null appointment shows the fixed accept-other-appointment text; otherwise start
            // and end are put on two lines.
            if (serviceModel.getAppointment() != null)
                tvAppointment.setText(serviceModel.getAppointment().getStart()+ "\n" + serviceModel.getAppointment().getEnd());
            else
                tvAppointment.setText(R.string.accept_other_appointment);
            // Prices are whole cents. With deposit 2500 and total 12000, the deposit shows "25.00"
            // and the remaining price (12000 - 2500) / 100 shows "95.00"; a zero deposit hides
            // both rows instead.
            if(serviceModel.getDeposit()!=0){
                tvDeposit.setVisibility(View.VISIBLE);
                tvOrderLastPrice.setVisibility(View.VISIBLE);
                tvDeposit.setText("" + String.format("%.2f",(float) serviceModel.getDeposit() / 100));
                tvOrderLastPrice.setText("" + String.format("%.2f",(float) (serviceModel.getTotalPrice() - serviceModel.getDeposit()) / 100));
            }
            else
            {
                layoutDeposit.setVisibility(View.GONE);
                layoutLastPrice.setVisibility(View.GONE);
            }
            // The total and payable amounts are always shown, using the same divide-by-100,
            // two-decimal format.
            tvTotalPrice.setText("" + String.format("%.2f",(float) serviceModel.getTotalPrice() / 100));
            tvPayPrice.setText("" + String.format("%.2f",(float) serviceModel.getPayable() / 100));
            tvOrderId.setText(serviceModel.getId());
            tvDesc.setText(serviceModel.getDesc());
            tvNote.setText(serviceModel.getNote());
            tvOrderCreateTime.setText(serviceModel.getCreateTime());
            tvOrderPayTime.setText(serviceModel.getPaymentTime());
            tvOrderDealTime.setText(serviceModel.getMakespan());

            // A null or empty image list shows the no-images text instead of filling the adapter.
            if (serviceModel.getImgs() != null && serviceModel.getImgs().size() > 0) {
                // Recreates the adapter only if it is null; the newly created one is not attached
                // to listImgs here.
                if (imgAdapter == null) {
                    imgAdapter = new MediaImgListAdapter(this);
                }
                imgAdapter.set(serviceModel.getImgs());
                imgAdapter.notifyDataSetChanged();
            }
            else tvNoServiceImgs.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Goods counterpart of refresh: it fills the same shared views from goodsModel and skips the
     * description, note, order name, level and images hidden for goods.
     */
    private void goodsRefresh() {
        if(goodsModel !=null){
            // The worker section appears only when the order has an assigned worker; otherwise the
            // whole block is hidden.
            if(goodsModel.getWorker()!=null){
                layoutWorker.setVisibility(View.VISIBLE);
                ivTakerIcon.loadImage(RequestPath.getImagePath("anjia", goodsModel.getWorker().getIcon(), "!worker_head"),
                        "worker_head", R.drawable.ic_work_detail_repair_1_512px);
                tvTakerNick.setText(goodsModel.getWorker().getWorkerName());
                // Shows only the first character of the worker's real name followed by "师傅", or an
                // empty string when it is null or blank.
                tvTakerRealName.setText(StringUtil.isNullOrWhiteSpace(goodsModel.getWorker().getRealName()) ? "": goodsModel.getWorker().getRealName().substring(0,1)+"师傅");
            }
            else {
                layoutWorker.setVisibility(View.GONE);
            }
            // Same address line as the service version, taken from the goods order's address.
            tvInfo.setText(goodsModel.getAddress().getName() + "，"+goodsModel.getAddress().getPhone() + "，"
                    + goodsModel.getAddress().getProvince()+goodsModel.getAddress().getCity()
                    +goodsModel.getAddress().getRegion()+goodsModel.getAddress().getDetailAddress());
            if (goodsModel.getAppointment() != null)
                tvAppointment.setText(goodsModel.getAppointment().getStart()+ "\n" + goodsModel.getAppointment().getEnd());
            else
                tvAppointment.setText(R.string.accept_other_appointment);
            // Same deposit rule as refresh: a nonzero deposit shows the deposit and the total
            // minus deposit, both divided by 100; zero hides both rows.
            if(goodsModel.getDeposit()!=0){
                tvDeposit.setVisibility(View.VISIBLE);
                tvOrderLastPrice.setVisibility(View.VISIBLE);
                tvDeposit.setText("" + String.format("%.2f",(float) goodsModel.getDeposit() / 100));
                tvOrderLastPrice.setText("" + String.format("%.2f",(float) (goodsModel.getTotalPrice() - goodsModel.getDeposit()) / 100));
            }
            else
            {
                layoutDeposit.setVisibility(View.GONE);
                layoutLastPrice.setVisibility(View.GONE);
            }
            tvTotalPrice.setText("" + String.format("%.2f",(float) goodsModel.getTotalPrice() / 100));
            tvPayPrice.setText("" + String.format("%.2f",(float) goodsModel.getPayable() / 100));
            tvOrderId.setText(goodsModel.getId());
            tvOrderCreateTime.setText(goodsModel.getCreateTime());
            tvOrderPayTime.setText(goodsModel.getPaymentTime());
            tvOrderDealTime.setText(goodsModel.getMakespan());

        }
    }

    /**
     * Cleans up the handler after the superclass has finished destroying.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler!=null) {
            // Passing null removes every pending message and callback, so a reply that was already
            // queued never reaches views of a destroyed activity.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
