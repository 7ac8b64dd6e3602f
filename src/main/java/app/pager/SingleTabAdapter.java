/*
 * Hosts a single LookforOrderWorkerSelectFragment page in a ViewPager2, passing it the
 * cacheEnabled flag given to the constructor.
 */
package app.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.worker.LookforOrderWorkerSelectFragment;

import java.util.ArrayList;
import java.util.List;

public class SingleTabAdapter extends FragmentStateAdapter {
	
	public boolean cacheEnabled;

	public SingleTabAdapter(FragmentActivity fragmentActivity,boolean cacheEnabled) {
		super(fragmentActivity);
		this.cacheEnabled=cacheEnabled;
	}

	/**
	 * Nothing in this class adds to this list.
	 */
	public final List<Fragment> fragments = new ArrayList<>();

	@Override
	public Fragment createFragment(int position) {
		switch (position) {
			case 0:
				// cacheEnabled is read at creation, so changing the public field later affects
				// only pages created afterwards.
				return LookforOrderWorkerSelectFragment.newInstance(cacheEnabled);
		}
		
		return null;
	}

	@Override
	public int getItemCount() {
		return 1;
	}
}
