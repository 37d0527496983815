/*
 * Declares the typed holder for a progress item layout. It has fifteen views, fixed in the
 * constructor, and one bindable MedicalStatusItem variable. getViewModel returns the backing field
 * mViewModel. setViewModel is abstract, so what the field holds depends on a concrete subclass.
 * The two static inflate overloads create the binding from LayoutIds.progressItem.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;
import app.home.reception.MedicalStatusItem;

import com.valdevio.dallalia.core_design.component.DDSButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public abstract class ProgressItemBinding2 extends ViewDataBinding {

    @NonNull
    public final DDSButton actionButton;
    @NonNull
    public final CardView firstCard;
    @NonNull
    public final CardView secondCard;
    @NonNull
    public final View divider;
    @NonNull
    public final Guideline startGuideline;
    @NonNull
    public final Guideline middleGuideline;
    @NonNull
    public final Guideline endGuideline;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final LinearProgressIndicator progressIndicator;
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView valueView;
    @NonNull
    public final TextView labelView;
    @NonNull
    public final TextView statusView;

    /**
     * The field is public and not final, so it can be written directly as well as through a
     * setter. It is null until one of those assigns it.
     */
    public MedicalStatusItem mViewModel;
    public MedicalStatusItem getViewModel(){
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable MedicalStatusItem ViewModel);

    /**
     * The views must arrive in this exact parameter order. Several share a type (three Guidelines,
     * five TextViews, two CardViews), so swapping two of them would still compile but bind the
     * wrong view.
     */
    public ProgressItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            DDSButton actionButton, CardView firstCard, CardView secondCard, View divider,
            Guideline startGuideline, Guideline middleGuideline, Guideline endGuideline,
            ImageView iconView, LinearProgressIndicator progressIndicator,
            ProgressBar loadingBar, TextView titleView, TextView subtitleView, TextView valueView,
            TextView labelView, TextView statusView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.divider = divider;
        this.startGuideline = startGuideline;
        this.middleGuideline = middleGuideline;
        this.endGuideline = endGuideline;
        this.iconView = iconView;
        this.progressIndicator = progressIndicator;
        this.loadingBar = loadingBar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.labelView = labelView;
        this.statusView = statusView;
    }

    @NonNull
    public static ProgressItemBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // the default component is looked up but not passed on
        DataBindingUtil.getDefaultComponent();
        // Acts the same as calling the four-argument overload with a null component.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static ProgressItemBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // With attachToRoot true, the inflated views are added to root. With false, a non-null
        // root only supplies layout params, and a null root supplies none.
        return ViewDataBinding.<ProgressItemBinding2>inflateInternal(inflater, LayoutIds.progressItem, root, attachToRoot, component);
    }

}
