/*
 * Drives a city picker list. The first two rows are a located-city row and a grid of hot cities,
 * and one row per city follows, with letter headers. The constructor builds a title-to-position
 * section index from the cities passed in. On a pick, the city goes back to the hosting
 * LocationCityActivity either at once or after the user confirms. The context must be that
 * activity, since click handlers cast to it to call setResult, finish and initLocation.
 * locationCity arrives later through setLocationCity, and currentCity changes after a confirmed
 * pick.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.worker.LocationCityActivity;
import app.data.AppPrefs;
import app.dialog.AlertDialogHelper;
import inject.ViewInject;
import inject.ViewInjector;
import app.util.ToastUtils;
import com.lanvevio.anjia.models.account.CityAllMode;

import java.util.HashMap;
import java.util.List;

public class CityListAdapter extends BaseAdapter {

    public Context context;
    public List<CityAllMode> cities;
    public List<CityAllMode> hotCities;
    /**
     * Maps each section title to the position of the first city in that section; only the
     * constructor fills it.
     */
    public HashMap<String, Integer> sectionIndex;
    public CityAllMode locationCity;
    public CityAllMode currentCity;
    public final int typeCount = 3;

    public CityListAdapter(Context context, List<CityAllMode> cities,
                           List<CityAllMode> hotCities, CityAllMode city) {
        this.context = context;
        this.cities = cities;
        this.hotCities = hotCities;
        currentCity = city;
        sectionIndex = new HashMap<String, Integer>();
        // Requires a non-null list. Each run of equal keys records its first index, and the
        // starting preKey of a single space makes position 0 start a section. With keys 0, 1, A,
        // A, B the map becomes 定位→0, 热门→1, A→2, B→4. A key that reappears after a different key
        // overwrites its earlier entry.
        for (int i = 0; i < cities.size(); i++) {
            String key = cities.get(i).getKey();
            String preKey = " ";
            if (i - 1 >= 0) {
                preKey = cities.get(i - 1).getKey();
            }
            if (!preKey.equals(key)) {
                String title = getSectionTitle(key);
                sectionIndex.put(title, i);
            }
        }
    }

    public String getSectionTitle(String key) {
        // Keys 0 and 1 name the location and hot sections; any other key, such as a letter, is its
        // own title. A null key throws.
        if (key.equals("0")) {
            return "定位";
        } else if (key.equals("1")) {
            return "热门";
        } else {
            return key;
        }
    }

    public void setLocationCity(CityAllMode locationCity) {
        this.locationCity = locationCity;
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return typeCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 each get their own type (located city, hot grid), and every later
        // position shares the plain city row type 2.
        if (position >= 2) {
            return typeCount - 1;
        } else {
            return position;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == 0) {
            // The location row is inflated anew on each call without using convertView, so its
            // listeners always see the current locationCity.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.view_city_location_list_item, null);
            final ViewGroup layoutLocation = convertView
                    .findViewById(R.id.layoutLocation);
            final TextView locationView = convertView
                    .findViewById(R.id.tvLocation);

            // Without a located city only the tap target shows. Its click starts locating through
            // the activity only when the stored GPS value is not positive, storing 0 first.
            if (locationCity == null) {
                layoutLocation.setVisibility(View.VISIBLE);
                locationView.setVisibility(View.GONE);
                layoutLocation.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (AppPrefs.getGps(context) > 0) {
                        } else {
                            AppPrefs.setGps(context, 0);
                            ((LocationCityActivity) context).initLocation();
                        }
                    }
                });
            } else {
                layoutLocation.setVisibility(View.VISIBLE);
                locationView.setVisibility(View.VISIBLE);
                locationView.setText(locationCity.getCity());
                locationView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The toast appears only when a current city exists with the same code as
                        // the located city. Otherwise, including when no current city is set, the
                        // located city goes through selectCity.
                        if (currentCity != null && (currentCity == null || locationCity.getCode().equals(currentCity.getCode()))) {

                            ToastUtils.showToastText(context, "当前定位城市" + locationView.getText().toString(), 2000);
                        } else {
                            selectCity(locationCity);
                        }
                    }
                });

            }

        } else if (type == 1) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.view_city_hot_all_list_item, null);
            GridView gridView = convertView
                    .findViewById(R.id.recent_city_gv);
            // Each time this row binds, it builds a fresh HotCityAdapter over hotCities, and
            // tapping a grid cell passes the matching hot city to selectCity.
            HotCityAdapter cityAdapter = new HotCityAdapter(context,
                    hotCities);
            gridView.setAdapter(cityAdapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View itemView,
                                        int position, long id) {
                    CityAllMode location = hotCities.get(position);
                    selectCity(location);
                }
            });

        } else {
            CityListViewHolder holder = null;

            // Only plain city rows reuse convertView. Because getItemViewType keeps the kinds
            // apart, a recycled view here carries a CityListViewHolder tag.
            if (convertView == null) {
                holder = new CityListViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.view_city_all_list_item, null);
                ViewInjector.inject(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (CityListViewHolder) convertView.getTag();
            }

            CityAllMode location = cities.get(position);
            holder.firstLetterView.setVisibility(View.VISIBLE);
            holder.firstLetterView.setText(getSectionTitle(location.getKey()));
            holder.nameView.setText(location.getCity());
            // The letter header shows only on the first city of a run of equal keys; for keys A, A
            // at positions 2 and 3, position 3 hides it.
            if (position >= 1
                    && cities.get(position - 1).getKey()
                    .equals(location.getKey())) {
                holder.firstLetterView.setVisibility(View.GONE);
            } else {
                holder.firstLetterView.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    public void selectCity(final CityAllMode city) {
        // A city with the current city's code shows a short message and is returned at once; any
        // other city needs confirmation first. Both paths put the city under "model" with
        // RESULT_OK and finish the activity, and cancelling leaves currentCity unchanged.
        if (currentCity != null && currentCity.getCode().equals(city.getCode())) {
            AlertDialogHelper.showMessageDelayed(context, "当前城市为：" + currentCity.getCity(), 2000L);

            Intent intent = new Intent();
            intent.putExtra("model", city);
            ((LocationCityActivity) context).setResult(Activity.RESULT_OK, intent);
            ((LocationCityActivity) context).finish();

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    context);
            builder.setTitle("提示");
            builder.setMessage("是否设置 " + city.getCity() + " 为您的当前城市？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    currentCity = city;

                    Intent intent = new Intent();
                    intent.putExtra("model", city);
                    ((LocationCityActivity) context).setResult(Activity.RESULT_OK, intent);
                    ((LocationCityActivity) context).finish();

                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();

        }

    }

    public class CityListViewHolder {
        @ViewInject(R.id.tvFirst)
        public TextView firstLetterView;

        @ViewInject(R.id.tvName)
        public TextView nameView;

    }
}
