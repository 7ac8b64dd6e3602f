/*
 * Supplies the two pages of a factory detail ViewPager2: recommendations at index 0 and goods at
 * index 1. FragmentStateAdapter asks createFragment for a fragment whenever a page needs one and
 * saves and restores page state itself. Each call therefore builds a new instance.
 */
package com.lanvevio.anjia.adapters.pages;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lanvevio.anjia.fragments.home.FactoryGoodsFragment;
import com.lanvevio.anjia.fragments.home.FactoryRecommendFragment;

public class FactoryDetailPageAdapter extends FragmentStateAdapter {

    public FactoryDetailPageAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int i) {
        Fragment fragment = null;
        // getItemCount keeps requests to indices 0 and 1. Adding a page needs a new case and a
        // larger count together.
        switch (i) {
            case 0:
                fragment = FactoryRecommendFragment.newInstance();
                break;
            case 1:
                fragment = FactoryGoodsFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
