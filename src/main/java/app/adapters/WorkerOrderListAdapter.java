/*
 * Shows a list of worker-service orders in a RecyclerView and decides, for each row, which action
 * buttons appear, where a row tap leads and how much is still owed. The owning fragment fills the
 * list through set or add and reports page sizes through updateCanLoadMore. onBindViewHolder asks
 * that fragment for the next page when binding nears the end of the list. Row buttons open order
 * screens or send cancel and rebook requests through Order, whose results go to the handler given
 * with setHandler. All rows share the adapter-wide state: the clickable guard, the single cancel
 * dialog and its selected reason.
 */
package app.adapters;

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

import app.order.list.WorkerWaitMakeOrderFragment;
import app.order.list.WorkerWaitEvaluateOrderFragment;
import app.order.list.WorkerAllOrderFragment;
import app.order.list.WorkerWaitPayOrderFragment;
import app.data.ApiEndpoints;
import app.dialog.AlertDialogHelper;
import app.util.OrderStatusLoader;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.MainActivity;
import com.lanvevio.anjia.activities.order.OrderRefundCancelDeleteSuccessActivity;
import com.lanvevio.anjia.activities.order.PublicOrderApplyRefundActivity;
import com.lanvevio.anjia.activities.order.PublicOrderApplyRefundResultActivity;
import com.lanvevio.anjia.activities.order.PublicOrderFinishActivity;
import com.lanvevio.anjia.activities.order.PublicOrderWaitEvaluateActivity;
import com.lanvevio.anjia.activities.order.WorkerOrderDetailActivity;
import com.lanvevio.anjia.activities.order.WorkerOrderDetailCloseActivity;
import com.lanvevio.anjia.activities.order.WorkerOrderWaitMakeActivity;
import com.lanvevio.anjia.common.OrderStatus;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.fragments.order.OrderFragment;
import com.lanvevio.anjia.models.order.ServiceOrderListModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

public class WorkerOrderListAdapter extends RecyclerView.Adapter<WorkerOrderListAdapter.OrderViewHolder> {

    /**
     * Supplies the activity context, string lookups and screen starts, and for four fragment types
     * it is asked for more data; bind assumes both it and its activity are present.
     */
    public final Fragment fragment;

    /**
     * Index of the checked reason in the cancel dialog, or -1 when none is checked. It is kept
     * across dialog openings because the dialog is reused.
     */
    public int selectedIndex = -1;
    /**
     * Reason text passed to cancelServiceOrder. A null or empty value makes the confirm button
     * show a prompt instead of cancelling.
     */
    public String cancelReason = null;
    /**
     * Created on the first cancel click and then reused for every row, together with cancelDialog.
     */
    public Window cancelWindow;
    public Dialog cancelDialog;
    /**
     * Cleared before each page request so that later binds do not ask again, and set again by
     * updateCanLoadMore.
     */
    public boolean canLoadMore = true;
    public List<ServiceOrderListModel> orders = new ArrayList<>();
    /**
     * Shared by all rows. The row, refund, pay and evaluate handlers check it and set it false
     * before acting, so after one such click none of them responds until setClickable(true) is
     * called.
     */
    public boolean clickable = true;
    /**
     * Given to each Order created for a cancel or rebook request.
     */
    public Handler handler;

    public WorkerOrderListAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void add(List<ServiceOrderListModel> newOrder) {
        // A null or empty page leaves the loaded orders as they are. Neither add nor
        // set notifies the adapter, so the caller must.
        if (newOrder == null || newOrder.size() == 0) {
            return;
        } else {
            orders.addAll(newOrder);
        }
    }

    /**
     * A page counts as full at 20 items. A page of 20 or more allows another request, while a page
     * of 7 ends paging.
     */
    public void updateCanLoadMore(int size) {
        if (size < 20) {
            canLoadMore = false;
        } else {
            canLoadMore = true;
        }
    }

