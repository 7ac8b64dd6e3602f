/*
 * Shows a paged list of goods orders, one row per order, with a nested goods list, the amount
 * still due and action buttons whose visibility comes from the status lists returned by
 * AssetsUtil.getStatusAssets. RecyclerView binds each row through OrderViewHolder.setData, and
 * when the host is OrderGoodsAllFragment and the row is near the end, onBindViewHolder asks it for
 * the next page; setNext decides whether another request may follow. Row taps and buttons open
 * detail, payment, refund, evaluation or result screens with the order id. Cancel and
 * confirm-receipt send requests through an Order service that reports to the shared handler. The
 * cancel dialog, its window and the chosen reason and index are adapter fields shared by all rows.
 */
package com.lanvevio.anjia.adapters.parentViewAdapters;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.GoodsOrderDetailActivity;
import com.lanvevio.anjia.activities.GoodsOrderDetailCloseActivity;
import com.lanvevio.anjia.activities.GoodsOrderMapNavigationActivity;
import com.lanvevio.anjia.activities.GoodsOrderWaitMeasureActivity;
import com.lanvevio.anjia.activities.GoodsOrderWaitSRUActivity;
import com.lanvevio.anjia.activities.MainActivity;
import com.lanvevio.anjia.activities.OrderRefundCancelDeleteSuccessActivity;
import com.lanvevio.anjia.activities.PublicOrderApplyRefundActivity;
import com.lanvevio.anjia.activities.PublicOrderApplyRefundResultActivity;
import com.lanvevio.anjia.activities.PublicOrderFinishActivity;
import com.lanvevio.anjia.activities.PublicOrderWaitEvaluateActivity;
import com.lanvevio.anjia.common.OrderStatus;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.fragments.order.OrderFragment;
import com.lanvevio.anjia.fragments.order.OrderGoodsAllFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.order.OrderListModel;
import com.lanvevio.anjia.utils.AssetsUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderListItemAdapter extends RecyclerView.Adapter<OrderListItemAdapter.OrderViewHolder> {

    /**
     * Handed to every Order service created by the cancel and confirm-receipt actions, so their
     * results go to whoever called setHandler; it stays null until then.
     */
    private Handler handler;
    /**
     * Turned off as soon as a page request is fired, so scrolling through the last rows triggers
     * only one request; setNext turns it back on when a full page arrives.
     */
    private boolean next = true;    // 是否拥有下一项

    // 列表数据
    private List<OrderListModel> list = new ArrayList<>();
    /**
     * Host fragment; its context inflates rows and starts every activity, so it must be attached
     * whenever a row is bound or clicked.
     */
    protected Fragment fragment;
    /**
     * Assigned in each OrderViewHolder constructor, so these two fields refer to the views of
     * whichever row holder was created last.
     */
    private RecyclerView listOrderGoodsItem;
    private ViewGroup layoutOrderDetail;

    /**
     * Built on the first cancel click and reused for every later one, whichever row opened it.
     */
    private Dialog dialogReason;
    private Window windowReason;

    /**
     * Text and index of the radio button picked in the cancel dialog; null or empty and -1 mean
     * nothing is chosen. They are not reset when the dialog opens again, so an earlier choice
     * carries over.
     */
    private String reason = null;
    private int position = -1;

    public OrderListItemAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Null is ignored and the current list kept; otherwise the adapter holds the caller's list
     * object itself, so later changes to it show up here.
     */
    public void setList(List<OrderListModel> list) {
        if (list != null) {
            this.list = list;
        }
    }

    /**
     * Empties the list in place without notifying RecyclerView, so the caller has to call a notify
     * method afterwards.
     */
    public void clear() {
        if (list != null) {
            list.clear();
        }
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderViewHolder(
                LayoutInflater.from(fragment.getContext())
                        .inflate(R.layout.view_order_list_item, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        holder.setData(list.get(position));

        // Paging trigger: with 20 rows, binding position 15 leaves 20 - 15 = 5 rows, so
        // dataLoading() is called once and next stays off until setNext allows more.
        if (fragment != null && fragment instanceof OrderGoodsAllFragment && next) {
            if (list.size() - position <= 5) {
                OrderGoodsAllFragment orderGoodsAllFragment = (OrderGoodsAllFragment) this.fragment;
                next = false;
                orderGoodsAllFragment.dataLoading();
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Appends without notifying RecyclerView; a null model is skipped.
     */
    public void add(OrderListModel model) {
        if (model != null) {
            list.add(model);
        }
    }

    /**
     * Appends a page, but a null or empty page clears every row already held instead of leaving
     * the list unchanged.
     */
    public void add(List<OrderListModel> list) {
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        } else {
            this.list.clear();
        }
    }

    /**
     * Replaces the list with the caller's object when it has items; a null or empty argument
     * clears the current list instead.
     */
    public void set(List<OrderListModel> list) {
        if (list != null && list.size() > 0) {
            this.list = list;
        } else {
            this.list.clear();
        }
    }

    /**
     * A page of fewer than 20 items is taken as the last one: a count of 12 turns paging off,
     * while a count of 20 keeps it on.
     */
    public void setNext(int count) {
        if (count < 20) {
            this.next = false;
        } else {
            this.next = true;
        }
    }

    /**
     * Row holder with its own nested goods adapter; setData rebinds all text, button visibility
     * and click listeners each time the row is reused.
     */
    protected class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView tvFactoryName;
        TextView tvStatusName;

        TextView tvTotalPrice;
        TextView tvPayPrice;

        Button btnCancel;
        Button btnRefund;
        Button btnDeposit;
        Button btnPayOff;
        Button btnPayAll;
        Button btnConfirm;
        Button btnExpress;
        Button btnEvaluate;

        Button btnComplete;
        Button btnAfterSales;

        TextView tvId;
        OrderGoodsListItemAdapter adapter;

        public OrderViewHolder(View itemView) {
            super(itemView);
            // The nested adapter is created once per holder and reused; setData only swaps its
            // data.
            adapter = new OrderGoodsListItemAdapter(fragment.getContext());
            tvFactoryName = (TextView) itemView.findViewById(R.id.tvFactoryName);
            tvStatusName = (TextView) itemView.findViewById(R.id.tvStatusName);

            tvTotalPrice = (TextView) itemView.findViewById(R.id.tvTotalPrice);
            tvPayPrice = (TextView) itemView.findViewById(R.id.tvPayPrice);

            btnCancel = (Button) itemView.findViewById(R.id.btnCancel);
            btnExpress = (Button) itemView.findViewById(R.id.btnExpress);
            btnRefund = (Button) itemView.findViewById(R.id.btnRefund);

            btnDeposit = (Button) itemView.findViewById(R.id.btnDeposit);
            btnPayOff = (Button) itemView.findViewById(R.id.btnPayOff);
            btnPayAll = (Button) itemView.findViewById(R.id.btnPayAll);
            btnConfirm = (Button) itemView.findViewById(R.id.btnConfirm);
            btnEvaluate = (Button) itemView.findViewById(R.id.btnEvaluate);
            btnComplete = (Button) itemView.findViewById(R.id.btnComplete);
            btnAfterSales = (Button) itemView.findViewById(R.id.btnAfterSales);
            listOrderGoodsItem = (RecyclerView) itemView.findViewById(R.id.listOrderGoodsItem);
            layoutOrderDetail = (ViewGroup) itemView.findViewById(R.id.layoutOrderDetail);

            listOrderGoodsItem.setAdapter(adapter);
            adapter.setParentView(layoutOrderDetail);

            tvId = (TextView) itemView.findViewById(R.id.tvId);
        }

        // 取消原因单选监听，再次点击已选项则取消选择
        private void setRadioGroupCheckedListener(RadioGroup radioGroup) {
            // Each call replaces the click listener on every option, so repeating it on each
            // dialog opening leaves one listener per button.
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
                int finalI = i;
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the group first and then checking by hand lets a second tap on
                        // the selected option leave nothing checked, which RadioGroup alone does
                        // not allow.
                        radioGroup.clearCheck();
                        if (position == finalI) {
                            radioButton.setChecked(false);
                            position = -1;
                            // An emptied reason is rejected by the confirm button just like null.
                            reason = "";
                        } else {
                            radioButton.setChecked(true);
                            position = finalI;
                            reason = radioButton.getText().toString();
                        }

                    }
                });
            }
        }

        /**
         * Opens the success screen with result "CancelD"; the passed result is not read.
         */
        private void setResult(Result result) {
            Intent intent = new Intent();
            intent.setClass(fragment.getContext(),
                    OrderRefundCancelDeleteSuccessActivity.class);
            intent.putExtra("result", "CancelD");
            fragment.getContext().startActivity(intent);
        }

        /**
         * Fills one row from an order; amounts are in hundredths and are divided by 100 for
         * display.
         */
        public void setData(final OrderListModel cuOrder) {
            tvId.setText(cuOrder.getId());
            // The id is kept in a hidden view so the three payment buttons can read it back.
            tvId.setVisibility(View.GONE);

            tvFactoryName.setText(cuOrder.getFactoryName());
            tvStatusName.setText(cuOrder.getStatus().getName());

            TextView tv_WaitPay = (TextView) itemView.findViewById(R.id.tv_WaitPay);
            long pay;

            // For example a total of 12345 is shown as "123.45".
            tvTotalPrice.setText(String.format("%.2f", cuOrder.getTotalPrice() / 100f));

            // Before any payment the amount due is the deposit when there is one, else the full
            // payable: deposit 0 and payable 50000 shows "500.00", deposit 20000 shows "200.00".
            if (cuOrder.getRealPrice() <= 0) {
                if (cuOrder.getDeposit() <= 0) {
                    pay = cuOrder.getPayable();
                }  else {
                    pay = cuOrder.getDeposit();
                }
            } else {
                // While the paid amount is below the deposit, the rest of the deposit is shown as due.
                // Otherwise the due amount is payable - realPrice; for example 50000 - 20000 =
                // 30000, shown as "300.00".
                if (cuOrder.getRealPrice() < cuOrder.getDeposit()) {
                    // For example deposit 20000 with 5000 paid leaves 15000, shown as "150.00".
                    pay = cuOrder.getDeposit() - cuOrder.getRealPrice();
                } else {
                    pay =  cuOrder.getPayable() - cuOrder.getRealPrice();
                }
            }

            // A due amount of exactly 0 hides the waiting label and shows the paid message instead
            // of "0.00"; any other value, negative included, is printed as a number.
            if (pay == 0) {
                tv_WaitPay.setVisibility(View.GONE);
                tvPayPrice.setText("已支付成功！");
            } else {
                tv_WaitPay.setVisibility(View.VISIBLE);
                tvPayPrice.setText(String.format("%.2f", (float)(pay) / 100f));
            }


            // The nested goods list is reloaded in full for this order.
            adapter.set(cuOrder.getDetailList());
            adapter.notifyDataSetChanged();

            // 隐藏所有按钮
            btnCancel.setVisibility(View.GONE);
            // Recycled holders keep the visibility left by their previous order, so every button
            // is reset before the status checks below.
            btnExpress.setVisibility(View.GONE);
            btnRefund.setVisibility(View.GONE);
            btnDeposit.setVisibility(View.GONE);
            btnPayOff.setVisibility(View.GONE);
            btnPayAll.setVisibility(View.GONE);
            btnConfirm.setVisibility(View.GONE);
            btnEvaluate.setVisibility(View.GONE);

            btnComplete.setVisibility(View.GONE);
            btnAfterSales.setVisibility(View.GONE);

            // Each action button is shown only when the order's status ident appears in the
            // matching list of the status assets; a null list leaves that button hidden.
            OrderStatus orderStatus = AssetsUtil.getStatusAssets(fragment.getContext());
            // 显示取消按钮
            if (orderStatus.getCancel() != null && orderStatus.getCancel().contains(cuOrder.getStatus().getIdent())) {
                btnCancel.setVisibility(View.VISIBLE);
            }

            // 显示支付定金按钮
            if (orderStatus.getDeposit() != null && orderStatus.getDeposit().contains(cuOrder.getStatus().getIdent())) {
                btnDeposit.setVisibility(View.VISIBLE);
            }

            // 显示支付尾款按钮
            if (orderStatus.getPayOff() != null && orderStatus.getPayOff().contains(cuOrder.getStatus().getIdent())) {
                btnPayOff.setVisibility(View.VISIBLE);
            }

            // 显示去支付按钮
            if (orderStatus.getPayAll() != null && orderStatus.getPayAll().contains(cuOrder.getStatus().getIdent())) {
                btnPayAll.setVisibility(View.VISIBLE);
            }

            // 显示退款按钮
            if (orderStatus.getApplyRefund() != null && orderStatus.getApplyRefund().contains(cuOrder.getStatus().getIdent())) {
                btnRefund.setVisibility(View.VISIBLE);
            }

            // 显示物流按钮
            if (orderStatus.getExpress() != null && orderStatus.getExpress().contains(cuOrder.getStatus().getIdent())) {
                btnExpress.setVisibility(View.VISIBLE);
            }

            // 显示收货按钮
            if (orderStatus.getConfirm() != null && orderStatus.getConfirm().contains(cuOrder.getStatus().getIdent())) {
                btnConfirm.setVisibility(View.VISIBLE);
            }

            // 显示安装完成按钮
            if (orderStatus.getSetUp() != null && orderStatus.getSetUp().contains(cuOrder.getStatus().getIdent())) {
                btnComplete.setVisibility(View.VISIBLE);
            }

            // 显示去评价按钮
            if (orderStatus.getEvaluate() != null && orderStatus.getEvaluate().contains(cuOrder.getStatus().getIdent())) {
                btnEvaluate.setVisibility(View.VISIBLE);
            }

            // The row's tap target is chosen now and captured by the listener; subCate picks the
            // screen first, and "SRU" passes R, S or U to one shared waiting screen.
            final Intent intent = new Intent();
            OrderStatus statusAssets = AssetsUtil.getStatusAssets(fragment.getContext());

            if (cuOrder.getStatus() != null && !cuOrder.getSubCate().equals("")) {
                switch (cuOrder.getSubCate()) {
                    case "WaitPay":
                        // 待支付
                        intent.setClass(fragment.getContext(), GoodsOrderDetailActivity.class);
                        intent.putExtra("payType", cuOrder.getStatus().getIdent());
                        break;
                    case "SendGoods":
                        intent.setClass(fragment.getContext(), GoodsOrderWaitSRUActivity.class);
                        intent.putExtra("SRU", "R");
                        break;
                    case "WaitSend":
                        intent.setClass(fragment.getContext(), GoodsOrderWaitSRUActivity.class);
                        intent.putExtra("SRU", "S");
                        break;
                    case "WaitInstall":
                        intent.setClass(fragment.getContext(), GoodsOrderWaitSRUActivity.class);
                        intent.putExtra("SRU", "U");
                        break;
                    case "WaitMeasure":
                        intent.setClass(fragment.getContext(), GoodsOrderWaitMeasureActivity.class);
                        break;
                    case "WaitEvaluate":
                        intent.setClass(fragment.getContext(), PublicOrderWaitEvaluateActivity.class);
                        break;
                    default:
                        intent.setClass(fragment.getContext(), MainActivity.class);
                        break;
                }
            } else if (statusAssets.getClose().contains(cuOrder.getStatus().getIdent())) {
                intent.setClass(fragment.getContext(), GoodsOrderDetailCloseActivity.class);
            } else if (statusAssets.getRefund().contains(cuOrder.getStatus().getIdent())) {
                intent.setClass(fragment.getContext(), PublicOrderApplyRefundResultActivity.class);
            } else if (statusAssets.getOK().contains(cuOrder.getStatus().getIdent())) {
                intent.setClass(fragment.getContext(), PublicOrderFinishActivity.class);
                intent.putExtra("type", "G");
            } else {
                intent.setClass(fragment.getContext(), MainActivity.class);
            }

            itemView.findViewById(R.id.layoutOrderDetail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id and type "G" are added at click time to the intent built above, so
                    // for finished orders the earlier "type" extra is simply set again.
                    intent.putExtra("id", cuOrder.getId());
                    intent.putExtra("type", "G");
                    fragment.getContext().startActivity(intent);
                }
            });

            // The three payment buttons all open the same order detail screen, with the id read
            // back from tvId.
            btnDeposit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(fragment.getContext(), GoodsOrderDetailActivity.class);
                    intent.putExtra("id", tvId.getText().toString());
                    fragment.getContext().startActivity(intent);
                }
            });

            btnPayOff.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(fragment.getContext(), GoodsOrderDetailActivity.class);
                    intent.putExtra("id", tvId.getText().toString());
                    fragment.getContext().startActivity(intent);
                }
            });

            btnPayAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(fragment.getContext(), GoodsOrderDetailActivity.class);
                    intent.putExtra("id", tvId.getText().toString());
                    fragment.getContext().startActivity(intent);
                }
            });

            // Cancel opens a bottom sheet of reasons; since the dialog is shared, each opening
            // re-attaches the radio and confirm listeners so the confirm action acts on this row's
            // order.
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 构建Dialog
                    if (dialogReason == null) {
                        dialogReason = new Dialog(fragment.getContext());
                    }

                    // The window content is set only once, when windowReason is first taken, so
                    // the same radio group and confirm button are reused on every opening.
                    if (windowReason == null) {
                        windowReason = dialogReason.getWindow();
                        windowReason.setContentView(
                                LayoutInflater.from(fragment.getContext())
                                        .inflate(R.layout.view_order_list_cancel_label, null)
                        );
                        // 控制从底部弹出
                        windowReason.setGravity(Gravity.BOTTOM);
                        // 控制背景颜色
                        windowReason.setBackgroundDrawableResource(R.color.white);
                        // 控制动画效果
                        windowReason.setWindowAnimations(R.style.bottom_pop_anim);
                        // 控制长宽
                        windowReason.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                                WindowManager.LayoutParams.WRAP_CONTENT);
                    }

                    // 获取原因单选组
                    final RadioGroup radioGroup = (RadioGroup) windowReason.findViewById(R.id.radioSelect);

                    // 显示dialog
                    dialogReason.show();

                    // 获取 确认按钮
                    Button btnConfirm = (Button) windowReason.findViewById(R.id.btnConfirm);

                    // Listeners are attached after show(), on the same views reused from earlier
                    // openings.
                    setRadioGroupCheckedListener(radioGroup);

                    // Replacing the listener on each opening means only the order whose cancel
                    // button was tapped last is cancelled.
                    btnConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without a picked reason the dialog stays open and a short alert is
                            // shown.
                            if (reason == null || reason.isEmpty()) {
                                Alert.show(fragment.getContext(), "请选择取消原因",800L,true);

                            } else {
                                dialogReason.dismiss();
                                // The cancel request reports through the adapter's handler, and
                                // the order count request that follows reports to OrderFragment's
                                // static handler so the counts refresh.
                                Order orderService = new Order(fragment.getContext());
                                orderService.setHandler(handler);
                                orderService.getCancelOrder(cuOrder.getId(), reason);
                                // 取消了 更新数据
                                orderService.getOrderCount(OrderFragment.getStaticHandler());
                            }
                        }
                    });
                }
            });

            // Refund opens the apply-refund screen for this order with type "G".
            btnRefund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(fragment.getContext(), PublicOrderApplyRefundActivity.class);
                    intent.putExtra("id", cuOrder.getId());
                    intent.putExtra("type", "G");
                    fragment.getContext().startActivity(intent);
                }
            });

            // 确认收货
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is the row's confirm-receipt button, not the dialog's local one; a
                    // warning dialog asks first, and only its confirm button sends putOrderConfirm
                    // for this order, with results going to the adapter's handler.
                    final SweetAlertDialog dialog = new SweetAlertDialog(fragment.getContext(), SweetAlertDialog.WARNING_TYPE);
                    dialog.setContentText("为保证您的合法权益，请收到商品检查无误后再确认收货");
                    dialog.setCancelText("取消");
                    dialog.setConfirmButton("确认收货", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            Order orderService = new Order(fragment.getContext());
                            orderService.setHandler(handler);
                            orderService.putOrderConfirm(cuOrder.getId());
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });

            // 完成订单
            btnComplete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Completing sends no request from here; confirming opens the success screen
                    // with result "done" and the order id.
                    final SweetAlertDialog dialog = new SweetAlertDialog(fragment.getContext(), SweetAlertDialog.SUCCESS_TYPE);
                    dialog.setContentText("您购买的商品已经完成了，感谢您的参与");
                    dialog.setCancelText(fragment.getString(R.string.cancel));
                    dialog.setConfirmButton(R.string.confirm, new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            Intent intent = new Intent();
                            intent.setClass(fragment.getContext(), OrderRefundCancelDeleteSuccessActivity.class);
                            intent.putExtra("result", "done");
                            intent.putExtra("orderId", cuOrder.getId());
                            fragment.getContext().startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });

            // Express opens the map navigation screen with only the type "express"; no order id is
            // passed.
            btnExpress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(fragment.getContext(), GoodsOrderMapNavigationActivity.class);
                    intent.putExtra("type", "express");
                    fragment.getContext().startActivity(intent);
                }
            });

            // Evaluate opens the evaluation screen for this order with type "G".
            btnEvaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(fragment.getContext(), PublicOrderWaitEvaluateActivity.class);
                    intent.putExtra("id", cuOrder.getId());
                    intent.putExtra("type", "G");
                    fragment.getContext().startActivity(intent);
                }
            });
        }
    }
}
