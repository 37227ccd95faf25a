/*
 * Wraps a section header layout whose LinearLayout root holds a single title TextView, exposing
 * that view as a typed field. inflate builds the layout and hands the root to bind, which checks
 * that the title exists before the private constructor runs.
 */
package com.valrebex.recipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrebex.recipe.R;

/**
 * ViewBinding for {@code R.layout.item_menu_section}.
 * Mirrors the layout ID in R.java: section_title.
 */
public final class ItemMenuSectionBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final TextView sectionTitle;

    private ItemMenuSectionBinding(@NonNull LinearLayout rootView, @NonNull TextView sectionTitle) {
        this.rootView = rootView;
        this.sectionTitle = sectionTitle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMenuSectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): there is no parent, so nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMenuSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_menu_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMenuSectionBinding bind(@NonNull View rootView) {
        int id;
        // With only one view to find, the check throws directly instead of using a labeled block,
        // and a missing section_title yields a NullPointerException naming that ID.
        id = R.id.section_title;
        TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
        if (sectionTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        // The cast requires the root to be a LinearLayout, and any other type throws
        // ClassCastException.
        return new ItemMenuSectionBinding((LinearLayout) rootView, sectionTitle);
    }
}
