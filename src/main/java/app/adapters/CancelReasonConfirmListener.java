/*
 * Handles the confirm button of the cancel-reason dialog for one order. Without a chosen reason it
 * shows a short cancelable prompt and leaves the dialog open. Otherwise it closes the shared
 * dialog, sends the cancel request with that reason and then requests the order count.
 */
package app.adapters;

import android.view.View;

import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.fragments.order.OrderFragment;

import app.dialog.AlertDialogHelper;
import app.util.DateUtils;

public class CancelReasonConfirmListener implements View.OnClickListener {

    public final ShowCancelDialogListener listener;

    public CancelReasonConfirmListener(ShowCancelDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The reason is read from the adapter, where bindReasonGroup stores it. It is null before
        // any pick and "" after the picked button is tapped again.
        if (DateUtils.isBlank(OrderListAdapter.getSelectedReason(listener.holder.adapter))) {
            AlertDialogHelper.showMessageDelayedCancelable(listener.holder.adapter.fragment.getContext(),
                    "请选择取消原因", 800L, true);
        } else {
            OrderListAdapter.getCancelDialog(listener.holder.adapter).dismiss();
            Order order = new Order(listener.holder.adapter.fragment.getContext());
            // The cancel result goes to the adapter's handler, while the order count is reported
            // to OrderFragment's shared handler.
            order.setHandler(OrderListAdapter.getHandler(listener.holder.adapter));
            order.cancelGoodsOrder(listener.id, OrderListAdapter.getSelectedReason(listener.holder.adapter));
            order.getOrderCount(OrderFragment.getSharedHandler());
        }
    }
}