    /**
     * A non-empty list is kept as the adapter's own list object, not copied, so later add calls
     * append to the caller's list. A null or empty list clears the current one.
     */
    public void set(List<ServiceOrderListModel> modelList) {
        if (modelList == null || modelList.size() == 0) {
            orders.clear();
        } else {
            orders = modelList;
        }
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the fragment's activity and are not attached to parent, because
        // RecyclerView attaches them itself.
        View itemView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.view_worker_order_list_item, parent, false);
        return new OrderViewHolder(itemView);
    }

    /**
     * Wires each child of the group as a toggle: every click clears the group's checked state,
     * then either checks the clicked button or, if it was already selected, leaves all buttons
     * unchecked. The cast expects every child to be a RadioButton. Calling this again replaces the
     * earlier listeners, since a view keeps only one click listener.
     */
    public final void setupRadioGroup(RadioGroup radioSelect) {
        for (int i = 0; i < radioSelect.getChildCount(); i++) {
            final RadioButton rb = (RadioButton) radioSelect.getChildAt(i);
            final int index = i;
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    radioSelect.clearCheck();
                    // Clicking the selected reason again deselects it
                    if (selectedIndex == index) {
                        rb.setChecked(false);
                        selectedIndex = -1;
                        // The confirm button treats an empty reason the same as null, as no
                        // reason.
                        cancelReason = "";
                    } else {
                        rb.setChecked(true);
                        selectedIndex = index;
                        cancelReason = rb.getText().toString();
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        ServiceOrderListModel model = orders.get(position);
        holder.bind(model);

        // Ask the owning fragment for the next page when close to the end of the list
        if (fragment != null && canLoadMore && orders.size() - position <= 5) {
            // Example: with 40 orders, binding position 35 gives 40 - 35 = 5 and triggers the
            // request. canLoadMore is set false before each loadData call, so binding positions 36
            // to 39 does not request the same page again. A fragment of any other type gets no
            // request, and the flag stays true.
            if (fragment instanceof WorkerAllOrderFragment) {
                canLoadMore = false;
                ((WorkerAllOrderFragment) fragment).loadData();
            } else if (fragment instanceof WorkerWaitPayOrderFragment) {
                canLoadMore = false;
                ((WorkerWaitPayOrderFragment) fragment).loadData();
            } else if (fragment instanceof WorkerWaitMakeOrderFragment) {
                canLoadMore = false;
                ((WorkerWaitMakeOrderFragment) fragment).loadData();
            } else if (fragment instanceof WorkerWaitEvaluateOrderFragment) {
                canLoadMore = false;
                ((WorkerWaitEvaluateOrderFragment) fragment).loadData();
            }
        }
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Empties the current list object in place. Like set and add, it leaves notifying the adapter
     * to the caller.
     */
    public void clearOrders() {
        if (orders != null) {
            orders.clear();
        }
    }

    /**
     * Holds one row's views. Its listeners read adapter fields such as fragment, clickable and
     * handler directly.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {

        public ViewGroup workerDetailLayout;

        public ImageViewEx headIcon;
        public TextView nickText;
        public TextView introduceText;
        public TextView statusText;
        public TextView priceText;
        public TextView payPriceText;
        public TextView waitMasterText;
        public Button cancelButton;
        public Button payAllButton;
        public Button makeButton;
        public Button evaluateButton;
        public Button refundButton;
        public Button depositButton;
        public Button payOffButton;
        public Button addEvaluateButton;

        /**
         * Looks up every view once per holder so that bind can reuse them when the row is
         * recycled.
         */
        public OrderViewHolder(View view) {
            super(view);
            workerDetailLayout = ((ViewGroup) view.findViewById(R.id.layoutWorkerDetail));

            headIcon = view.findViewById(R.id.ivHeadIcon);
            waitMasterText = view.findViewById(R.id.tvWaitMaster);
            nickText = view.findViewById(R.id.tvWorkerNick);
            introduceText = view.findViewById(R.id.tvSelectIntroduce);

            statusText = view.findViewById(R.id.tvStatus);
            priceText = view.findViewById(R.id.tvPrice);
            payPriceText = view.findViewById(R.id.tvPayPrice);

            cancelButton = view.findViewById(R.id.btnCancel);
            payAllButton = view.findViewById(R.id.btnPayAll);
            makeButton = view.findViewById(R.id.btnMake);
            evaluateButton = view.findViewById(R.id.btnEvaluate);
            refundButton = view.findViewById(R.id.btnRefund);
            depositButton = view.findViewById(R.id.btnDeposit);
            payOffButton = view.findViewById(R.id.btnPayOff);
            addEvaluateButton = view.findViewById(R.id.btnAddEV);
        }

        /**
         * Sets up one row in this order: button visibility from the status groups, the target of a
         * row tap, the texts and prices, then the click listeners. Each button's visibility
         * depends only on whether the order's status ident is listed in the matching OrderStatus
         * group.
         */
        public void bind(final ServiceOrderListModel model) {

            // Every button is hidden first because holders are recycled. Without this, a button
            // shown for an earlier order would stay visible.
            cancelButton.setVisibility(View.GONE);
            payAllButton.setVisibility(View.GONE);
            makeButton.setVisibility(View.GONE);
            evaluateButton.setVisibility(View.GONE);
            refundButton.setVisibility(View.GONE);
            depositButton.setVisibility(View.GONE);
            payOffButton.setVisibility(View.GONE);
            addEvaluateButton.setVisibility(View.GONE);

            OrderStatus orderStatus = OrderStatusLoader.getOrderStatus(fragment.getActivity());

            // With no status table, the row returns here with all buttons hidden, before any text,
            // image or listener is set for this model.
            if (orderStatus == null) {
                return;
            }

            // A status listed in several groups shows several buttons, for example both cancel and
            // deposit.
            if (orderStatus.getCancel() != null && orderStatus.getCancel().contains("" + model.getStatus().getIdent())) {
                cancelButton.setVisibility(View.VISIBLE);
            }
            if (orderStatus.getDeposit() != null && orderStatus.getDeposit().contains("" + model.getStatus().getIdent())) {
                depositButton.setVisibility(View.VISIBLE);
            }
            if (orderStatus.getPayOff() != null && orderStatus.getPayOff().contains("" + model.getStatus().getIdent())) {
                payOffButton.setVisibility(View.VISIBLE);
            }
            if (orderStatus.getPayAll() != null && orderStatus.getPayAll().contains("" + model.getStatus().getIdent())) {
                payAllButton.setVisibility(View.VISIBLE);
            }
            if (orderStatus.getMake() != null && orderStatus.getMake().contains("" + model.getStatus().getIdent())) {
                makeButton.setVisibility(View.VISIBLE);
                makeButton.setBackground(fragment.getActivity().getDrawable(R.drawable.shape_goods_order_btn));
                makeButton.setEnabled(true);
            }
            // The make and confirm groups share makeButton. Confirm is checked after make, so a
            // status in both groups leaves the button shown but disabled on the cancel background,
            // and a disabled button ignores clicks.
            if (orderStatus.getConfirm() != null && orderStatus.getConfirm().contains("" + model.getStatus().getIdent())) {
                makeButton.setVisibility(View.VISIBLE);
                makeButton.setBackground(fragment.getActivity().getDrawable(R.drawable.goods_order_cancel_btn));
                makeButton.setEnabled(false);
            }
            if (orderStatus.getEvaluate() != null && orderStatus.getEvaluate().contains("" + model.getStatus().getIdent())) {
                evaluateButton.setVisibility(View.VISIBLE);
            }

            // Membership in either the apply-refund group or the refuse group shows the same
            // refund button.
            if (orderStatus.getApplyRefund() != null && orderStatus.getApplyRefund().contains(model.getStatus().getIdent())) {
                refundButton.setVisibility(View.VISIBLE);
            }
            if (orderStatus.getRefuse() != null && orderStatus.getRefuse().contains(model.getStatus().getIdent())) {
                refundButton.setVisibility(View.VISIBLE);
            }

            // Built once per bind and captured by both the row listener and ConfirmFinishListener,
            // so extras added to it later are seen by both.
            final Intent intent = new Intent();
            intent.putExtra("id", model.getId());
            final OrderStatus orderS = OrderStatusLoader.getOrderStatus(fragment.getActivity());
            // With no sub category, the first matching status group picks the screen, checked in
            // the order evaluate, close, refund, then OK. A status in none of them leads to
            // MainActivity. Only the OK case also adds type "S" here.
            if (model.getSubCate() == null || model.getSubCate().equals("")) {
                if (orderS.getEvaluate().contains("" + model.getStatus().getIdent())) {
                    intent.setClass(fragment.getActivity(), PublicOrderWaitEvaluateActivity.class);
                } else if (orderS.getClose().contains("" + model.getStatus().getIdent())) {
                    intent.setClass(fragment.getActivity(), WorkerOrderDetailCloseActivity.class);
                } else if (orderS.getRefund().contains("" + model.getStatus().getIdent())) {
                    intent.setClass(fragment.getActivity(), PublicOrderApplyRefundResultActivity.class);
                } else if (orderS.getOK().contains("" + model.getStatus().getIdent())) {
                    intent.setClass(fragment.getActivity(), PublicOrderFinishActivity.class);
                    intent.putExtra("type", "S");
                } else {
                    intent.setClass(fragment.getActivity(), MainActivity.class);
                }
            } else {
                // A sub category of WaitPay, WaitInstall or WaitEvaluate picks the screen
                // directly, and WaitPay also passes the status ident as payType. Any other value
                // falls back to the same status-group chain as above.
                switch (model.getSubCate()) {
                    case "WaitPay":
                        intent.setClass(fragment.getActivity(), WorkerOrderDetailActivity.class);
                        intent.putExtra("payType", model.getStatus().getIdent());
                        break;
                    case "WaitInstall":
                        intent.setClass(fragment.getActivity(), WorkerOrderWaitMakeActivity.class);
                        break;
                    case "WaitEvaluate":
                        intent.setClass(fragment.getActivity(), PublicOrderWaitEvaluateActivity.class);
                        break;
                    default:
                        // When the status is null, the intent is left with no target class.
                        if (model.getStatus() == null) {
                            break;
                        }
                        if (orderS.getEvaluate().contains("" + model.getStatus().getIdent())) {
                            intent.setClass(fragment.getActivity(), PublicOrderWaitEvaluateActivity.class);
                        } else if (orderS.getClose().contains("" + model.getStatus().getIdent())) {
                            intent.setClass(fragment.getActivity(), WorkerOrderDetailCloseActivity.class);
                        } else if (orderS.getRefund().contains("" + model.getStatus().getIdent())) {
                            intent.setClass(fragment.getActivity(), PublicOrderApplyRefundResultActivity.class);
                        } else if (orderS.getOK().contains("" + model.getStatus().getIdent())) {
                            intent.setClass(fragment.getActivity(), PublicOrderFinishActivity.class);
                            intent.putExtra("type", "S");
                        } else {
                            intent.setClass(fragment.getActivity(), MainActivity.class);
                        }
                }
            }
            // A tap on the detail area either offers a rebook or opens the screen chosen above. In
            // both cases clickable becomes false first.
            workerDetailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickable) {
                        clickable = false;
                        // For a status in the refuse group, a warning dialog is shown instead of
                        // navigating. Its confirm button sends a rebook request through Order with
                        // the adapter's handler. clickable stays false whichever button is
                        // pressed.
                        if (orderS.getRefuse().contains(model.getStatus().getIdent())) {
                            final SweetAlertDialog dialog = new SweetAlertDialog(fragment.getActivity(), SweetAlertDialog.WARNING_TYPE);
                            dialog.setContentText("该单已被师傅拒绝，是否通过系统重新派单寻找合适的师傅;取消则需重新下单。");
                            dialog.setCancelText(fragment.getString(R.string.cancel));
                            dialog.setConfirmButton(fragment.getString(R.string.confirm), new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // The model is stored on WorkerAllOrderFragment before the
                                    // request is sent; other fragment types only get the request.
                                    if (fragment instanceof WorkerAllOrderFragment) {
                                        ((WorkerAllOrderFragment) fragment).selectedItem = model;
                                    }
                                    Order order = new Order(fragment.getActivity());
                                    order.setHandler(handler);
                                    order.rebookServiceOrder(model.getId());
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else {
                            // Writes into the shared intent, so a later copy made by
                            // ConfirmFinishListener carries type "S" as well.
                            intent.putExtra("type", "S");
                            fragment.startActivity(intent);
                        }
                    }
                }
            });

            // A taker id of "0" shows the waiting text in place of the nickname. Otherwise the
            // nickname shows, falling back to the no_nick string when it is null.
            if (model.getTakerId().equals("0")) {
                waitMasterText.setVisibility(View.VISIBLE);
                nickText.setVisibility(View.GONE);
            } else {
                waitMasterText.setVisibility(View.GONE);
                nickText.setVisibility(View.VISIBLE);
                nickText.setText(model.getTakerNick() != null ? model.getTakerNick() : fragment.getString(R.string.no_nick));
            }
            introduceText.setText(model.getName());
            // Amounts are in hundredths: a payable of 12345 shows as "123.45".
            priceText.setText(String.format("%.2f", (float) model.getPayable() / 100f));
            long purePrice;
            TextView waitPay = (TextView) itemView.findViewById(R.id.tvWaitPay);
            // Amount still to pay depends on what has been paid so far and on the deposit
            if (model.getRealPrice() <= 0) {
                if (model.getDeposit() <= 0) {
                    purePrice = model.getPayable();
                    waitPay.setText("待付全款：");
                } else {
                    purePrice = model.getDeposit();
                    waitPay.setText("待付订金：");
                }
            } else {
                // A paid amount below the deposit shows the rest of the deposit as the amount due. Example:
                // payable 50000, deposit 20000 and realPrice 20000 leave 30000 due, shown as
                // "300.00".
                if (model.getRealPrice() < model.getDeposit()) {
                    // Example: a deposit of 10000 and a realPrice of 4000 leave 6000 of the
                    // deposit due, shown as "60.00".
                    purePrice = model.getDeposit() - model.getRealPrice();
                    waitPay.setText("待付订金：");
                } else {
                    purePrice = model.getPayable() - model.getRealPrice();
                    waitPay.setText("待付余款：");
                }
            }
            // When nothing is left to pay, for example a payable of 30000 with a realPrice of
            // 30000, the label is hidden and a paid text replaces the amount.
            if (purePrice == 0.0F) {
                waitPay.setVisibility(View.GONE);
                payPriceText.setText("已支付成功！");
            } else {
                waitPay.setVisibility(View.VISIBLE);
                payPriceText.setText(String.format("%.2f", (float) purePrice / 100f));
            }
            statusText.setText(model.getStatus().getName());
            headIcon.loadImage(ApiEndpoints.buildUrl("anjia", model.getTakerIcon(), "!user_head"), "", R.drawable.ic_work_detail_repair_1_512px);

            // Opens the refund request screen for this order with type "S", guarded by clickable.
            refundButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickable) {
                        clickable = false;
                        Intent intent = new Intent();
                        intent.setClass(fragment.getActivity(), PublicOrderApplyRefundActivity.class);
                        intent.putExtra("id", model.getId());
                        intent.putExtra("type", "S");
                        fragment.startActivity(intent);
                    }
                }
            });
            // Opens the shared cancel dialog at the bottom of the screen. The dialog and its
            // window are built on the first click only, so their layout, gravity, animation and
            // full-width size are set once and reused for every row.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelDialog == null) {
                        cancelDialog = new Dialog(fragment.getActivity());
                    }
                    if (cancelWindow == null) {
                        cancelWindow = cancelDialog.getWindow();
                        cancelWindow.setContentView(LayoutInflater.from(fragment.getActivity()).inflate
                                (R.layout.view_order_list_cancel_label, null));
                        cancelWindow.setGravity(Gravity.BOTTOM);
                        cancelWindow.setBackgroundDrawableResource(R.color.white);
                        cancelWindow.setWindowAnimations(R.style.bottom_pop_anim);
                        cancelWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    }
                    // The radio group keeps its checked state between openings, and
                    // setupRadioGroup rewires its buttons on each opening.
                    RadioGroup radioSelect = (RadioGroup) cancelWindow.findViewById(R.id.radioSelect);
                    cancelDialog.show();
                    Button btnConfirm = (Button) cancelWindow.findViewById(R.id.btnConfirm);

                    setupRadioGroup(radioSelect);

                    // The confirm listener is replaced on every opening, so it cancels the order
                    // of the row whose cancel button was pressed last.
                    btnConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without a reason, a prompt is shown and the dialog stays open.
                            if (cancelReason == null || cancelReason.isEmpty()) {
                                AlertDialogHelper.showMessageDelayedCancelable(fragment.getActivity(), "请选择取消原因", 800, true);
                            } else {
                                cancelDialog.dismiss();
                                Order order = new Order(fragment.getActivity());
                                order.setHandler(handler);
                                // The cancel result goes to the adapter's handler, while the count
                                // request reports to the handler shared by OrderFragment.
                                order.cancelServiceOrder(model.getId(), cancelReason);
                                order.getServiceOrderCount(OrderFragment.getSharedHandler());
                            }
                        }
                    });
                }
            });
            // Opens the order detail screen, passing the id and the status ident as strings.
            // Unlike the pay buttons, this one neither checks nor changes clickable.
            depositButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent orderIntent = new Intent();
                    orderIntent.setClass(fragment.getActivity(), WorkerOrderDetailActivity.class);
                    orderIntent.putExtra("id", "" + model.getId());
                    orderIntent.putExtra("payType", "" + model.getStatus().getIdent());
                    fragment.startActivity(orderIntent);
                }
            });
            // The payOff and payAll buttons open the same detail screen with the same extras as
            // the deposit button. They differ from it only in the clickable guard.
            payOffButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickable) {
                        clickable = false;
                        Intent orderIntent = new Intent();
                        orderIntent.setClass(fragment.getActivity(), WorkerOrderDetailActivity.class);
                        orderIntent.putExtra("id", "" + model.getId());
                        orderIntent.putExtra("payType", "" + model.getStatus().getIdent());
                        fragment.startActivity(orderIntent);
                    }
                }
            });
            payAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickable) {
                        clickable = false;
                        Intent orderIntent = new Intent();
                        orderIntent.setClass(fragment.getActivity(), WorkerOrderDetailActivity.class);
                        orderIntent.putExtra("id", "" + model.getId());
                        orderIntent.putExtra("payType", "" + model.getStatus().getIdent());
                        fragment.startActivity(orderIntent);
                    }
                }
            });
            // ConfirmFinishListener reuses this bind's intent and checks no clickable flag. When
            // the confirm group has disabled the button, it receives no clicks.
            makeButton.setOnClickListener(new ConfirmFinishListener(intent, model));
            // Opens the evaluation screen for this order with type "S", guarded by clickable.
            evaluateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickable) {
                        clickable = false;
                        Intent i = new Intent();
                        i.setClass(fragment.getActivity(), PublicOrderWaitEvaluateActivity.class);
                        i.putExtra("id", "" + model.getId());
                        i.putExtra("type", "S");
                        fragment.startActivity(i);
                    }
                }
            });
        }

        /**
         * Asks the user to confirm that the work is finished, then opens the success screen. It
         * holds the intent and model from the bind that created it, and a recycled row gets a new
         * listener on its next bind.
         */
        class ConfirmFinishListener implements View.OnClickListener {
            private final Intent intent;
            private final ServiceOrderListModel model;

            public ConfirmFinishListener(Intent intent, ServiceOrderListModel model) {
                this.intent = intent;
                this.model = model;
            }

            @Override
            public void onClick(View v) {
                // A success-type dialog whose confirm button goes to FinishConfirmListener, which
                // closes this dialog itself.
                final SweetAlertDialog dialog = new SweetAlertDialog(fragment.getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                dialog.setContentText("请确认师傅已经完成实施内容，感谢您的参与");
                dialog.setCancelText(fragment.getString(R.string.cancel));
                dialog.setConfirmButton(R.string.confirm, new FinishConfirmListener(dialog));
                dialog.show();
            }

            /**
             * Holds the dialog so that it can be dismissed before the next screen starts.
             */
            class FinishConfirmListener implements SweetAlertDialog.OnSweetClickListener {
                private final SweetAlertDialog dialog;

                public FinishConfirmListener(SweetAlertDialog dialog) {
                    this.dialog = dialog;
                }

                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    // This copies the intent built in bind, so the row click listener keeps its
                    // own target. No order request is sent from this listener, only navigation.
                    Intent doneIntent = new Intent(intent);
                    doneIntent.setClass(fragment.getActivity(), OrderRefundCancelDeleteSuccessActivity.class);
                    // The copy keeps the id extra from bind, plus any type or payType extra added
                    // there or by a row tap. It adds result "done" and repeats the id as a string
                    // under orderId.
                    doneIntent.putExtra("result", "done");
                    doneIntent.putExtra("orderId", "" + model.getId());
                    dialog.dismiss();
                    fragment.startActivity(doneIntent);
                }
            }
        }
    }
}
