/*
 * Shows a worker's service orders as RecyclerView rows, each with price, payment and status
 * details and action buttons chosen by the order's status. The adapter owns the backing list, and
 * each OrderViewHolder binds one ServiceOrderListModel in setData, which reads the status groups
 * from AssetsUtil to decide which buttons show and which screen a row tap opens. Buttons start
 * other activities or send requests through an Order object given the adapter's handler. The
 * cancel-reason dialog, its window and the chosen radio index and reason are adapter fields, so
 * every row shares one dialog and one selection.
 */
package com.lanvevio.anjia.adapters.parentViewAdapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.MainActivity;
import com.lanvevio.anjia.activities.OrderRefundCancelDeleteSuccessActivity;
import com.lanvevio.anjia.activities.PublicOrderApplyRefundActivity;
import com.lanvevio.anjia.activities.PublicOrderApplyRefundResultActivity;
import com.lanvevio.anjia.activities.PublicOrderFinishActivity;
import com.lanvevio.anjia.activities.PublicOrderWaitEvaluateActivity;
import com.lanvevio.anjia.activities.WorkerOrderDetailActivity;
import com.lanvevio.anjia.activities.WorkerOrderDetailCloseActivity;
import com.lanvevio.anjia.activities.WorkerOrderWaitMakeActivity;
import com.lanvevio.anjia.common.OrderStatus;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.fragments.order.OrderFragment;
import com.lanvevio.anjia.fragments.order.OrderWorkerAllFragment;
import com.lanvevio.anjia.models.order.ServiceOrderListModel;
import com.lanvevio.anjia.utils.AssetsUtil;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：工人订单列表
 */
public class WorkerOrderListAdapter extends RecyclerView.Adapter<WorkerOrderListAdapter.OrderViewHolder> {
    /**
     * Used for inflating, drawables, strings and starting every activity the rows open.
     */
    private final Context context;
    /**
     * Index of the currently checked cancel reason; -1 means none, and it stays set between dialog
     * openings.
     */
    private int position = -1;
    /**
     * Text of the chosen cancel reason; null before any choice and "" after a choice is toggled
     * off, and both block the cancel request.
     */
    private String reason = null;
    /**
     * Created on the first cancel click and then reused for every row, so only one reason dialog
     * exists per adapter.
     */
    private Dialog dialogReason;
    private Window windowReason;
    private List<ServiceOrderListModel> list = new ArrayList<>();
    /**
     * Read when a button is clicked rather than at bind time, so setHandler may be called after
     * the rows are bound.
     */
    private Handler handler;


    public WorkerOrderListAdapter(Context context) {
        this.context = context;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }


    /**
     * A null list is ignored; otherwise the caller's list object itself is kept, so later changes
     * to it show up in the adapter. None of the list methods here calls a notify method, so the
     * caller must refresh the view.
     */
    public void setList(List<ServiceOrderListModel> list) {
        if (list != null) {
            this.list = list;
        }
    }

