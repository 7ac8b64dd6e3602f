/*
 * Supplies four order pages of a worker ViewPager2 by index: all, detail, wait make, wait
 * evaluate. Each createFragment call builds a new fragment through its newInstance factory, and
 * FragmentStateAdapter saves and restores page state.
 */
package com.lanvevio.anjia.adapters.pages;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lanvevio.anjia.fragments.order.OrderWorkerAllFragment;
import com.lanvevio.anjia.fragments.order.OrderWorkerDetailFragment;
import com.lanvevio.anjia.fragments.order.OrderWorkerWaitEvaluateFragment;
import com.lanvevio.anjia.fragments.order.OrderWorkerWaitMakeFragment;

public class WorkerOrderPageAdapter extends FragmentStateAdapter {
    public WorkerOrderPageAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int i) {
        Fragment fragment = null;
        // Cases 0 to 3 match getItemCount of 4. Adding a page needs both a case and a larger
        // count, or the new index leaves fragment null. Reordering changes which fragment sits at
        // each index.
        switch (i) {
            case 0:
                fragment = OrderWorkerAllFragment.newInstance();
                break;

            case 1:
                fragment = OrderWorkerDetailFragment.newInstance();
                break;
            case 2:
                fragment = OrderWorkerWaitMakeFragment.newInstance();
                break;
            case 3:
                fragment = OrderWorkerWaitEvaluateFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        return 4;
    }
}
