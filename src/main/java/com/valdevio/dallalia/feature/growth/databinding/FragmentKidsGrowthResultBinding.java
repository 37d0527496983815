/*
 * Holds the weight result tab's views. inflate builds fragment_kids_growth_weight_result, and bind
 * casts its root to FrameLayout, then finds the refresh layout, the image, the empty and over-age
 * notes and the list by id. Unlike the other growth bindings, this root is a FrameLayout, and
 * getRoot returns that type.
 */
package com.valdevio.dallalia.feature.growth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * View binding of fragment_kids_growth_weight_result: the weight tab: its image, the empty and over-age notes and the list of results.
 */
public final class FragmentKidsGrowthResultBinding implements ViewBinding {
    /**
     * Typed FrameLayout, so bind throws a ClassCastException when given a root of another type.
     */
    private final FrameLayout rootView;
    public final SwipeRefreshLayout refreshLayout;
    public final ImageView weightImage;
    public final LinearLayout layoutEmpty;
    public final LinearLayout layoutOverAge;
    public final RecyclerView rvGrowth;

    private FragmentKidsGrowthResultBinding(FrameLayout rootView, SwipeRefreshLayout refreshLayout, ImageView weightImage, LinearLayout layoutEmpty, LinearLayout layoutOverAge, RecyclerView rvGrowth) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.weightImage = weightImage;
        this.layoutEmpty = layoutEmpty;
        this.layoutOverAge = layoutOverAge;
        this.rvGrowth = rvGrowth;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentKidsGrowthResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentKidsGrowthResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so bind receives this layout's own root. addView attaches it
        // on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_kids_growth_weight_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Unchecked lookups: a missing id leaves its field null, and a view whose type differs from
     * its field throws ClassCastException.
     */
    public static FragmentKidsGrowthResultBinding bind(View rootView) {
        return new FragmentKidsGrowthResultBinding(
                (FrameLayout) rootView,
                rootView.findViewById(R.id.refreshLayout),
                rootView.findViewById(R.id.weightImage),
                rootView.findViewById(R.id.layoutEmpty),
                rootView.findViewById(R.id.layoutOverAge),
                rootView.findViewById(R.id.rvGrowth));
    }
}
