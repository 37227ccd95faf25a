/*
 * Binds one menu row layout, a FrameLayout holding the dish number, name and meta text views plus
 * a thumbnail image, to typed fields. Calling inflate with a parent lets the row pick up that
 * parent's layout parameters without being attached. bind then resolves the four views and the
 * private constructor stores them, so no field is ever null.
 */
package com.valrebex.recipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrebex.recipe.R;

/**
 * ViewBinding for {@code R.layout.item_menu_row}.
 * Mirrors the layout IDs in R.java: dish_no, meta, name, thumb.
 */
public final class ItemMenuRowBinding implements ViewBinding {

    private final FrameLayout rootView;

    public final TextView dishNo;

    public final TextView meta;

    public final TextView name;

    public final ImageView thumb;

    private ItemMenuRowBinding(@NonNull FrameLayout rootView, @NonNull TextView dishNo,
            @NonNull TextView meta, @NonNull TextView name, @NonNull ImageView thumb) {
        this.rootView = rootView;
        this.dishNo = dishNo;
        this.meta = meta;
        this.name = name;
        this.thumb = thumb;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent, the layout_width and layout_height on the row's root are not turned into
     * layout parameters.
     */
    @NonNull
    public static ItemMenuRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMenuRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_menu_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMenuRowBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order dish_no, meta, name, thumb, and id is updated before each one,
        // so when several are missing only the first in that order is reported.
        missingId: {
            id = R.id.dish_no;
            TextView dishNo = ViewBindings.findChildViewById(rootView, id);
            if (dishNo == null) {
                break missingId;
            }
            id = R.id.meta;
            TextView meta = ViewBindings.findChildViewById(rootView, id);
            if (meta == null) {
                break missingId;
            }
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }
            id = R.id.thumb;
            ImageView thumb = ViewBindings.findChildViewById(rootView, id);
            if (thumb == null) {
                break missingId;
            }

            return new ItemMenuRowBinding((FrameLayout) rootView, dishNo, meta, name, thumb);
        }
        // getResourceName turns the numeric ID into its package:type/entry name, so the message
        // names the view rather than printing a bare integer.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
