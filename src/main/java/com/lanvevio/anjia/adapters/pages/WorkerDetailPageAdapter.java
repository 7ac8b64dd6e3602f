/*
 * Supplies three worker detail ViewPager2 pages by index: details, evaluations, communication. All
 * three are built for the worker id stored through setId, and the details page also gets the full
 * flag. setId must run before the pager first requests pages.
 */
package com.lanvevio.anjia.adapters.pages;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lanvevio.anjia.fragments.worker.WorkerDetailCommunicateFragment;
import com.lanvevio.anjia.fragments.worker.WorkerDetailEvaluateFragment;
import com.lanvevio.anjia.fragments.worker.WorkerDetailFragment;

public class WorkerDetailPageAdapter extends FragmentStateAdapter {
    private String id;
    private boolean full;

    public WorkerDetailPageAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    /**
     * Takes effect only for fragments created after this call. Pages already created keep the id
     * they were built with.
     */
    public void setId(String id,boolean full) {
        this.id = id;
        this.full = full;
    }

    @NonNull
    @Override
    public Fragment createFragment(int i) {
        Fragment fragment = null;
        // id and full are read at call time. Before setId they are null and false.
        switch (i) {

            case 0:
                fragment = WorkerDetailFragment.newInstance(id,full);
                break;
            case 1:
                fragment = WorkerDetailEvaluateFragment.newInstance(id);
                break;
            case 2:
                fragment = WorkerDetailCommunicateFragment.newInstance(id);
                break;
        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        return 3;
    }
}
