/*
 * Supplies a ListView with one row per city from a list owned by the caller. Recycled rows are
 * reused through a tagged holder, and each row shows only the city name.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.models.account.CityAllMode;
import com.lanvevio.anjia.models.account.CityModel;

import inject.ViewInject;
import inject.ViewInjector;

import java.util.List;

/**
 * 所有城市列表
 */
public class AllCityAdapter extends BaseAdapter {

	public List<CityAllMode> cities;
	public LayoutInflater inflater;

	public AllCityAdapter(Context context, List<CityAllMode> list) {
		cities = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, but getItem and getView still expect a non-null list and a
		// valid position.
		return cities == null ? 0 : cities.size();
	}

	@Override
	public Object getItem(int index) {
		return cities.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityAllViewHolder holder = null;
		View view = convertView;
		if (view == null) {
			holder = new CityAllViewHolder();
			view = inflater.inflate(R.layout.view_city_all_list_item, null);
			// The injector fills the holder's annotated fields from the inflated row, and the tag
			// lets recycled rows skip inflation and lookup.
			ViewInjector.inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (CityAllViewHolder) view.getTag();
		}

		CityModel city = cities.get(position);

		// The shared row layout has a letter header, and this adapter always hides it.
		holder.firstLetterView.setVisibility(View.GONE);
		holder.nameView.setText(city.getCity());

		return view;
	}

	public class CityAllViewHolder {
		@ViewInject(R.id.tvFirst)
		public TextView firstLetterView;
		@ViewInject(R.id.tvName)
		public TextView nameView;
	}
}
