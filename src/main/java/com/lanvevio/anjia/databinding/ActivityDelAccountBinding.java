/*
 * Binds the activity_del_account layout, whose root is a LinearLayout holding an ImageButton, two
 * Buttons and an EditText. Instances come only through bind, which finds all four views or throws
 * a NullPointerException naming the first absent id. Both inflate overloads end in bind.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;

public final class ActivityDelAccountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final Button btnGetVerify;

    /**
     * Only a reference is kept. The binding sets no text, listeners or input rules on this field
     * or on the buttons.
     */
    @NonNull
    public final EditText editVerify;

    private ActivityDelAccountBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
            @NonNull Button btnConfirm, @NonNull Button btnGetVerify, @NonNull EditText editVerify) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnConfirm = btnConfirm;
        this.btnGetVerify = btnGetVerify;
        this.editVerify = editVerify;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDelAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDelAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout params during inflation. Attaching happens separately
        // below and needs parent to be non-null.
        View root = inflater.inflate(R.layout.activity_del_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDelAccountBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.btnBack;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnConfirm;
            Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.btnGetVerify;
            Button btnGetVerify = ViewBindings.findChildViewById(rootView, id);
            if (btnGetVerify == null) {
                break missingId;
            }

            // Checked last, so if btnBack and this field were both missing, the message would name
            // btnBack.
            id = R.id.editVerify;
            EditText editVerify = ViewBindings.findChildViewById(rootView, id);
            if (editVerify == null) {
                break missingId;
            }

            // Returns only after all four lookups succeed. The root must be a LinearLayout, or the
            // cast throws ClassCastException.
            return new ActivityDelAccountBinding((LinearLayout) rootView, btnBack, btnConfirm, btnGetVerify,
                    editVerify);
        }
        // id holds the failing lookup, for example "com.lanvevio.anjia:id/editVerify".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
