/*
 * Holds the agreement sheet's views. inflate builds dialog_kids_growth_agreement, and bind casts
 * its root to LinearLayout, then finds the summary text and the two buttons by id and passes them
 * to the private constructor.
 */
package com.valdevio.dallalia.feature.growth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * View binding of dialog_kids_growth_agreement: the policy summary and the agree / disagree
 * buttons of the agreement sheet.
 */
public final class DialogKidsGrowthAgreementBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView summary;
    public final Button btnDisagree;
    public final Button btnAgree;

    private DialogKidsGrowthAgreementBinding(LinearLayout rootView, TextView summary, Button btnDisagree, Button btnAgree) {
        this.rootView = rootView;
        this.summary = summary;
        this.btnDisagree = btnDisagree;
        this.btnAgree = btnAgree;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogKidsGrowthAgreementBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated without attaching, so bind gets the sheet's root rather than the
     * parent. It is added to parent afterwards only on request, and parent must then be non-null.
     */
    public static DialogKidsGrowthAgreementBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_kids_growth_agreement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups are not checked; an absent id gives a null field.
     */
    public static DialogKidsGrowthAgreementBinding bind(View rootView) {
        return new DialogKidsGrowthAgreementBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.summary),
                rootView.findViewById(R.id.btnDisagree),
                rootView.findViewById(R.id.btnAgree));
    }
}
