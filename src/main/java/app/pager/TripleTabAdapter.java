package app.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.goods.MineWorkerFocusFragment;
import app.goods.MineGoodsFavoriteFragment;
import app.goods.MineFactoryStarFragment;

/**
 * Pages are built with their constructors, in the order MineGoodsFavoriteFragment, MineFactoryStarFragment,
 * MineWorkerFocusFragment. getItemCount must equal the number of cases.
 */
public class TripleTabAdapter extends FragmentStateAdapter {

    public TripleTabAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
        case 0:
            return new MineGoodsFavoriteFragment();
        case 1:
            return new MineFactoryStarFragment();
        case 2:
            return new MineWorkerFocusFragment();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return 3;
    }
}
