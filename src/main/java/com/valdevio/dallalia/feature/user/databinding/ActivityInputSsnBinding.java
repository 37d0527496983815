/*
 * Holds the close button, the serial-number list and the complete button of the input screen, each
 * looked up by id once. This is a plain ViewBinding, so it keeps its own root instead of relying
 * on the data-binding base class. The factories either inflate activity_input_ssn or wrap an
 * existing view.
 */
package com.valdevio.dallalia.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * View binding of res/layout/activity_input_ssn.xml (InputSerialNumberActivity): its views, found by id.
 */
public final class ActivityInputSsnBinding implements ViewBinding {
    private final View root;
    public final ImageButton btnInputClose;
    public final RecyclerView rvSsnList;
    public final Button dbInputComplete;

    private ActivityInputSsnBinding(View root) {
        this.root = root;
        this.btnInputClose = root.findViewById(R.id.btnInputClose);
        this.rvSsnList = root.findViewById(R.id.rvSsnList);
        this.dbInputComplete = root.findViewById(R.id.dbInputComplete);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ActivityInputSsnBinding inflate(LayoutInflater inflater) {
        return new ActivityInputSsnBinding(inflater.inflate(R.layout.activity_input_ssn, null, false));
    }

    public static ActivityInputSsnBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and then adding by hand keeps root as the inflated layout rather
        // than the parent, which LayoutInflater returns when it attaches; a null parent simply
        // skips the add.
        View root = inflater.inflate(R.layout.activity_input_ssn, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new ActivityInputSsnBinding(root);
    }

    public static ActivityInputSsnBinding bind(View view) {
        return new ActivityInputSsnBinding(view);
    }
}
