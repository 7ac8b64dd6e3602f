/*
 * Lists the user's saved sizes, each with its title, address, note, creation time and verified
 * label, and lets a row be edited, deleted or, when the screen is opened from an order, picked.
 * The hosting MySizeActivity plays three parts: its launch intent's "name" and "gid" extras decide
 * whether picking is on, it receives the picked size as its result, and it supplies the handler
 * that gets the delete response. Edit taps share one click flag, which blocks further taps until
 * setClickEnabled(true) is called. set replaces the rows without notifying the view.
 */
package adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.mine.MySizeActivity;
import com.lanvevio.anjia.activities.mine.MySizeEditActivity;
import com.lanvevio.anjia.models.account.SizeDetailModel;

import java.util.ArrayList;
import java.util.List;

import app.account.AccountApi;

public class MySizeAdapter extends RecyclerView.Adapter<MySizeAdapter.MySizeViewHolder> {

    private List<SizeDetailModel> items = new ArrayList<>();
    private final MySizeActivity activity;
    private String gid;
    /**
     * Taken from the host's launch intent in onCreateViewHolder. The value "order" turns row taps
     * into picking a size.
     */
    public String sourceName;

    public MySizeAdapter(MySizeActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public MySizeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MySizeViewHolder viewHolder = new MySizeViewHolder(LayoutInflater.from(activity).inflate(R.layout.view_my_size_list, parent, false));
        // The extras are read each time a holder is created, which happens before that holder is
        // first bound, so onBindViewHolder always sees them set.
        Intent intent = activity.getIntent();
        sourceName = intent.getStringExtra("name");
        gid=intent.getStringExtra("gid");
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MySizeViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The listeners below use the position captured at bind time and look up the row in items
        // when they fire.
        holder.bind(items.get(position));

        // One Intent per bind is shared by this row's pick and edit listeners, and each puts its
        // own extras on it before use.
        final Intent intent=new Intent();

        // When opened from an order, picking a size returns it to the caller
        if (sourceName != null) {
            // Picking is enabled only by the exact value "order".
            if(sourceName.equals("order")){
                holder.layoutView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    SizeDetailModel model = items.get(position);
                    // The model goes in as an intent extra, so SizeDetailModel has to be
                    // Serializable or Parcelable.
                    intent.putExtra("size", model);
                    intent.putExtra("gid", gid);
                    // Sends the chosen size, with gid passed back unchanged, as an OK result to
                    // whoever opened this screen, then closes the screen.
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            });
        }
        }

        holder.getEditButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isClickable) {
                    isClickable = false;
                    SizeDetailModel model = items.get(position);
                    intent.setClass(activity, MySizeEditActivity.class);
                    // The edit screen receives only the size id.
                    intent.putExtra("id", model.getId());
                    activity.startActivity(intent);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                final SizeDetailModel model=items.get(position);
                // The two choices are listed as delete and then cancel, so which == 0 means
                // delete.
                String [] operation = {
                        activity.getResources().getString(R.string.delete),
                        activity.getResources().getString(R.string.cancel)};
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setItems(operation, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(which==0) {
                            // The activity's refreshSizes runs before the delete request is sent.
                            // The delete result arrives on the activity's handler, which is set
                            // just below.
                            activity.refreshSizes();
                            AccountApi accountApi = new AccountApi(activity);
                            accountApi.setHandler(activity.getHandler());
                            accountApi.deleteSizes(model.getId());
                        }else{
                            dialog.dismiss();
                        }
                    }
                });
                builder.create().show();
                return true;
            }
        });
    }

    /**
     * This flag is shared by every row's edit button.
     */
    private boolean isClickable = true;

    public void setClickEnabled(boolean flag) {
        isClickable = flag;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void set(List<SizeDetailModel> data) {
        // A non-empty list is stored as the caller's object. A null or empty list clears the
        // current rows.
        if (data != null && data.size() > 0) {
            items = data;
        } else {
            items.clear();
        }
    }

    public class MySizeViewHolder extends RecyclerView.ViewHolder {

        private TextView verifyView;
        private TextView holeNameView;
        private TextView provinceView;
        private TextView cityView;
        private TextView regionView;
        private TextView detailAddrView;
        private TextView noteView;
        private TextView createTimeView;
        private ImageView editButton;
        private ViewGroup layoutView;

        public MySizeViewHolder(@NonNull View itemView) {
            super(itemView);
            verifyView = itemView.findViewById(R.id.tvVerify);
            holeNameView = itemView.findViewById(R.id.tvHoleName);
            provinceView = itemView.findViewById(R.id.tvProvince);
            cityView = itemView.findViewById(R.id.tvCity);
            regionView = itemView.findViewById(R.id.tvRegion);
            detailAddrView = itemView.findViewById(R.id.tvDetailAddr);
            noteView = itemView.findViewById(R.id.tvNote);
            createTimeView = itemView.findViewById(R.id.tvCreateTime);
            layoutView=itemView.findViewById(R.id.layoutSelectSize);
            editButton = itemView.findViewById(R.id.btnEdit);
        }

        public ImageView getEditButton() {
            return editButton;
        }

        public void bind(SizeDetailModel model) {
            holeNameView.setText(model.getTitle());
            // The address must be non-null for every row, because its fields are read without a
            // check.
            provinceView.setText(model.getAddress().getProvince());
            cityView.setText(model.getAddress().getCity());
            regionView.setText(model.getAddress().getRegion());
            detailAddrView.setText(model.getAddress().getDetailAddress());
            noteView.setText(model.getNote());
            createTimeView.setText(model.getCreateTime());
            // A false status shows "未验证" (not verified) on the verify_none background, and a true
            // status shows "已验证" (verified) on the verify_yep background.
            if(!model.isVerifyStatus()) {
                verifyView.setBackgroundResource(R.drawable.shape_corner_radius_my_size_verify_none);
                verifyView.setText("未验证");
            }else{
                verifyView.setBackgroundResource(R.drawable.shape_corner_radius_my_size_verify_yep);
                verifyView.setText("已验证");
            }
        }
    }
}
