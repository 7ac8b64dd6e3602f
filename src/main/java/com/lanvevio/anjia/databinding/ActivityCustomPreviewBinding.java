/*
 * Binds the activity_custom_preview layout: a ConstraintLayout root that holds two ImageViews and
 * two SurfaceViews. Both inflate overloads hand the new root to bind. bind finds the four views in
 * order and throws a NullPointerException naming the first id it cannot find.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;

public final class ActivityCustomPreviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivSaveImg;

    @NonNull
    public final SurfaceView svCamera;

    /**
     * Same class as svCamera, so the two surfaces are told apart only by id. If the ids were
     * swapped in the layout, these fields would swap too, with no error.
     */
    @NonNull
    public final SurfaceView svCustom;

    private ActivityCustomPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
            @NonNull ImageView ivSaveImg, @NonNull SurfaceView svCamera, @NonNull SurfaceView svCustom) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivSaveImg = ivSaveImg;
        this.svCamera = svCamera;
        this.svCustom = svCustom;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCustomPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCustomPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is forced to false, but parent still supplies layout params. The optional addView
        // below does the attaching, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_custom_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCustomPreviewBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            // With ivClose checked first, a layout that lacks both ivClose and svCustom reports
            // only ivClose.
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivSaveImg;
            ImageView ivSaveImg = ViewBindings.findChildViewById(rootView, id);
            if (ivSaveImg == null) {
                break missingId;
            }

            id = R.id.svCamera;
            SurfaceView svCamera = ViewBindings.findChildViewById(rootView, id);
            if (svCamera == null) {
                break missingId;
            }

            id = R.id.svCustom;
            SurfaceView svCustom = ViewBindings.findChildViewById(rootView, id);
            if (svCustom == null) {
                break missingId;
            }

            // Requires the root itself to be a ConstraintLayout, or this cast throws
            // ClassCastException.
            return new ActivityCustomPreviewBinding((ConstraintLayout) rootView, ivClose, ivSaveImg, svCamera,
                    svCustom);
        }
        // id still holds the value of the lookup that broke out, for example
        // "com.lanvevio.anjia:id/ivClose".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
