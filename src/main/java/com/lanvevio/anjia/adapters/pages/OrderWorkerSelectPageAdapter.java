/*
 * Supplies two ViewPager2 pages for choosing who takes an order: individual workers at index 0 and
 * groups at index 1. The full flag, fixed when the adapter is built, is passed only to the worker
 * page.
 */
package com.lanvevio.anjia.adapters.pages;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lanvevio.anjia.fragments.worker.LookforOrderGroupSelectFragment;
import com.lanvevio.anjia.fragments.worker.LookforOrderWorkerSelectFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderWorkerSelectPageAdapter extends FragmentStateAdapter {

    private final List<Fragment>fragments=new ArrayList<>();
    /**
     * Read at each createFragment call. No setter exists, so it keeps its constructor value for
     * the adapter's lifetime.
     */
    private boolean full=false;//是否查看整装

    public OrderWorkerSelectPageAdapter(@NonNull FragmentActivity fragmentActivity, boolean full) {
        super(fragmentActivity);
        this.full = full;
    }

    /**
     * Leaves full at false.
     */
    public OrderWorkerSelectPageAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int i) {
        Fragment fragment=null;
        switch (i){
            case 0:
                // Only the worker page receives full; the group page's factory takes no arguments.
                fragment= LookforOrderWorkerSelectFragment.newInstance(full);
                break;
            case 1:
                fragment= LookforOrderGroupSelectFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
