/*
 * Shows factory logos in a RecyclerView, one ImageViewEx built in code per row, each loading a URL
 * that ApiEndpoints.buildUrl builds from the model's logo value. Tapping a logo opens
 * FactoryDetailActivity with the factory id in the "id" extra. Two flags are shared by all rows.
 * ready reports whether the last setList call brought in a different list object. clickEnabled
 * blocks taps after the first one until setClickEnabled(true) is called.
 */
package home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.home.FactoryDetailActivity;
import app.data.ApiEndpoints;
import com.lanvevio.anjia.models.home.FactoryTopModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页默认厂家列表的Adapter
 */
public class FactoryTopAdapter extends RecyclerView.Adapter<FactoryTopAdapter.ListViewHolder> {

    private final Context context;

    /**
     * 厂家列表
     */
    private List<FactoryTopModel> list = new ArrayList<>();

    /**
     * True when the last setList brought another list; a tap turns clickEnabled off until
     * setClickEnabled(true).
     */
    private boolean ready, clickEnabled = true;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public FactoryTopAdapter(Context context) {
        this.context = context;
    }


    /**
     * 设置List
     *
     * @param list 列表
     */
    public void setList(List<FactoryTopModel> list) {
        // The comparison is by reference, not by contents. For example, the first setList(a) gives
        // true because a differs from the initial empty ArrayList, calling setList(a) again gives
        // false, and setList(null) gives false and keeps a.
        ready = list != null && list != this.list;
        if (list != null)
            this.list = list;
    }

    /**
     * 创建视图Holder
     *
     * @param parent   组视图
     * @param viewType 类型
     * @return 选项视图
     */
    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 设置图标的大小
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                context.getResources().getDimensionPixelSize(R.dimen.home_factory_logo_width),
                context.getResources().getDimensionPixelSize(R.dimen.home_factory_logo_height)
        );
        // Left and right margins come from R.dimen.elevation, and top and bottom margins from
        // R.dimen.home_tool_space. Width and height come from the logo dimens above.
        params.setMargins(
                context.getResources().getDimensionPixelSize(R.dimen.elevation),
                context.getResources().getDimensionPixelSize(R.dimen.home_tool_space),
                context.getResources().getDimensionPixelSize(R.dimen.elevation),
                context.getResources().getDimensionPixelSize(R.dimen.home_tool_space)
        );
        // The row view is created in code rather than inflated, and ListViewHolder casts itemView
        // back to ImageViewEx, so what is created here must stay an ImageViewEx.
        ImageViewEx imageViewEx = new ImageViewEx(context);
        imageViewEx.setBackgroundResource(R.color.white);
        imageViewEx.setLayoutParams(params);
        return new ListViewHolder(imageViewEx);
    }

    /**
     * 绑定视图Holder
     *
     * @param holder   视图Holder
     * @param position 位置
     */
    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        FactoryTopModel model = list.get(position);
        holder.setData(model);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is shared by all rows, so after a tap on any logo, taps on every other
                // logo are ignored as well. Only the tap that found the flag on starts the
                // Activity.
                if (!clickEnabled) return;
                clickEnabled = false;
                // 打开厂家详情
                Intent intent = new Intent();
                intent.setClass(context, FactoryDetailActivity.class);
                // model is captured at bind time, so a recycled holder opens the factory bound to
                // it most recently.
                intent.putExtra("id", model.getId());
                context.startActivity(intent);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    /**
     * 获取条目数量
     *
     * @return 条目数量
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 视图Holder
     */
    protected class ListViewHolder extends RecyclerView.ViewHolder {
        // 热推图标
        ImageViewEx img;

        /**
         * 构造函数
         *
         * @param view 视图
         */
        public ListViewHolder(View view) {
            super(view);
            img = (ImageViewEx) view;
        }

        /**
         * 设置数据
         *
         * @param model 模型
         */
        public void setData(FactoryTopModel model) {
            img.loadImage(
                    // 图标地址
                    ApiEndpoints.buildUrl(
                            "anjia",
                            model.getLogo(),
                            "!factory_logo"
                    ),
                    "factory_logo",
                    R.drawable.ic_no_img,
                    R.drawable.ic_img_error
            );
        }
    }
}
