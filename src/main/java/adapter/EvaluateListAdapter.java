/*
 * Shows a list of evaluations in a RecyclerView hosted by a fragment, binding each EvaluateModel
 * to a row with avatar, nickname, time, rating, attribute text, content and an optional nested
 * image list. Tapping a row opens PublicEvaluateDetailActivity, behind one clickable flag that all
 * rows share. When the fragment's context is a GoodsEvaluateActivity, binding a row near the end
 * asks that activity for more evaluations. It asks once, and asks again only after updateLoadMore
 * turns load-more back on. The caller fills the data through set, add or clear and must notify the
 * adapter itself, since none of these calls does.
 */
package adapter;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.goods.GoodsEvaluateActivity;
import com.lanvevio.anjia.activities.order.PublicEvaluateDetailActivity;
import com.lanvevio.anjia.models.evaluate.EvaluateModel;
import com.lanvevio.anjia.views.ImageViewEx;

import app.data.ApiEndpoints;
import app.gallery.adapter.MediaListAdapter;

import java.util.ArrayList;
import java.util.List;

public class EvaluateListAdapter extends RecyclerView.Adapter<EvaluateListAdapter.EvaluateViewHolder> {
    /**
     * Every Context here comes from this fragment: inflating rows, building the nested image
     * adapter, resolving colors and starting activities. The fragment must be attached whenever
     * rows are created, bound or tapped.
     */
    private Fragment fragment;
    private List<EvaluateModel> evaluates;

    /**
     * Stays on until a load-more request fires. Only updateLoadMore turns it back on, so after one
     * request no other follows until then.
     */
    private boolean loadMoreEnabled;
    /**
     * All rows share this flag. The first tap clears it, and later taps on any row do nothing
     * until setClickable(true) is called.
     */
    private boolean clickable;

    public class EvaluateViewHolder extends RecyclerView.ViewHolder{

        private ImageViewEx avatarView;
        private TextView nickView;
        private TextView timeView;
        private TextView contentView;
        private ColorStateList contentColors;
        private TextView attrView;
        private TextView ratingTextView;
        private RatingBar ratingBar;

        private RecyclerView imageList;
        private MediaListAdapter imageAdapter;

        public EvaluateViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.ivUserIcon);
            nickView = itemView.findViewById(R.id.tvUserNick);

            ratingTextView = itemView.findViewById(R.id.tvRgbEv);

            timeView = itemView.findViewById(R.id.tvEvTime);
            attrView = itemView.findViewById(R.id.tvBuyAttr);
            contentView = itemView.findViewById(R.id.tvEvContent);
            // Keeps the layout's original text colors, so a recycled row that showed the grey
            // placeholder gets them back when it binds real content.
            contentColors = contentView.getTextColors();

            ratingBar = itemView.findViewById(R.id.rgbGoods);

            imageList = itemView.findViewById(R.id.listImg);
            // Each holder gets its own nested image adapter, built once here and refilled on every
            // bind.
            imageAdapter = new MediaListAdapter(fragment.getContext());
            imageList.setAdapter(imageAdapter);
        }

        public void bind(EvaluateModel model) {
            if (model == null) return;

            avatarView.loadImage(
                    ApiEndpoints.buildUrl("anjia", model.getUserIcon(), "!user_head"),
                    "head_icon",
                    R.drawable.ctrl_default_head_128px,
                    R.drawable.ctrl_default_head_128px
            );

            // A null nickname shows a fixed placeholder text instead.
            nickView.setText(model.getUserNick() == null ? "用户未设置昵称" : model.getUserNick());
            timeView.setText(model.getCreateTime());
            ratingBar.setRating(model.getOverallRating());
            // Concatenating with an empty string turns the numeric rating into its string form.
            ratingTextView.setText("" + model.getOverallRating());
            attrView.setText(model.getAssesseeName());

            if (model.getContent() != null) {
                contentView.setText(model.getContent());
                contentView.setTextColor(contentColors);
            } else {
                contentView.setText("用户未写评价");
                contentView.setTextColor(fragment.getContext().getColor(R.color.grey7));
            }

            // Any non-null image list keeps the nested list visible, even an empty one; only null
            // hides it.
            if (model.getImgs() != null) {
                imageList.setVisibility(View.VISIBLE);
                imageAdapter.set(model.getImgs());
                imageAdapter.notifyDataSetChanged();
            } else {
                imageList.setVisibility(View.GONE);
            }
        }
    }

    public EvaluateListAdapter(Fragment fragment){
        evaluates = new ArrayList<>();
        loadMoreEnabled = true;
        clickable = true;
        this.fragment = fragment;
    }

    /**
     * Non-empty input is appended. Null or empty input is ignored and the rows already held stay.
     */
    public void add(List<EvaluateModel> models) {
        if (models != null && models.size() > 0) {
            evaluates.addAll(models);
        }
    }

    public void clear() {
        if (evaluates != null) evaluates.clear();
    }

    @Override
    public void onBindViewHolder(@NonNull EvaluateViewHolder holder, int position) {
        EvaluateModel model = evaluates.get(position);
        holder.bind(model);

        // The listener is replaced on every bind, so it captures the model of the position now
        // shown.
        holder.itemView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Clears the shared flag before starting the activity, so a quick second tap does
                // not open a second detail screen.
                if (clickable) {
                    clickable = false;
                    Intent intent = new Intent();
                    intent.setClass(fragment.getContext(), PublicEvaluateDetailActivity.class);
                    intent.putExtra("EvId", model.getId());
                    intent.putExtra("type", "W");
                    fragment.getContext().startActivity(intent);
                }
            }
        });

        // Load-more applies only when the fragment's context is a GoodsEvaluateActivity. In any
        // other host this block is skipped and no request is made.
        if (fragment.getContext() != null && fragment.getContext() instanceof GoodsEvaluateActivity) {
            // Fires when the bound row is within 5 of the end. With 20 rows, binding position 15
            // (20 - 15 = 5) triggers it, and the flag is cleared before the call so rows 16 to 19
            // do not repeat it.
            if (loadMoreEnabled && evaluates.size() - position <= 5) {
                GoodsEvaluateActivity activity = (GoodsEvaluateActivity) fragment.getContext();
                loadMoreEnabled = false;

                activity.requestEvaluates();
            }
        }
    }

    @NonNull
    @Override
    public EvaluateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.view_goods_evaluate_list_item, parent, false);
        EvaluateViewHolder holder = new EvaluateViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return evaluates.size();
    }

    public void setClickable(boolean enabled) {
        this.clickable = enabled;
    }

    /**
     * Takes the size of the last page received, and fewer than 20 means there is no further page.
     * For example, 12 turns load-more off, while 20 turns it on for the next near-end bind.
     */
    public void updateLoadMore(int count){
        int pageSize = 20;

        if (count < pageSize) {
            this.loadMoreEnabled = false;
        } else {
            this.loadMoreEnabled = true;
        }
    }

    /**
     * A non-empty list replaces the held one by reference, so the adapter then reads the caller's
     * list and clear() empties that same list. Null or empty input clears the current list
     * instead.
     */
    public void set(List<EvaluateModel> evaluates) {
        if (evaluates != null && evaluates.size() > 0) {
            this.evaluates = evaluates;
        } else {
            this.evaluates.clear();
        }
    }
}
