/*
 * Supplies four pages to a ViewPager2, in the order WorkerAllOrderFragment,
 * WorkerWaitPayOrderFragment, WorkerWaitMakeOrderFragment and WorkerWaitEvaluateOrderFragment,
 * each built anew through newInstance.
 */
package app.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.order.list.WorkerWaitMakeOrderFragment;
import app.order.list.WorkerWaitEvaluateOrderFragment;
import app.order.list.WorkerAllOrderFragment;
import app.order.list.WorkerWaitPayOrderFragment;

public class FourTabAdapter extends FragmentStateAdapter {

    public FourTabAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
        case 0:
            return WorkerAllOrderFragment.newInstance();
        case 1:
            return WorkerWaitPayOrderFragment.newInstance();
        case 2:
            return WorkerWaitMakeOrderFragment.newInstance();
        case 3:
            return WorkerWaitEvaluateOrderFragment.newInstance();
        }
        // Positions outside 0 to 3 return null; getItemCount keeps the pager inside that range.
        return null;
    }

    @Override
    public int getItemCount() {
        return 4;
    }
}
