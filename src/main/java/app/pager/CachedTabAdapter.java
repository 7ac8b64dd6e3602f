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
     * Every page built by createFragment is appended here. Pages that the system restores are not,
     * so refreshFragments reaches the pages through the activity's fragment manager.
     */
    public List<Fragment> fragments=new ArrayList<>();
    private final FragmentActivity activity;
    public CachedTabAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        activity = fragmentActivity;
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
     * Worker pages get reload and group pages get refreshData. Any other fragment of the activity
     * is skipped.
     */
    public void refreshFragments(){
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if(fragment instanceof LookforWorkerFragment){
                ((LookforWorkerFragment)fragment).reload();
            }
            else if(fragment instanceof LookforGroupFragment){
                ((LookforGroupFragment)fragment).refreshData();
            }
        }
    }
}
