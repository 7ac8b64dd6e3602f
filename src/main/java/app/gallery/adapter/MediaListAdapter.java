/*
 * Shows media items as 100dp square image cells built in code, each loading the item's poster
 * image. Tapping a cell stores the adapter's whole current list in WeakCache under "images" and
 * opens GeneralViewPictureActivity with the tapped item's id, so the viewer can find that item
 * within the list. set swaps or clears the backing list, and the caller must notify the adapter
 * afterwards.
 */
package app.gallery.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.common.GeneralViewPictureActivity;
import com.lanvevio.anjia.models.media.MediaCenterModel;
import com.lanvevio.anjia.views.ImageViewEx;

import app.data.ApiEndpoints;
import app.data.WeakCache;

import java.util.ArrayList;
import java.util.List;

import app.util.LayoutUtils;

public class MediaListAdapter extends RecyclerView.Adapter<MediaListAdapter.MediaViewHolder> {

    public Context context;

    public List<MediaCenterModel.MediaInfo> mediaList = new ArrayList<>();

    public MediaListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageViewEx imageViewEx = new ImageViewEx(context);
        float density = context.getResources().getDisplayMetrics().density;
        // 100dp converted to pixels and rounded, e.g. density 2.625 gives 262.5, which rounds to
        // 263.
        float pxSize = 100 * density;
        LayoutUtils.setViewLayout(imageViewEx, Math.round(pxSize), Math.round(pxSize), context.getResources().getDimensionPixelSize(R.dimen.fab_margin), 0, 0, 0);
        imageViewEx.setScaleType(ImageView.ScaleType.CENTER_CROP);
        MediaViewHolder viewHolder = new MediaViewHolder(imageViewEx);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, final int position) {
        // The last item also gets a trailing margin
        if (position == getItemCount() - 1) {
            float density = context.getResources().getDisplayMetrics().density;
            float pxSize = 100 * density;
            LayoutUtils.setViewLayout(holder.imageView, Math.round(pxSize), Math.round(pxSize), context.getResources().getDimensionPixelSize(R.dimen.fab_margin), 0, context.getResources().getDimensionPixelSize(R.dimen.fab_margin), 0);
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            float pxSize = 100 * density;
            LayoutUtils.setViewLayout(holder.imageView, Math.round(pxSize), Math.round(pxSize), context.getResources().getDimensionPixelSize(R.dimen.fab_margin), 0, 0, 0);
        }
        holder.bind(mediaList.get(position));
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    public void set(List<MediaCenterModel.MediaInfo> mediaList) {
        // Null or empty input clears the current list in place; otherwise the caller's list is
        // held by reference, not copied.
        if (mediaList == null || mediaList.size() <= 0) {
            this.mediaList.clear();
        } else {
            this.mediaList = mediaList;
        }
    }

    /**
     * An inner, non-static class, so bind and its click handler reach the adapter's context and
     * current mediaList.
     */
    public class MediaViewHolder extends RecyclerView.ViewHolder {

        public ImageViewEx imageView;

        public MediaViewHolder(View view) {
            super(view);
            // The cast holds because onCreateViewHolder only ever passes an ImageViewEx.
            imageView = (ImageViewEx) view;
        }

        public void bind(MediaCenterModel.MediaInfo info) {
            String url = ApiEndpoints.buildUrl("anjia", info.getValue(), "!poster");
            // The two drawables are the placeholder and the error image for the load.
            imageView.loadImage(url, "poster", R.drawable.ic_no_img, R.drawable.ic_img_error);
            // A new listener is set on every bind, capturing this item, so a recycled view opens
            // the item it shows now.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent startIntent = new Intent();
                    startIntent.setClass(context, GeneralViewPictureActivity.class);
                    startIntent.putExtra("curId", info.getId());
                    // The list is stored before the activity starts so that it is already there
                    // when the viewer reads it; it holds all items, and curId picks one.
                    WeakCache.getInstance().put("images", mediaList);
                    // The cast after this call means the adapter's context must be an Activity.
                    context.startActivity(startIntent);
                    ((Activity) context).overridePendingTransition(R.anim.bottom_pop_in_anim, R.anim.bottom_pop_out_anim);
                }
            });
        }
    }
}
