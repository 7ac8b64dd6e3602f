/*
 * Shows part preview images read from files under a "materials" folder in the app's external cache
 * directory. Tapping a part asks CustomGoodsActivity to update its color list for that part and
 * then add it to the selected parts. set copies the incoming list, while both add methods append
 * to the existing one.
 */
package com.lanvevio.anjia.adapters.childViewAdapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.CustomGoodsActivity;
import com.lanvevio.anjia.models.custom.PartModel;
import com.lanvevio.anjia.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CustomPartAdapter extends RecyclerView.Adapter<CustomPartAdapter.ItemViewHolder>{
    private List<PartModel> list = new ArrayList<PartModel>();
    private Context context;

    public CustomPartAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(this.context);
        //模式
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setAdjustViewBounds(true);
        imageView.setBackgroundColor(this.context.getResources().getColor(R.color.grey7));
        ViewGroup.MarginLayoutParams p = new ViewGroup.MarginLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        int sideMargin = this.context.getResources().getDimensionPixelSize(R.dimen.fab_margin);
        p.setMargins(sideMargin, sideMargin, sideMargin, sideMargin);
        // Height is eight times the fab_margin dimension: a 16px margin gives a 128px-tall cell,
        // with width left to wrap content.
        p.height = sideMargin * 8;
        imageView.setLayoutParams(p);

        return new CustomPartAdapter.ItemViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomPartAdapter.ItemViewHolder holder, int position) {
        PartModel model = this.list.get(position);
        holder.setPart(model);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof CustomGoodsActivity) {
                    CustomGoodsActivity goods = (CustomGoodsActivity)context;
                    //替换颜色选择列表
                    goods.updateColorList(model);
                    // Runs after updateColorList for the same model.
                    goods.addSelPart(model);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }


    /*
     * 清空数组
     */
    public void clear() {
        this.list.clear();
    }

    /*
     * 添加单条记录到列表尾
     */
    public void add(PartModel model) {
        // Null models are ignored.
        if (model != null) {
            this.list.add(model);
        }
    }

    /*
     * 添加多条数据到列表尾
     */
    public void add(List<PartModel> list) {
        // Null or empty input leaves the list unchanged.
        if (list != null && list.size() > 0) {
            this.list.addAll(list);

        }
    }

    /*
     * 设置数组
     */
    public void set(List<PartModel> list) {
        if (list != null && list.size() != 0) {
            // Unlike the other setters, this copies the input, so the caller's later changes do
            // not reach the adapter; null or empty clears.
            this.list = new ArrayList<>(list);
        } else {
            this.list.clear();
        }
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.img = (ImageView) itemView;
        }

        public void setPart(PartModel model) {
            String filePath = "";
            // The preview image is preferred and the main image is the fallback. Example: prevImg
            // "a.png" gives <external cache>/materials/a.png.
            if (!StringUtil.isEmpty(model.getPrevImg())) {
                filePath = context.getExternalCacheDir() + File.separator + "materials/" + model.getPrevImg();
            } else {
                filePath = context.getExternalCacheDir() + File.separator + "materials/" + model.getImg();
            }

            try {
                // decodeFile returns null when the file is missing or cannot be decoded, which
                // leaves the view with no image.
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                img.setImageBitmap(bitmap);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    img.setTooltipText(model.getName());
                }

            } catch (Exception ex) {

            }

        }
    }
}
