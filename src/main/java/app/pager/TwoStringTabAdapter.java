/*
 * Supplies two pages to a ViewPager2: WorkerGroupDetailFragment with query and category, and
 * WorkerEvaluateFragment with query, both read from the public fields at creation time.
 */
package app.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.worker.WorkerEvaluateFragment;
import app.worker.WorkerGroupDetailFragment;

public class TwoStringTabAdapter extends FragmentStateAdapter {

    public String query;
    public String category;

    public TwoStringTabAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
        case 0:
            return WorkerGroupDetailFragment.newInstance(query,category);
        case 1:
            return WorkerEvaluateFragment.newInstance(query);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    /**
     * Set both values before the pager creates its pages; pages already built keep the values they
     * were given.
     */
    public void setArguments(String queryName,String category){
        this.query=queryName;
        this.category=category;
    }
}
