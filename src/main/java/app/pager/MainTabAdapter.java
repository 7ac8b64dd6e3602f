/*
 * Backs a five-page ViewPager2 and caches each page it creates in a public list indexed by
 * position. createFragment returns the cached page when one exists; otherwise it builds the page
 * with its constructor and stores it through put. getFragment reads that cache back for other
 * code.
 */
package app.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lanvevio.anjia.fragments.find.FindFragment;
import com.lanvevio.anjia.fragments.home.HomeFragment;
import com.lanvevio.anjia.fragments.mine.MineFragment;
import com.lanvevio.anjia.fragments.order.OrderFragment;
import com.lanvevio.anjia.fragments.worker.WorkerFragment;

import java.util.ArrayList;
import java.util.List;

public class MainTabAdapter extends FragmentStateAdapter {
	
	/**
	 * The list index equals the pager position; slots not yet created hold null, and the list
	 * never shrinks.
	 */
	public List<Fragment> fragments = new ArrayList<>();

	public MainTabAdapter(FragmentActivity fragmentActivity) {
		super(fragmentActivity);
	}

	@Override
	public Fragment createFragment(int position) {
		Fragment fragment = null;
		switch (position) {
			case 0:
				// An entry already in the list is reused. A new page is stored at its position,
				// so list index equals position whatever order the pages are requested in.
				if (fragments.size() <= position || fragments.get(position) == null) {
					fragment = new HomeFragment();
					put(position, fragment);
				} else {
					fragment = fragments.get(position);
				}
				break;
			case 1:
				if (fragments.size() <= position || fragments.get(position) == null) {
					fragment = new WorkerFragment();
					put(position, fragment);
				} else {
					fragment = fragments.get(position);
				}
				break;
			case 2:
				if (fragments.size() <= position || fragments.get(position) == null) {
					fragment = new FindFragment();
					put(position, fragment);
				} else {
					fragment = fragments.get(position);
				}
				break;
			case 3:
				if (fragments.size() <= position || fragments.get(position) == null) {
					fragment = new OrderFragment();
					put(position, fragment);
				} else {
					fragment = fragments.get(position);
				}
				break;
			case 4:
				if (fragments.size() <= position || fragments.get(position) == null) {
					fragment = new MineFragment();
					put(position, fragment);
				} else {
					fragment = fragments.get(position);
				}
				break;
		}
		// Null for a position outside 0 to 4, since no case matches.
		return fragment;
	}

	@Override
	public int getItemCount() {
		return 5;
	}

	/**
	 * Pads the list with nulls up to position before setting it, so filling position 3 in an empty
	 * list gives null, null, null, fragment.
	 */
	private void put(int position, Fragment fragment) {
		while (fragments.size() <= position) {
			fragments.add(null);
		}
		fragments.set(position, fragment);
	}

	public Fragment getFragment(int index){
		// Returns null both for an index past the end of the list and for a padded slot whose page
		// has not been built yet.
		if(fragments != null && index < fragments.size()){
			return fragments.get(index);
		}
		else {
			return null;
		}
	}
}
