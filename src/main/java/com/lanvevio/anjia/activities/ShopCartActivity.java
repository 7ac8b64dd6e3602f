/*
 * Shopping cart screen: lists cart groups in a RecyclerView with pull-to-refresh, a select-all
 * toggle and a total kept in cents but shown as currency. A manage mode swaps the settle button
 * for delete. Loading is paged: dataLoading increments page and requests that page from Order. The
 * handler's CART_LIST branch replaces the adapter data when page is 1 and appends otherwise, so
 * page must be reset to 0 before a fresh load. A confirmed delete sends the selected ids and, on
 * success, reloads from page 1. Settlement passes the selected groups to PlaceGoodsByCartActivity
 * through DataHolder.
 */
package com.lanvevio.anjia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.childViewAdapters.ShopCartFactoryListAdapter;
import com.lanvevio.anjia.common.DataHolder;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.order.ShopCartGroupModel;
import com.lanvevio.anjia.utils.StringUtil;

import java.util.List;

public class ShopCartActivity extends MyAppCompatActivity {

    /**
     * configurating and config are flipped together on every manage tap, so they always hold the
     * same value; one drives the adapter and the other the bottom bar.
     */
    private boolean configurating = false;          //是否切换编辑模式
    private boolean selAll = false;                 //是否全选
    private boolean config = false;
    private TextView tvTitle;
    private TextView tvConfig;
    private TextView tvTotal;
    private TextView tvNoCart;
    private RecyclerView listShopCart;
    private SwipeRefreshLayout srCart;
    private RadioButton radioSelAll;
    private LinearLayout layoutCartNull;
    private ViewGroup layoutPay;
    private Button btnSettlement;
    private Button btnDelete;
    private ShopCartFactoryListAdapter adapter;
    private Handler handler;
    private ImageButton btnBack;

    /**
     * Number of the last page requested; 0 means nothing has been requested yet, so the next
     * dataLoading asks for page 1.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_cart);

        initView();

        adapter = new ShopCartFactoryListAdapter(this);
        listShopCart.setAdapter(adapter);

        srCart.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        srCart.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page to 0 and clearing the adapter makes the next reply take the
                // replace path; without an account, the spinner started by the swipe must be
                // stopped here.
                if (Account.currentAccount != null) {
                    page = 0;

                    if (adapter != null)
                        adapter.clear();

                    dataLoading();

                    tvTotal.setText("");

                } else {
                    Alert.show(ShopCartActivity.this, getString(R.string.please_login), 2000L);
                    srCart.setRefreshing(false);
                }
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The adapter is told first so its rows redraw in or out of edit mode, then
                // setConfig switches the bottom buttons.
                configurating = !configurating;
                adapter.setConfigurating(configurating);
                adapter.notifyDataSetChanged();

                config = !config;
                setConfig(config);
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion happens only after the user confirms in the dialog; the selected ids
                // are sent with the handler attached so SHOP_CART_DEL can trigger a reload.
                if(adapter.getSeled()){

                   final SweetAlertDialog dialog = new SweetAlertDialog(ShopCartActivity.this,SweetAlertDialog.WARNING_TYPE);
                   dialog.setContentText("是否删除购物车中的宝贝");
                   dialog.setCancelText(getResources().getString(R.string.cancel));
                   dialog. setConfirmButton(R.string.confirm, new SweetAlertDialog.OnSweetClickListener() {
                       @Override
                       public void onClick(SweetAlertDialog sweetAlertDialog) {
                           Order order = new Order(ShopCartActivity.this);
                           order.setHandler(handler);
                           order.putShopCartDel(adapter.getSelIds());

                           dialog.dismiss();
                       }
                   });
                   dialog.show();

                }else{
                    Alert.show(ShopCartActivity.this, "请先选择商品",800L);
                }
            }
        });

        btnSettlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(adapter.getSeled()){
                    Intent intent = new Intent();

                    // The selected groups go to DataHolder under the key "select", which the next
                    // screen must read with the same key.
                    List<ShopCartGroupModel> list= adapter.getSelectList();
                    DataHolder.getInstance().setData("select",list);

                    intent.setClass(ShopCartActivity.this, PlaceGoodsByCartActivity.class);
                    startActivity(intent);

                }else{
                    Alert.show(ShopCartActivity.this, "请先选择商品",800L);
                }

            }
        });

        radioSelAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A RadioButton cannot uncheck itself on click, so the selection state is tracked
                // in selAll and pushed back with setChecked.
                selAll = !selAll;

                adapter.selectAll(selAll);
                adapter.notifyItemRangeChanged(0,adapter.getItemCount());

                radioSelAll.setChecked(selAll);

                // Selecting all recomputes the total from the adapter; deselecting sets it to
                // "0.00" directly.
                if(selAll){
                    parentCount();
                }else{
                    tvTotal.setText("0.00");
                }
            }
        });

        if(handler == null){
            handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    int what = msg.what;

                    if(what == HandlerManager.getWhat(HandlerManager.MsgWhat.CART_LIST)){
                        // The spinner is stopped before the status check, so it also stops when
                        // the request fails.
                        srCart.setRefreshing(false);
                        Result result = (Result)msg.obj;
                        if(result!=null && result.getStatus() == 1){
                            List<ShopCartGroupModel> list = JSON.parseArray(result.getData(),ShopCartGroupModel.class);
                            if(list!= null && list.size() > 0) {
                                // Page 1 replaces the whole list; later pages are appended, with
                                // only the new range reported as inserted.
                                if (page == 1) {
                                    adapter.set(list);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    int start = adapter.getItemCount();
                                    adapter.add(list);
                                    adapter.notifyItemRangeInserted(start, adapter.getItemCount() - start);
                                }

                                refresh();
                            }else{
                                // An empty reply for page 1 means the cart is empty, so old rows
                                // are cleared; an empty later page leaves the list as it is.
                                if (page == 1) {
                                    adapter.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            }

                             // tvNoCart follows the adapter count after every successful reply,
                             // including empty ones.
                             if(adapter.getItemCount()> 0)
                                 tvNoCart.setVisibility(View.GONE);
                             else
                                 tvNoCart.setVisibility(View.VISIBLE);
                        }

                    }else if(what == HandlerManager.getWhat(HandlerManager.MsgWhat.SHOP_CART_DEL)){
                        srCart.setRefreshing(false);
                        Result result = (Result)msg.obj;
                        if(result!=null && result.getStatus() == 1) {
                            // After a successful delete, page is reset to 0 so dataLoading fetches
                            // page 1 and replaces the list.
                            page = 0;
                            dataLoading();
                        }


                    }
                }
            };
        }

        dataLoading();
    }

    /**
     * 获取购物车列表
     */
    public void dataLoading(){
        // Without an account nothing is requested and page does not change; the page number is
        // sent as a string, for example "1" on the first call.
        if(Account.currentAccount != null) {
            page ++;

            srCart.setRefreshing(true);

            Order order = new Order(this);
            order.setHandler(handler);
            order.getShopCart("" + page);
        }
    }

