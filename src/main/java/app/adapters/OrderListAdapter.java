/*
 * Drives a paged RecyclerView of orders for whichever order-list fragment owns it. Each row shows
 * the factory, status, total and amount due, a nested goods list, and action buttons. A button is
 * shown only when the order's status ident appears in the matching list from OrderStatusLoader.
 * Binding a row near the end asks the owning fragment for the next page and blocks further
 * requests until updateCanLoadMore gets the new page size. Clicks that open other screens share
 * clickEnabled, which each such click turns off until setClickable(true). Cancelling runs through
 * ShowCancelDialogListener and CancelReasonConfirmListener, which reach cancelDialog,
 * selectedReason and handler through the static accessors.
 */
package app.adapters;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.MainActivity;
import com.lanvevio.anjia.activities.order.GoodsOrderDetailActivity;
import com.lanvevio.anjia.activities.order.GoodsOrderDetailCloseActivity;
import com.lanvevio.anjia.activities.order.GoodsOrderMapNavigationActivity;
import com.lanvevio.anjia.activities.order.GoodsOrderWaitMeasureActivity;
import com.lanvevio.anjia.activities.order.GoodsOrderWaitSRUActivity;
import com.lanvevio.anjia.activities.order.OrderRefundCancelDeleteSuccessActivity;
import com.lanvevio.anjia.activities.order.PublicOrderApplyRefundActivity;
import com.lanvevio.anjia.activities.order.PublicOrderApplyRefundResultActivity;
import com.lanvevio.anjia.activities.order.PublicOrderFinishActivity;
import com.lanvevio.anjia.activities.order.PublicOrderWaitEvaluateActivity;
import com.lanvevio.anjia.common.OrderStatus;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.models.order.OrderListModel;

