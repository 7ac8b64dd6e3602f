/*
 * Inflates activity_find_search_result and holds its root LinearLayout plus five typed child views
 * in final fields. Both inflate overloads end in bind, the only caller of the private constructor.
 * bind looks the views up in a fixed order and either returns a binding with every field non-null
 * or throws, naming the first missing view.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvevio.anjia.R;

public final class ActivityFindSearchResultBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is typed LinearLayout because bind casts the root to that class.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final Button btnSearch;

    @NonNull
    public final LinearLayout layoutTop;

    @NonNull
    public final RecyclerView listFind;

    @NonNull
    public final SearchView svSearch;

    /**
     * Called only from bind once all five lookups have succeeded.
     */
    private ActivityFindSearchResultBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton btnBack, @NonNull Button btnSearch,
            @NonNull LinearLayout layoutTop, @NonNull RecyclerView listFind,
            @NonNull SearchView svSearch) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnSearch = btnSearch;
        this.layoutTop = layoutTop;
        this.listFind = listFind;
        this.svSearch = svSearch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFindSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attach is passed as false, so the parent only lends layout params during inflation. If
     * attachToParent is true and parent is null, addView throws a NullPointerException.
     */
    @NonNull
    public static ActivityFindSearchResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_find_search_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step stores the ID in id before the lookup, so a null result followed by break leaves
     * id naming that view. With btnBack and btnSearch present and layoutTop missing, the message
     * names layoutTop.
     */
    @NonNull
    public static ActivityFindSearchResultBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnBack;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnSearch;
            Button btnSearch = ViewBindings.findChildViewById(rootView, id);
            if (btnSearch == null) {
                break missingId;
            }

            id = R.id.layoutTop;
            LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
            if (layoutTop == null) {
                break missingId;
            }

            id = R.id.listFind;
            RecyclerView listFind = ViewBindings.findChildViewById(rootView, id);
            if (listFind == null) {
                break missingId;
            }

            id = R.id.svSearch;
            // This is the androidx SearchView. A framework SearchView under this ID would fail the
            // assignment with a ClassCastException.
            SearchView svSearch = ViewBindings.findChildViewById(rootView, id);
            if (svSearch == null) {
                break missingId;
            }

            // Runs only after every lookup is non-null. A root that is not a LinearLayout throws a
            // ClassCastException at this cast.
            return new ActivityFindSearchResultBinding((LinearLayout) rootView, btnBack, btnSearch,
                    layoutTop, listFind, svSearch);
        }
        // Builds the message from the resource name of whichever ID the failed step left in id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
