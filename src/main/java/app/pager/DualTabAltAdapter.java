/*
 * Feeds a ViewPager2 with two pages, each created fresh through its class's newInstance when the
 * pager requests that position; the adapter keeps no references to them.
 */
package app.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.listing.FindMineStarContentFragment;
import app.listing.FindMineStarUserFragment;

/**
 * Position 0 comes from FindMineStarUserFragment and position 1 is FindMineStarContentFragment. getItemCount must equal
 * the number of cases.
 */
public class DualTabAltAdapter extends FragmentStateAdapter {

    public DualTabAltAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
        case 0:
            return FindMineStarUserFragment.newInstance();
        case 1:
            return FindMineStarContentFragment.newInstance();
        }
        // Any position other than 0 or 1 falls through to here and yields null.
        return null;
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
