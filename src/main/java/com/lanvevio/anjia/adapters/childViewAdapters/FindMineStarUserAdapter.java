/*
 * Shows AccountModel users in rows built from view_find_mine_star_user_item, with head icon, nick,
 * fans count and share count. Tapping a row starts FindUserDetailActivity with the user id. Like
 * the star content list, it loads the next page itself. When a row within five of the end is bound
 * and next is true, it clears next and calls dataLoading on a FindMineStarUserFragment host. The
 * host then re-enables loading through setNext based on the size of the returned page. The list
 * mutators do not notify the RecyclerView.
 */
package com.lanvevio.anjia.adapters.childViewAdapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.FindUserDetailActivity;
import com.lanvevio.anjia.common.RequestPath;
import com.lanvevio.anjia.fragments.find.FindMineStarUserFragment;
import com.lanvevio.anjia.models.account.AccountModel;
import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 明星号用户列表
 */
public class FindMineStarUserAdapter extends
        RecyclerView.Adapter<FindMineStarUserAdapter.ItemViewHolder> {

    /**
     * true while a further page may exist and no load request has been sent since the last
     * setNext. It is cleared before dataLoading is called, so each tail bind after that skips the
     * request.
     */
    private boolean next = true;
    private List<AccountModel> list = new ArrayList<>();
    private final Fragment fragment;

    public FindMineStarUserAdapter(final Fragment fragment) {
        this.fragment = fragment;
    }

    public void setList(List<AccountModel> list) {
        if (list != null) {
            this.list = list;
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(fragment.getContext()).inflate(R.layout.view_find_mine_star_user_item, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        // The model is captured by the listener created on each bind, so the tap always uses the
        // id of the user the row currently shows.
        final AccountModel model = list.get(position);
        holder.setData(model);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(fragment.getContext(), FindUserDetailActivity.class);
                i.putExtra("id", model.getId());
                // The activity is started through the fragment's Context, the same one used to
                // build the Intent.
                fragment.getContext().startActivity(i);
            }
        });
        // More items are requested only when the host is a FindMineStarUserFragment.
        if (fragment != null && fragment instanceof FindMineStarUserFragment) {
            // With 25 users, binding position 20 gives 25 - 20 = 5 and asks for the next page.
            // Binding position 19 gives 6 and does not.
            if (next && list.size() - position <= 5) {
                next = false;
                ((FindMineStarUserFragment) fragment).dataLoading();
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void add(AccountModel model) {
        if (model != null) {
            list.add(model);
        }
    }

    /**
     * A non-empty batch is appended. A null or empty one clears the whole list.
     */
    public void add(List<AccountModel> list) {
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        } else {
            this.list.clear();
        }
    }

    public void set(List<AccountModel> list) {
        if (list != null && list.size() > 0) {
            this.list = list;
        } else {
            this.list.clear();
        }
    }

    /**
     * Called with the number of users the last request returned. A count below 20 stops further
     * requests, and 20 or more allows the next request.
     */
    public void setNext(int pageSize) {
        // 返回条数不足20时没有下一页
        if (pageSize < 20) {
            next = false;
        } else {
            next = true;
        }
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder{

        ImageViewEx ivHeadIcon;
        TextView tvNick;
        TextView tvTextCount;
        TextView tvFansCount;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivHeadIcon = (ImageViewEx) itemView.findViewById(R.id.ivHeadIcon);
            tvNick = (TextView) itemView.findViewById(R.id.tvNick);
            tvTextCount = (TextView) itemView.findViewById(R.id.tvTextCount);
            tvFansCount = (TextView) itemView.findViewById(R.id.tvFansCount);
        }

        public void setData(AccountModel model) {
            ivHeadIcon.loadImage(RequestPath.getImagePath("anjia", model.getIcon()
                    , "!user_head"), "find_head", R.drawable.ctrl_default_head_128px);
            // A null nick falls back to the no_nick string from the fragment.
            tvNick.setText(model.getNick() != null ? model.getNick()
                    : fragment.getString(R.string.no_nick));
            // Both counts are turned into text by concatenation, because setText with an int would
            // be read as a string resource id.
            tvFansCount.setText(model.getFansCount()+"");
            tvTextCount.setText(model.getShareCount()+"");
        }
    }
}
