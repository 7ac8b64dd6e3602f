/*
 * Inflates activity_forget_pwd and holds its root ConstraintLayout plus seven typed child views in
 * final fields. Both inflate overloads delegate to bind, which is the only caller of the private
 * constructor. bind looks up each required view in a fixed order and either returns a binding with
 * all fields set or throws a NullPointerException naming the first absent view. No other state is
 * kept, so the fields refer to the single tree that was bound.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;

public final class ActivityForgetPwdBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is a ConstraintLayout because bind casts the root to that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout bkgTop;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final Button btnGetVerify;

    @NonNull
    public final EditText editCode;

    @NonNull
    public final EditText editPasswd;

    @NonNull
    public final EditText editTel;

    @NonNull
    public final TextView tvCancel;

    /**
     * Called only from bind after all seven lookups succeeded, so no argument is null.
     */
    private ActivityForgetPwdBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout bkgTop, @NonNull Button btnConfirm, @NonNull Button btnGetVerify,
            @NonNull EditText editCode, @NonNull EditText editPasswd, @NonNull EditText editTel,
            @NonNull TextView tvCancel) {
        this.rootView = rootView;
        this.bkgTop = bkgTop;
        this.btnConfirm = btnConfirm;
        this.btnGetVerify = btnGetVerify;
        this.editCode = editCode;
        this.editPasswd = editPasswd;
        this.editTel = editTel;
        this.tvCancel = tvCancel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing attach false makes the parent supply only layout params. When attachToParent is
     * true, parent must not be null, or addView throws a NullPointerException.
     */
    @NonNull
    public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_forget_pwd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Assigns id before each lookup so that, when a lookup returns null and breaks out, id still
     * names that view. If bkgTop and btnConfirm exist but btnGetVerify does not, the message names
     * btnGetVerify and none of the later views are looked up.
     */
    @NonNull
    public static ActivityForgetPwdBinding bind(@NonNull View rootView) {
        int id;
        // Leaving the block by break is the only route to the error code. Success returns from
        // inside the block.
        missingId: {
            id = R.id.bkgTop;
            LinearLayout bkgTop = ViewBindings.findChildViewById(rootView, id);
            if (bkgTop == null) {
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

            id = R.id.editCode;
            EditText editCode = ViewBindings.findChildViewById(rootView, id);
            if (editCode == null) {
                break missingId;
            }

            id = R.id.editPasswd;
            EditText editPasswd = ViewBindings.findChildViewById(rootView, id);
            if (editPasswd == null) {
                break missingId;
            }

            id = R.id.editTel;
            EditText editTel = ViewBindings.findChildViewById(rootView, id);
            if (editTel == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            // Runs only when every lookup is non-null. A root of another class throws a
            // ClassCastException at this cast.
            return new ActivityForgetPwdBinding((ConstraintLayout) rootView, bkgTop, btnConfirm,
                    btnGetVerify, editCode, editPasswd, editTel, tvCancel);
        }
        // Resolves the failing ID to its resource name so the exception text is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
