/*
 * Fills the hot-cities grid of the city list with one name cell per city, reusing recycled cells
 * through a tagged holder.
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
 * 热门城市
 */
public class HotCityAdapter extends BaseAdapter {

    public List<CityAllMode> cities;
    public LayoutInflater inflater;

    public HotCityAdapter(Context context, List<CityAllMode> list) {
        cities = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView still expect a valid position in a
        // non-null list.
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
        HotCityViewHolder holder = null;
        View view = convertView;
        if (view == null) {
            holder = new HotCityViewHolder();
            view = inflater.inflate(R.layout.view_city_hot_list_item, null);
            // The injector fills the holder from the inflated cell, and tagging the view lets
            // recycled cells skip inflation and lookup.
            ViewInjector.inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (HotCityViewHolder) view.getTag();
        }

        // Elements are CityAllMode, which this assignment shows to be a kind of CityModel; only
        // the city name is displayed.
        CityModel city = cities.get(position);
        holder.nameView.setText(city.getCity());

        return view;
    }

    public class HotCityViewHolder {
        @ViewInject(R.id.tvHot)
        public TextView nameView;
    }
}
