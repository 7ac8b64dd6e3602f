/*
 * Supplies three ViewPager2 pages for a worker group: group details, evaluations, and
 * communication, all built for the id stored through setId. setId must run before the pager first
 * asks for pages, because createFragment reads id when each fragment is built.
 */
package com.lanvevio.anjia.adapters.pages;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lanvevio.anjia.fragments.worker.WorkerDetailCommunicateFragment;
import com.lanvevio.anjia.fragments.worker.WorkerDetailEvaluateFragment;
import com.lanvevio.anjia.fragments.worker.WorkerGroupDetailFragment;

public class WorkerGroupDetailPagerAdapter extends FragmentStateAdapter {
    private String id;

    /**
     * Only fragments created after this call see the new id. Before any call, pages are built with
     * null.
     */
    public void setId(String id) {
        this.id = id;
    }

    public WorkerGroupDetailPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment=null;
        // Indices 1 and 2 reuse the worker detail evaluation and communication fragments, given
        // the group id.
        switch (position){
            case 0:
                fragment= WorkerGroupDetailFragment.newInstance(id);
                break;
            case 1:
                fragment=WorkerDetailEvaluateFragment.newInstance(id);
                break;
            case 2:
                fragment=WorkerDetailCommunicateFragment.newInstance(id);
                break;
        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        return 3;
    }
}
