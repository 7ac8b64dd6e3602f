/*
 * Provides eight order-list pages to a ViewPager2, one fragment class per position from 0 to 7,
 * each made through its newInstance factory. The adapter holds no state, so every call builds a
 * new fragment.
 */
package app.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.order.list.AllOrderFragment;
import app.order.list.OrderAfterServiceFragment;
import app.order.list.OrderEvaluateFragment;
import app.order.list.OrderMeasureFragment;
import app.order.list.OrderReceiveFragment;
import app.order.list.WaitInstallOrderFragment;
import app.order.list.WaitPayOrderFragment;
import app.order.list.WaitSendOrderFragment;

public class EightTabAdapter extends FragmentStateAdapter {

    public EightTabAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = null;
        // Each case fixes which page sits at that index, so moving or adding a case shifts the
        // pages that tab positions refer to.
        switch (position) {
            case 0:
                fragment = AllOrderFragment.newInstance();
                break;
            case 1:
                fragment = WaitPayOrderFragment.newInstance();
                break;
            case 2:
                fragment = OrderMeasureFragment.newInstance();
                break;
            case 3:
                fragment = WaitSendOrderFragment.newInstance();
                break;
            case 4:
                fragment = OrderReceiveFragment.newInstance();
                break;
            case 5:
                fragment = WaitInstallOrderFragment.newInstance();
                break;
            case 6:
                fragment = OrderEvaluateFragment.newInstance();
                break;
            case 7:
                fragment = OrderAfterServiceFragment.newInstance();
                break;
        }
        // Stays null for a position outside 0 to 7, since no case assigns it.
        return fragment;
    }

    @Override
    public int getItemCount() {
        // Must match the eight cases above; a larger count would make the pager ask for a position
        // that returns null.
        return 8;
    }
}
