/*
 * Shows a list of invoice bills from BillModel objects for AccountBillListActivity.
 * onCreateViewHolder copies the activity's "name" intent extra into billType, and onBindViewHolder
 * uses it to decide whether tapping a row returns that bill as the activity result. Every row also
 * gets an edit button that opens AccountBillEditActivity with the bill, and a long press that
 * offers delete or cancel. Delete asks the activity to refresh, then sends the bill's index to
 * AccountApi.deleteBill with the list activity's static message handler. set appends pages of
 * bills and makes sure one bill is flagged default.
 */
package adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountApi;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.mine.AccountBillEditActivity;
import com.lanvevio.anjia.activities.mine.AccountBillListActivity;
import com.lanvevio.anjia.models.account.BillModel;

import java.util.ArrayList;
import java.util.List;

public class AccountBillAdapter extends RecyclerView.Adapter<AccountBillAdapter.BillViewHolder> {

    /**
     * Hosting list activity: it inflates rows, supplies the intent extra read into billType,
     * receives a picked bill as its result and handles the refresh after a delete.
     */
    public final AccountBillListActivity activity;
    /**
     * Backing list for the rows; set appends into it and clear empties it, and neither sends
     * change notifications.
     */
    public List<BillModel>             bills;
    /**
     * Read from the activity intent each time a holder is created, so it is null until the first
     * row is created; only the value "order" turns on the pick-and-return row click.
     */
    public String                      billType;

    public AccountBillAdapter(AccountBillListActivity activity) {
        this.activity = activity;
        this.bills = new ArrayList<>();
    }

    public void clear() {
        bills.clear();
    }

    @NonNull
    @Override
    public BillViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BillViewHolder holder = new BillViewHolder(LayoutInflater.from(activity).inflate(R.layout.view_account_bill_item, parent, false));
        billType = activity.getIntent().getStringExtra("name");
        return holder;
    }

    @Override
    public int getItemCount() {
        return bills.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BillViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.bind(bills.get(position));
        // One Intent per bind is shared by this row's pick and edit listeners, each adding its own
        // extra to it.
        final Intent intent = new Intent();
        // The null check comes first, so a missing "name" extra simply skips pick mode instead of
        // failing.
        if (billType != null && billType.equals("order")) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bill is looked up by the position captured when this row was bound, not
                    // by the holder's current adapter position.
                    BillModel bill = bills.get(position);
                    intent.putExtra("bill", bill);
                    // RESULT_OK with the "bill" extra hands the choice back to the screen that
                    // started the list for a result, and finish then closes the list.
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            });
        }
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BillModel bill = bills.get(position);
                intent.setClass(activity, AccountBillEditActivity.class);
                intent.putExtra("model", bill);
                activity.startActivity(intent);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                BillModel bill = bills.get(position);
                // Item 0 is delete and item 1 is cancel, which the which == 0 check below relies
                // on.
                String[] items = {activity.getResources().getString(R.string.delete), activity.getResources().getString(R.string.cancel)};
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // The refresh is requested before the delete request is sent; the
                            // delete outcome arrives through the handler set on the API.
                            activity.refreshBills();
                            AccountApi api = new AccountApi(activity);
                            api.setHandler(AccountBillListActivity.getMessageHandler());
                            // The bill index is sent as text, converted by string concatenation.
                            api.deleteBill(bill.getIndex() + "");
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
                builder.create().show();
                // Returning true consumes the long press, so no ordinary click fires after it.
                return true;
            }
        });
    }

    /**
     * Non-empty input is appended to the current bills rather than replacing them, so repeated
     * calls accumulate pages; null or empty input wipes the list instead. Example: calling with 3
     * bills and then with 2 leaves 5; a following call with an empty list leaves 0.
     */
    public void set(List<BillModel> bills) {
        if (bills != null && bills.size() > 0) {
            this.bills.addAll(bills);
        } else {
            this.bills.clear();
        }
        if (getItemCount() > 0) {
            // Mark the first bill as default when none is
            boolean hasDeft = false;
            // This loop and the mark below use the field, so all listed bills are checked, and
            // the first of them gets marked.
            for (BillModel bill : this.bills) {
                if (bill.isDeft()) {
                    hasDeft = true;
                    break;
                }
            }
            if (!hasDeft) {
                // Example: for bills A, B and C with none flagged, A becomes default; if B was
                // already default the loop breaks and nothing changes.
                this.bills.get(0).setDeft(true);
            }
        }
    }

    public class BillViewHolder extends RecyclerView.ViewHolder {

        public TextView    defaultView;
        public TextView    typeView;
        public TextView    headerView;
        public TextView    gangView;
        public TextView    headerTypeView;
        public TextView    dutyParagraphView;
        public ImageButton editButton;

        public BillViewHolder(@NonNull View itemView) {
            super(itemView);
            defaultView = itemView.findViewById(R.id.tvDefault);
            typeView = itemView.findViewById(R.id.tvType);
            headerView = itemView.findViewById(R.id.tvHeader);
            gangView = itemView.findViewById(R.id.tvGang);
            headerTypeView = itemView.findViewById(R.id.tvHeaderType);
            dutyParagraphView = itemView.findViewById(R.id.tvDutyParagraph);
            editButton = itemView.findViewById(R.id.btnEdit);
        }

        /**
         * Each bind sets all three conditional views, so a recycled row never keeps the visibility
         * of its previous bill. Bills with isType false hide the duty paragraph and show the gang
         * and header-type views; the other type shows the duty paragraph and hides those two.
         */
        public void bind(BillModel bill) {
            headerView.setText(bill.getHeader());
            if (!bill.isType()) {
                typeView.setText("普通发票");
                dutyParagraphView.setVisibility(View.GONE);
                gangView.setVisibility(View.VISIBLE);
                headerTypeView.setVisibility(View.VISIBLE);
            } else {
                typeView.setText("增值税专用发票");
                dutyParagraphView.setText(bill.getDutyParagraph());
                dutyParagraphView.setVisibility(View.VISIBLE);
                gangView.setVisibility(View.GONE);
                headerTypeView.setVisibility(View.GONE);
            }
            // The header-type text is always set, even when that view is hidden for the other bill
            // type.
            if (bill.isHeaderType()) {
                headerTypeView.setText("个人");
            } else {
                headerTypeView.setText("企业");
            }
        }

    }
}
