/*
 * Holds the favourite container screen's root view, back button and container, built only through
 * inflate since the constructor is private.
 */
package com.valdevio.dallalia.feature.medical.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/activity_favorite_container.xml (FavoriteContainerActivity): the back button and the list's container.
 */
public final class ActivityFavoriteContainerBinding implements ViewBinding {
    private final View rootView;
    public final ImageView ivBack;
    public final FrameLayout container;

    /**
     * findViewById searches the root and its children and returns null when no view has the ID, so
     * either field can be null; nothing here checks them.
     */
    private ActivityFavoriteContainerBinding(View root) {
        this.rootView = root;
        this.ivBack = root.findViewById(R.id.ivBack);
        this.container = root.findViewById(R.id.container);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityFavoriteContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityFavoriteContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only supplies layout params; the root is added below only when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_favorite_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityFavoriteContainerBinding(root);
    }
}
