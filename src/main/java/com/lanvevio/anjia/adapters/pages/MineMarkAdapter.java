/*
 * Supplies three ViewPager2 pages: goods favorites at index 0, factory stars at 1, and worker
 * focus at 2. createFragment builds a fresh fragment with its constructor on each call.
 */
package com.lanvevio.anjia.adapters.pages;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lanvevio.anjia.fragments.mine.MineFactoryStarFragment;
import com.lanvevio.anjia.fragments.mine.MineGoodsFavoriteFragment;
import com.lanvevio.anjia.fragments.mine.MineWorkerFocusFragment;

public class MineMarkAdapter extends FragmentStateAdapter {
    public MineMarkAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int i) {
        Fragment fragment = null;
        // Only indices below getItemCount of 3 reach here. Each has a case, so fragment is set for
        // every requested page.
        switch (i) {
            case 0:
                fragment = new MineGoodsFavoriteFragment();
                break;
            case 1:
                fragment = new MineFactoryStarFragment();
                break;
            case 2:
                fragment = new MineWorkerFocusFragment();
                break;
        }

        return fragment;
    }

    @Override
    public int getItemCount() {
        return 3;
    }
}
