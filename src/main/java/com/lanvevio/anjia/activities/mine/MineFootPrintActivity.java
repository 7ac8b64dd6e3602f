/*
 * Loads the account's "FootPrint" goods list page by page and lets the user switch its rows into a
 * selection mode. onCreate binds the views, sets the adapter and listeners, builds the handler and
 * then requests the first page. loadFootPrints raises pageIndex and asks AccountApi for that page.
 * The handler's reply replaces the list on page 1 or appends to it on later pages. The select
 * label flips selectMode, and updateSelectMode pushes that state to the label, the operation bar
 * and the adapter.
 */
package com.lanvevio.anjia.activities.mine;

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
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.goods.FootPrintGoods;

import java.util.List;

import adapter.FootPrintAdapter;
import adapter.GoodsSelectAdapter;
import app.account.AccountApi;
import app.dialog.AlertDialogHelper;

/*
* 足迹列表
*
*/
public class MineFootPrintActivity extends MyAppCompatActivity {
    /**
     * Number of the last page requested; it is 0 until the first request, so the handler treats a
     * reply received while pageIndex is 1 as a fresh list.
     */
    public int pageIndex = 0;
    // 返回按钮
    public ImageButton backButton;

    public RecyclerView footList;

    /**
     * 选择状态下显示的操作栏
     */
    public RelativeLayout operaLayout;
    public RadioButton selectAllButton;// 全选按钮
    public TextView selectText;// 选择
    /**
     * Receives the AccountApi replies; it is created in onCreate before the first load and set to
     * null in onDestroy.
     */
    public Handler handler;

    public FootPrintAdapter adapter;
    /**
     * 是否处于选择状态
     */
    public boolean selectMode=false;

    /**
     * Does nothing without an account and leaves pageIndex unchanged. Otherwise pageIndex goes up
     * before the request, so the first call asks for page 1 and the next for page 2. The reply
     * goes to this.handler, so the handler must exist before this is called.
     */
    public void loadFootPrints() {
        if (AccountApi.accountModel != null) {
            this.pageIndex++;
            AccountApi accountApi = new AccountApi(this);
            accountApi.setHandler(this.handler);
            accountApi.like("FootPrint",pageIndex);
        }
    }

    // 初始化控件
    public final void initViews() {
        this.backButton = findViewById(R.id.btnBack);
        this.footList = findViewById(R.id.listFootGroup);
        this.selectText = findViewById(R.id.tvSelect);
        this.selectAllButton = findViewById(R.id.radioSelAll);
        this.operaLayout = findViewById(R.id.layoutOpera);
    }

    /**
     * While selecting, shows one label and the operation bar; otherwise shows the other label and
     * hides the bar. Every row is then refreshed so each one redraws in the new mode.
     */
    public void updateSelectMode(boolean enableSelect) {
        if (enableSelect) {
            selectText.setText("\u5b8c\u6210");
            operaLayout.setVisibility(View.VISIBLE);
            adapter.setSelectMode(true);
        } else {
            selectText.setText("\u9009\u62e9");
            operaLayout.setVisibility(View.GONE);
            adapter.setSelectMode(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 活动创建
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_foot_print);

        this.initViews();

        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        this.adapter = new FootPrintAdapter(this);
        this.footList.setAdapter(this.adapter);

        // 选择编辑商品
        this.selectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectMode is the only record of the state; each tap flips it and pushes the new
                // value to the views.
                selectMode = !selectMode;
                updateSelectMode(selectMode);
            }
        });

        // 全选
        this.selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.selectAll();
                // Redraws all rows after selectAll so each shows its new checked state.
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            }
        });

        // Built before loadFootPrints at the end of onCreate, because that request is given this
        // handler.
        if (this.handler == null) {
            this.handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.ACCOUNT_LIKE)) {
                        Result result = (Result) msg.obj;
                        if (result != null && result.getStatus() == 1) {
                            // The reply data is a JSON array parsed into FootPrintGoods. A null or
                            // empty page changes nothing, not even the load-more state.
                            List<FootPrintGoods> footPrintGoods = JSON.parseArray(result.getData(), FootPrintGoods.class);
                            if (footPrintGoods != null && footPrintGoods.size()>0) {
                                // Page 1 replaces the list and later pages append to it. Example:
                                // with 20 rows shown and 10 arriving for page 2, rows 20 to 29 are
                                // announced as inserted.
                                if (pageIndex == 1) {
                                    adapter.setList(footPrintGoods);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    int start = adapter.getItemCount();
                                    adapter.add(footPrintGoods);
                                    adapter.notifyItemRangeInserted(start, footPrintGoods.size());
                                }
                                // Given the size of the page just received.
                                adapter.updateLoadMore(footPrintGoods.size());
                            }
                        } else if (result != null) {
                            // A non-null failed result shows its message; a null result is
                            // ignored.
                            AlertDialogHelper.showMessageDelayed(MineFootPrintActivity.this, result.getMessage(), 800);
                        }
                    }
                }
            };
        }

        this.loadFootPrints();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.handler != null) {
            // Drops queued messages and callbacks so none is handled after the activity is gone.
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, and passes true to
        // GoodsSelectAdapter's static setSelectableAll.
        GoodsSelectAdapter.setSelectableAll(true);
    }
}
