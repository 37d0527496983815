/*
 * Inflates the address-home row, attaching it only when asked, and exposes its LinearLayout root
 * and address text as typed fields.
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
 * View binding of res/layout/item_address_home.xml: its root and the views the screen looks up, found by id.
 */
public final class ItemAddressHomeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvAddress;

    private ItemAddressHomeBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Null if the row has no view with this id.
        this.tvAddress = rootView.findViewById(R.id.tvAddress);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemAddressHomeBinding inflate(LayoutInflater inflater) {
        // Same as passing a null parent with no attach: the row gets no LayoutParams.
        return inflate(inflater, null, false);
    }

    public static ItemAddressHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the row, not parent, while parent still
        // supplies LayoutParams.
        View root = inflater.inflate(R.layout.item_address_home, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails here, so callers pass a parent when
            // attaching.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemAddressHomeBinding bind(View view) {
        // Throws ClassCastException unless the view is a LinearLayout.
        return new ItemAddressHomeBinding((LinearLayout) view);
    }
}
