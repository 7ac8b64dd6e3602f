/*
 * Lists cities as plain text rows and reports a tapped city back to the screen hosting the
 * adapter. Rows are TextViews built in code and sized from the display density. onBindViewHolder
 * checks whether the context is a ReceiveAddressEditActivity or a MySizeEditActivity and records
 * it in addressActivity or sizeActivity and isAddressMode. The row click listener then reads these
 * to call onCitySelected or selectCity with selectedIndex and the city. setCities replaces the
 * list and the index together.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.LayoutUtils;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.mine.MySizeEditActivity;
import com.lanvevio.anjia.activities.mine.ReceiveAddressEditActivity;
import com.lanvevio.anjia.models.account.CityModel;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityViewHolder> {

    public final Context               context;
    public List<CityModel>             cities;
    public ReceiveAddressEditActivity  addressActivity;
    public MySizeEditActivity          sizeActivity;
    public boolean                     isAddressMode;
    /**
     * Passed unchanged to the host callbacks alongside the tapped city; clearCities resets it to
     * 0.
     */
    public int                         selectedIndex = 0;

    public CityAdapter(Context context) {
        this.context = context;
        this.cities = new ArrayList<>();
    }

    public void clearCities() {
        cities.clear();
        selectedIndex = 0;
    }

    @NonNull
    @Override
    public CityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        // The 200 by 30 dp row size is converted to pixels by rounding dp times density: at
        // density 2.75 that gives 550 by 83 pixels, since 82.5 rounds up.
        LayoutUtils.setViewLayout(textView, Math.round(200 * density), Math.round(30 * density),
                0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.fab_margin));
        textView.setTextColor(context.getColor(R.color.grey3));
        // The one-argument setTextSize takes scaled pixels, so 18 follows the user's font scale.
        textView.setTextSize(18);
        CityViewHolder holder = new CityViewHolder(textView);
        return holder;
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CityViewHolder holder, int position) {
        holder.bind(cities.get(position));
        // The host is worked out on every bind, so the click mode is in place before any row can
        // be tapped; a context of neither type changes nothing here.
        if (context instanceof ReceiveAddressEditActivity) {
            addressActivity  = (ReceiveAddressEditActivity) context;
            isAddressMode = true;
        }
        if (context instanceof MySizeEditActivity) {
            sizeActivity = (MySizeEditActivity) context;
            isAddressMode = false;
        }
    }

    /**
     * The given list is kept by reference, so later changes the caller makes to it show up here;
     * null clears the list and resets the index to 0.
     */
    public void setCities(List<CityModel> cities, int index) {
        if (cities != null) {
            this.cities = cities;
            this.selectedIndex = index;
        } else {
            clearCities();
        }
    }

    public class CityViewHolder extends RecyclerView.ViewHolder {

        public TextView cityView;

        public CityViewHolder(@NonNull View itemView) {
            super(itemView);
            cityView = (TextView) itemView;
        }

        public void bind(final CityModel city) {
            cityView.setText(city.getCity());
            cityView.setTag(city);
            cityView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isAddressMode) {
                        addressActivity.onCitySelected(selectedIndex, city);
                    } else {
                        sizeActivity.selectCity(selectedIndex, city);
                    }
                }
            });
        }
    }
}
