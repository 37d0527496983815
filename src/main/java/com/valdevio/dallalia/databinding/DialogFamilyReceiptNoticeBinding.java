/*
 * Plain view binding for the family receipt notice layout: inflation keeps the layout's own root,
 * and the title and check box are looked up from it once.
 */
package com.valdevio.dallalia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/family_receipt_notice.xml (FamilyReceiptNoticeDialog): the confirm text and the
 * "don't show again" check box, found by id.
 */
public final class DialogFamilyReceiptNoticeBinding implements ViewBinding {
    /**
     * Kept so getRoot returns the layout's own root, even when it has been added to a parent.
     */
    private final View rootView;
    public final TextView titleText;
    public final CheckBox checkBox;

    private DialogFamilyReceiptNoticeBinding(View root) {
        // Unlike the ViewDataBinding classes here, no rebind machinery is involved; this only
        // stores views.
        this.rootView = root;
        this.titleText = root.findViewById(R.id.titleText);
        this.checkBox = root.findViewById(R.id.checkBox);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public static DialogFamilyReceiptNoticeBinding inflate(LayoutInflater inflater) {
        return new DialogFamilyReceiptNoticeBinding(inflater.inflate(R.layout.family_receipt_notice, null, false));
    }

    public static DialogFamilyReceiptNoticeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view the layout's root, since the
        // inflater would otherwise return parent, while parent still supplies LayoutParams.
        View root = inflater.inflate(R.layout.family_receipt_notice, parent, false);
        if (attachToParent) {
            // Parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return new DialogFamilyReceiptNoticeBinding(root);
    }
}
