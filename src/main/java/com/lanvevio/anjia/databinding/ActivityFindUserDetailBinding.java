/*
 * Inflates activity_find_user_detail and holds its root LinearLayout and nine typed child views as
 * final fields. Callers go through one of the two inflate overloads or call bind directly on an
 * existing view. bind is the only caller of the private constructor. It checks each view in turn
 * and throws on the first one it cannot find, so a returned binding never carries a null field.
 * The binding keeps no state beyond these references.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.views.ImageViewEx;

public final class ActivityFindUserDetailBinding implements ViewBinding {
    /**
     * Exposed through getRoot. The LinearLayout type matches the cast in bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final Button btnFocus;

    @NonNull
    public final ImageViewEx ivHeadIcon;

    @NonNull
    public final RecyclerView listText;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvFansCount;

    @NonNull
    public final TextView tvNick;

    @NonNull
    public final TextView tvTextCount;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so the only way to get an instance is bind, which guarantees every argument is
     * non-null.
     */
    private ActivityFindUserDetailBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton btnBack, @NonNull Button btnFocus,
            @NonNull ImageViewEx ivHeadIcon, @NonNull RecyclerView listText, @NonNull TextView tvDesc,
            @NonNull TextView tvFansCount, @NonNull TextView tvNick,
            @NonNull TextView tvTextCount, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnFocus = btnFocus;
        this.ivHeadIcon = ivHeadIcon;
        this.listText = listText;
        this.tvDesc = tvDesc;
        this.tvFansCount = tvFansCount;
        this.tvNick = tvNick;
        this.tvTextCount = tvTextCount;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflating with no parent and no attachment. The root then has no
     * parent-derived layout params.
     */
    @NonNull
    public static ActivityFindUserDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets attach false and the parent only for layout params. Attaching happens
     * afterwards through addView, which needs a non-null parent when attachToParent is true.
     */
    @NonNull
    public static ActivityFindUserDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_find_user_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the views in the order the fields are declared, setting id before each lookup so the
     * failing ID survives the break. For example, if tvDesc is the only view absent, the six
     * lookups before it succeed and the exception names tvDesc.
     */
    @NonNull
    public static ActivityFindUserDetailBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnBack;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnFocus;
            Button btnFocus = ViewBindings.findChildViewById(rootView, id);
            if (btnFocus == null) {
                break missingId;
            }

            id = R.id.ivHeadIcon;
            // The result is cast to ImageViewEx through the generic return type. A view of another
            // class under this ID throws a ClassCastException here rather than taking the break.
            ImageViewEx ivHeadIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivHeadIcon == null) {
                break missingId;
            }

            id = R.id.listText;
            RecyclerView listText = ViewBindings.findChildViewById(rootView, id);
            if (listText == null) {
                break missingId;
            }

            id = R.id.tvDesc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tvFansCount;
            TextView tvFansCount = ViewBindings.findChildViewById(rootView, id);
            if (tvFansCount == null) {
                break missingId;
            }

            id = R.id.tvNick;
            TextView tvNick = ViewBindings.findChildViewById(rootView, id);
            if (tvNick == null) {
                break missingId;
            }

            id = R.id.tvTextCount;
            TextView tvTextCount = ViewBindings.findChildViewById(rootView, id);
            if (tvTextCount == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all nine views were found. The root must be a LinearLayout or the
            // cast throws.
            return new ActivityFindUserDetailBinding((LinearLayout) rootView, btnBack, btnFocus,
                    ivHeadIcon, listText, tvDesc, tvFansCount, tvNick, tvTextCount, tvTitle);
        }
        // getResourceName gives a readable name for the ID left in id by the failed step.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
