/*
 * Inflates the addresses edit layout or wraps an inflated one, finding its back image and
 * RecyclerView in the constructor. Both inflate overloads end in bind.
 */
package com.valdevio.dallalia.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.valdevio.dallalia.R;

/**
 * View binding of res/layout/activity_addresses_edit.xml: its root and the views the screen looks up, found by id.
 */
public final class ActivityAddressesEditBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivBack;
    public final RecyclerView recyclerView;

    private ActivityAddressesEditBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById returns null for an id the layout lacks, so either field may be null.
        this.ivBack = rootView.findViewById(R.id.ivBack);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityAddressesEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAddressesEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is the layout's root; parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_addresses_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAddressesEditBinding bind(View view) {
        // The view must be a LinearLayout, or the cast throws ClassCastException.
        return new ActivityAddressesEditBinding((LinearLayout) view);
    }
}
