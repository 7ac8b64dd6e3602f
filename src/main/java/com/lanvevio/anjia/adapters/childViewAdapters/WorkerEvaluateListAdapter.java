/*
 * Lists evaluations inside a fragment, one row per EvaluateModel, showing the reviewer, rating,
 * time, assessee name, text and images. Tapping a row opens PublicEvaluateDetailActivity for that
 * evaluation. When the fragment sits in a GoodsEvaluateActivity, binding near the end of the list
 * asks that activity's dataLoading for another page once. setNext then allows the next request or
 * not, according to the page size.
 */
package com.lanvevio.anjia.adapters.childViewAdapters;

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
import com.lanvevio.anjia.activities.GoodsEvaluateActivity;
import com.lanvevio.anjia.activities.PublicEvaluateDetailActivity;
import com.lanvevio.anjia.adapters.mediaViewAdapters.MediaImgListAdapter;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.models.evaluate.EvaluateModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

public class WorkerEvaluateListAdapter extends RecyclerView.Adapter<WorkerEvaluateListAdapter.ItemViewHolder> {
    /**
     * Its context is used for inflation, the image adapter, colours, starting the detail screen
     * and reaching the loading activity.
     */
    protected Fragment fragment;
    private List<EvaluateModel> list=new ArrayList<>();
    /**
     * Gate for the load-more request; it is cleared on request and set again only by setNext.
     */
    private boolean next=true;

    public WorkerEvaluateListAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setList(List<EvaluateModel> list)
    {
        if(list != null)
            this.list=list;
    }

    @NonNull
    @Override
    public WorkerEvaluateListAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new WorkerEvaluateListAdapter.ItemViewHolder(LayoutInflater.from(fragment.getContext()).inflate(R.layout.view_goods_evaluate_list_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull WorkerEvaluateListAdapter.ItemViewHolder holder, int position) {

        final EvaluateModel model = list.get(position);

        holder.setData(model);

        // The listener is replaced at each bind, so it always carries the model at this position,
        // sent as "EvId" together with type "W".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setClass(fragment.getContext(), PublicEvaluateDetailActivity.class);

                intent.putExtra("EvId", model.getId());
                intent.putExtra("type", "W");

                fragment.getContext().startActivity(intent);
            }
        });

        // Unlike the cart adapter, there is no minimum list size: with 8 evaluations, binding
        // position 3 (8 − 3 = 5) already asks for more, then next stays false until setNext.
        if(fragment.getContext()!=null && fragment.getContext() instanceof GoodsEvaluateActivity)
        {
            if(next && list.size() - position <= 5)
            {
                GoodsEvaluateActivity workerDetailActivity=(GoodsEvaluateActivity)fragment.getContext();
                next=false;
                workerDetailActivity.dataLoading();
            }
        }
    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    public void add(EvaluateModel model)
    {
        if(model!=null)
            list.add(model);
    }

    public void add(List<EvaluateModel> models)
    {
        // A null or empty batch clears the whole list instead of being ignored.
        if(models==null || models.size()<=0)
            list.clear();
        else list.addAll(models);
    }

    public void set(List<EvaluateModel> models)
    {
        // Null or empty clears the current list in place; otherwise the given list is adopted.
        if(models==null || models.size()<=0)
            list.clear();
        else list = models;
    }

    public void setNext(int size)
    {
        // A page of fewer than 20 is taken as the last, which stops further requests.
        if(size<20) {
            next=false;
        } else {
            next=true;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder
    {
        ImageViewEx ivUserIcon;
        TextView tvUserNick;
        TextView tvRgbEv;
        TextView tvEvTime;
        TextView tvBuyAttr;
        TextView tvEvContent;
        RatingBar rgbGoods;
        RecyclerView listImg;
        // Each row keeps its own image adapter
        MediaImgListAdapter imgAdapter;
        // Content text colours from the layout, restored when real content is shown
        ColorStateList contentTextColors;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            ivUserIcon=(ImageViewEx) itemView.findViewById(R.id.ivUserIcon);
            tvUserNick=(TextView) itemView.findViewById(R.id.tvUserNick);
            tvRgbEv=(TextView) itemView.findViewById(R.id.tvRgbEv);
            tvEvTime=(TextView) itemView.findViewById(R.id.tvEvTime);
            tvBuyAttr=(TextView) itemView.findViewById(R.id.tvBuyAttr);
            tvEvContent=(TextView) itemView.findViewById(R.id.tvEvContent);
            // Captured before any bind changes the colour, so a reused row can get the layout's
            // colours back after showing the grey placeholder.
            contentTextColors=tvEvContent.getTextColors();
            rgbGoods=(RatingBar) itemView.findViewById(R.id.rgbGoods);
            listImg=(RecyclerView) itemView.findViewById(R.id.listImg);

            // Created once per holder and attached here; setData only swaps its images.
            imgAdapter=new MediaImgListAdapter(fragment.getContext());
            listImg.setAdapter(imgAdapter);
        }

        public void setData(EvaluateModel model)
        {
            // A null model leaves the row showing whatever it was last bound to.
            if(model != null)
            {
                ivUserIcon.loadImage(RequestPath.getImagePath("anjia", model.getUserIcon(), "!user_head"),"head_icon"
                        ,R.drawable.ctrl_default_head_128px,R.drawable.ctrl_default_head_128px);

                // A missing nickname shows a fixed placeholder text.
                tvUserNick.setText(model.getUserNick()!=null?model.getUserNick():"用户未设置昵称");
                tvEvTime.setText(model.getCreateTime());
                rgbGoods.setRating(model.getOverallRating());
                tvRgbEv.setText(model.getOverallRating()+"");
                tvBuyAttr.setText(model.getAssesseeName());

                if(model.getContent()!=null) {
                    tvEvContent.setText(model.getContent());
                    tvEvContent.setTextColor(contentTextColors);
                }

                else {
                    // Missing content shows a placeholder in grey7; the next bind with content
                    // restores colours from contentTextColors.
                    tvEvContent.setText("用户未写评价");
                    tvEvContent.setTextColor(fragment.getContext().getColor(R.color.grey7));
                }

                // Null images hide the strip, while any non-null list, even an empty one, shows
                // it.
                if(model.getImgs()!=null)
                {
                    listImg.setVisibility(View.VISIBLE);
                    imgAdapter.set(model.getImgs());
                    imgAdapter.notifyDataSetChanged();
                }
                else {
                    listImg.setVisibility(View.GONE);
                }
            }
        }
    }
}
