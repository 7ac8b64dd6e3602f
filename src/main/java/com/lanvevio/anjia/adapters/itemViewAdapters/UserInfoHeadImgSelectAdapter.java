/*
 * Sets up a RecyclerView adapter for choosing a head image, inflating
 * view_user_info_head_img_select for each row. It holds no data, its binding does nothing and its
 * item count is zero.
 */
package com.lanvevio.anjia.adapters.itemViewAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;

/**
 * 用户信息头像选择适配器
 */
public class UserInfoHeadImgSelectAdapter extends RecyclerView.Adapter<UserInfoHeadImgSelectAdapter.ListItemHolder> {

    private final Context context;

    public UserInfoHeadImgSelectAdapter(Context context) {
        this.context = context;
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
    public ListItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ListItemHolder(LayoutInflater.from(context).inflate(R.layout.view_user_info_head_img_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ListItemHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // With a count of zero the RecyclerView shows no rows, so it does not call
        // onCreateViewHolder or onBindViewHolder.
        return 0;
    }

    public class ListItemHolder extends RecyclerView.ViewHolder {
        public ListItemHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
