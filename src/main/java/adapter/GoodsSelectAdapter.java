/*
 * Lists browsing-history goods with an optional selection radio per item, and opens
 * GoodsDetailActivity with the goods id on tap. A static selectable flag, shared by every
 * instance, lets one tap launch the detail screen and then blocks taps until
 * setSelectableAll(true) is called. FootPrintAdapter makes that call on each group bind.
 * selectMode decides whether the radios are shown, and tapping a radio flips the model's selected
 * flag and sets the radio to match.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.data.ApiEndpoints;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.goods.GoodsDetailActivity;
import com.lanvevio.anjia.models.goods.GoodsModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览记录适配器
 */
public class GoodsSelectAdapter extends RecyclerView.Adapter<GoodsSelectAdapter.GoodsViewHolder> {

    public final Context     context;
    public List<GoodsModel> goods    = new ArrayList<>();
    public boolean selectMode = false;
    /**
     * Static, so clearing it in one nested adapter blocks item taps in all of them.
     */
    public static boolean selectable = true;

    public GoodsSelectAdapter(Context context) {
        this.context = context;
    }

    /**
     * A non-empty list is kept by reference and replaces the current one; null or empty input
     * clears the current list in place, which also empties a list a caller passed in earlier.
     */
    public void set(List<GoodsModel> goodsModels) {
        if (goodsModels != null && goodsModels.size() > 0) {
            this.goods = goodsModels;
        } else {
            this.goods.clear();
        }
    }

    @NonNull
    @Override
    public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.view_mine_foot_print_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final GoodsViewHolder holder, int position) {
        final GoodsModel goodsModel = goods.get(position);
        holder.bind(goodsModel);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before the launch, so a quick second tap does not open a
                // second detail screen.
                if (selectable) {
                    selectable = false;
                    Intent intent = new Intent();
                    intent.setClass(context, GoodsDetailActivity.class);
                    intent.putExtra("id", goodsModel.getId());
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    public class GoodsViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout layout;
        public ImageViewEx  image;
        public RadioButton  radio;
        public TextView     nameView;
        public TextView     priceView;
        public TextView     factoryView;
        public TextView     locationView;

        public GoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layoutFoot);
            image = itemView.findViewById(R.id.ivImage);
            radio = itemView.findViewById(R.id.radioFootSeled);
            nameView = itemView.findViewById(R.id.tvName);
            priceView = itemView.findViewById(R.id.tvPrice);
            factoryView = itemView.findViewById(R.id.tvFactory);
            locationView = itemView.findViewById(R.id.tvLocation);
        }

        public void bind(final GoodsModel goods) {
            image.loadImage(ApiEndpoints.buildUrl("anjia", goods.getIcon(), "!goods_icon"), "goods_icon",
                    R.drawable.ic_no_img, R.drawable.ic_img_error);
            // The stored price is divided by 100 and shown with two decimals: 12345 becomes
            // "123.45".
            priceView.setText(String.format("%.2f", goods.getPrice() / 100.f));
            nameView.setText(goods.getName() != null? goods.getName() : context.getString(R.string.no_goods_name));
            factoryView.setText(goods.getFactory() != null? goods.getFactory() : context.getString(R.string.no_factory_name));
            locationView.setText(goods.getAddress() != null? goods.getAddress() : "");

            // The radio is shown only in select mode, and both branches set visibility so a
            // recycled row is always reset.
            if (selectMode) {
                radio.setVisibility(View.VISIBLE);
            } else {
                radio.setVisibility(View.GONE);
            }
            // The checked state is reset from the model on each bind, so a recycled row does not
            // keep another item's state.
            radio.setChecked(goods.isSelected());
            radio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model flag is toggled first and the radio is then set from it, keeping
                    // view and model in step.
                    goods.setSelected(!goods.isSelected());
                    radio.setChecked(goods.isSelected());
                }
            });
        }
    }

    /**
     * Sets the shared static flag for every instance; FootPrintAdapter calls it with true on each
     * group bind.
     */
    public static void setSelectableAll(boolean selectable) {
        GoodsSelectAdapter.selectable = selectable;
    }
}
