/*
 * Shows media entries as images in a RecyclerView without a row layout. Each holder's root view is
 * an ImageViewEx created in code and sized through LayoutUtil. Callers fill the list through add
 * or set, which do not notify the RecyclerView. Binding re-applies the size and spacing at every
 * position, giving the last position an extra fab_margin value, then loads the entry's value as a
 * poster image and registers it for preview.
 */
package com.lanvevio.anjia.adapters.mediaViewAdapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.ImagePrevManager;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.models.media.MediaCenterModel;
import com.lanvevio.anjia.utils.LayoutUtil;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

public class MediaImgListAdapter extends RecyclerView.Adapter<MediaImgListAdapter.ItemViewHolder> {
    /**
     * Backing store read by getItemCount and onBindViewHolder. set may replace it with the
     * caller's own list, so it is not final.
     */
    private List<MediaCenterModel.MediaInfo>list=new ArrayList<>();
    private Context context;

    public MediaImgListAdapter(Context context){
        this.context=context;
    }

    public void add(MediaCenterModel.MediaInfo info){
        if (info!=null)
            list.add(info);
    }

    public void add(List<MediaCenterModel.MediaInfo>data){
        if (data !=null&&data.size()>0)
            list.addAll(data);
    }

    /**
     * A non-empty list is adopted by reference, not copied. Null or empty clears the list
     * currently held instead.
     */
    public void set(List<MediaCenterModel.MediaInfo>data){
        if (data!=null&&data.size()>0)
            list=data;
        else
            list.clear();
    }


    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageViewEx imageViewEx=new ImageViewEx(context);
        // 100 dp is converted to pixels by screen density and rounded. At density 2.625, 100 ×
        // 2.625 = 262.5, which rounds to 263 px.
        float density=context.getResources().getDisplayMetrics().density;
        LayoutUtil.setMargin(imageViewEx
                , Math.round(100*density)
                ,Math.round(100*density)
                ,context.getResources().getDimensionPixelSize(R.dimen.fab_margin)
                ,0,0,0);
        return new ItemViewHolder(imageViewEx);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // The last position passes fab_margin in one more argument than other positions. Both
        // branches run on every bind because holders are recycled, and a holder that showed the
        // last item would otherwise keep the extra value when reused elsewhere. With three items
        // only position 2 takes this branch; with one item, position 0 does.
        if (position==getItemCount()-1){
            float density=context.getResources().getDisplayMetrics().density;
            LayoutUtil.setMargin(holder.itemView
                    ,Math.round(100*density)
                    ,Math.round(100*density)
                    ,context.getResources().getDimensionPixelSize(R.dimen.fab_margin)
                    ,0,context.getResources().getDimensionPixelSize(R.dimen.fab_margin),0);
        } else {
            float density=context.getResources().getDisplayMetrics().density;
            LayoutUtil.setMargin(holder.itemView
                    ,Math.round(100*density)
                    ,Math.round(100*density)
                    ,context.getResources().getDimensionPixelSize(R.dimen.fab_margin)
                    ,0,0,0);
        }
        // Only the entry's value string reaches the holder, and it is used as both image source
        // and preview key.
        holder.setData(list.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageViewEx img;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // The cast relies on onCreateViewHolder passing the ImageViewEx itself as the item
            // view. A holder built from any other view would throw ClassCastException here.
            img = (ImageViewEx) itemView;
        }

        public void setData(String data){
            img.loadImage(RequestPath.getImagePath("anjia",data,"!poster"),"poster",R.drawable.ic_no_img,R.drawable.ic_img_error);
            ImagePrevManager.preview(img, data);
        }
    }
}
