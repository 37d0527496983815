/*
 * Holds the empty favourite-hospital state's root view, empty text and find button, built only
 * through inflate since the constructor is private.
 */
package com.valdevio.dallalia.feature.medical.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/fragment_favorite_hospital_empty.xml (FavoriteHospitalFragment): the empty note and the find-a-hospital button.
 */
public final class FragmentFavoriteHospitalEmptyBinding implements ViewBinding {
    private final View rootView;
    public final TextView tvEmpty;
    public final Button buttonFind;

    /**
     * Either field is null if the layout has no view with that ID; unlike the bind-based bindings,
     * no exception is raised here.
     */
    private FragmentFavoriteHospitalEmptyBinding(View root) {
        this.rootView = root;
        this.tvEmpty = root.findViewById(R.id.tvEmpty);
        this.buttonFind = root.findViewById(R.id.buttonFind);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentFavoriteHospitalEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentFavoriteHospitalEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only supplies layout params; the root is added below only when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_favorite_hospital_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentFavoriteHospitalEmptyBinding(root);
    }
}
