/*
 * Exposes the recipe page layout, a NestedScrollView holding the cover image and the kicker, name,
 * category, ingredients and steps text views, as typed fields. inflate inflates it and passes the
 * root to bind. bind confirms all six views exist before the private constructor stores them, so
 * an instance never holds a null field, and getRoot returns the scroll view the lookups ran
 * against.
 */
package com.valrebex.recipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrebex.recipe.R;

/**
 * ViewBinding for {@code R.layout.page_recipe}.
 * Mirrors the layout IDs in R.java: category, cover, ingredients, kicker, name, steps.
 */
public final class PageRecipeBinding implements ViewBinding {

    /**
     * Kept private and typed as NestedScrollView so that getRoot hands back the scroll container
     * itself rather than a plain View.
     */
    private final NestedScrollView rootView;

    public final TextView category;

    public final ImageView cover;

    public final TextView ingredients;

    public final TextView kicker;

    public final TextView name;

    public final TextView steps;

    private PageRecipeBinding(@NonNull NestedScrollView rootView, @NonNull TextView category,
            @NonNull ImageView cover, @NonNull TextView ingredients, @NonNull TextView kicker,
            @NonNull TextView name, @NonNull TextView steps) {
        this.rootView = rootView;
        this.category = category;
        this.cover = cover;
        this.ingredients = ingredients;
        this.kicker = kicker;
        this.name = name;
        this.steps = steps;
    }

    @NonNull
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static PageRecipeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageRecipeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false means the returned View is the layout's root, not
        // parent, which is what bind's cast to NestedScrollView needs. Attaching afterwards keeps
        // the same root.
        View root = inflater.inflate(R.layout.page_recipe, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageRecipeBinding bind(@NonNull View rootView) {
        int id;
        // The six lookups run in the order category, cover, ingredients, kicker, name, steps. For
        // example, if cover and steps are both absent, category passes, id becomes R.id.cover, the
        // break fires there and the exception names cover, never reaching steps.
        missingId: {
            id = R.id.category;
            TextView category = ViewBindings.findChildViewById(rootView, id);
            if (category == null) {
                break missingId;
            }
            id = R.id.cover;
            ImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }
            id = R.id.ingredients;
            TextView ingredients = ViewBindings.findChildViewById(rootView, id);
            if (ingredients == null) {
                break missingId;
            }
            id = R.id.kicker;
            TextView kicker = ViewBindings.findChildViewById(rootView, id);
            if (kicker == null) {
                break missingId;
            }
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }
            id = R.id.steps;
            TextView steps = ViewBindings.findChildViewById(rootView, id);
            if (steps == null) {
                break missingId;
            }

            // Only reached when every lookup succeeded, so all constructor arguments are non-null.
            return new PageRecipeBinding((NestedScrollView) rootView, category, cover, ingredients,
                    kicker, name, steps);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
