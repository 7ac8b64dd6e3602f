/*
 * Supplies the two pages of a ViewPager2, building a new fragment through each page class's
 * newInstance whenever the pager asks for a position.
 */
package app.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.overview.FactoryRecommendFragment;
import app.overview.FactoryGoodsFragment;

/**
 * Position 0 is FactoryRecommendFragment and position 1 is FactoryGoodsFragment. getItemCount must equal the
 * number of cases.
 */
public class DualTabAdapter extends FragmentStateAdapter {

    public DualTabAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
        case 0:
            return FactoryRecommendFragment.newInstance();
        case 1:
            return FactoryGoodsFragment.newInstance();
        }
        // Reached only for positions other than 0 and 1, which get null.
        return null;
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