import app.order.list.AllOrderFragment;
import app.order.list.OrderAfterServiceFragment;
import app.order.list.OrderEvaluateFragment;
import app.order.list.OrderMeasureFragment;
import app.order.list.OrderReceiveFragment;
import app.order.list.WaitInstallOrderFragment;
import app.order.list.WaitPayOrderFragment;
import app.order.list.WaitSendOrderFragment;
import app.util.OrderStatusLoader;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderViewHolder> {
    public Fragment fragment;
    public List<OrderListModel> orders = new ArrayList<>();
    /**
     * Gate for auto-loading. onBindViewHolder clears it when it starts a load and only
     * updateCanLoadMore sets it again, so rows bound while a page is pending do not ask for it
     * again.
     */
    public boolean canLoadMore = true;
    /**
     * The cancel reason picked in the dialog, shared by every row. It is null until the first
     * pick, the checked button's text after a pick, and "" after the same button is tapped again.
     * CancelReasonConfirmListener reads it when confirm is pressed.
     */
    public String selectedReason = null;
    /**
     * Child index of the checked reason button, or -1 for none. Each tap is compared against it to
     * tell a repeat tap from a new pick.
     */
    public int selectedIndex = -1;
    /**
     * Receives the results of the Order confirm and cancel requests started from rows. The owner
     * sets it through setHandler.
     */
    public Handler handler;
    /**
     * One flag for all rows. The detail, deposit, pay, refund, route and evaluate clicks each turn
     * it off before starting an activity, so later taps do nothing until setClickable(true) is
     * called. The confirm and complete buttons do not check it.
     */
    public boolean clickEnabled = true;
    /**
     * Created on first use by ShowCancelDialogListener and then reused for the cancel request of
     * every row.
     */
    public Dialog cancelDialog;
    /**
     * Assigned in every holder's constructor to that row's nested goods list, so it points at the
     * list of the most recently created holder.
     */
    public RecyclerView recyclerView;

    public OrderListAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Static accessors used by the listener classes to reach this adapter's shared cancel state.
     */
    public static String getSelectedReason(OrderListAdapter adapter) {
        return adapter.selectedReason;
    }

    public static Dialog getCancelDialog(OrderListAdapter adapter) {
        return adapter.cancelDialog;
    }

    /**
     * Returns the dialog it stored so the caller can chain on it.
     */
    public static Dialog setCancelDialog(OrderListAdapter adapter, Dialog dialog) {
        adapter.cancelDialog = dialog;
        return dialog;
    }

    public static Handler getHandler(OrderListAdapter adapter) {
        return adapter.handler;
    }

    /**
     * 每次加载会重新设置数据
     */
    public void set(List<OrderListModel> newOrders) {
        //重新绑定下数据
        if (newOrders != null && newOrders.size() > 0) {
            // Empties the old list object before the field is switched to newOrders. A null or
            // empty page skips this step.
            orders.clear();
        }
        // The caller's list becomes the adapter's own, so later add calls append to it. Notifying
        // the adapter is left to the caller.
        this.orders = newOrders;
    }

    /**
     * A non-empty page is appended. A null or empty page leaves the list as it was. The caller has
     * to notify the adapter.
     */
    public void add(@Nullable List<OrderListModel> newOrders) {
        //追加
        if (newOrders != null && newOrders.size() > 0) {
            this.orders.addAll(newOrders);
        }
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //创建ViewHolder
        return new OrderViewHolder(LayoutInflater.from(fragment.getContext())
                .inflate(R.layout.view_order_list_item, parent, false));
    }

    /**
     * Binds the row, then checks whether it is near the end. With 25 orders, binding position 20
     * gives 25 - 20 = 5 and starts a load, while position 19 gives 6 and does not.
     * AllOrderFragment and WaitPayOrderFragment load through loadOrders, the other listed
     * fragments through loadData. A fragment of any other type never starts a load.
     */
    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
        //绑定数据
        holder.bindOrder(orders.get(position));

        //自动加载的实现
        if (fragment != null && canLoadMore && orders.size() - position <= 5) {
            if (fragment instanceof AllOrderFragment) {
                AllOrderFragment fragment = (AllOrderFragment) this.fragment;
                // Cleared before the load starts so that rows bound while it runs do not request
                // the same page again. Every branch below keeps this same order.
                canLoadMore = false;
                fragment.loadOrders();
            } else if (fragment instanceof WaitPayOrderFragment) {
                WaitPayOrderFragment fragment = (WaitPayOrderFragment) this.fragment;
                canLoadMore = false;
                fragment.loadOrders();
            } else if (fragment instanceof OrderMeasureFragment) {
                OrderMeasureFragment fragment = (OrderMeasureFragment) this.fragment;
                canLoadMore = false;
                fragment.loadData();
            } else if (fragment instanceof WaitSendOrderFragment) {
                WaitSendOrderFragment fragment = (WaitSendOrderFragment) this.fragment;
                canLoadMore = false;
                fragment.loadData();
            } else if (fragment instanceof OrderReceiveFragment) {
                OrderReceiveFragment fragment = (OrderReceiveFragment) this.fragment;
                canLoadMore = false;
                fragment.loadData();
            } else if (fragment instanceof WaitInstallOrderFragment) {
                WaitInstallOrderFragment fragment = (WaitInstallOrderFragment) this.fragment;
                canLoadMore = false;
                fragment.loadData();
            } else if (fragment instanceof OrderEvaluateFragment) {
                OrderEvaluateFragment fragment = (OrderEvaluateFragment) this.fragment;
                canLoadMore = false;
                fragment.loadData();
            } else if (fragment instanceof OrderAfterServiceFragment) {
                OrderAfterServiceFragment fragment = (OrderAfterServiceFragment) this.fragment;
                canLoadMore = false;
                fragment.loadData();
            }
        }
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    // 清空列表
    public void clearOrders() {
        // Clears in place. The null check covers a null list having been passed to set.
        if (orders != null) {
            this.orders.clear();
        }
    }

    /**
     * Re-enables the row clicks after one of them has turned clickEnabled off to open a screen.
     */
    public void setClickable(boolean clickable) {
        this.clickEnabled = clickable;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * size is the number of rows in the last page. Fewer than 20 means it was the final page,
     * e.g. 12 stops paging and 20 allows another load.
     */
    public void updateCanLoadMore(int size) {
        if (size < 20) {
            canLoadMore = false;
        } else {
            canLoadMore = true;
        }
    }

    /**
     * View references for one row. Holders are recycled, so bindOrder resets every button and
     * listener on each bind instead of relying on earlier state.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {
        // the adapter this holder belongs to, used by the cancel dialog listeners
        public final OrderListAdapter adapter = OrderListAdapter.this;
        public TextView factoryName, statusName, totalPriceText, payPriceText, idText;
        public Button depositButton, payOffButton, cancelButton, confirmButton, payAllButton, refundButton, evaluateButton,
                expressButton, completeButton, afterSalesButton;
        /**
         * One goods adapter per holder, created together with the holder and refilled on each
         * bind.
         */
        public GoodsListAdapter goodsAdapter = new GoodsListAdapter(fragment.getContext());
        public ViewGroup detailLayout;

        public OrderViewHolder(View view) {
            super(view);
            factoryName = view.findViewById(R.id.tvFactoryName);
            statusName = view.findViewById(R.id.tvStatusName);
            totalPriceText = view.findViewById(R.id.tvTotalPrice);
            payPriceText = view.findViewById(R.id.tvPayPrice);
            cancelButton = view.findViewById(R.id.btnCancel);
            expressButton = view.findViewById(R.id.btnExpress);
            refundButton = view.findViewById(R.id.btnRefund);
            depositButton = view.findViewById(R.id.btnDeposit);
            payOffButton = view.findViewById(R.id.btnPayOff);
            payAllButton = view.findViewById(R.id.btnPayAll);
            confirmButton = view.findViewById(R.id.btnConfirm);
            evaluateButton = view.findViewById(R.id.btnEvaluate);
            completeButton = view.findViewById(R.id.btnComplete);
            afterSalesButton = view.findViewById(R.id.btnAfterSales);
            // This writes the adapter's recyclerView field, not a holder field. It is this row's
            // nested list that receives the goods adapter below.
            recyclerView = view.findViewById(R.id.listOrderGoodsItem);
            detailLayout = view.findViewById(R.id.layoutOrderDetail);
            recyclerView.setAdapter(goodsAdapter);
            goodsAdapter.setParentView(detailLayout);
            idText = view.findViewById(R.id.tvId);
        }

        public void bindOrder(final OrderListModel order) {

            // The id is captured as a final local so each listener built below carries the id of
            // the order bound at that time. It is also written into a hidden TextView.
            final String id = order.getId();
            idText.setText(id);
            idText.setVisibility(View.GONE);
            factoryName.setText(order.getFactoryName());
            //status
            statusName.setText(order.getStatus().getName());
            //this status is to show whether the order status is wait to pay
            TextView status = itemView.findViewById(R.id.tv_WaitPay);
            // Prices are in cents, so a total of 12345 is shown as "123.45".
            totalPriceText.setText(String.format("%.2f", (float) order.getTotalPrice() / 100));
            // The amount still due. If nothing is paid yet (realPrice <= 0), it is the deposit
            // when there is one, else the full payable. If less than the deposit is paid, it is
            // the rest of the deposit. Otherwise it is payable - realPrice. Example: payable 50000, deposit
            // 10000, real 10000 gives 40000, shown as "400.00". With real 5000 it gives 5000.
            long payPrice = order.getRealPrice() <= 0
                    ? order.getDeposit() <= 0
                    ? order.getPayable()
                    : order.getDeposit()
                    : order.getRealPrice() < order.getDeposit()
                    ? order.getDeposit() - order.getRealPrice()
                    : order.getPayable() - order.getRealPrice();
            // Only an amount due of exactly zero counts as paid. In that case the wait-pay label
            // is hidden and a paid message replaces the amount.
            if (payPrice == 0) {
                status.setVisibility(View.GONE);
                payPriceText.setText("已支付成功！");
            } else {
                status.setVisibility(View.VISIBLE);
                payPriceText.setText(String.format("%.2f", (float) payPrice / 100));
            }

            //设置数据
            goodsAdapter.set(order.getDetailList());
            // The whole detail list is replaced, so the nested list is refreshed in full.
            goodsAdapter.notifyDataSetChanged();
            //隐藏所有button
            cancelButton.setVisibility(View.GONE);
            // Every button is hidden first because a recycled holder would otherwise keep the
            // buttons shown for its previous order.
            expressButton.setVisibility(View.GONE);
            refundButton.setVisibility(View.GONE);
            depositButton.setVisibility(View.GONE);
            payOffButton.setVisibility(View.GONE);
            payAllButton.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
            evaluateButton.setVisibility(View.GONE);
            completeButton.setVisibility(View.GONE);
            afterSalesButton.setVisibility(View.GONE);
            // 获取订单状态码
            OrderStatus orderStatus = OrderStatusLoader.getOrderStatus(fragment.getContext());
            // Each list from OrderStatusLoader holds the status idents for which that action
            // applies. A null list leaves its button hidden, and several buttons can show for one
            // order.
            if (orderStatus.getCancel() != null && orderStatus.getCancel().contains(order.getStatus().getIdent())) {
                cancelButton.setVisibility(View.VISIBLE);
            }
            if (orderStatus.getDeposit() != null && orderStatus.getDeposit().contains(order.getStatus().getIdent())) {
                depositButton.setVisibility(View.VISIBLE);
            }
            if (orderStatus.getPayOff() != null && orderStatus.getPayOff().contains(order.getStatus().getIdent())) {
                payOffButton.setVisibility(View.VISIBLE);
            }
            if (orderStatus.getPayAll() != null && orderStatus.getPayAll().contains(order.getStatus().getIdent())) {
                payAllButton.setVisibility(View.VISIBLE);
            }
            if (orderStatus.getApplyRefund() != null && orderStatus.getApplyRefund().contains(order.getStatus().getIdent())) {
                refundButton.setVisibility(View.VISIBLE);
            }
            if (orderStatus.getExpress() != null && orderStatus.getExpress().contains(order.getStatus().getIdent())) {
                expressButton.setVisibility(View.VISIBLE);
            }
            if (orderStatus.getConfirm() != null && orderStatus.getConfirm().contains(order.getStatus().getIdent())) {
                confirmButton.setVisibility(View.VISIBLE);
            }
            if (orderStatus.getSetUp() != null && orderStatus.getSetUp().contains(order.getStatus().getIdent())) {
                // The complete button follows the set-up list.
                completeButton.setVisibility(View.VISIBLE);
            }
            if (orderStatus.getEvaluate() != null && orderStatus.getEvaluate().contains(order.getStatus().getIdent())) {
                evaluateButton.setVisibility(View.VISIBLE);
            }

            // 详情界面点击事件
            detailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickEnabled) {
                        clickEnabled = false;
                        Intent intent = new Intent();
                        // A non-empty subCate picks the screen by list category. WaitSend,
                        // WaitInstall and SendGoods share one activity and are told apart by the
                        // SRU extra, which is S, U or R.
                        if (!order.getSubCate().equals("")) {
                            switch (order.getSubCate()) {
                                case "WaitSend":
                                    intent.setClass(fragment.getContext(), GoodsOrderWaitSRUActivity.class);
                                    intent.putExtra("SRU", "S");
                                    break;
                                case "WaitMeasure":
                                    intent.setClass(fragment.getContext(),
                                            GoodsOrderWaitMeasureActivity.class);
                                    break;
                                case "WaitInstall":
                                    intent.setClass(fragment.getContext(), GoodsOrderWaitSRUActivity.class);
                                    intent.putExtra("SRU", "U");
                                    break;
                                case "SendGoods":
                                    intent.setClass(fragment.getContext(), GoodsOrderWaitSRUActivity.class);
                                    intent.putExtra("SRU", "R");
                                    break;
                                case "WaitEvaluate":
                                    intent.setClass(fragment.getContext(),
                                            PublicOrderWaitEvaluateActivity.class);
                                    break;
                                case "WaitPay":
                                    intent.setClass(fragment.getContext(), GoodsOrderDetailActivity.class);
                                    // Only this path passes the status ident as payType.
                                    intent.putExtra("payType", order.getStatus().getIdent());
                                    break;
                                case "AfterService":
                                    intent.setClass(fragment.getContext(),
                                            PublicOrderApplyRefundResultActivity.class);
                                    break;
                            }
                        } else {
                            // Without a subCate the screen follows the status. The close list is
                            // checked first, then the refund list, then the OK list, and
                            // MainActivity is used otherwise; the first match wins.
                            if (orderStatus.getClose().contains(order.getStatus().getIdent())) {
                                intent.setClass(fragment.getContext(), GoodsOrderDetailCloseActivity.class);
                            } else if (orderStatus.getRefund().contains(order.getStatus().getIdent())) {
                                intent.setClass(fragment.getContext(),
                                        PublicOrderApplyRefundResultActivity.class);
                            } else if (orderStatus.getOK().contains(order.getStatus().getIdent())) {
                                intent.setClass(fragment.getContext(), PublicOrderFinishActivity.class);
                                intent.putExtra("type", "G");
                            } else {
                                intent.setClass(fragment.getContext(), MainActivity.class);
                            }
                        }
                        // Every path gets the id and a type of "G". This replaces the "type" set
                        // in the OK branch with the same value.
                        intent.putExtra("id", id);
                        intent.putExtra("type", "G");
                        fragment.getContext().startActivity(intent);
                    }
                }
            });

            // Deposit, pay-off and pay-all all open the same detail activity with only the id, so
            // that screen is not told which of the three buttons was tapped.
            depositButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickEnabled) {
                        clickEnabled = false;
                        Intent intent = new Intent();
                        intent.setClass(fragment.getContext(), GoodsOrderDetailActivity.class);
                        intent.putExtra("id", id);
                        fragment.getContext().startActivity(intent);
                    }
                }
            });

            payOffButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickEnabled) {
                        clickEnabled = false;
                        Intent intent = new Intent();
                        intent.setClass(fragment.getContext(), GoodsOrderDetailActivity.class);
                        intent.putExtra("id", id);
                        fragment.getContext().startActivity(intent);
                    }
                }
            });

            payAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickEnabled) {
                        clickEnabled = false;
                        Intent intent = new Intent();
                        intent.setClass(fragment.getContext(), GoodsOrderDetailActivity.class);
                        intent.putExtra("id", id);
                        fragment.getContext().startActivity(intent);
                    }
                }
            });

            // Cancelling goes through a shared bottom dialog. The listener keeps this holder and
            // the order id for the confirm step.
            cancelButton.setOnClickListener(new ShowCancelDialogListener(this, id));

            // 申请退款
            refundButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickEnabled) {
                        clickEnabled = false;
                        Intent intent = new Intent();
                        intent.setClass(fragment.getContext(), PublicOrderApplyRefundActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("type", "G");
                        fragment.getContext().startActivity(intent);
                    }
                }
            });

            // Confirming receipt asks first. The request is sent only from the dialog's confirm
            // button, and its result goes to the adapter's handler.
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final SweetAlertDialog dialog = new SweetAlertDialog(fragment.getContext(),
                            SweetAlertDialog.WARNING_TYPE);
                    dialog.setContentText("为保证您的合法权益，请收到商品检查无误后再确认收货");
                    dialog.setCancelText("取消");
                    dialog.setConfirmButton("确认收货", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            Order order = new Order(fragment.getContext());
                            order.setHandler(handler);
                            order.confirmOrder(id);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });

            // Completion sends no request from here. Confirming opens the result screen with
            // result "done" and puts the id under "orderId" rather than "id".
            completeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final SweetAlertDialog dialog = new SweetAlertDialog(fragment.getContext(),
                            SweetAlertDialog.SUCCESS_TYPE);
                    dialog.setContentText("您购买的商品已经完成了，感谢您的参与");
                    dialog.setCancelText(fragment.getString(R.string.cancel));
                    dialog.setConfirmButton(R.string.confirm, new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            Intent intent = new Intent();
                            intent.setClass(fragment.getContext(), OrderRefundCancelDeleteSuccessActivity.class);
                            intent.putExtra("result", "done");
                            intent.putExtra("orderId", id);
                            fragment.getContext().startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });

            //路线导航
            expressButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickEnabled) {
                        clickEnabled = false;
                        Intent intent = new Intent();
                        intent.setClass(fragment.getContext(), GoodsOrderMapNavigationActivity.class);
                        // The whole order model goes to the navigation screen, and only when it
                        // has a detail list. No id extra is added.
                        if (order.getDetailList() != null) {
                            intent.putExtra("listModel", order);
                        }
                        fragment.getContext().startActivity(intent);
                    }
                }
            });

            // Opens the evaluate screen with the same id and type extras as the refund button.
            evaluateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickEnabled) {
                        clickEnabled = false;
                        Intent intent = new Intent();
                        intent.setClass(fragment.getContext(), PublicOrderWaitEvaluateActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("type", "G");
                        fragment.getContext().startActivity(intent);
                    }
                }
            });
        }

        //设置取消原因的 listener
        public final void bindReasonGroup(final RadioGroup group) {
            // Every child of the group is cast to RadioButton, so the reason layout must hold only
            // radio buttons. A plain RadioGroup cannot uncheck a button when it is tapped again.
            // These listeners add that toggle and copy the choice into selectedIndex and
            // selectedReason.
            for (int i = 0; i < group.getChildCount(); i++) {
                final RadioButton radioButton = (RadioButton) group.getChildAt(i);
                final int index = i;
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing first leaves at most the tapped button checked. For example,
                        // tapping index 2 stores 2 and its text, and tapping it again unchecks it
                        // and stores -1 and "".
                        group.clearCheck();
                        if (selectedIndex == index) {
                            //如果被点击到自己，重置信息
                            radioButton.setChecked(false);
                            selectedIndex = -1;
                            selectedReason = "";
                        } else {
                            radioButton.setChecked(true);
                            selectedIndex = index;
                            selectedReason = radioButton.getText().toString();
                        }
                    }
                });
            }
        }
    }
}
