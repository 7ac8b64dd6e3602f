/*
 * Shows the signed-in user's shopping cart as a paged list of group models, with a manage mode for
 * deleting selected items, a select-all toggle, and a checkout button. Network calls go through
 * Order with the activity's Handler. Each response comes back as a Message whose what code picks
 * one of three branches: a list page, a deletion, or a refresh. pageindex is shared state:
 * loadCart raises it before each request, and the list branch replaces the adapter contents only
 * when it equals 1, so setting it to 0 before loadCart reloads from the first page. Totals arrive
 * in hundredths and are shown with two decimals.
 */
package com.lanvevio.anjia.activities.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.mine.AccountSafetyRealNameCertActivity;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.order.ShopCartGroupModel;

import java.util.List;

import app.account.AccountApi;
import adapter.ShopCartAdapter;
import adapter.ShopCartFactoryAdapter;
import app.data.KeyValueStore;
import app.data.WeakCache;
import app.dialog.AlertDialogHelper;

public class ShopCartActivity extends MyAppCompatActivity {
    public ImageView btnBack;
    public TextView tvTitle;
    public TextView tvConfig;
    public RecyclerView cartlist;
    public ShopCartFactoryAdapter adapter;
    public LinearLayout layoutCartNull;
    /**
     * isManaging and isBatchMode are flipped together by the manage button and both start false,
     * so they always hold the same value; isManaging goes to the adapter and isBatchMode drives
     * the layout.
     */
    public boolean isManaging = false;
    public boolean isSelectAll = false;
    public boolean isBatchMode = false;
    public Button btnDelete;
    public Button btnSettlement;
    public ViewGroup layoutPay;
    public TextView tvTotal;
    public RadioButton radioSelAll;
    public Handler handler;
    /**
     * Number of the last cart page requested; 0 means none yet, and loadCart raises it before
     * sending.
     */
    public int pageindex = 0;
    public TextView tvNoCart;

    public final void bindViews() {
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
        cartlist = findViewById(R.id.listShopCart);
    }

    /**
     * The adapter total is in hundredths; for example, 12345 divided by 100 and formatted with
     * %.2f shows 123.45.
     */
    public void updateTotalFromAdapter() {
        tvTotal.setText("" + String.format("%.2f", adapter.getTotalSum() / 100.0f));
    }

