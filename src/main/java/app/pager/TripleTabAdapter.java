package app.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.goods.AboutFragment;
import app.goods.GoodsFavoriteListener;
import app.goods.LoadMoreListener;

/**
 * Pages are built with their constructors, in the order GoodsFavoriteListener, LoadMoreListener,
 * AboutFragment. getItemCount must equal the number of cases.
 */
public class TripleTabAdapter extends FragmentStateAdapter {

    public TripleTabAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
        case 0:
            return new GoodsFavoriteListener();
        case 1:
            return new LoadMoreListener();
        case 2:
            return new AboutFragment();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return 3;
    }
}
