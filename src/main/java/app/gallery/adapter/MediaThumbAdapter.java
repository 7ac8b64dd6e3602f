/*
 * Shows media items as thumbnails inflated from a layout, each cell's ivImg view loading the
 * item's poster image. Tapping a thumbnail puts the adapter's whole list into WeakCache under
 * "images" and opens GeneralViewPictureActivity with the tapped item's id. set swaps or clears the
 * backing list without notifying.
 */
package app.gallery.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.common.GeneralViewPictureActivity;
import com.lanvevio.anjia.models.media.MediaCenterModel;
import com.lanvevio.anjia.views.ImageViewEx;

import app.data.ApiEndpoints;
import app.data.WeakCache;

import java.util.ArrayList;
import java.util.List;

public class MediaThumbAdapter extends RecyclerView.Adapter<MediaThumbAdapter.MediaThumbViewHolder> {

    public List<MediaCenterModel.MediaInfo> mediaList = new ArrayList<>();

    public final Context context;

    public MediaThumbAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MediaThumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the cell the parent's layout
        // params, while RecyclerView does the attaching itself.
        MediaThumbViewHolder viewHolder = new MediaThumbViewHolder(LayoutInflater.from(context).inflate(R.layout.view_media_img_show_list, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MediaThumbViewHolder holder, final int position) {
        holder.bind(mediaList.get(position));
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    public void set(List<MediaCenterModel.MediaInfo> mediaList) {
        // Null or empty input clears the current list in place; otherwise the given list is kept
        // by reference.
        if (mediaList == null || mediaList.size() <= 0) {
            this.mediaList.clear();
        } else {
            this.mediaList = mediaList;
        }
    }

    public class MediaThumbViewHolder extends RecyclerView.ViewHolder {

        public ImageViewEx imageView;

        public MediaThumbViewHolder(View view) {
            super(view);
            // If the layout has no ivImg view this is null, and bind then fails on its first call.
            imageView = view.findViewById(R.id.ivImg);
        }

        public void bind(MediaCenterModel.MediaInfo info) {
            // The item's value becomes a poster URL, with placeholder and error drawables for the
            // load.
            String url = ApiEndpoints.buildUrl("anjia", info.getValue(), "!poster");
            imageView.loadImage(url, "poster", R.drawable.ic_no_img, R.drawable.ic_img_error);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent startIntent = new Intent();
                    startIntent.setClass(context, GeneralViewPictureActivity.class);
                    startIntent.putExtra("curId", info.getId());
                    // The full list goes into the cache and curId marks the item; the cast on the
                    // next line requires the context to be an Activity.
                    WeakCache.getInstance().put("images", mediaList);
                    ((Activity) context).overridePendingTransition(R.anim.bottom_pop_in_anim, R.anim.bottom_pop_out_anim);
                    context.startActivity(startIntent);
                }
            });
        }
    }
}
