/*
 * Wraps the QR code detail screen's close icon and QR image, each resolved by id when the binding
 * is made. All three factories end in the private constructor, either inflating
 * activity_qrcode_detail or binding a given view. Its data-binding overrides are empty or return
 * false, because no variables exist to bind.
 */
package com.valdevio.dallalia.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/activity_qrcode_detail.xml: its views, found by id; the layout binds no variables.
 */
public final class ActivityQrcodeDetailBinding extends ViewDataBinding {
    public final ImageView ivClose;
    /**
     * Only the ImageView is held here; putting the QR image into it is up to the caller.
     */
    public final ImageView ivQrCode;

    private ActivityQrcodeDetailBinding(View root) {
        super(null, root, 0);
        this.ivClose = root.findViewById(R.id.ivClose);
        this.ivQrCode = root.findViewById(R.id.ivQrCode);
    }

    public static ActivityQrcodeDetailBinding inflate(LayoutInflater inflater) {
        return new ActivityQrcodeDetailBinding(inflater.inflate(R.layout.activity_qrcode_detail, null, false));
    }

    public static ActivityQrcodeDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ActivityQrcodeDetailBinding(inflater.inflate(R.layout.activity_qrcode_detail, parent, attachToParent));
    }

    public static ActivityQrcodeDetailBinding bind(View view) {
        return new ActivityQrcodeDetailBinding(view);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    /**
     * A field change reported here never asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
