/*
 * Inflates activity_general and holds its root LinearLayout and four typed child views in final
 * fields. The inflate overloads both end in bind, the only caller of the private constructor. bind
 * either returns a binding whose fields are all non-null or throws, naming the first view it could
 * not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.controls.SwitchButton;

public final class ActivityGeneralBinding implements ViewBinding {
    /**
     * Exposed through getRoot. Its LinearLayout type matches the cast in bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final RelativeLayout layoutBill;

    @NonNull
    public final SwitchButton switchAutoCleanCache;

    @NonNull
    public final SwitchButton switchTest;

    private ActivityGeneralBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
            @NonNull RelativeLayout layoutBill,
            @NonNull SwitchButton switchAutoCleanCache, @NonNull SwitchButton switchTest) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.layoutBill = layoutBill;
        this.switchAutoCleanCache = switchAutoCleanCache;
        this.switchTest = switchTest;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGeneralBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent gives only layout params, since attach is passed as false. A true attachToParent
     * with a null parent makes addView throw a NullPointerException.
     */
    @NonNull
    public static ActivityGeneralBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_general, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup is preceded by setting id, so a null result and break leave id on the missing
     * view. With btnBack and layoutBill present but switchAutoCleanCache absent, the message names
     * switchAutoCleanCache and switchTest is never looked up.
     */
    @NonNull
    public static ActivityGeneralBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnBack;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.layoutBill;
            RelativeLayout layoutBill = ViewBindings.findChildViewById(rootView, id);
            if (layoutBill == null) {
                break missingId;
            }

            id = R.id.switchAutoCleanCache;
            // Both switch fields are cast to SwitchButton through the generic lookup. A view of
            // another class under either ID throws a ClassCastException at the assignment.
            SwitchButton switchAutoCleanCache = ViewBindings.findChildViewById(rootView, id);
            if (switchAutoCleanCache == null) {
                break missingId;
            }

            id = R.id.switchTest;
            SwitchButton switchTest = ViewBindings.findChildViewById(rootView, id);
            if (switchTest == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded. The root must be a LinearLayout for
            // this cast.
            return new ActivityGeneralBinding((LinearLayout) rootView, btnBack, layoutBill,
                    switchAutoCleanCache, switchTest);
        }
        // Names the ID left in id by the failed step, using the root's resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
