/*
 * Abstract base holding an OrientationAwareRecyclerview and an empty-state TextView, plus the
 * RecommendHospitalViewModel assigned by the concrete setItems. Unlike the other inflate factories
 * in this package, inflate passes the default component on to inflateWithComponent. That method
 * inflates LayoutIds.recycler into the optional root, passes attachToRoot through, and casts the
 * result.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.ui.custom.OrientationAwareRecyclerview;

import banner2.RecommendHospitalViewModel;
import app.di.LayoutIds;

public abstract class RecyclerBinding extends ViewDataBinding {

    @NonNull
    public final OrientationAwareRecyclerview orientationAware;
    @NonNull
    public final TextView emptyView;

    /**
     * Assigning this public field directly does not go through setItems.
     */
    @Nullable
    public RecommendHospitalViewModel items;

    public RecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
                              , OrientationAwareRecyclerview orientationAware
            , TextView emptyView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.orientationAware = orientationAware;
        this.emptyView = emptyView;
    }

    public abstract void setItems(@Nullable RecommendHospitalViewModel items);


    @NonNull
    public static RecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is passed on.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static RecyclerBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                  boolean attachToRoot, Object bindingComponent) {
        // Throws ClassCastException if the binding created for LayoutIds.recycler does not extend
        // RecyclerBinding.
        return (RecyclerBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.recycler, root, attachToRoot,
                bindingComponent);
    }
}
