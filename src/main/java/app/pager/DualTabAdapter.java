package app.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.overview.DetailFragment;
import app.overview.OverviewFragment;

/**
 * Position 0 is DetailFragment and position 1 is OverviewFragment. getItemCount must equal the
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
            return DetailFragment.newInstance();
        case 1:
            return OverviewFragment.newInstance();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
