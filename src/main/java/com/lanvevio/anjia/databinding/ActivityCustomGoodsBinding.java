/*
 * Holds typed references to the views of the activity_custom_goods layout, so callers reach them
 * as fields instead of repeating id lookups. Both inflate overloads end in bind, and bind is the
 * only caller of the private constructor, so every instance has passed all twenty lookups. bind
 * walks the ids in a fixed order, stops at the first view it cannot find, and throws a
 * NullPointerException naming that id. The root must be a ConstraintLayout because bind casts it,
 * and getRoot returns it with that type, for example to pass to setContentView.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.controls.UserCustomControl;

public final class ActivityCustomGoodsBinding implements ViewBinding {
    /**
     * The layout's outermost view, private and reachable only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnPlace;

    @NonNull
    public final ImageView ivBkgColor;

    @NonNull
    public final ImageView ivCamera;

    @NonNull
    public final ImageView ivCancel;

    @NonNull
    public final ImageView ivColor;

    @NonNull
    public final ImageView ivDel;

    @NonNull
    public final ImageView ivReset;

    @NonNull
    public final ImageView ivSelGroup;

    @NonNull
    public final LinearLayout layoutCamera;

    @NonNull
    public final LinearLayout layoutPart;

    @NonNull
    public final LinearLayout layoutPartInfo;

    @NonNull
    public final LinearLayout layoutSelColor;

    @NonNull
    public final FrameLayout layoutType;

    @NonNull
    public final RecyclerView listColor;

    @NonNull
    public final RecyclerView listPart;

    @NonNull
    public final RecyclerView listType;

    @NonNull
    public final SurfaceView svCamera;

    @NonNull
    public final TextView tvPartName;

    @NonNull
    public final TextView tvPrice;

    /**
     * Declared with the project's own UserCustomControl type, so the view under this id must be
     * that class or a subclass; otherwise bind fails with ClassCastException, not with the
     * missing-view message.
     */
    @NonNull
    public final UserCustomControl viewCustomDoor;

    /**
     * Private, so instances come only from bind; every argument has already been checked non-null
     * there and is stored in a final field that is never reassigned.
     */
    private ActivityCustomGoodsBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnPlace,
            @NonNull ImageView ivBkgColor, @NonNull ImageView ivCamera, @NonNull ImageView ivCancel,
            @NonNull ImageView ivColor, @NonNull ImageView ivDel, @NonNull ImageView ivReset,
            @NonNull ImageView ivSelGroup, @NonNull LinearLayout layoutCamera, @NonNull LinearLayout layoutPart,
            @NonNull LinearLayout layoutPartInfo, @NonNull LinearLayout layoutSelColor,
            @NonNull FrameLayout layoutType, @NonNull RecyclerView listColor, @NonNull RecyclerView listPart,
            @NonNull RecyclerView listType, @NonNull SurfaceView svCamera, @NonNull TextView tvPartName,
            @NonNull TextView tvPrice, @NonNull UserCustomControl viewCustomDoor) {
        this.rootView = rootView;
        this.btnPlace = btnPlace;
        this.ivBkgColor = ivBkgColor;
        this.ivCamera = ivCamera;
        this.ivCancel = ivCancel;
        this.ivColor = ivColor;
        this.ivDel = ivDel;
        this.ivReset = ivReset;
        this.ivSelGroup = ivSelGroup;
        this.layoutCamera = layoutCamera;
        this.layoutPart = layoutPart;
        this.layoutPartInfo = layoutPartInfo;
        this.layoutSelColor = layoutSelColor;
        this.layoutType = layoutType;
        this.listColor = listColor;
        this.listPart = listPart;
        this.listType = listType;
        this.svCamera = svCamera;
        this.tvPartName = tvPartName;
        this.tvPrice = tvPrice;
        this.viewCustomDoor = viewCustomDoor;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCustomGoodsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, the usual case for an activity that then hands getRoot() to
        // setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCustomGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed while attach is forced to false, so LayoutInflater can still build
        // the root's layout params from the parent; any attaching is done by the next step
        // instead.
        View root = inflater.inflate(R.layout.activity_custom_goods, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null whenever attachToParent is true, because it is
            // dereferenced here.
            parent.addView(root);
        }
        // bind searches only this freshly inflated root, so the views it finds belong to this
        // inflation and not to any sibling already in parent.
        return bind(root);
    }

    @NonNull
    public static ActivityCustomGoodsBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.btnPlace;
            // The view's type comes from the variable it is assigned to, so a view with this id
            // but of another class fails the assignment with ClassCastException rather than
            // returning null.
            Button btnPlace = ViewBindings.findChildViewById(rootView, id);
            if (btnPlace == null) {
                break missingId;
            }

            id = R.id.ivBkgColor;
            ImageView ivBkgColor = ViewBindings.findChildViewById(rootView, id);
            if (ivBkgColor == null) {
                break missingId;
            }

            id = R.id.ivCamera;
            ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
            if (ivCamera == null) {
                break missingId;
            }

            id = R.id.ivCancel;
            ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
            if (ivCancel == null) {
                break missingId;
            }

            id = R.id.ivColor;
            ImageView ivColor = ViewBindings.findChildViewById(rootView, id);
            if (ivColor == null) {
                break missingId;
            }

            id = R.id.ivDel;
            ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
            if (ivDel == null) {
                break missingId;
            }

            id = R.id.ivReset;
            ImageView ivReset = ViewBindings.findChildViewById(rootView, id);
            if (ivReset == null) {
                break missingId;
            }

            id = R.id.ivSelGroup;
            ImageView ivSelGroup = ViewBindings.findChildViewById(rootView, id);
            if (ivSelGroup == null) {
                break missingId;
            }

            id = R.id.layoutCamera;
            LinearLayout layoutCamera = ViewBindings.findChildViewById(rootView, id);
            if (layoutCamera == null) {
                break missingId;
            }

            id = R.id.layoutPart;
            LinearLayout layoutPart = ViewBindings.findChildViewById(rootView, id);
            if (layoutPart == null) {
                break missingId;
            }

            id = R.id.layoutPartInfo;
            LinearLayout layoutPartInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutPartInfo == null) {
                break missingId;
            }

            id = R.id.layoutSelColor;
            LinearLayout layoutSelColor = ViewBindings.findChildViewById(rootView, id);
            if (layoutSelColor == null) {
                break missingId;
            }

            id = R.id.layoutType;
            FrameLayout layoutType = ViewBindings.findChildViewById(rootView, id);
            if (layoutType == null) {
                break missingId;
            }

            id = R.id.listColor;
            RecyclerView listColor = ViewBindings.findChildViewById(rootView, id);
            if (listColor == null) {
                break missingId;
            }

            id = R.id.listPart;
            RecyclerView listPart = ViewBindings.findChildViewById(rootView, id);
            if (listPart == null) {
                break missingId;
            }

            id = R.id.listType;
            RecyclerView listType = ViewBindings.findChildViewById(rootView, id);
            if (listType == null) {
                break missingId;
            }

            id = R.id.svCamera;
            // The preview layout also has an svCamera id. Ids are shared across layouts, but each
            // bind searches only its own root, so the two bindings never pick up each other's
            // view.
            SurfaceView svCamera = ViewBindings.findChildViewById(rootView, id);
            if (svCamera == null) {
                break missingId;
            }

            id = R.id.tvPartName;
            TextView tvPartName = ViewBindings.findChildViewById(rootView, id);
            if (tvPartName == null) {
                break missingId;
            }

            id = R.id.tvPrice;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.viewCustomDoor;
            // Last lookup. Only when it succeeds is the block left by return instead of break.
            UserCustomControl viewCustomDoor = ViewBindings.findChildViewById(rootView, id);
            if (viewCustomDoor == null) {
                break missingId;
            }

            // None of the lookups checks the root itself, so a layout whose top view is not a
            // ConstraintLayout throws ClassCastException here, after all twenty views were found.
            return new ActivityCustomGoodsBinding((ConstraintLayout) rootView, btnPlace, ivBkgColor, ivCamera,
                    ivCancel, ivColor, ivDel, ivReset, ivSelGroup, layoutCamera, layoutPart, layoutPartInfo,
                    layoutSelColor, layoutType, listColor, listPart, listType, svCamera, tvPartName, tvPrice,
                    viewCustomDoor);
        }
        // Reached only by breaking out of the block, so id holds the lookup that failed.
        // getResourceName gives a name such as "com.lanvevio.anjia:id/btnPlace".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
