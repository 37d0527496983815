/*
 * Holds the QR create screen's views: the header icons and texts, the custom serial-number input
 * view with its alert text, the agreement check box and policy texts, the submit button and two
 * constraint Groups. Each view is looked up by id once in the constructor, which all factories
 * reach. As a plain ViewBinding, it keeps its own root and has no data-binding hooks.
 */
package com.valdevio.dallalia.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;
import com.valdevio.dallalia.feature.user.family.ui.ItemSsnInputView;

/**
 * View binding of res/layout/activity_qrcreate.xml (QRCreateActivity): its views, found by id.
 */
public final class ActivityQrcreateBinding implements ViewBinding {
    private final View root;
    public final ImageView ivBack;
    public final TextView tvSkip;
    public final TextView tvTitle;
    public final TextView tvDescription;
    /**
     * The field is typed as the project's own input view, so the layout must declare that class at
     * this id, or the assignment throws a ClassCastException.
     */
    public final ItemSsnInputView ssnView;
    public final TextView tvSsnAlert;
    public final CheckBox cbAgree;
    public final ImageView ivArrow;
    public final TextView tvPolicy1;
    public final TextView tvPolicy2;
    public final Button qrCreateSubmitButton;
    /**
     * A ConstraintLayout Group sets the visibility of all the views it references at once, so
     * toggling one of these switches a whole section of the screen.
     */
    public final Group groupQrCreate;
    public final Group groupOnboarding;

    private ActivityQrcreateBinding(View root) {
        this.root = root;
        this.ivBack = root.findViewById(R.id.ivBack);
        this.tvSkip = root.findViewById(R.id.tvSkip);
        this.tvTitle = root.findViewById(R.id.tvTitle);
        this.tvDescription = root.findViewById(R.id.tvDescription);
        this.ssnView = root.findViewById(R.id.ssnView);
        this.tvSsnAlert = root.findViewById(R.id.tvSsnAlert);
        this.cbAgree = root.findViewById(R.id.cbAgree);
        this.ivArrow = root.findViewById(R.id.ivArrow);
        this.tvPolicy1 = root.findViewById(R.id.tvPolicy1);
        this.tvPolicy2 = root.findViewById(R.id.tvPolicy2);
        this.qrCreateSubmitButton = root.findViewById(R.id.qrCreateSubmitButton);
        this.groupQrCreate = root.findViewById(R.id.groupQrCreate);
        this.groupOnboarding = root.findViewById(R.id.groupOnboarding);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ActivityQrcreateBinding inflate(LayoutInflater inflater) {
        return new ActivityQrcreateBinding(inflater.inflate(R.layout.activity_qrcreate, null, false));
    }

    public static ActivityQrcreateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added afterwards, so root stays the inflated
        // layout instead of becoming the parent.
        View root = inflater.inflate(R.layout.activity_qrcreate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityQrcreateBinding(root);
    }

    public static ActivityQrcreateBinding bind(View view) {
        return new ActivityQrcreateBinding(view);
    }
}
