/*
 * Shows the current account's footprint list of goods in a RecyclerView and lets the user toggle
 * an edit mode and select all rows. onCreate builds the adapter and a Handler. Only when an
 * account is set does it call Account.getMineLike for "FootPrint", with the Handler as the reply
 * target. The reply is parsed into GoodsModel objects, flattened into one list in which each item
 * is followed by its group list, and handed to the adapter. onDestroy clears pending messages and
 * nulls the Handler.
 */
package com.lanvevio.anjia.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.adapters.childViewAdapters.MineFootPrintAdapter;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.data.Account;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.goods.GoodsModel;

import java.util.ArrayList;
import java.util.List;

public class MineFootPrintActivity extends MyAppCompatActivity {
    private ImageButton btnBack;
    private RecyclerView listFoot;
    private TextView tvSelect;
    private RadioButton radioSelAll;
    private RelativeLayout layoutOpera;

    /**
     * Receives the getMineLike reply on the main thread; it is nulled in onDestroy.
     */
    private Handler handler;

    /**
     * Whether edit mode is on; tvSelect flips it and passes it to setSelect.
     */
    private boolean select = false;

    private MineFootPrintAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_foot_print);

        initView();

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter = new MineFootPrintAdapter(this);
        listFoot.setAdapter(adapter);

        // Must exist before the request below, because the account is given this Handler as its
        // reply target.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getWhat(HandlerManager.MsgWhat.ACCOUNT_LIKE)) {
                        Result result = (Result) msg.obj;
                        // A null result, a status other than 1, or an empty parse leaves the list
                        // untouched.
                        if (result != null && result.getStatus() == 1) {
                            List<GoodsModel> goodsList = JSON.parseArray(result.getData(), GoodsModel.class);
                            if (goodsList != null && goodsList.size() > 0) {
                                // Flattening example: two goods with three group entries each give
                                // eight rows, in the order parent, its three entries, next parent,
                                // its three entries.
                                List<GoodsModel> listAllItems = new ArrayList<>();
                                for (GoodsModel goodsModel : goodsList) {
                                    listAllItems.add(goodsModel);
                                    for (GoodsModel spec : goodsModel.getGroupList()) {
                                        listAllItems.add(spec);
                                    }
                                    // Only the parent's icon is rewritten to a full image path
                                    // with the poster suffix. The parent is already in the flat
                                    // list as the same object, so its row shows the new path,
                                    // while group entries keep their icons as received.
                                    goodsModel.setIcon(RequestPath.getImagePath("anjia", goodsModel.getIcon(), "!poster"));
                                }
                                adapter.add(listAllItems);
                                // Reports the new rows as inserted starting at position 0, for the
                                // whole flat list size.
                                adapter.notifyItemRangeInserted(0, listAllItems.size());
                            }
                        }
                    }
                }
            };
        }

        // With no current account no request is sent and the list stays empty.
        if (Account.currentAccount != null) {
            Account account = new Account(this);
            account.setHandler(handler);
            account.getMineLike("FootPrint", 1);
        }

        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select = !select;
                setSelect(select);
            }
        });

        radioSelAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.selectALL();
                // Every row is refreshed so the selection marks show.
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            }
        });

    }

    private void initView() {
        btnBack = (ImageButton) findViewById(R.id.btnBack);
        listFoot = (RecyclerView) findViewById(R.id.listFoot);
        tvSelect = (TextView) findViewById(R.id.tvSelect);
        radioSelAll = (RadioButton) findViewById(R.id.radioSelAll);
        layoutOpera = (RelativeLayout) findViewById(R.id.layoutOpera);
    }

    /**
     * Turning edit mode on changes the label, shows the operation bar and tells the adapter to
     * show edit controls; turning it off reverses all three. A full data-set refresh follows
     * because every row changes.
     */
    public void setSelect(boolean b) {

        if (b) {
            tvSelect.setText("完成");
            layoutOpera.setVisibility(View.VISIBLE);
            adapter.setShowEdit(true);
        } else {
            tvSelect.setText("选择");
            layoutOpera.setVisibility(View.GONE);
            adapter.setShowEdit(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
