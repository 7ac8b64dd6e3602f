/*
 * Shows media entries as images in a RecyclerView, using the view_media_img_show_list row layout.
 * Callers fill the backing list through add or set. The RecyclerView then inflates rows and binds
 * each entry, whose value builds the poster image URL and is passed to the preview helper. The add
 * and set methods never notify the RecyclerView, so the caller must do so after changing the data.
 */
package com.lanvevio.anjia.adapters.mediaViewAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.ImagePrevManager;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.models.media.MediaCenterModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

public class MediaImgShowAdapter extends RecyclerView.Adapter<MediaImgShowAdapter.ItemViewHolder> {
    /**
     * Adapter positions are this list's indices. set may replace it with the caller's list, so it
     * is not final.
     */
    private List<MediaCenterModel.MediaInfo>list=new ArrayList<>();
    private final Context context;

    public MediaImgShowAdapter(Context context) {
        this.context = context;
    }

    public void add(MediaCenterModel.MediaInfo info){
        if (info!=null)
            list.add(info);
    }

    public void add(List<MediaCenterModel.MediaInfo>data){
        if (data!=null&&data.size()>0)
            list.addAll(data);
    }

    /**
     * A non-empty list is taken by reference, so the caller's later edits to it appear here. Null
     * or empty clears the current list instead.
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
        View itemView=LayoutInflater.from(context).inflate(R.layout.view_media_img_show_list,parent,false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageViewEx ivImg;
        public ItemViewHolder(@NonNull View view) {
            super(view);
            // The row layout must contain an ImageViewEx with id ivImg, or setData would fail on a
            // null view.
            ivImg=view.findViewById(R.id.ivImg);
        }

        /**
         * Loads the value as a poster image with placeholder and error drawables, then registers
         * the same value for preview.
         */
        public void setData(MediaCenterModel.MediaInfo info){
            ivImg.loadImage(RequestPath.getImagePath("anjia",info.getValue(),"!poster")
                    ,"poster", R.drawable.ic_no_img
                    ,R.drawable.ic_img_error);
            ImagePrevManager.preview(ivImg,info.getValue());
        }
    }
}