    @Override
    public WorkerOrderListAdapter.OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        return new OrderViewHolder(LayoutInflater.from(context).inflate(R.layout.view_worker_order_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        holder.setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void add(ServiceOrderListModel model) {
        if (model != null) {
            list.add(model);
        }
    }

    /**
     * A non-empty list is appended, but a null or empty list empties the whole adapter list
     * instead of leaving it unchanged.
     */
    public void add(List<ServiceOrderListModel> list) {
        if (list != null && list.size() != 0) {
            this.list.addAll(list);
        } else {
            this.list.clear();
        }
    }

    public void clear() {
        if (list != null) {
            list.clear();
        }
    }

    /**
     * Replaces the stored list only when the new one has items; a null or empty argument clears
     * the current list in place.
     */
    public void set(List<ServiceOrderListModel> list) {
        if (list != null && list.size() != 0) {
            this.list = list;
        } else {
            this.list.clear();
        }
    }

    /**
     * Holds one row's views, and setData resets and rebinds all of them on every bind because
     * holders are recycled between orders.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {
        /**
         * The row area whose tap opens the order's detail route or the re-dispatch prompt.
         */
        ViewGroup layoutWorkerDetail;
        ImageViewEx ivHeadIcon;
        //工人昵称
        TextView tvWorkerNick;
        //工人实施内容简介
        TextView tvSelectIntroduce;
        //状态
        TextView tvStatus;
        //交易金额
        TextView tvPrice;
        //支付金额
        TextView tvPayPrice;

        //取消
        Button btnCancel;

        //支付全款
        Button btnPayAll;
        //确认
        Button btnMake;
        //评价
        Button btnEvaluate;
        //申请退款
        Button btnRefund;
        //交纳预约金
        Button btnDeposit;
        //支付尾款
        Button btnPayOff;
        //追加额外费用
        Button btnAddEV;

        public OrderViewHolder(View itemView) {
            super(itemView);
            layoutWorkerDetail = itemView.findViewById(R.id.layoutWorkerDetail);
            ivHeadIcon = itemView.findViewById(R.id.ivHeadIcon);
            tvWorkerNick = itemView.findViewById(R.id.tvWorkerNick);
            tvSelectIntroduce = itemView.findViewById(R.id.tvSelectIntroduce);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvPayPrice = itemView.findViewById(R.id.tvPayPrice);
            btnCancel = itemView.findViewById(R.id.btnCancel);

            btnPayAll = itemView.findViewById(R.id.btnPayAll);
            btnMake = itemView.findViewById(R.id.btnMake);
            btnEvaluate = itemView.findViewById(R.id.btnEvaluate);
            btnRefund = itemView.findViewById(R.id.btnRefund);

            btnDeposit = itemView.findViewById(R.id.btnDeposit);
            btnPayOff = itemView.findViewById(R.id.btnPayOff);
            btnAddEV = itemView.findViewById(R.id.btnAddEV);
        }


        public void setData(ServiceOrderListModel model) {
            // Every button is hidden first so a recycled row never keeps a button shown for the
            // order it held before.
            btnCancel.setVisibility(View.GONE);

            btnPayAll.setVisibility(View.GONE);
            btnMake.setVisibility(View.GONE);
            btnEvaluate.setVisibility(View.GONE);
            btnRefund.setVisibility(View.GONE);

            btnDeposit.setVisibility(View.GONE);
            btnPayOff.setVisibility(View.GONE);
            btnAddEV.setVisibility(View.GONE);
            //服务状态
            OrderStatus statusAssets = AssetsUtil.getStatusAssets(context);

            // Each check below shows a button when the order's status ident is in the matching
            // status group; a group that is null shows nothing.
            if (statusAssets.getCancel() != null && statusAssets.getCancel().contains(model.getStatus().getIdent())) {
                btnCancel.setVisibility(View.VISIBLE);
            }

            if (statusAssets.getDeposit() != null && statusAssets.getDeposit().contains(model.getStatus().getIdent())) {
                btnDeposit.setVisibility(View.VISIBLE);
            }
            if (statusAssets.getPayOff() != null && statusAssets.getPayOff().contains(model.getStatus().getIdent())) {
                btnPayOff.setVisibility(View.VISIBLE);
            }
            if (statusAssets.getPayAll() != null && statusAssets.getPayAll().contains(model.getStatus().getIdent())) {
                btnPayAll.setVisibility(View.VISIBLE);
            }
            if (statusAssets.getMake() != null && statusAssets.getMake().contains(model.getStatus().getIdent())) {
                btnMake.setVisibility(View.VISIBLE);
                btnMake.setBackground(context.getDrawable(R.drawable.shape_goods_order_btn));
                btnMake.setEnabled(true);
            }

            // Checked after the make group, so an ident in both groups ends with btnMake shown but
            // disabled with the cancel-style background.
            if (statusAssets.getConfirm() != null && statusAssets.getConfirm().contains(model.getStatus().getIdent())) {
                btnMake.setVisibility(View.VISIBLE);
                btnMake.setBackground(context.getDrawable(R.drawable.goods_order_cancel_btn));
                btnMake.setEnabled(false);
            }
            if (statusAssets.getEvaluate() != null && statusAssets.getEvaluate().contains(model.getStatus().getIdent())) {
                btnEvaluate.setVisibility(View.VISIBLE);
            }
            if (statusAssets.getApplyRefund() != null && statusAssets.getApplyRefund().contains(model.getStatus().getIdent())) {
                btnRefund.setVisibility(View.VISIBLE);
            }
            // A refused order also shows the refund button, so two status groups lead to the same
            // button.
            if (statusAssets.getRefuse() != null && statusAssets.getRefuse().contains(model.getStatus().getIdent())) {
                btnRefund.setVisibility(View.VISIBLE);
            }


            //点击进入详细
            Intent intent = new Intent();
            // The id extra is always set; the target class is picked below from subCate, or from
            // the status groups when subCate is empty.
            intent.putExtra("id", model.getId());
            OrderStatus status = AssetsUtil.getStatusAssets(context);
            // A non-empty subCate takes precedence over the status groups, and only the three
            // listed values choose a screen.
            if (model.getSubCate() != null && !model.getSubCate().equals("")) {
                switch (model.getSubCate()) {
                    case "WaitPay":
                        intent.setClass(context, WorkerOrderDetailActivity.class);
                        intent.putExtra("payType", model.getStatus().getIdent());
                        break;
                    case "WaitInstall":
                        intent.setClass(context, WorkerOrderWaitMakeActivity.class);
                        break;
                    case "WaitEvaluate":
                        intent.setClass(context, PublicOrderWaitEvaluateActivity.class);
                        break;
                }
            } else {
                // Groups are tested in order evaluate, close, refund, OK, so an ident found in
                // several groups goes to the first match; an ident in none falls back to
                // MainActivity.
                if (status.getEvaluate().contains(model.getStatus().getIdent())) {
                    intent.setClass(context, PublicOrderWaitEvaluateActivity.class);
                } else if (status.getClose().contains(model.getStatus().getIdent())) {
                    intent.setClass(context, WorkerOrderDetailCloseActivity.class);
                } else if (status.getRefund().contains(model.getStatus().getIdent())) {
                    intent.setClass(context, PublicOrderApplyRefundResultActivity.class);
                } else if (status.getOK().contains(model.getStatus().getIdent())) {
                    intent.setClass(context, PublicOrderFinishActivity.class);
                    intent.putExtra("type", "S");
                } else {
                    intent.setClass(context, MainActivity.class);
                }
            }

            layoutWorkerDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A refused order opens a prompt instead of a screen; confirming asks the
                    // system to re-dispatch the order.
                    if (status.getRefuse().contains(model.getStatus().getIdent())) {
                        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                        dialog.setContentText("该单已被师傅拒绝，是否通过系统重新派单寻找合适的师傅;" +
                                "取消则需重新下单。");
                        dialog.setCancelText(context.getString(R.string.cancel));
                        dialog.setConfirmButton(context.getString(R.string.confirm), new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {
                                // The model is put in a static field of OrderWorkerAllFragment
                                // before the request, so that fragment can reach the order being
                                // re-booked.
                                OrderWorkerAllFragment.model = model;
                                Order order = new Order(context);
                                order.setHandler(handler);
                                order.getReBook(model.getId());
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        // This extra is written into the same intent object that the btnMake
                        // confirmation later copies, so a row tap before that confirmation adds
                        // type to the copy too.
                        intent.putExtra("type", "S");
                        context.startActivity(intent);
                    }
                }
            });

            tvWorkerNick.setText(model.getTakerNick() != null ? model.getTakerNick() : context.getString(R.string.no_nick));
            tvSelectIntroduce.setText(model.getName());
            // The payable amount is divided by 100 and shown with two decimals, e.g. 12345 becomes
            // "123.45".
            tvPrice.setText(String.format("%.2f", model.getPayable() / 100f));

            // Found again on every bind because the holder keeps no field for this label.
            TextView view = itemView.findViewById(R.id.tvWaitPay);
            long payable;
            // With nothing paid yet, the full amount is due when there is no deposit, e.g. payable
            // 10000 shows 100.00 as full payment; otherwise the deposit is due, e.g. deposit 2000
            // shows 20.00.
            if (model.getRealPrice() <= 0) {
                if (model.getDeposit() <= 0) {
                    payable = model.getPayable();
                    view.setText("待付全款：");
                } else {
                    payable = model.getDeposit();
                    view.setText("待付订金：");
                }
            } else if (model.getRealPrice() < model.getDeposit()) {
                payable = model.getDeposit();
                view.setText("待付订金：");
            } else {
                // Once at least the deposit is paid, the remainder is due, e.g. payable 10000 and
                // realPrice 2000 give 8000, shown as 80.00.
                payable = model.getPayable() - model.getRealPrice();
                view.setText("待付余款：");
            }
            // Only an exact zero hides the label and shows the paid text; a negative remainder is
            // still formatted as an amount.
            if (payable == 0) {
                view.setVisibility(View.GONE);
                tvPayPrice.setText("已支付成功！");
            } else {
                view.setVisibility(View.VISIBLE);
                tvPayPrice.setText(String.format("%.2f", payable / 100f));
            }

            tvStatus.setText(model.getStatus().getName());

            // The head image path is built from the taker's icon, with a drawable shown in its
            // place if loading fails.
            ivHeadIcon.loadImage(RequestPath.getImagePath("anjia", model.getTakerIcon(), "!user_head"), "", R.drawable.ic_work_detail_repair_1_512px);
            //点击事件
            //申请退款
            btnRefund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, PublicOrderApplyRefundActivity.class);
                    intent.putExtra("id", model.getId());
                    intent.putExtra("type", "S");
                    context.startActivity(intent);
                }
            });
            //取消按钮，弹出取消原因选择框
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog and its window are built on the first click only; later clicks
                    // from any row show the same dialog with the reason choice it last had.
                    if (dialogReason == null) {
                        dialogReason = new Dialog(context);
                    }
                    if (windowReason == null) {
                        windowReason = dialogReason.getWindow();
                        windowReason.setContentView(LayoutInflater.from(context).inflate(R.layout.view_order_list_cancel_label, null));
                        windowReason.setGravity(Gravity.BOTTOM);//设置对话框位置
                        windowReason.setBackgroundDrawableResource(R.color.white);//设置弹出框的背景颜色
                        windowReason.setWindowAnimations(R.style.bottom_pop_anim);  //添加动画
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the
                        // screen width at the bottom and is as tall as its content.
                        windowReason.setLayout(-1, -2);  //设置弹出框宽高
                    }
                    RadioGroup group = (RadioGroup) windowReason.findViewById(R.id.radioSelect);
                    dialogReason.show();
                    Button button = (Button) windowReason.findViewById(R.id.btnConfirm);
                    // Listeners on the radio buttons and the confirm button are set again on each
                    // click, so the confirm button acts on the order of the row clicked last.
                    setRadioGroupCheckedListener(group);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // No request is sent until a reason is chosen; the dialog stays open
                            // and a short alert asks for one.
                            if (reason == null || reason.isEmpty()) {
                                Alert.show(context, "请选择取消原因", 800, true);
                            } else {
                                dialogReason.dismiss();
                                Order order = new Order(context);
                                order.setHandler(handler);
                                // The cancel request goes out with the chosen reason text, then
                                // the order counts are requested through OrderFragment's static
                                // handler so the count display can update.
                                order.getCancelSOrder(model.getId(), reason);
                                order.getServiceOrderCount(OrderFragment.getStaticHandler());
                            }
                        }
                    });

                }
            });
            //交纳预约金
            btnDeposit.setOnClickListener(new View.OnClickListener() {
                // Deposit, pay-off and pay-all all open the same detail screen with only the id;
                // which payment applies is left to that screen.
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, WorkerOrderDetailActivity.class);
                    intent.putExtra("id", model.getId());
                    context.startActivity(intent);
                }
            });
            //支付尾款
            btnPayOff.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, WorkerOrderDetailActivity.class);
                    intent.putExtra("id", model.getId());
                    context.startActivity(intent);
                }
            });
            //支付全款
            btnPayAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, WorkerOrderDetailActivity.class);
                    intent.putExtra("id", model.getId());
                    context.startActivity(intent);
                }
            });
            //确认
            btnMake.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirmation runs only after the user accepts the dialog; cancelling it
                    // leaves the order as it was.
                    SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                    dialog.setContentText("请确认师傅已经完成实施内容，感谢您的参与");
                    dialog.setCancelText(context.getString(R.string.cancel));
                    dialog.setConfirmButton(R.string.confirm, new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            // This copies the row's detail intent, so the id and any extras put
                            // for the detail route are sent along with the new ones.
                            Intent doneIntent = new Intent(intent);
                            doneIntent.setClass(context, OrderRefundCancelDeleteSuccessActivity.class);
                            doneIntent.putExtra("result", "done");
                            doneIntent.putExtra("orderId", model.getId());
                            dialog.dismiss();
                            context.startActivity(doneIntent);
                        }
                    });

                    dialog.show();
                }
            });
            //评价
            btnEvaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, PublicOrderWaitEvaluateActivity.class);
                    intent.putExtra("id", model.getId());
                    intent.putExtra("type", "S");
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Gives each radio button its own click handling so tapping the checked option clears it,
     * which a plain RadioGroup does not allow. Every child of the group is cast to RadioButton, so
     * the layout's group must hold only radio buttons.
     */
    private void setRadioGroupCheckedListener(final RadioGroup radioGroup) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            final RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
            final int finalI = i;
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The group is cleared first so at most one option is checked after each tap.
                    radioGroup.clearCheck();//首先清除其他选项
                    // Tapping the already chosen index unchecks it and resets position to -1 and
                    // reason to "", e.g. tapping option 2 twice leaves nothing chosen and confirm
                    // shows the alert.
                    if (position == finalI) {
                        radioButton.setChecked(false);
                        position = -1;
                        reason = "";
                    } else {
                        radioButton.setChecked(true);//先选中当前值
                        position = finalI;
                        // The reason sent to the server is the button's visible label, not its
                        // index.
                        reason = radioButton.getText().toString();
                    }
                }
            });
        }
    }
}
