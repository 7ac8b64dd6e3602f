/*
 * Supplies the two pages of a ViewPager2: a user list at index 0 and a content list at index 1.
 * Each createFragment call builds a new fragment, and FragmentStateAdapter keeps page state.
 */
package com.lanvevio.anjia.adapters.pages;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lanvevio.anjia.fragments.find.FindMineStarContentFragment;
import com.lanvevio.anjia.fragments.find.FindMineStarUserFragment;

public class FindMineStarPageAdapter extends FragmentStateAdapter {
    public FindMineStarPageAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int i) {
        Fragment fragment = null;
        // The cases must cover every index below getItemCount. Any other index leaves fragment
        // null.
        switch (i) {
            case 0:
                fragment = FindMineStarUserFragment.newInstance();
                break;
            case 1:
                fragment = FindMineStarContentFragment.newInstance();
                break;
        }

        return fragment;
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
