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

/**
 * Keeps created pages in a list so getFragment can hand them out by index.
 */
public class MainTabAdapter extends FragmentStateAdapter {
	
	public List<Fragment> fragments = new ArrayList<>();

	public MainTabAdapter(FragmentActivity fragmentActivity) {
		super(fragmentActivity);
	}

	@Override
	public Fragment createFragment(int position) {
		Fragment fragment = null;
		switch (position) {
			case 0:
				// An entry already in the list is reused. A new page is appended, so list index
				// equals position only if positions are first requested in ascending order.
				if (fragments.size() <= position) {
					fragment = new HomeFragment();
					fragments.add(fragment);
				} else {
					fragment = fragments.get(position);
				}
				break;
			case 1:
				if (fragments.size() <= position) {
					fragment = new WorkerFragment();
					fragments.add(fragment);
				} else {
					fragment = fragments.get(position);
				}
				break;
			case 2:
				if (fragments.size() <= position) {
					fragment = new FindFragment();
					fragments.add(fragment);
				} else {
					fragment = fragments.get(position);
				}
				break;
			case 3:
				if (fragments.size() <= position) {
					fragment = new OrderFragment();
					fragments.add(fragment);
				} else {
					fragment = fragments.get(position);
				}
				break;
			case 4:
				if (fragments.size() <= position) {
					fragment = new MineFragment();
					fragments.add(fragment);
				} else {
					fragment = fragments.get(position);
				}
				break;
		}
		return fragment;
	}

	@Override
	public int getItemCount() {
		return 5;
	}

	/**
	 * Returns null for an index that has not been created yet.
	 */
	public Fragment getFragment(int index){
		if(fragments != null && index < fragments.size()){
			return fragments.get(index);
		}
		else {
			return null;
		}
	}
}
