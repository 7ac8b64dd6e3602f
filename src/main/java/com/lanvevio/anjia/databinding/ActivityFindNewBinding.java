/*
 * Inflates the activity_find_new layout and holds its root ConstraintLayout together with twelve
 * typed child views, so callers reach each view through a final field instead of repeated lookups.
 * Both inflate overloads end in bind, and bind is the only caller of the private constructor. bind
 * resolves every view in a fixed order and either returns a binding whose fields are all non-null
 * or throws, naming the first view it could not find. After that the object keeps plain references
 * and no other state, so its fields belong to the view tree it was built from.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.controls.WrappedLinearLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityFindNewBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. It is typed ConstraintLayout because bind casts
     * the root to that class.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FloatingActionButton btnAddGoodsHis;

    @NonNull
    public final FloatingActionButton btnAddImg;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final FloatingActionButton btnMore;

    @NonNull
    public final Button btnPublish;

    @NonNull
    public final EditText editContent;

    @NonNull
    public final EditText editTitle;

    @NonNull
    public final LinearLayout layoutAddGoodsHis;

    @NonNull
    public final LinearLayout layoutAddImg;

    @NonNull
    public final WrappedLinearLayout layoutImg;

    @NonNull
    public final RelativeLayout layoutTop;

    @NonNull
    public final RecyclerView listTextGoods;

    /**
     * Called only from bind, after every lookup has returned non-null, so each assignment below
     * stores a view already known to exist.
     */
    private ActivityFindNewBinding(@NonNull ConstraintLayout rootView,
            @NonNull FloatingActionButton btnAddGoodsHis, @NonNull FloatingActionButton btnAddImg,
            @NonNull ImageButton btnBack, @NonNull FloatingActionButton btnMore,
            @NonNull Button btnPublish, @NonNull EditText editContent, @NonNull EditText editTitle,
            @NonNull LinearLayout layoutAddGoodsHis, @NonNull LinearLayout layoutAddImg,
            @NonNull WrappedLinearLayout layoutImg, @NonNull RelativeLayout layoutTop,
            @NonNull RecyclerView listTextGoods) {
        this.rootView = rootView;
        this.btnAddGoodsHis = btnAddGoodsHis;
        this.btnAddImg = btnAddImg;
        this.btnBack = btnBack;
        this.btnMore = btnMore;
        this.btnPublish = btnPublish;
        this.editContent = editContent;
        this.editTitle = editTitle;
        this.layoutAddGoodsHis = layoutAddGoodsHis;
        this.layoutAddImg = layoutAddImg;
        this.layoutImg = layoutImg;
        this.layoutTop = layoutTop;
        this.listTextGoods = listTextGoods;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Builds a detached tree. With a null parent and attachToParent false, the root gets no layout
     * params from a parent and is added to nothing.
     */
    @NonNull
    public static ActivityFindNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attach is passed to the inflater as false, so the parent only supplies layout params for the
     * root, and attaching is done by hand afterwards. When attachToParent is true, parent must be
     * non-null, or the addView call throws a NullPointerException.
     */
    @NonNull
    public static ActivityFindNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_find_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves the views in field order. Each step writes the ID into id before the lookup, so a
     * break out of the labelled block leaves id holding the first view not found. For example, if
     * btnAddGoodsHis and btnAddImg are found but btnBack is absent, id holds R.id.btnBack and the
     * exception names that resource.
     */
    @NonNull
    public static ActivityFindNewBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block is a single exit for every failure: returning from inside it is the
        // success path, and each break skips to the error code below.
        missingId: {
            // btnAddGoodsHis is checked first, so it is the one reported when it and other views
            // are absent together.
            id = R.id.btnAddGoodsHis;
            FloatingActionButton btnAddGoodsHis = ViewBindings.findChildViewById(rootView, id);
            if (btnAddGoodsHis == null) {
                break missingId;
            }

            id = R.id.btnAddImg;
            FloatingActionButton btnAddImg = ViewBindings.findChildViewById(rootView, id);
            if (btnAddImg == null) {
                break missingId;
            }

            id = R.id.btnBack;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnMore;
            FloatingActionButton btnMore = ViewBindings.findChildViewById(rootView, id);
            if (btnMore == null) {
                break missingId;
            }

            id = R.id.btnPublish;
            Button btnPublish = ViewBindings.findChildViewById(rootView, id);
            if (btnPublish == null) {
                break missingId;
            }

            id = R.id.editContent;
            EditText editContent = ViewBindings.findChildViewById(rootView, id);
            if (editContent == null) {
                break missingId;
            }

            id = R.id.editTitle;
            EditText editTitle = ViewBindings.findChildViewById(rootView, id);
            if (editTitle == null) {
                break missingId;
            }

            id = R.id.layoutAddGoodsHis;
            LinearLayout layoutAddGoodsHis = ViewBindings.findChildViewById(rootView, id);
            if (layoutAddGoodsHis == null) {
                break missingId;
            }

            id = R.id.layoutAddImg;
            LinearLayout layoutAddImg = ViewBindings.findChildViewById(rootView, id);
            if (layoutAddImg == null) {
                break missingId;
            }

            id = R.id.layoutImg;
            // findChildViewById is generic, so a view under this ID that is not a
            // WrappedLinearLayout fails with a ClassCastException at this assignment, not with the
            // null check.
            WrappedLinearLayout layoutImg = ViewBindings.findChildViewById(rootView, id);
            if (layoutImg == null) {
                break missingId;
            }

            id = R.id.layoutTop;
            RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
            if (layoutTop == null) {
                break missingId;
            }

            id = R.id.listTextGoods;
            RecyclerView listTextGoods = ViewBindings.findChildViewById(rootView, id);
            if (listTextGoods == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded. A root of any class other than
            // ConstraintLayout throws a ClassCastException here.
            return new ActivityFindNewBinding((ConstraintLayout) rootView, btnAddGoodsHis,
                    btnAddImg, btnBack, btnMore, btnPublish, editContent, editTitle,
                    layoutAddGoodsHis, layoutAddImg, layoutImg, layoutTop, listTextGoods);
        }
        // Turns the numeric ID left in id into its resource name for the message. If the root's
        // resources cannot resolve it, this call throws Resources.NotFoundException instead of the
        // exception below.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported when bind runs, as an unchecked NullPointerException, rather
        // than later when a field is used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
