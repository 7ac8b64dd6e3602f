/*
 * Shows render parts as image tiles decoded from files under a "materials/" folder in the app's
 * external cache, using the preview image when there is one. A tap, when the context is a
 * CustomGoodsActivity, does one of two things. If the activity has a current part, the tap
 * replaces it after canReplaceCurrent agrees, or shows a toast if it does not. Otherwise the tap
 * updates the colour list and adds the part. A long press replaces the selected part with no
 * check. set copies the caller's list.
 */
package adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.goods.CustomGoodsActivity;
import com.lanvevio.anjia.models.custom.RenderPartModel;

import app.util.DateUtils;
import app.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CustomPartAdapter extends RecyclerView.Adapter<CustomPartAdapter.PartImageHolder> {

    public class PartImageHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public PartImageHolder(View itemView) {
            super(itemView);

            this.imageView = (ImageView) itemView;
        }

        public void bind(RenderPartModel part) {
            String imgPath;
            // The preview image is used unless DateUtils.isBlank rejects it; otherwise the main
            // image name is used. Both resolve to externalCacheDir + "/materials/" + name.
            if (!DateUtils.isBlank(part.getPrevImg())) {
                imgPath = context.getExternalCacheDir() + File.separator + "materials/" + part.getPrevImg();
            } else {
                imgPath = context.getExternalCacheDir() + File.separator + "materials/" + part.getImg();
            }

            try {
                // BitmapFactory.decodeFile returns null for a missing or undecodable file, which
                // leaves the tile empty. Any exception thrown here skips the tooltip as well.
                Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                imageView.setImageBitmap(bitmap);

                imageView.setTooltipText(part.getName());
            }catch (Exception e) {

            }
        }
    }

    private List<RenderPartModel> parts = new ArrayList<>();
    private Context context;

    public CustomPartAdapter(Context context) {
        this.context = context;
    }

    public void clear() {
        this.parts.clear();
    }

    @Override
    public void onBindViewHolder(PartImageHolder holder, int position) {
        RenderPartModel part = parts.get(position);
        holder.bind(part);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof CustomGoodsActivity) {
                    CustomGoodsActivity activity = (CustomGoodsActivity) context;
                    if (activity.getCurrPart() != null) {
                        // The parent is set to the activity's current container before
                        // canReplaceCurrent, so both the check and the replacement see it.
                        part.setParent(activity.getCurrContainer());
                        if (activity.canReplaceCurrent(part)) {
                            activity.replaceSelectedPart(part); // 替换图片
                        } else {
                            ToastUtils.showShort(context, R.string.can_not_replace_part); // can not replace
                        }
                    } else {
                        // The colour list is updated from the part before the part is added.
                        activity.updateColorList(part);
                        activity.addPart(part);
                    }
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (context instanceof CustomGoodsActivity) {
                    CustomGoodsActivity activity = (CustomGoodsActivity) context;
                    // A long press skips the getCurrPart and canReplaceCurrent checks and does not
                    // set the parent. Returning true consumes the event, so the tap handler does
                    // not also run.
                    activity.replaceSelectedPart(part);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public PartImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setAdjustViewBounds(true);
        imageView.setBackgroundColor(context.getResources().getColor(R.color.grey7));

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The tile height is fixed at eight times fab_margin, with that margin on every side; for
        // example, a 16 px margin gives a 128 px tall tile. The width wraps, and CENTER_CROP fills
        // the tile.
        int margin = context.getResources().getDimensionPixelSize(R.dimen.fab_margin);
        params.setMargins(margin, margin, margin, margin);
        params.height = margin * 8;

        imageView.setLayoutParams(params);

        return new PartImageHolder(imageView);
    }

    @Override
    public int getItemCount() {
        return this.parts.size();
    }

    public void set(List<RenderPartModel> parts) {
        // Copies a non-empty list so later changes to the caller's list do not reach the adapter.
        // A null or empty list clears the current parts. No notify is sent.
        if (parts == null || parts.size() == 0) {
            this.parts.clear();
        } else {
            this.parts = new ArrayList<RenderPartModel>(parts);
        }
    }
}
