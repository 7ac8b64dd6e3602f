/*
 * Keeps appearance values for a ProgressWheel and copies them onto the wheel. The constructor
 * fills defaults from resources, and callers may then change the public fields. setProgressWheel
 * stores the wheel and pushes the values at once. Later field changes reach the wheel only when
 * applyToWheel is called again.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;

import com.pnikosis.materialishprogress.ProgressWheel;

@SuppressWarnings("unused")
public class ProgressWheelBinder {
    public int barColor;
    public int rimColor;
    public int barWidth;
    public int rimWidth;
    public boolean spinning = true;
    public float spinSpeed = (float) 0.75;
    public float progress;
    public boolean instantProgress;
    public int circleRadius;
    public ProgressWheel progressWheel;

    public ProgressWheelBinder(Context context) {
        Resources resources = context.getResources();
        // The bar is one pixel wider than the dimension resource; for example, a 3 px dimension
        // gives a 4 px bar.
        barWidth = resources.getDimensionPixelSize(DimenIds.dimenBarWidth) + 1;

        barColor = resources.getColor(ColorIds.colorProgress);
        rimWidth = 0;
        rimColor = 0;
        instantProgress = false;
        progress = -1;

        // getDimensionPixelOffset truncates the value, whereas getDimensionPixelSize, used for
        // barWidth, rounds it.
        circleRadius = resources.getDimensionPixelOffset(DimenIds.dimenCircleRadius);
    }

    public void setProgressWheel(ProgressWheel progressWheel) {
        this.progressWheel = progressWheel;
        applyToWheel();
    }

    /**
     * Each property is written only when it differs from the wheel's current value, so a repeat
     * call on an up-to-date wheel changes nothing; with no wheel set, the method does nothing.
     */
    public final void applyToWheel() {
        if (progressWheel != null) {
            // The spinning state changes only on a mismatch: stopSpinning when spinning is false
            // but the wheel spins, and spin in the opposite case.
            if (!spinning && progressWheel.isSpinning()) {
                progressWheel.stopSpinning();
            } else if (spinning && !progressWheel.isSpinning()) {
                progressWheel.spin();
            }

            if (spinSpeed != progressWheel.getSpinSpeed()) {
                progressWheel.setSpinSpeed(spinSpeed);
            }

            if (barWidth != progressWheel.getBarWidth()) {
                progressWheel.setBarWidth(barWidth);
            }

            if (barColor != progressWheel.getBarColor()) {
                progressWheel.setBarColor(barColor);
            }

            if (rimWidth != progressWheel.getRimWidth()) {
                progressWheel.setRimWidth(rimWidth);
            }

            if (rimColor != progressWheel.getRimColor()) {
                progressWheel.setRimColor(rimColor);
            }

            if (progress != progressWheel.getProgress()) {
                // instantProgress selects setInstantProgress instead of setProgress for the same
                // value.
                if (instantProgress) {
                    progressWheel.setInstantProgress(progress);
                } else {
                    progressWheel.setProgress(progress);
                }
            }

            if (circleRadius != progressWheel.getCircleRadius()) {
                progressWheel.setCircleRadius(circleRadius);
            }
        }
    }
}
