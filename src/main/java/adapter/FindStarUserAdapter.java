/*
 * Lists accounts in a RecyclerView owned by a fragment, opens FindUserDetailActivity for a tapped
 * user, and asks the fragment for the next page as the end of the list nears. The fragment
 * supplies the context for inflating, for strings and for launching. Two flags steer the behavior.
 * A tap turns clickEnabled off until setClickEnabled(true). canLoadMore turns off when a page
 * request starts and is set again by updateLoadMoreFlag from the size of the page that arrived.
 */
package adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.data.ApiEndpoints;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.find.FindUserDetailActivity;
import com.lanvevio.anjia.models.account.AccountModel;
import com.lanvevio.anjia.views.ImageViewEx;

import app.listing.FindMineStarUserFragment;

import java.util.ArrayList;
import java.util.List;

public class FindStarUserAdapter extends RecyclerView.Adapter<FindStarUserAdapter.StarUserHolder> {
    private final Fragment fragment;
    private List<AccountModel> items = new ArrayList<>();
    /**
     * Starts true, so the first bind near the end can ask for a page.
     */
    private boolean canLoadMore = true;
    private boolean clickEnabled = true;

    public FindStarUserAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Appends a page. A null or empty page clears every item already held instead of leaving them,
     * and no notify is sent here.
     */
    public void add(List<AccountModel> items) {
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        } else {
            this.items.clear();
        }
    }

    public void clearItems() {
        if (this.items != null) {
            this.items.clear();
        }
    }

    @Override
    public void onBindViewHolder(StarUserHolder holder, int position) {
        final AccountModel account = items.get(position);
        holder.bind(account);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickEnabled) {
                    clickEnabled = false;
                    Intent intent = new Intent();
                    // The fragment's context serves both as the source for the Intent and to
                    // launch it.
                    intent.setClass(fragment.getContext(), FindUserDetailActivity.class);
                    intent.putExtra("id", account.getId());
                    fragment.getContext().startActivity(intent);
                }
            }
        });

        // Paging only runs when the fragment is a FindMineStarUserFragment; any other fragment
        // gets no further pages.
        if (fragment != null && fragment instanceof FindMineStarUserFragment) {
            // Fires when the bound row is within five of the end. With 20 items, position 15 gives
            // 20 - 15 = 5 and calls loadMore once, because the flag is cleared first.
            if (canLoadMore && items.size() - position <= 5) {
                FindMineStarUserFragment callback = (FindMineStarUserFragment) fragment;
                canLoadMore = false;
                callback.loadMore();
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public StarUserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.fragment.getContext())
                .inflate(R.layout.view_find_mine_star_user_item, parent, false);
        return new StarUserHolder(view);
    }

    public void setClickEnabled(boolean enabled) {
        this.clickEnabled = enabled;
    }

    // 更新可加载更多类变量(通过每次加载的数量判断)
    public void updateLoadMoreFlag(int size) {
        // A page of fewer than 20 is treated as the last one, so no more requests are made. A page
        // of 20 or more re-arms loading for the next approach to the end.
        if (size < 20) {
            canLoadMore = false;
        } else {
            canLoadMore = true;
        }
    }

    /**
     * A non-empty list replaces the current one by reference; null or empty clears the items held
     * now.
     */
    public void set(List<AccountModel> items) {
        if (items != null && items.size() > 0) {
            this.items = items;
        } else {
            this.items.clear();
        }
    }

    public class StarUserHolder extends RecyclerView.ViewHolder {
        private ImageViewEx avatarView;
        private TextView nickView;
        private TextView fansCountView;
        private TextView postCountView;

        public StarUserHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.ivHeadIcon);
            nickView = itemView.findViewById(R.id.tvNick);
            postCountView = itemView.findViewById(R.id.tvTextCount);
            fansCountView = itemView.findViewById(R.id.tvFansCount);
        }

        public void bind(AccountModel account) {
            avatarView.loadImage(ApiEndpoints.buildUrl("anjia", account.getIcon(), "!user_head"), "find_head", R.drawable.ctrl_default_head_128px);
            // Falls back to the fragment's no-nick string when the nick is null.
            nickView.setText((account.getNick() != null) ? account.getNick() : fragment.getString(R.string.no_nick));
            fansCountView.setText(account.getFansCount() + "");
            postCountView.setText(account.getShareCount() + "");
        }
    }
}
