/*
 * Supplies the eight order-status pages of a goods order ViewPager2 by index: all, detail, wait
 * measure, wait send, wait receive, wait setup, wait evaluate, after-sale service. Each
 * createFragment call builds a new fragment through its newInstance factory, and
 * FragmentStateAdapter saves and restores page state. Anything that selects a page by number
 * depends on this order.
 */
package com.lanvevio.anjia.adapters.pages;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lanvevio.anjia.fragments.order.OrderGoodsAllFragment;
import com.lanvevio.anjia.fragments.order.OrderGoodsDetailFragment;
import com.lanvevio.anjia.fragments.order.OrderGoodsSaleServiceFragment;
import com.lanvevio.anjia.fragments.order.OrderGoodsWaitEvaluateFragment;
import com.lanvevio.anjia.fragments.order.OrderGoodsWaitMeasureFragment;
import com.lanvevio.anjia.fragments.order.OrderGoodsWaitReceiveFragment;
import com.lanvevio.anjia.fragments.order.OrderGoodsWaitSendFragment;
import com.lanvevio.anjia.fragments.order.OrderGoodsWaitSetupFragment;

public class GoodsOrderPageAdapter extends FragmentStateAdapter {
    public GoodsOrderPageAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int i) {
        Fragment fragment = null;
        // Indices 0 to 7 each map to one case, matching getItemCount of 8. Reordering cases
        // changes which fragment appears under each index. Adding a page needs a new case and a
        // larger count, or fragment stays null for the new index.
        switch (i) {
            case 0:
                fragment = OrderGoodsAllFragment.newInstance();
                break;

            case 1:
                fragment = OrderGoodsDetailFragment.newInstance();
                break;

            case 2:
                fragment = OrderGoodsWaitMeasureFragment.newInstance();
                break;
            case 3:
                fragment = OrderGoodsWaitSendFragment.newInstance();
                break;
            case 4:
                fragment = OrderGoodsWaitReceiveFragment.newInstance();
                break;
            case 5:
                fragment = OrderGoodsWaitSetupFragment.newInstance();
                break;
            case 6:
                fragment = OrderGoodsWaitEvaluateFragment.newInstance();
                break;
            case 7:
                fragment = OrderGoodsSaleServiceFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        return 8;
    }
}
