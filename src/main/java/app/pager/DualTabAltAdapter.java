package app.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.listing.ListFragment;
import app.listing.LoadMoreCallback;

/**
 * Position 0 comes from LoadMoreCallback and position 1 is ListFragment. getItemCount must equal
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
            return LoadMoreCallback.newInstance();
        case 1:
            return ListFragment.newInstance();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
