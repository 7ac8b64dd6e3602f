/*
 * Opens the bottom-sheet dialog for choosing a cancel reason for one order row. The dialog object
 * is shared through the adapter and created on first use, but its content is inflated anew on each
 * click. The new radio group is wired through the holder's bindReasonGroup. The confirm button
 * gets a CancelReasonConfirmListener that reads this listener's holder and order id.
 */
package app.adapters;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;

import com.lanvevio.anjia.R;

public class ShowCancelDialogListener implements View.OnClickListener {

    public final OrderListAdapter.OrderViewHolder holder;
    public final String id;

    public ShowCancelDialogListener(OrderListAdapter.OrderViewHolder holder, String id) {
        this.holder = holder;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        // The dialog is created once per adapter, and later clicks reuse it.
        if (OrderListAdapter.getCancelDialog(holder.adapter) == null) {
            OrderListAdapter.setCancelDialog(holder.adapter,
                    new Dialog(holder.adapter.fragment.getContext()));
        }
        Window window = OrderListAdapter.getCancelDialog(holder.adapter).getWindow();
        // Re-inflating replaces the previous content, so the reason buttons start unchecked and
        // the old listeners are dropped.
        window.setContentView(LayoutInflater.from(holder.adapter.fragment.getContext())
                .inflate(R.layout.view_order_list_cancel_label, null));
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.color.white);
        window.setWindowAnimations(R.style.bottom_pop_anim);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The views are looked up after setContentView, so they belong to the freshly inflated
        // layout.
        RadioGroup group = window.findViewById(R.id.radioSelect);
        OrderListAdapter.getCancelDialog(holder.adapter).show();
        Button confirmView = window.findViewById(R.id.btnConfirm);
        holder.bindReasonGroup(group);
        confirmView.setOnClickListener(new CancelReasonConfirmListener(this));
    }
}
