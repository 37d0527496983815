/*
 * Holds a Lottie animation view, a root layout and title and subtitle views for a dialog, with a
 * DocumentViewModel field whose setter a subclass implements. Two static overloads inflate
 * LayoutIds.lottieDialog.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;
import app.document.viewmodel.DocumentViewModel;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieDialogBinding extends w2.n_2 {
    public final LottieAnimationView animationView;
    public final ConstraintLayout rootLayout;
    public final TextView subtitleView;
    public final TextView titleView;
    public DocumentViewModel viewModel;

    public LottieDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LottieAnimationView animationView, ConstraintLayout rootLayout, TextView titleView,
        TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animationView = animationView;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
    public abstract void setViewModel(@Nullable DocumentViewModel viewModel);

    @NonNull
    public static LottieDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses DataBindingUtil's default component, giving the same result as the two-argument
        // call with that value.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LottieDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Gives no parent and attachToRoot false, then casts the inflated result to
        // LottieDialogBinding.
        return (LottieDialogBinding) inflateInternal(inflater, LayoutIds.lottieDialog, null, false, bindingComponent);
    }
}
