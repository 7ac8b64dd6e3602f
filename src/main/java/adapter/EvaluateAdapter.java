/*
 * Shows a paged list of goods reviews in a RecyclerView. Each row gets the reviewer's avatar,
 * name, time, rating, bought attribute and text, plus an inner image list, and tapping a row opens
 * the review detail screen. The list is filled by set() and extended by add(). When the adapter is
 * hosted in GoodsEvaluateActivity, binding a row near the end asks that activity for the next
 * page; hasMore, which checkHasMore() resets from the size of each fetched page, limits that to
 * one request per page. clickEnabled blocks repeat taps until the host calls
 * setClickEnabled(true).
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

/**
 * 功能：商品评价列表
 */
public class EvaluateAdapter extends RecyclerView.Adapter<EvaluateAdapter.EvaluateViewHolder> {

    /**
     * Used for inflation, string and color lookups and starting the detail screen. Page requests
     * happen only when it is a GoodsEvaluateActivity.
     */
    public Context context;
    public List<EvaluateModel> evaluates = new ArrayList<>();
    /**
     * Each holder's constructor sets this to the MediaListAdapter it creates, so it holds only the
     * most recently created one. bind() uses the adapter attached to its own image list instead.
     */
    public MediaListAdapter imageAdapter;
    /**
     * True while another page may exist. It is cleared before a page request so that later binds
     * don't repeat the same request.
     */
    public boolean hasMore = true;
    /**
     * The first row tap clears this, and it stays false until setClickEnabled(true) is called, so
     * later taps do nothing.
     */
    public boolean clickEnabled = true;

    public EvaluateAdapter(Context context) {
        this.context = context;
    }

    /**
     * A non-empty list replaces the current one by reference, so later changes made by either side
     * are shared. Null or empty input clears the current list in place. Neither branch notifies
     * the RecyclerView.
     */
    public void set(List<EvaluateModel> list) {
        if (list != null && list.size() > 0) {
            evaluates = list;
        } else {
            evaluates.clear();
        }
    }

    /**
     * Appends in place and ignores null or empty input. No change notification is sent here.
     */
    public void add(List<EvaluateModel> list) {
        if (list != null && list.size() > 0) {
            evaluates.addAll(list);
        }
    }

    @Override
    public EvaluateViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new EvaluateViewHolder(LayoutInflater.from(context).inflate(R.layout.view_goods_evaluate_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(EvaluateViewHolder viewHolder, int i) {
        EvaluateModel evaluate = evaluates.get(i);
        viewHolder.bind(evaluate);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops quick repeated taps from opening the detail screen twice.
                if (!clickEnabled) {
                    return;
                }
                clickEnabled = false;
                Intent intent = new Intent();
                intent.setClass(context, PublicEvaluateDetailActivity.class);
                // evaluate is the model captured when this row was bound, so the extra matches the
                // row as it was last bound.
                intent.putExtra("EvId", evaluate.getId());
                intent.putExtra("type", "G");
                context.startActivity(intent);
            }
        });

        if (context != null && context instanceof GoodsEvaluateActivity) {
            if (hasMore) {
                // Fires when the bound row is within 5 of the end. With 20 rows, binding position
                // 15 gives 20 - 15 = 5 and triggers the request; position 14 gives 6 and doesn't.
                if (evaluates.size() - i <= 5) {
                    // Cleared before the request so binding rows 16 to 19 doesn't ask for the same
                    // page again. checkHasMore() sets it back once the page arrives.
                    hasMore = false;
                    GoodsEvaluateActivity activity = (GoodsEvaluateActivity) context;
                    activity.requestEvaluates();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return evaluates.size();
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    /**
     * Takes the size of the page just fetched. Fewer than 20 items, for example 12, marks the last
     * page and stops paging; 20 or more keeps paging on.
     */
    public void checkHasMore(int size) {
        if (size < 20) {
            hasMore = false;
        } else {
            hasMore = true;
        }
    }

    public class EvaluateViewHolder extends RecyclerView.ViewHolder {

        public ImageViewEx avatar;

        /**
         * 昵称
         */
        public TextView nickName;

        /**
         * 分数
         */
        public TextView scoreText;

        /**
         * 评价时间
         */
        public TextView timeText;

        /**
         * 属性文本
         */
        public TextView attrText;

        /**
         * 评价内容
         */
        public TextView contentText;

        /**
         * 评价分数
         */
        public RatingBar ratingBar;

        /**
         * 评论图片列表
         */
        public RecyclerView imageList;

        /**
         * The layout's own content color, kept so that a recycled holder which showed the grey
         * placeholder can switch back to it.
         */
        private final ColorStateList contentColor;

        public EvaluateViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.ivUserIcon);
            nickName = itemView.findViewById(R.id.tvUserNick);
            scoreText = itemView.findViewById(R.id.tvRgbEv);
            timeText = itemView.findViewById(R.id.tvEvTime);
            attrText = itemView.findViewById(R.id.tvBuyAttr);
            contentText = itemView.findViewById(R.id.tvEvContent);
            contentColor = contentText.getTextColors();
            ratingBar = itemView.findViewById(R.id.rgbGoods);
            imageList = itemView.findViewById(R.id.listImg);

            // Each holder gets its own image adapter, which bind() reads back through
            // imageList.getAdapter().
            imageAdapter = new MediaListAdapter(context);
            imageList.setAdapter(imageAdapter);
        }

        public void bind(EvaluateModel evaluate) {
            // A null model leaves the holder showing whatever it was last bound to.
            if (evaluate != null) {
                avatar.loadImage(ApiEndpoints.buildUrl("anjia",
                        evaluate.getUserIcon(), "!user_head"),
                        "head_icon",
                        R.drawable.ctrl_default_head_128px, R.drawable.ctrl_default_head_128px);

                nickName.setText(evaluate.getUserNick() != null ? evaluate.getUserNick() : context.getString(R.string.no_nick));
                timeText.setText(evaluate.getCreateTime());
                ratingBar.setRating(evaluate.getOverallRating());
                // Concatenating with an empty string turns the numeric rating into its text form.
                scoreText.setText("" + evaluate.getOverallRating());
                // A null attribute shows the no_attr string; otherwise the attribute's name is
                // shown.
                attrText.setText(evaluate.getGoodsAttr() != null ? "" + evaluate.getGoodsAttr().getName() : context.getString(R.string.no_attr));
                // The text color is set in both branches because holders are reused. Without
                // restoring contentColor, a row with content shown after a placeholder row would
                // stay grey.
                if (evaluate.getContent() != null) {
                    contentText.setText(evaluate.getContent());
                    contentText.setTextColor(contentColor);
                } else {
                    contentText.setText(context.getString(R.string.no_evaluate));
                    contentText.setTextColor(context.getColor(R.color.grey7));
                }
                //设置回显图片
                if (evaluate.getImgs() != null) {
                    imageList.setVisibility(View.VISIBLE);
                    //设置评论图片列表适配器（使用本条目列表自己的适配器）
                    MediaListAdapter adapter = (MediaListAdapter) imageList.getAdapter();
                    // Hands this row's images to the row's own adapter and then refreshes it.
                    adapter.set(evaluate.getImgs());
                    adapter.notifyDataSetChanged();
                    //点击列表原因
                    imageList.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Forwards taps on the image list to the row, so they open the detail
                            // screen like a tap on the rest of the row.
                            itemView.performClick();
                        }
                    });
                } else {
                    // GONE also hides images left over from a previous row when the holder is
                    // reused.
                    imageList.setVisibility(View.GONE);
                }
            }
        }
    }
}
