/*
 * Shows a row of color swatches headed by a restore-default item, and on a tap passes the swatch's
 * color integer to CustomGoodsActivity.setCurrPartColor. Swatches are bare Views, 30 dp square
 * with a 12 dp end margin. bind parses each color string, paints it, and stores the parsed int in
 * the view tag, or -111 when there is no usable color. The click listener created in
 * onCreateViewHolder reads that tag back at tap time.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DateUtils;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.activities.goods.CustomGoodsActivity;

import java.util.ArrayList;
import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

    public float     density;
    public final Context context;
    /**
     * Position 0 is reserved for the restore item, so the color at index i is shown at position i
     * + 1.
     */
    public List<String> colors = new ArrayList<>();

    public ColorAdapter(Context context) {
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
    }

    public void set(List<String> colors) {
        this.colors = colors;
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = new View(context);
        // Pixel sizes are truncated, not rounded: at density 2.75, 30 dp gives 82 and 12 dp gives
        // 33.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams((int)(30 * density), (int)(30 * density));
        layoutParams.setMarginEnd((int)(12 * density));
        view.setLayoutParams(layoutParams);
        // The listener is attached once per created view and reads the tag at tap time, so it uses
        // the color from the view's latest bind.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof CustomGoodsActivity) {
                    CustomGoodsActivity activity = (CustomGoodsActivity) context;
                    // The cast unboxes the Integer tag set in bind; the restore item passes -111.
                    activity.setCurrPartColor((Integer) view.getTag());
                }
            }
        });
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        // The first item restores the default color
        if (position == 0) {
            holder.bind(null);
        } else {
            holder.bind(colors.get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the restore item: 3 colors give 4 items.
        return colors.size() + 1;
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {

        public View colorView;

        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);
            colorView = itemView;
        }

        public void bind(String color) {
            // -111 marks "no color" and is kept when the string is blank or cannot be parsed.
            int colorInt = -111;
            if (DateUtils.isBlank(color)) {
                colorView.setBackground(context.getResources().getDrawable(R.drawable.ic_custom_door_restore_default_128px));
            } else {
                try {
                    // Expand short "#rgb" form to "#rrggbb"
                    if (color.startsWith("#") && color.length() == 4) {
                        char[] realColor = color.substring(1).toCharArray();
                        // For example, "#a3f" becomes "#aa33ff".
                        color = "#" + realColor[0] + realColor[0] + realColor[1] + realColor[1] + realColor[2] + realColor[2];
                    }
                    // On a parse failure the restore-default background is shown and the tag keeps -111.
                    colorInt = Color.parseColor(color);
                    colorView.setBackgroundColor(colorInt);
                } catch (Exception ignore) {
                    colorView.setBackground(context.getResources().getDrawable(R.drawable.ic_custom_door_restore_default_128px));
                }
            }
            colorView.setTag(colorInt);
        }
    }
}
