/*
 * Base activity that keeps the app's activity registry in step, hides the soft keyboard when a tap
 * lands outside the focused text field, and can pin the font scale to the default. onCreate
 * registers the instance with MyApplication, and finish prunes destroyed entries. The font rule
 * applies when the static fontScaleSetting holds true or when this instance sets forceFontScale.
 * getResources does the reset, and onConfigurationChanged calls it so that a system font-size
 * change is undone.
 */
package com.lanvevio.anjia.common;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Optional;

public class MyAppCompatActivity extends AppCompatActivity {
    /**
     * Stays null until setFontScaleSetting is called, and is shared by all instances.
     */
    public static Optional<Boolean> fontScaleSetting;
    public boolean forceFontScale = false;
    public static void setFontScaleSetting(boolean fontScaleSetting) {
        MyAppCompatActivity.fontScaleSetting = Optional.of(fontScaleSetting);
    }

    public boolean hideKeyboard(IBinder windowToken) {
        if (windowToken != null)
            return ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        return false;
    }

    /**
     * Compares the touch with the focused field's window position using strict bounds, so for a
     * field at left 100 and width 200, x 150 is inside but x 100 or 300 is outside. Focus that is
     * not an EditText gives false.
     */
    public final boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        if ((v != null) && (v instanceof EditText)) {

            int[] editLocText = {0, 0};
            v.getLocationInWindow(editLocText);

            int left = editLocText[0];
            int top = editLocText[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public boolean showKeyboard(View view) {
        return ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (MotionEvent.ACTION_DOWN == ev.getAction()) {
            View v = getCurrentFocus();
            // v is non-null here because a null focus makes the first test false. The event is
            // consumed only when the keyboard was actually hidden, so that tap does not also reach
            // the view under it.
            if (isTouchOutsideEditText(v, ev) && hideKeyboard(v.getWindowToken())) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish. The finishing activity usually does not report destroyed yet,
        // so a later pass removes it.
        MyApplication.removeDestroyedActivities();
    }

    @Override
    public Resources getResources() {
        Resources resource = super.getResources();
        // Reset the font scale to the default when enabled globally or for this activity
        if ((fontScaleSetting != null && fontScaleSetting.isPresent() && fontScaleSetting.get() == true) ||
                ((fontScaleSetting == null || fontScaleSetting.isPresent() == false ||
                        (fontScaleSetting != null && fontScaleSetting.isPresent() && fontScaleSetting.get() == false))
                        && forceFontScale)) {
            // Checked case by case, the condition above reduces to: the global setting is true, or
            // forceFontScale is set. Only a scale other than 1.0 triggers an update, to a
            // configuration built from defaults.
            if (resource.getConfiguration().fontScale != 1.0f) {
                android.content.res.Configuration config = new android.content.res.Configuration();
                config.setToDefaults();
                resource.updateConfiguration(config, resource.getDisplayMetrics());
            }
        }
        return resource;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if ((fontScaleSetting != null && fontScaleSetting.isPresent() && fontScaleSetting.get() == true) ||
                ((fontScaleSetting == null || fontScaleSetting.isPresent() == false ||
                        (fontScaleSetting != null && fontScaleSetting.isPresent() && fontScaleSetting.get() == false))
                        && forceFontScale)) {
            if (newConfig.fontScale != 1.0f) {
                // Called for its side effect of resetting the resources' configuration before the
                // framework handles newConfig.
                getResources();
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.registerActivity(this);
    }

    public enum Orientation {
        PORTRAIT, BEHIND, LANDSCAPE, SENSOR, USER
    }
}
