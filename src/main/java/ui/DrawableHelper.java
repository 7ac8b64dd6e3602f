/*
 * Searches an activity's content view depth-first for an EditText and, if one exists, gives the
 * first found a search icon at its start side, sized to the text height; with no EditText it does
 * nothing.
 */
package ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * Puts a search icon, as tall as the text, at the start of the activity's (first) edit field.
 */
public class DrawableHelper {

    public static void setEditDrawable(Activity activity) {
        EditText edit = findEdit(activity.findViewById(android.R.id.content));
        if (edit == null) {
            return;
        }
        Drawable icon = activity.getResources().getDrawable(android.R.drawable.ic_menu_search, activity.getTheme());
        // getTextSize is in pixels, so text of 42.5px gives a 42×42 icon, because the cast drops
        // the fraction.
        int size = (int) edit.getTextSize();
        icon.setBounds(0, 0, size, size);
        edit.setCompoundDrawablesRelative(icon, null, null, null);
    }

    private static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried in index order and each subtree fully before the next, so the
            // first edit in layout order wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText edit = findEdit(group.getChildAt(i));
                if (edit != null) {
                    return edit;
                }
            }
        }
        return null;
    }
}
