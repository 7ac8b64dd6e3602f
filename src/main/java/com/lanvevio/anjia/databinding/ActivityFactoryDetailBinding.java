/*
 * Binds the activity_factory_detail layout and exposes its nineteen child views as typed final
 * fields, with a ConstraintLayout root. Both inflate overloads inflate the layout without
 * attaching, optionally add it to the parent, and pass the root to bind. bind looks up each id in
 * a fixed order. The first view it cannot find ends the search with a NullPointerException that
 * names that id, so a layout missing several views reports only the earliest one. The binding only
 * holds references: it sets no listeners or adapters and does not link the tabs to the pager.
 */
package com.lanvevio.anjia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.views.ImageViewEx;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class ActivityFactoryDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    /**
     * A Material FloatingActionButton, so the view in the layout must be that class or a subclass
     * for bind to succeed.
     */
    @NonNull
    public final FloatingActionButton btnCustom;

    @NonNull
    public final ImageView ivFactoryFocus;

    /**
     * Uses the project's ImageViewEx type, so a plain ImageView under this id would fail the
     * lookup's assignment with ClassCastException.
     */
    @NonNull
    public final ImageViewEx ivFactoryIcon;

    @NonNull
    public final LinearLayout layoutCustom;

    @NonNull
    public final LinearLayout layoutFactoryFocus;

    @NonNull
    public final LinearLayout layoutFactoryInfo;

    /**
     * A RelativeLayout, unlike the LinearLayout fields around it. Each field's declared class must
     * match, or be a superclass of, the view the layout puts under that id.
     */
    @NonNull
    public final RelativeLayout layoutInfo;

    @NonNull
    public final LinearLayout layoutOne;

    @NonNull
    public final RelativeLayout layoutSearch;

    @NonNull
    public final LinearLayout layoutTab;

    @NonNull
    public final RatingBar rgbGoods;

    /**
     * Held separately from viewPager, and the binding does not connect the two, so any wiring
     * between tabs and pages happens outside this class.
     */
    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final TextView tvFactoryFocus;

    @NonNull
    public final TextView tvFactoryName;

    @NonNull
    public final TextView tvFactoryScore;

    @NonNull
    public final TextView tvSumPV;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Only the reference is held. Settings, clients and loading are all left to whoever uses the
     * binding.
     */
    @NonNull
    public final WebView webView;

    /**
     * Private, so only bind can build an instance, and only after every argument has been found
     * non-null.
     */
    private ActivityFactoryDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnBack,
            @NonNull FloatingActionButton btnCustom, @NonNull ImageView ivFactoryFocus,
            @NonNull ImageViewEx ivFactoryIcon, @NonNull LinearLayout layoutCustom,
            @NonNull LinearLayout layoutFactoryFocus, @NonNull LinearLayout layoutFactoryInfo,
            @NonNull RelativeLayout layoutInfo, @NonNull LinearLayout layoutOne, @NonNull RelativeLayout layoutSearch,
            @NonNull LinearLayout layoutTab, @NonNull RatingBar rgbGoods, @NonNull TabLayout tabs,
            @NonNull TextView tvFactoryFocus, @NonNull TextView tvFactoryName, @NonNull TextView tvFactoryScore,
            @NonNull TextView tvSumPV, @NonNull ViewPager2 viewPager, @NonNull WebView webView) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnCustom = btnCustom;
        this.ivFactoryFocus = ivFactoryFocus;
        this.ivFactoryIcon = ivFactoryIcon;
        this.layoutCustom = layoutCustom;
        this.layoutFactoryFocus = layoutFactoryFocus;
        this.layoutFactoryInfo = layoutFactoryInfo;
        this.layoutInfo = layoutInfo;
        this.layoutOne = layoutOne;
        this.layoutSearch = layoutSearch;
        this.layoutTab = layoutTab;
        this.rgbGoods = rgbGoods;
        this.tabs = tabs;
        this.tvFactoryFocus = tvFactoryFocus;
        this.tvFactoryName = tvFactoryName;
        this.tvFactoryScore = tvFactoryScore;
        this.tvSumPV = tvSumPV;
        this.viewPager = viewPager;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFactoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFactoryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Forcing false keeps the inflater from attaching, while parent, when given, still shapes
        // the root's layout params.
        View root = inflater.inflate(R.layout.activity_factory_detail, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null here, since attachToParent true dereferences
            // it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFactoryDetailBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.btnBack;
            // The first lookup. If btnBack is absent, no other id is checked before the exception.
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnCustom;
            FloatingActionButton btnCustom = ViewBindings.findChildViewById(rootView, id);
            if (btnCustom == null) {
                break missingId;
            }

            id = R.id.ivFactoryFocus;
            ImageView ivFactoryFocus = ViewBindings.findChildViewById(rootView, id);
            if (ivFactoryFocus == null) {
                break missingId;
            }

            id = R.id.ivFactoryIcon;
            // The lookup's generic return type is fixed by this variable, so the class check
            // happens on assignment, not inside findChildViewById.
            ImageViewEx ivFactoryIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivFactoryIcon == null) {
                break missingId;
            }

            id = R.id.layoutCustom;
            LinearLayout layoutCustom = ViewBindings.findChildViewById(rootView, id);
            if (layoutCustom == null) {
                break missingId;
            }

            id = R.id.layoutFactoryFocus;
            LinearLayout layoutFactoryFocus = ViewBindings.findChildViewById(rootView, id);
            if (layoutFactoryFocus == null) {
                break missingId;
            }

            id = R.id.layoutFactoryInfo;
            LinearLayout layoutFactoryInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutFactoryInfo == null) {
                break missingId;
            }

            id = R.id.layoutInfo;
            // Found by id alone. A LinearLayout under this id would throw ClassCastException
            // rather than return null.
            RelativeLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutInfo == null) {
                break missingId;
            }

            id = R.id.layoutOne;
            LinearLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
            if (layoutOne == null) {
                break missingId;
            }

            id = R.id.layoutSearch;
            RelativeLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
            if (layoutSearch == null) {
                break missingId;
            }

            id = R.id.layoutTab;
            LinearLayout layoutTab = ViewBindings.findChildViewById(rootView, id);
            if (layoutTab == null) {
                break missingId;
            }

            id = R.id.rgbGoods;
            RatingBar rgbGoods = ViewBindings.findChildViewById(rootView, id);
            if (rgbGoods == null) {
                break missingId;
            }

            id = R.id.tabs;
            // A Material TabLayout, found like the rest. A null here sends control straight to the
            // exception below.
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.tvFactoryFocus;
            TextView tvFactoryFocus = ViewBindings.findChildViewById(rootView, id);
            if (tvFactoryFocus == null) {
                break missingId;
            }

            id = R.id.tvFactoryName;
            TextView tvFactoryName = ViewBindings.findChildViewById(rootView, id);
            if (tvFactoryName == null) {
                break missingId;
            }

            id = R.id.tvFactoryScore;
            TextView tvFactoryScore = ViewBindings.findChildViewById(rootView, id);
            if (tvFactoryScore == null) {
                break missingId;
            }

            id = R.id.tvSumPV;
            TextView tvSumPV = ViewBindings.findChildViewById(rootView, id);
            if (tvSumPV == null) {
                break missingId;
            }

            id = R.id.viewPager;
            // An androidx ViewPager2. Its adapter and any tab mediator are not set anywhere in
            // this class.
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.webView;
            // The last of the nineteen lookups. Reaching the return below means every field is
            // non-null.
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root is cast only now, so a non-ConstraintLayout root passes every lookup and
            // then throws ClassCastException here.
            return new ActivityFactoryDetailBinding((ConstraintLayout) rootView, btnBack, btnCustom, ivFactoryFocus,
                    ivFactoryIcon, layoutCustom, layoutFactoryFocus, layoutFactoryInfo, layoutInfo, layoutOne,
                    layoutSearch, layoutTab, rgbGoods, tabs, tvFactoryFocus, tvFactoryName, tvFactoryScore, tvSumPV,
                    viewPager, webView);
        }
        // Reached only by breaking out of the block, with id holding the failed lookup. The
        // message then reads, for example, "Missing required view with ID:
        // com.lanvevio.anjia:id/webView".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
