/*
 * Inflates activity_general_view_picture and holds its root ConstraintLayout plus five typed views
 * in final fields. One of those fields, layoutAll, is the root itself rather than a child. Both
 * inflate overloads end in bind, the only caller of the private constructor. bind either returns a
 * binding with every field non-null or throws, naming the first missing child view.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.views.ImageViewEx;

public final class ActivityGeneralViewPictureBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same object that bind also stores in layoutAll.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final ImageViewEx ivView;

    /**
     * Refers to the root view, so it and getRoot() return one instance.
     */
    @NonNull
    public final ConstraintLayout layoutAll;

    @NonNull
    public final LinearLayout layoutDownload;

    @NonNull
    public final RelativeLayout layoutTop;

    private ActivityGeneralViewPictureBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton btnBack, @NonNull ImageViewEx ivView,
            @NonNull ConstraintLayout layoutAll, @NonNull LinearLayout layoutDownload,
            @NonNull RelativeLayout layoutTop) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.ivView = ivView;
        this.layoutAll = layoutAll;
        this.layoutDownload = layoutDownload;
        this.layoutTop = layoutTop;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGeneralViewPictureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attach is passed as false, so the parent only supplies layout params. When attachToParent is
     * true, parent must be non-null, or addView throws a NullPointerException.
     */
    @NonNull
    public static ActivityGeneralViewPictureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_general_view_picture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Sets id before each child lookup so a break leaves the failing ID in place. For example,
     * with btnBack found and ivView missing, the exception names ivView and the remaining steps
     * are skipped.
     */
    @NonNull
    public static ActivityGeneralViewPictureBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnBack;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.ivView;
            ImageViewEx ivView = ViewBindings.findChildViewById(rootView, id);
            if (ivView == null) {
                break missingId;
            }

            // findChildViewById searches only the children of rootView, so the root is taken by a
            // cast instead of a lookup. Because of this, layoutAll never triggers the missing-view
            // error, though a non-ConstraintLayout root throws a ClassCastException here.
            ConstraintLayout layoutAll = (ConstraintLayout) rootView;

            id = R.id.layoutDownload;
            LinearLayout layoutDownload = ViewBindings.findChildViewById(rootView, id);
            if (layoutDownload == null) {
                break missingId;
            }

            id = R.id.layoutTop;
            RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
            if (layoutTop == null) {
                break missingId;
            }

            // Reached only when the four child lookups succeeded. It casts the root a second time
            // for the private rootView field.
            return new ActivityGeneralViewPictureBinding((ConstraintLayout) rootView, btnBack,
                    ivView, layoutAll, layoutDownload, layoutTop);
        }
        // Converts the ID left in id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
