/*
 * Supplies the five main navigation pages of a ViewPager2 by index: home, worker, find, order,
 * mine. Each createFragment call constructs a new fragment, and FragmentStateAdapter restores
 * saved state.
 */
package com.lanvevio.anjia.adapters.pages;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lanvevio.anjia.fragments.find.FindFragment;
import com.lanvevio.anjia.fragments.home.HomeFragment;
import com.lanvevio.anjia.fragments.mine.MineFragment;
import com.lanvevio.anjia.fragments.order.OrderFragment;
import com.lanvevio.anjia.fragments.worker.WorkerFragment;

public class NavFragmentAdapter extends FragmentStateAdapter {
    public NavFragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int i) {
        Fragment fragment = null;
        // Index order is the navigation order. Code elsewhere that switches pages by number
        // depends on it, so reorder cases only together with those callers.
        switch (i) {
            case 0:
                fragment = new HomeFragment();
                break;

            case 1:
                fragment = new WorkerFragment();
                break;

            case 2:
                fragment = new FindFragment();
                break;

            case 3:
                fragment = new OrderFragment();
                break;

            case 4:
                fragment = new MineFragment();
                break;
        }

        return fragment;
    }

    @Override
    public int getItemCount() {
        return 5;
    }
}
