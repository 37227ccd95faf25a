/*
 * Holds typed references to the back button, the ViewPager2 and the dots row of the detail layout.
 * Callers get an instance through inflate, which inflates the layout and hands its root to bind,
 * or through bind on a view already inflated from that layout. bind checks every required view
 * before the private constructor runs, so all public fields are non-null.
 */
package com.valrebex.recipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valrebex.recipe.R;

/**
 * ViewBinding for {@code R.layout.activity_detail}.
 * Mirrors the layout IDs in R.java: btn_back, pager, pager_dots.
 */
public final class ActivityDetailBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final FrameLayout btnBack;

    public final ViewPager2 pager;

    public final LinearLayout pagerDots;

    private ActivityDetailBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout btnBack,
            @NonNull ViewPager2 pager, @NonNull LinearLayout pagerDots) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.pager = pager;
        this.pagerDots = pagerDots;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, and parent, when given, only supplies
        // layout parameters. Attaching is done just below, so attachToParent true with a null
        // parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDetailBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so a break leaves id naming the first
        // missing view, checked in the order btn_back, pager, pager_dots.
        missingId: {
            id = R.id.btn_back;
            FrameLayout btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }
            id = R.id.pager_dots;
            LinearLayout pagerDots = ViewBindings.findChildViewById(rootView, id);
            if (pagerDots == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, and a root of any other type throws
            // ClassCastException here.
            return new ActivityDetailBinding((LinearLayout) rootView, btnBack, pager, pagerDots);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
