/*
 * Shows delivery addresses for ReceiveAddressListActivity and routes row actions back to that
 * activity. When the activity was started with the "name" extra "order", tapping a row returns the
 * chosen AddressModel as the result and closes the screen. The edit button opens
 * ReceiveAddressEditActivity for a result with request code 10, guarded by a clickEnabled flag
 * that stays off until setClickEnabled(true). A long press offers set default, delete or cancel.
 * The first two call activity.refreshList and send an AccountApi request whose replies go to the
 * activity's static handler.
 */
package adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountApi;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.mine.ReceiveAddressEditActivity;
import com.lanvevio.anjia.activities.mine.ReceiveAddressListActivity;
import com.lanvevio.anjia.models.account.AddressModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 功    能：收货地址列表
 */
public class ReceiveAddressAdapter
        extends RecyclerView.Adapter<ReceiveAddressAdapter.ReceiveAddressHolder> {
    private final ReceiveAddressListActivity activity;
    // 收货地址列表
    private List<AddressModel> addresses = new ArrayList<>();
    /**
     * Read from the activity intent in onCreateViewHolder, so it is set before any row is bound;
     * null means the screen was not opened from an order.
     */
    private String sourceName;
    private boolean clickEnabled = true;

    public ReceiveAddressAdapter(ReceiveAddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(ReceiveAddressHolder holder,
                                 @SuppressLint("RecyclerView") final int position) {
        holder.bind(addresses.get(position));

        // One Intent per bind is shared by the row click and the edit button. The row click fills
        // "addr", and the edit button sets the target class and "model".
        final Intent intent = new Intent();
        // 如果是从确认订单过来
        if (sourceName != null && sourceName.equals("order")) {
            // 选择收货地址项后返回所选地址
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddressModel model = addresses.get(position);
                    intent.putExtra("addr", model);
                    // RESULT_OK with the address under "addr" is the reply to whoever started the
                    // list for a result.
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            });
        }

        holder.getEditButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickEnabled) {
                    clickEnabled = false;
                    AddressModel model = addresses.get(position);
                    intent.setClass(activity, ReceiveAddressEditActivity.class);
                    intent.putExtra("model", model);
                    // The edit screen's result comes back to this activity under request code 10.
                    activity.startActivityForResult(intent, 10);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                final AddressModel model = addresses.get(position);

                // 长按跳出编辑框
                String[] items = new String[]{activity.getResources().getString(R.string.set_default),
                        activity.getResources().getString(R.string.delete),
                        activity.getResources().getString(R.string.cancel)};
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index into items: 0 sets the default, 1 deletes, and the
                        // cancel entry only dismisses.
                        if (which == 0) {
                            // An address that is already the default sends no request.
                            if (!model.isDeft()) {// 不是默认地址
                                activity.refreshList();
                                AccountApi accountApi = new AccountApi(activity);
                                accountApi.setHandler(ReceiveAddressListActivity.getHandler());
                                // The address is named to the server by its index field, not by
                                // its list position.
                                accountApi.setDefaultAddress(model.getIndex());
                            }
                        } else if (which == 1) {
                            // 删除地址
                            activity.refreshList();
                            AccountApi accountApi = new AccountApi(activity);
                            accountApi.setHandler(ReceiveAddressListActivity.getHandler());
                            accountApi.deleteAddress(model.getIndex());
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
                builder.create().show();
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    @Override
    public ReceiveAddressHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.view_receive_addr_item, viewGroup, false);
        ReceiveAddressHolder holder = new ReceiveAddressHolder(view);
        // Reread for every new holder; the value depends only on the activity intent.
        sourceName = activity.getIntent().getStringExtra("name");
        return holder;
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    /**
     * A null list clears the current one. A non-null list replaces it by reference, so marking a
     * default below also changes the caller's models.
     */
    public void set(List<AddressModel> addresses) {
        if (addresses != null) {
            this.addresses = addresses;
        } else {
            this.addresses.clear();
        }
        // 如果地址列表里没有默认地址，设置第一项为默认地址
        if (getItemCount() > 0) {
            boolean hasDefault = false;
            // Loops over the argument, which here is the same list as the field, since a null
            // argument leaves the count at zero. For example, with three addresses and none marked
            // default, the first is marked and shows the default tag.
            for (AddressModel model : addresses) {
                if (model.isDeft()) {
                    hasDefault = true;
                    break;
                }
            }
            if (!hasDefault) {
                addresses.get(0).setDeft(true);
            }
        }
    }

    public class ReceiveAddressHolder extends RecyclerView.ViewHolder {
        // 默认地址
        private TextView defaultView;
        // 省份
        private TextView provinceView;
        // 城市
        private TextView cityView;
        // 区域
        private TextView regionView;
        // 邮编
        private TextView postCodeView;
        // 详细地址
        private TextView detailView;
        // 收货人姓名
        private TextView nameView;
        // 收货人手机号码
        private TextView phoneView;
        // 编辑按钮
        private Button editButton;

        public ReceiveAddressHolder(View itemView) {
            super(itemView);
            defaultView = itemView.findViewById(R.id.tvDefault);
            provinceView = itemView.findViewById(R.id.tvProvince);
            cityView = itemView.findViewById(R.id.tvCity);
            regionView = itemView.findViewById(R.id.tvRegion);
            detailView = itemView.findViewById(R.id.tvAddrDetail);
            nameView = itemView.findViewById(R.id.tvName);
            phoneView = itemView.findViewById(R.id.tvTel);
            postCodeView = itemView.findViewById(R.id.tvPostCode);
            editButton = itemView.findViewById(R.id.btnEdit);
        }

        public Button getEditButton() {
            return editButton;
        }

        public void bind(AddressModel model) {
            // The default tag appears only for the address marked deft.
            if (model.isDeft()) {
                defaultView.setVisibility(View.VISIBLE);
            } else {
                defaultView.setVisibility(View.GONE);
            }
            provinceView.setText(model.getProvince());
            cityView.setText(model.getCity());
            regionView.setText(model.getRegion());
            // An empty post code hides its view instead of showing a blank line.
            if (model.getPostCode().equals("")) {// 邮编为空
                postCodeView.setVisibility(View.GONE);
            } else {
                postCodeView.setVisibility(View.VISIBLE);
                postCodeView.setText(model.getPostCode());
            }
            detailView.setText(model.getDetailAddress());
            nameView.setText(model.getName());
            phoneView.setText(model.getPhone());
            // The edit button carries the address index as its tag.
            editButton.setTag(model.getIndex());
        }
    }
}
