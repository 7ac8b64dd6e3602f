package app.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.worker.LookforGroupFragment;
import app.worker.LookforWorkerFragment;

import java.util.ArrayList;
import java.util.List;

public class CachedTabAdapter extends FragmentStateAdapter {

    /**
     * Every page built by createFragment is appended here so refreshFragments can reach it.
     */
    public List<Fragment> fragments=new ArrayList<>();
    public CachedTabAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int position) {
        // A position other than 0 or 1 returns null and adds nothing to the list.
        Fragment fragment=null;
        switch (position) {
        case 0:
            fragment = LookforWorkerFragment.newInstance();
            fragments.add(fragment);
            break;
        case 1:
            fragment = LookforGroupFragment.newInstance();
            fragments.add(fragment);
            break;
        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    /**
     * Worker pages get reload and group pages get refreshData. Any other type in the list is
     * skipped.
     */
    public void refreshFragments(){
        for (Fragment fragment : fragments) {
            if(fragment instanceof LookforWorkerFragment){
                ((LookforWorkerFragment)fragment).reload();
            }
            else if(fragment instanceof LookforGroupFragment){
                ((LookforGroupFragment)fragment).refreshData();
            }
        }
    }
}
