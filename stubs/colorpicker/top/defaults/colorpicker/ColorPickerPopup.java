// Stand-in for the top.defaults.colorpicker ColorPickerPopup (the library is not served): a small
// dialog with a row of colour swatches (the initial colour first, then a few fixed ones), the chosen
// value as text if showValue, and OK/cancel buttons with the titles given; OK reports the chosen
// colour to the observer.
package top.defaults.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the swatch colours once in the constructor, and the chosen colour lives in the picked
 * field that both pick and the OK handler use. show calls pick(0) before the dialog opens, so
 * pressing OK without a tap reports the initial colour, made opaque unless alpha is enabled.
 */
public class ColorPickerPopup {

    public interface ColorPickerObserver {
        void onColorPicked(int color);
    }

    private static final int[] FIXED_COLORS = {Color.WHITE, Color.LTGRAY, Color.DKGRAY, Color.BLACK,
            Color.rgb(0x8B, 0x5A, 0x2B), Color.rgb(0xD2, 0xB4, 0x8C), Color.RED, Color.BLUE, Color.GREEN};

    private final Builder builder;
    private final int[] colors;
    private int picked;

    ColorPickerPopup(Builder builder) {
        this.builder = builder;
        colors = new int[FIXED_COLORS.length + 1];
        colors[0] = builder.initialColor;
        System.arraycopy(FIXED_COLORS, 0, colors, 1, FIXED_COLORS.length);
        if (!builder.enableAlpha) {
            for (int i = 0; i < colors.length; i++) {
                colors[i] |= 0xFF000000;
            }
        }
    }

    /**
     * The anchor view is ignored here and the picker opens as a centred AlertDialog, whereas the
     * library places its popup window using the view it is given.
     */
    public void show(View anchor, final ColorPickerObserver observer) {
        Context context = builder.context;
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        final TextView value = new TextView(context);
        value.setVisibility(builder.showValue ? View.VISIBLE : View.GONE);
        content.addView(value);
        final LinearLayout row = new LinearLayout(context);
        content.addView(row);
        for (int i = 0; i < colors.length; i++) {
            final int index = i;
            View swatch = new View(context);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick(index, row, value);
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 8, size / 8, size / 8, size / 8);
            row.addView(swatch, lp);
        }
        pick(0, row, value);
        new AlertDialog.Builder(context)
                .setView(content)
                .setPositiveButton(builder.okTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        observer.onColorPicked(picked);
                    }
                })
                .setNegativeButton(builder.cancelTitle, null)
                .show();
    }

    /** Chooses colors[index]; with showIndicator the chosen swatch gets a thick outline. */
    private void pick(int index, LinearLayout row, TextView value) {
        picked = colors[index];
        value.setText(String.format("#%08X", picked));
        for (int i = 0; i < row.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setColor(colors[i]);
            d.setStroke(i == index && builder.showIndicator ? 6 : 1, Color.GRAY);
            row.getChildAt(i).setBackground(d);
        }
    }

    public static class Builder {
        private final Context context;
        private int initialColor = Color.WHITE;
        private boolean enableAlpha = true;
        private String okTitle = "OK";
        private String cancelTitle = "Cancel";
        private boolean showIndicator = true;
        private boolean showValue = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder initialColor(int color) {
            initialColor = color;
            return this;
        }

        public Builder enableAlpha(boolean enable) {
            enableAlpha = enable;
            return this;
        }

        public Builder okTitle(String title) {
            okTitle = title;
            return this;
        }

        public Builder cancelTitle(String title) {
            cancelTitle = title;
            return this;
        }

        public Builder showIndicator(boolean show) {
            showIndicator = show;
            return this;
        }

        public Builder showValue(boolean show) {
            showValue = show;
            return this;
        }

        public ColorPickerPopup build() {
            return new ColorPickerPopup(this);
        }
    }
}