    private void setTitleWithCount(int count){
        // A count of 0 shows the bare title; a count of 3 appends "(3)".
        tvTitle.setText(count == 0 ? getString(R.string.shop_cart):getString(R.string.shop_cart) + "(" + count + ")");
    }

    /**
     * 计算子元素总和
     */
    public void childCount(long cent){
        // The value is in cents, for example 1250 shows as "12.50"; String.format uses the default
        // locale, which may write a comma as the decimal separator.
        tvTotal.setText(""+String.format("%.2f",(cent/100f)));
    }

    public long getSum(){
        // Commas are turned back into dots so locale-formatted text parses; "12,50" becomes 1250,
        // and empty or other non-numeric text gives 0.
        String text = tvTotal.getText().toString().replace(',', '.');
        long d;
        try {
            d = Math.round(Double.parseDouble(text) * 100);
        } catch (NumberFormatException e) {
            d = 0;
        }

        return d;
    }

    public void  parentCount(){
        // The adapter's sum is in cents and is formatted the same way as in childCount.
        tvTotal.setText(""+String.format("%.2f",(adapter.getSum()/100f)));
    }

    private void initView(){
        tvTitle = findViewById(R.id.tvTitle);
        tvConfig = findViewById(R.id.tvConfig);
        tvTotal = findViewById(R.id.tvTotal);
        tvNoCart = findViewById(R.id.tvNoCart);
        radioSelAll = findViewById(R.id.radioSelAll);
        layoutCartNull = findViewById(R.id.layoutCartNull);
        layoutPay = findViewById(R.id.layoutPay);
        btnSettlement = findViewById(R.id.btnSettlement);
        btnDelete = findViewById(R.id.btnDelete);

        btnBack = findViewById(R.id.btnBack);
        listShopCart = findViewById(R.id.listShopCart);
        srCart = findViewById(R.id.srCart);
    }

    /**
     * 刷新数据
     */
    public void refresh(){

        // Called after data changes; the notify call here comes after the adapter's own ranged
        // notify for appended pages.
        adapter.notifyDataSetChanged();

        // layoutCartNull is shown only when the adapter has no items.
        if(adapter.getItemCount()> 0)
           layoutCartNull.setVisibility(View.GONE);
        else
            layoutCartNull.setVisibility(View.VISIBLE);
    }

    /**
     * 设置购物车管理、完成模式
     */
    private void setConfig(boolean isEnable){
        // Enabled means manage mode: the pay bar and settle button are hidden and delete is shown;
        // disabled restores the normal checkout bar.
        if(isEnable){

            tvConfig.setText("完成");

            layoutPay.setVisibility(View.GONE);
            btnSettlement.setVisibility(View.GONE);
            btnDelete.setVisibility(View.VISIBLE);
        }else{

            tvConfig.setText("管理");

            layoutPay.setVisibility(View.VISIBLE);
            btnSettlement.setVisibility(View.VISIBLE);
            btnDelete.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Queued cart or delete replies are dropped so they are not handled after the screen is
        // gone.
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
