/*
 * Holds the growth screen's back button and fragment container. inflate builds
 * activity_kids_growth, and bind casts its root to LinearLayout and looks both views up by id.
 */
package com.valdevio.dallalia.feature.growth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * View binding of activity_kids_growth: the growth screen's back button above the container of its guide or management page.
 */
public final class ActivityKidsGrowthBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivBack;
    public final FrameLayout fragmentContainer;

    private ActivityKidsGrowthBinding(LinearLayout rootView, ImageView ivBack, FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityKidsGrowthBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflated unattached so that bind receives this layout's root. addView attaches it only when
     * asked, and only with a non-null parent.
     */
    public static ActivityKidsGrowthBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_kids_growth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Neither lookup is checked, so a missing id leaves its field null rather than failing here.
     */
    public static ActivityKidsGrowthBinding bind(View rootView) {
        return new ActivityKidsGrowthBinding(
                (LinearLayout) rootView,
                rootView.findViewById(R.id.ivBack),
                rootView.findViewById(R.id.fragmentContainer));
    }
}
