/*
 * Gives typed access to the layout's retry button, empty-state panel, RecyclerView, status text
 * and ChipGroup of tags. inflate builds the layout and passes the root to bind. bind looks up the
 * five views in a fixed order and only then calls the private constructor, so every public field
 * of an instance is non-null. getRoot returns the root LinearLayout the lookups ran against.
 */
package com.valrebex.recipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrebex.recipe.R;
import com.google.android.material.chip.ChipGroup;

/**
 * ViewBinding for {@code R.layout.activity_main}.
 * Mirrors the layout IDs in R.java: btn_retry, empty_state, list, state_text, tag_chips.
 */
public final class ActivityMainBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final Button btnRetry;

    public final LinearLayout emptyState;

    public final RecyclerView list;

    public final TextView stateText;

    public final ChipGroup tagChips;

    private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull Button btnRetry,
            @NonNull LinearLayout emptyState, @NonNull RecyclerView list,
            @NonNull TextView stateText, @NonNull ChipGroup tagChips) {
        this.rootView = rootView;
        this.btnRetry = btnRetry;
        this.emptyState = emptyState;
        this.list = list;
        this.stateText = stateText;
        this.tagChips = tagChips;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout parameters from a container and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by hand after inflating rather than passed to the inflater, so
        // bind always receives the layout's own root view. A null parent with attachToParent true
        // throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        // On the first null lookup the break skips the return and reaches the throw, with id still
        // holding that view's ID. For example, if empty_state is absent, btn_retry passes, id
        // becomes R.id.empty_state, and the message carries that resource name.
        missingId: {
            id = R.id.btn_retry;
            Button btnRetry = ViewBindings.findChildViewById(rootView, id);
            if (btnRetry == null) {
                break missingId;
            }
            id = R.id.empty_state;
            LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
            if (emptyState == null) {
                break missingId;
            }
            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }
            id = R.id.state_text;
            TextView stateText = ViewBindings.findChildViewById(rootView, id);
            if (stateText == null) {
                break missingId;
            }
            id = R.id.tag_chips;
            ChipGroup tagChips = ViewBindings.findChildViewById(rootView, id);
            if (tagChips == null) {
                break missingId;
            }

            return new ActivityMainBinding((LinearLayout) rootView, btnRetry, emptyState, list,
                    stateText, tagChips);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
