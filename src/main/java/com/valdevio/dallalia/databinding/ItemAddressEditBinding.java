/*
 * Inflates the address-edit row, optionally adds it to a parent, then casts its root to
 * LinearLayout and looks up the name, address, current-address and edit texts from it once.
 */
package com.valdevio.dallalia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.valdevio.dallalia.R;

/**
 * View binding of res/layout/item_address_edit.xml: its root and the views the screen looks up, found by id.
 */
public final class ItemAddressEditBinding implements ViewBinding {
    /**
     * The layout's own root, kept so getRoot returns it even after it is added to a parent.
     */
    private final LinearLayout rootView;
    public final TextView tvName;
    public final TextView tvAddress;
    public final TextView tvCurrentAddress;
    public final TextView tvEdit;

    private ItemAddressEditBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Each lookup is null when the row has no view with that id.
        this.tvName = rootView.findViewById(R.id.tvName);
        this.tvAddress = rootView.findViewById(R.id.tvAddress);
        this.tvCurrentAddress = rootView.findViewById(R.id.tvCurrentAddress);
        this.tvEdit = rootView.findViewById(R.id.tvEdit);
    }

    @Override
    public LinearLayout getRoot() {
        // Narrows the ViewBinding return type to LinearLayout, so callers need no cast.
        return rootView;
    }

    public static ItemAddressEditBinding inflate(LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the root gets no LayoutParams.
        return inflate(inflater, null, false);
    }

    public static ItemAddressEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the row itself rather than
        // parent.
        View root = inflater.inflate(R.layout.item_address_edit, parent, false);
        if (attachToParent) {
            // Parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemAddressEditBinding bind(View view) {
        // The view must be a LinearLayout, or the cast throws ClassCastException.
        return new ItemAddressEditBinding((LinearLayout) view);
    }
}
