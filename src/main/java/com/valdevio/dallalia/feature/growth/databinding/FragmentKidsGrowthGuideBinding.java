/*
 * Holds the growth guide's greeting text and confirm button. inflate builds
 * fragment_kids_growth_guide, and bind casts its root to LinearLayout and finds both views by id.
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
 * View binding of fragment_kids_growth_guide: the growth guide's greeting and the button that goes on to add a child.
 */
public final class FragmentKidsGrowthGuideBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvGreeting;
    public final Button btnConfirm;

    private FragmentKidsGrowthGuideBinding(LinearLayout rootView, TextView tvGreeting, Button btnConfirm) {
        this.rootView = rootView;
        this.tvGreeting = tvGreeting;
        this.btnConfirm = btnConfirm;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentKidsGrowthGuideBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached so that bind gets the root itself, not parent. parent lends layout
     * params and, when attachToParent is true, receives the root through addView, so it cannot be
     * null then.
     */
    public static FragmentKidsGrowthGuideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_kids_growth_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * No lookup is checked; an id absent from the layout leaves its field null.
     */
    public static FragmentKidsGrowthGuideBinding bind(View rootView) {
        return new FragmentKidsGrowthGuideBinding(
                (LinearLayout) rootView,
                rootView.findViewById(R.id.tvGreeting),
                rootView.findViewById(R.id.btnConfirm));
    }
}
