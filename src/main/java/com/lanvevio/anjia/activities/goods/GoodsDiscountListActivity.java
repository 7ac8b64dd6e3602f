/*
 * Shows a pull-to-refresh list of goods loaded through GoodsRepository, which reports back by
 * posting a Message to this activity's handler. The handler matches the GOODS_LIST code, stops the
 * spinner, and on status 1 parses the data as a JSON array of GoodsModel, rebuilds each icon as a
 * URL and appends the items to the adapter; other statuses show dialogs. A refresh clears the
 * adapter before loading, and onDestroy drops pending messages and nulls the handler so later
 * replies are ignored.
 */
package com.lanvevio.anjia.activities.goods;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.goods.GoodsModel;

import adapter.GoodsListAdapter;

import app.account.GoodsRepository;
import app.data.ApiEndpoints;

import java.util.List;

public class GoodsDiscountListActivity extends MyAppCompatActivity {

    public ImageButton backButton;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView goodsList;
    public TextView noDataView;
    public GoodsListAdapter adapter;

    public Handler handler;

    /**
     * Must run after setContentView, since it finds views by id in the inflated layout.
     */
    public final void bindViews(){
        backButton = (ImageButton) findViewById(R.id.btnBack);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        goodsList = (RecyclerView) findViewById(R.id.listGoods);
        noDataView = (TextView) findViewById(R.id.tvNoData);
    }

    /**
     * Shows the spinner and creates a new repository with the current handler, which must already
     * exist for the reply to arrive; each call asks for the first page.
     */
    public final void loadGoods(){
        refreshLayout.setRefreshing(true);
        GoodsRepository repository = new GoodsRepository(this);
        repository.setHandler(handler);
        repository.loadFirstGoodsPage();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_discount_list);
        bindViews();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.grey7);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is cleared first because the handler only appends, so reloaded goods
                // would otherwise follow the old ones.
                noDataView.setVisibility(View.GONE);
                adapter.clearGoods();
                adapter.notifyDataSetChanged();
                loadGoods();
            }
        });
        adapter = new GoodsListAdapter(this);
        goodsList.setAdapter(adapter);

        if (handler == null) {
            // Created in onCreate with no looper given, so messages are handled on the main
            // thread.
            handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // A reply posted after onDestroy nulls the field is dropped here instead of
                    // touching destroyed views.
                    if (handler == null) {
                        return;
                    }
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.GOODS_LIST)) {
                        // Every GOODS_LIST reply stops the spinner, even a null or empty result,
                        // which changes nothing else.
                        refreshLayout.setRefreshing(false);
                        Result result = (Result) msg.obj;
                        if(result != null && !result.isEmpty()) {
                            switch (result.getStatus()) {
                                case 1: {
                                    List<GoodsModel> goodsModels = JSON.parseArray(result.getData(), GoodsModel.class);
                                    if(goodsModels != null) {
                                        for (GoodsModel goodsModel : goodsModels) {
                                            // Each icon is replaced by the URL ApiEndpoints builds
                                            // from it with the "goods_list" and "!goods_list"
                                            // arguments before the adapter sees it.
                                            goodsModel.setIcon(ApiEndpoints.buildUrl("goods_list", goodsModel.getIcon(), "!goods_list"));
                                        }
                                    }
                                    adapter.add(goodsModels);
                                    // The empty message follows the adapter's total content, not
                                    // just this reply.
                                    if(adapter.isGoodsEmpty()) {
                                        noDataView.setVisibility(View.VISIBLE);
                                    } else {
                                        noDataView.setVisibility(View.GONE);
                                    }
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                                // Status 0 shows the server's message as a warning, -65535 a fixed
                                // server-error text, and any other status the server's message as
                                // an error.
                                case 0: {
                                    new SweetAlertDialog(GoodsDiscountListActivity.this, SweetAlertDialog.WARNING_TYPE)
                                            .setContentText(result.getMessage())
                                            .setConfirmText(getResources().getString(R.string.confirm))
                                            .show();

                                    break;
                                }
                                case -65535: {

                                    new SweetAlertDialog(GoodsDiscountListActivity.this, SweetAlertDialog.ERROR_TYPE)
                                            .setContentText(getResources().getString(R.string.server_error))
                                            .setConfirmText(getResources().getString(R.string.confirm))
                                            .show();
                                    break;
                                }

                                default: {
                                    new SweetAlertDialog(GoodsDiscountListActivity.this, SweetAlertDialog.ERROR_TYPE)
                                            .setContentText(result.getMessage())
                                            .setConfirmText(getResources().getString(R.string.confirm))
                                            .show();
                                }
                            }
                        }
                    }
                }
            };
        }
        loadGoods();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(handler != null) {
            // Passing null removes every pending callback and message for this handler.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
