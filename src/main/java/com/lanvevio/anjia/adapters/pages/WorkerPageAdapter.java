package com.lanvevio.anjia.adapters.pages;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lanvevio.anjia.fragments.worker.LookforDesignerFragment;
import com.lanvevio.anjia.fragments.worker.LookforGroupFragment;
import com.lanvevio.anjia.fragments.worker.AlneLioFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Three search pages: 0 workers, 1 groups, 2 designers. Every fragment created is also kept in
 * fragments for fragmentRefresh.
 */
public class WorkerPageAdapter extends FragmentStateAdapter {
    private List<Fragment> fragments = new ArrayList<>();

    public WorkerPageAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int i) {
        // Each call appends its result, so fragments holds every instance created so far,
        // including ones the pager has since destroyed and recreated.
        Fragment fragment = null;
        switch (i) {
            case 0:
                fragment = AlneLioFragment.newInstance();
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

        return fragment;
    }

    /**
     * Refreshes only the worker and group pages. The designer page is stored but skipped.
     */
    public void fragmentRefresh(){
        for (Fragment f:fragments) {
            if (f instanceof AlneLioFragment){
                ((AlneLioFragment)f).loginRefresh();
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
