/*
 * Lists cash-out records. Each row shows the note followed by the mode, the amount after a yuan
 * sign, the pay time, and the result text, coloured by which result it is. Records grow through
 * add or are swapped through set, and neither method calls a notify method. When a row within five
 * of the end is bound while loadMoreEnabled is set, the adapter clears the flag and asks a
 * MineSpreadEarnAccountDetailActivity context for the next page. checkLoadMore, given the size of
 * the page that arrived, re-arms the flag only for full pages.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.mine.MineSpreadEarnAccountDetailActivity;
import com.lanvevio.anjia.models.account.CashOutListModel;

import java.util.ArrayList;
import java.util.List;

public class CashOutAdapter extends RecyclerView.Adapter<CashOutAdapter.CashOutHolder> {

    public class CashOutHolder extends RecyclerView.ViewHolder {
        private TextView modeView;
        private TextView amountView;
        private TextView timeView;
        private TextView resultView;

        public CashOutHolder(View itemView) {
            super(itemView);

            modeView = itemView.findViewById(R.id.tvMode);
            amountView = itemView.findViewById(R.id.tvAmount);
            timeView = itemView.findViewById(R.id.tvTime);
            resultView = itemView.findViewById(R.id.tvResult);
        }

        public void bind(CashOutListModel data) {
            // Note and mode are joined with no separator, and Java string concatenation turns a
            // null part into the text "null".
            String mode = data.getNote() + data.getMode();
            modeView.setText(mode);

            String amount = "" + "\u00A5 " + data.getCashOutAmount();
            amountView.setText(amount);

            String time = data.getPayTime();
            timeView.setText(time);

            // Only the second literal selects near_red. The first literal and any other text both
            // get colorPrimary. getResult must not be null, or equals throws.
            if (data.getResult().equals("交易成功")) {
                resultView.setTextColor(context.getColor(R.color.colorPrimary));
            } else if (data.getResult().equals("交易失败")) {
                resultView.setTextColor(context.getColor(R.color.near_red));
            } else {
                resultView.setTextColor(context.getColor(R.color.colorPrimary));
            }
            resultView.setText(data.getResult());
        }
    }

    private Context context;
    private List<CashOutListModel> records = new ArrayList<>();
    private boolean loadMoreEnabled = true;

    public CashOutAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends a page. A null or empty page clears the whole list instead of leaving it unchanged,
     * so an empty follow-up page removes rows already loaded.
     */
    public void add(List<CashOutListModel> records) {
        if (records != null && records.size() > 0) {
            this.records.addAll(records);
        } else {
            this.records.clear();
        }
    }

    @Override
    public CashOutAdapter.CashOutHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CashOutHolder(LayoutInflater.from(this.context)
                .inflate(R.layout.view_mine_spread_earn_account_detail_cash_out_list_item,
                        parent, false));
    }

    @Override
    public void onBindViewHolder(CashOutAdapter.CashOutHolder holder, int position) {
        CashOutListModel data = this.records.get(position);
        holder.bind(data);

        if (context != null && context instanceof MineSpreadEarnAccountDetailActivity) {
            // Example: with 40 records, binding position 35 gives 40 - 35 = 5, so the request
            // fires. The flag is cleared before loadPage so the next few binds do not request the
            // same page again.
            if (loadMoreEnabled && this.records.size() - position <= 5) {
                MineSpreadEarnAccountDetailActivity activity = (MineSpreadEarnAccountDetailActivity) context;
                loadMoreEnabled = false;
                activity.loadPage();
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.records.size();
    }

    /**
     * Keeps the caller's list object rather than copying it. A null or empty argument clears the
     * current list instead, which after an earlier set is the caller's previous list.
     */
    public void set(List<CashOutListModel> records) {
        if (records != null && records.size() > 0) {
            this.records = records;
        } else {
            this.records.clear();
        }
    }

    public void checkLoadMore(int size) {
        // Pages of fewer than 20 records are taken as the last page, so paging stops. Example:
        // size 12 disables it, and size 20 re-enables it.
        if (size < 20) {
            loadMoreEnabled = false;
        } else {
            loadMoreEnabled = true;
        }
    }
}