    /**
     * Forces a full rebind, then shows layoutCartNull only when the adapter has no items.
     */
    public void refreshEmptyState() {
        adapter.notifyDataSetChanged();
        if (adapter.getItemCount() > 0) {
            layoutCartNull.setVisibility(View.GONE);
        } else {
            layoutCartNull.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Manage mode switches the header text to the completed label and replaces the pay area and
     * settlement button with the delete button; leaving manage mode reverses all three.
     */
    public final void applyManageLayout(boolean isManageMode) {
        if (isManageMode) {
            tvConfig.setText(R.string.completed);
            layoutPay.setVisibility(View.GONE);
            btnSettlement.setVisibility(View.GONE);
            btnDelete.setVisibility(View.VISIBLE);
        } else {
            tvConfig.setText(R.string.manage);
            layoutPay.setVisibility(View.VISIBLE);
            btnSettlement.setVisibility(View.VISIBLE);
            btnDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_cart);

        bindViews();

        adapter = new ShopCartFactoryAdapter(this);
        cartlist.setAdapter(adapter);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isManaging = !isManaging;
                adapter.setRefreshing(isManaging);
                isBatchMode = !isBatchMode;
                applyManageLayout(isBatchMode);
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting needs at least one selection; with none, a short message is shown after
                // 800 ms and no dialog opens.
                if (adapter.hasSelected()) {
                    SweetAlertDialog dialog = new SweetAlertDialog(ShopCartActivity.this, SweetAlertDialog.WARNING_TYPE);
                    dialog.setContentText("\u662f\u5426\u5220\u9664\u8d2d\u7269\u8f66\u4e2d\u7684\u5b9d\u8d1d");
                    dialog.setCancelText(ShopCartActivity.this.getResources().getString(R.string.cancel));
                    dialog.setConfirmButton(R.string.confirm, new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // The delete result arrives on handler as SHOP_CART_DEL, which reloads
                            // the cart from page 1 when the status is 1.
                            Order order = new Order(ShopCartActivity.this);
                            order.setHandler(handler);
                            order.deleteCartItems(adapter.getSelectedIds());
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    AlertDialogHelper.showMessageDelayed(ShopCartActivity.this, "\u8bf7\u5148\u9009\u62e9\u5546\u54c1", 800L);
                }
            }
        });

        btnSettlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Disabled at once to block repeated taps; each branch that stays on this screen
                // re-enables it, and onResume re-enables it after the user returns from the next
                // screen.
                v.setEnabled(false);

                // Checkout requires an account model whose isAuthed is true; otherwise a dialog
                // offers the real-name certification screen instead.
                if (null != AccountApi.accountModel && AccountApi.accountModel.isAuthed()) {
                    if (adapter.hasSelected()) {
                        Intent intent = new Intent();
                        List<ShopCartGroupModel> selectCartGroupModels = adapter.getSelectedGroups();
                        // The selected groups are handed on through WeakCache under the key
                        // "select" rather than as an Intent extra.
                        WeakCache.getInstance().put("select", selectCartGroupModels);
                        intent.setClass(ShopCartActivity.this, PlaceGoodsByCartActivity.class);
                        startActivity(intent);
                    } else {
                        v.setEnabled(true);
                        AlertDialogHelper.showMessageDelayed(ShopCartActivity.this, "\u8bf7\u5148\u9009\u62e9\u5546\u54c1", 800L);
                    }
                } else {
                    v.setEnabled(true);
                    final SweetAlertDialog dialog = new SweetAlertDialog(ShopCartActivity.this, SweetAlertDialog.WARNING_TYPE);
                    dialog.setContentText(ShopCartActivity.this.getString(R.string.please_verify));
                    dialog.setCancelText(ShopCartActivity.this.getString(R.string.cancel));
                    dialog.setConfirmButton(ShopCartActivity.this.getString(R.string.go_verify), new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            Intent intent = new Intent();
                            intent.setClass(ShopCartActivity.this, AccountSafetyRealNameCertActivity.class);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });

        radioSelAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips between selecting and clearing all; on clear the total is set to
                // 0.00 directly rather than read back from the adapter.
                isSelectAll = !isSelectAll;
                adapter.selectAll(isSelectAll);
                radioSelAll.setChecked(isSelectAll);
                if (isSelectAll) {
                    updateTotalFromAdapter();
                } else {
                    tvTotal.setText("0.00");
                }
            }
        });

        // Created in onCreate without an explicit Looper, so it is bound to the main thread's
        // Looper and its branches may touch views.
        if (null == handler) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    // Only status 1 is treated as success; other statuses and null results leave
                    // the list unchanged.
                    if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.CART_LIST)) {
                        Result result = (Result) msg.obj;
                        if (result != null) {

                            if (result.getStatus() == 1) {
                                String json = result.getData();

                                List<ShopCartGroupModel> shopCartGroupModels = JSON.parseArray(json, ShopCartGroupModel.class);
                                // The load-more flag receives the page size even when the page is
                                // empty.
                                adapter.updateLoadMoreFlag(shopCartGroupModels.size());
                                if (shopCartGroupModels.size() > 0) {
                                    // Page 1 replaces the list and later pages are appended; for
                                    // example, after a reset loadCart makes pageindex 1, so that
                                    // response replaces every group.
                                    if (pageindex == 1) {
                                        adapter.set(shopCartGroupModels);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        adapter.add(shopCartGroupModels);
                                        // The insertion range starts at the old item count, found
                                        // as the new count minus the page size.
                                        adapter.notifyItemRangeInserted(adapter.getItemCount() - shopCartGroupModels.size(), shopCartGroupModels.size());
                                    }
                                    refreshEmptyState();
                                } else {
                                    // An empty later page changes nothing, but an empty first page
                                    // clears the list so that removed items disappear.
                                    if (pageindex == 1) {
                                        adapter.clearGroups();
                                        adapter.notifyDataSetChanged();
                                        refreshEmptyState();
                                    }
                                }

                                // tvNoCart follows the same item-count rule as layoutCartNull.
                                if (adapter.getItemCount() > 0) {
                                    tvNoCart.setVisibility(View.GONE);
                                } else {
                                    tvNoCart.setVisibility(View.VISIBLE);
                                }
                            }

                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.SHOP_CART_DEL)) {
                        Result result = (Result) msg.obj;
                        if (result != null) {
                            if (result.getStatus() == 1) {
                                // Setting it to 0 makes loadCart request page 1, which the list
                                // branch treats as a full replace.
                                pageindex = 0;
                                loadCart();
                            }
                        }
                    } else if (msg.what == HandlerManager.getMsgCode(HandlerManager.MsgWhat.REFRESH)) {
                        pageindex = 0;
                        loadCart();
                    }
                }
            };
        }

        loadCart();
    }

    /**
     * Uses the same formatting as updateTotalFromAdapter for a total passed in hundredths; for
     * example, 250 shows 2.50.
     */
    public void setTotalText(long value) {
        tvTotal.setText("" + String.format("%.2f", value / 100.0f));
    }

    /**
     * Without an account model nothing is sent and pageindex stays the same; otherwise the page
     * number is raised first and sent as a string.
     */
    public void loadCart() {
        if (null != AccountApi.accountModel) {
            pageindex += 1;
            Order order = new Order(this);
            order.setHandler(handler);
            order.getCartList("" + pageindex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the messages still queued for this handler so that no pending response updates
        // views after destruction.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        btnSettlement.setEnabled(true);

        // When KeyValueStore reports a flag for this class, the cart reloads from page 1.
        if (KeyValueStore.consumeFlagByClass(getClass())) {
            pageindex = 0;
            loadCart();
        }
        // Sets the static clickable switch on ShopCartAdapter back to true each time the screen is
        // shown.
        ShopCartAdapter.setClickable(true);
    }
}
