/*
 * Shows discounted goods in a pull-to-refresh list filled by a Goods request whose result comes
 * back as a Result on this activity's Handler. onCreate finds the views and creates the adapter
 * and the handler before the first loadGoods call, because both the refresh listener and the
 * handler write into the adapter. A refresh empties the adapter and loads again. The handler
 * appends rows, and the no-data label shows only when nothing was added. onDestroy nulls the
 * handler, so a message that arrives late is dropped.
 */
package com.lanvevio.anjia.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.childViewAdapters.GoodsListAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.data.Goods;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.goods.GoodsModel;

import java.util.List;

public class GoodsDiscountListActivity extends MyAppCompatActivity
{

    private ImageButton btnBack;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView listGoods;
    private TextView tvNoData;
    private GoodsListAdapter adapter;
    /**
     * Receives GOODS_LIST results from Goods. onDestroy sets it to null, and the null check in
     * handleMessage reads that to ignore late messages.
     */
    private Handler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_discount_list);

        initView();
        btnBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.grey7);
        // The adapter is cleared before the reload because the handler only appends, so without
        // the clear a refresh would show the old rows twice.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                tvNoData.setVisibility(View.GONE);
                adapter.clear();
                adapter.notifyDataSetChanged();

                loadGoods();
            }
        });

        adapter = new GoodsListAdapter(this);
        listGoods.setAdapter(adapter);

        if (handler == null)
        {
            handler = new Handler()
            {
                @Override
                public void handleMessage(@NonNull Message msg)
                {
                    super.handleMessage(msg);
                    // A message can still be dispatched after onDestroy has nulled the field;
                    // returning here keeps it from touching the views of a finished activity.
                    if (handler == null)
                    {
                        return;
                    }
                    if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.GOODS_LIST))
                    {
                        // The spinner is stopped for every GOODS_LIST message before the result is
                        // checked, so it also stops on a null, empty or failed result.
                        swipeRefresh.setRefreshing(false);
                        Result result = (Result) msg.obj;
                        // A null or empty result only stops the spinner and leaves the list and
                        // the no-data label as they were.
                        if (result != null && !result.isEmpty())
                        {
                            int status = result.getStatus();
                            if (status == 1)
                            {
                                List<GoodsModel> list = JSON.parseArray(result.getData(), GoodsModel.class);

                                if (list != null)
                                {
                                    // Each item's icon is rewritten in place into a full image
                                    // path with the "goods_list" folder and the "!goods_list"
                                    // suffix, before the adapter binds it.
                                    for (GoodsModel item : list)
                                    {
                                        String iconURL = RequestPath.getImagePath("goods_list", item.getIcon(), "!goods_list");
                                        item.setIcon(iconURL);
                                    }
                                }

                                adapter.add(list);

                                // The check runs after the append, so an empty page on a fresh
                                // refresh makes the no-data label visible.
                                if (adapter.isEmpty())
                                {
                                    tvNoData.setVisibility(View.VISIBLE);
                                } else
                                    {
                                    tvNoData.setVisibility(View.GONE);
                                }

                                adapter.notifyDataSetChanged();
                            } else if (status == 0)
                            {
                                new SweetAlertDialog(GoodsDiscountListActivity.this, SweetAlertDialog.WARNING_TYPE)
                                        .setContentText(result.getMessage())
                                        .setConfirmText(getResources().getString(R.string.confirm))
                                        .show();
                            } else if (status == -65535)
                            {
                                new SweetAlertDialog(GoodsDiscountListActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setContentText(getResources().getString(R.string.server_error))
                                        .setConfirmText(getResources().getString(R.string.confirm))
                                        .show();
                            } else
                                {
                                new SweetAlertDialog(GoodsDiscountListActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setContentText(result.getMessage())
                                        .setConfirmText(getResources().getString(R.string.confirm))
                                        .show();
                            }
                        }
                    }
                }
            };
        }
        loadGoods();
    }

    /**
     * Fills the view fields, so it has to run before onCreate attaches listeners or the adapter.
     */
    private void initView()
    {
        btnBack = findViewById(R.id.btnBack);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        listGoods = findViewById(R.id.listGoods);
        tvNoData = findViewById(R.id.tvNoData);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (handler != null)
        {
            // Removes every queued message and callback so none runs against the destroyed
            // activity.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Turns the spinner on, then sends a request through a new Goods object bound to the current
     * handler. handleMessage turns the spinner off when the result arrives.
     */
    private void loadGoods()
    {
        swipeRefresh.setRefreshing(true);
        Goods goods = new Goods(this);
        goods.setHandler(handler);

        goods.getList();
    }
}
