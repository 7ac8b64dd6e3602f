/*
 * Builds a two-page ViewPager2 whose pages take their arguments from public fields:
 * WorkerDetailFragment gets query, reverse and category, and WorkerEvaluateFragment gets query
 * only.
 */
package app.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.worker.WorkerDetailFragment;
import app.worker.WorkerEvaluateFragment;

public class ParamTabAdapter extends FragmentStateAdapter {

    public String query;
    public String category;
    public boolean reverse;

    public ParamTabAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
        case 0:
            return WorkerDetailFragment.newInstance(query,reverse,category);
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
     * Call this before the pager creates its pages; the fields are read at creation time, so later
     * changes reach only pages built afterwards.
     */
    public void setArguments(String queryName,boolean reverse,String category){
        this.query=queryName;
        this.reverse=reverse;
        this.category=category;
    }
}
