package com.lanvevio.anjia.adapters.pages;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lanvevio.anjia.fragments.worker.LookforDesignerFragment;
import com.lanvevio.anjia.fragments.worker.LookforGroupFragment;
import com.lanvevio.anjia.fragments.worker.LookforWorkerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Three search pages: 0 workers, 1 groups, 2 designers. The latest fragment created for each page
 * is also kept in fragments for fragmentRefresh.
 */
public class WorkerPageAdapter extends FragmentStateAdapter {
    private List<Fragment> fragments = new ArrayList<>();

    public WorkerPageAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int i) {
        // Each call appends its result and drops any earlier instance of the same page,
        // so fragments holds only the latest instance created for each page.
        Fragment fragment = null;
        switch (i) {
            case 0:
                fragment = LookforWorkerFragment.newInstance();
                fragments.add(fragment);
                break;

            case 1:
                fragment = LookforGroupFragment.newInstance();
                fragments.add(fragment);
                break;

            case 2:
                fragment = LookforDesignerFragment.newInstance();
                fragments.add(fragment);
                break;
        }
        for (int k = fragments.size() - 1; k >= 0; k--) {
            if (fragment != null && fragments.get(k) != fragment && fragments.get(k).getClass() == fragment.getClass()) {
                fragments.remove(k);
            }
        }

        return fragment;
    }

    /**
     * Refreshes only the worker and group pages. The designer page is stored but skipped.
     */
    public void fragmentRefresh(){
        for (Fragment f:fragments) {
            if (!f.isAdded()) {
                continue;
            }
            if (f instanceof LookforWorkerFragment){
                ((LookforWorkerFragment)f).loginRefresh();
            }else if(f instanceof LookforGroupFragment){
                ((LookforGroupFragment)f).LoginRefresh();
            }
        }
    }

    @Override
    public int getItemCount() {
        return 3;
    }
}
