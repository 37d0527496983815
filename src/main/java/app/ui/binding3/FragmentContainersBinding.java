/*
 * Declares the data-binding holder for a layout with a ConstraintLayout root, five
 * FragmentContainerView slots, a NestedScrollView and a title TextView, whose fields are filled
 * through the constructor. inflate and inflateInternal both create
 * LayoutIds.layoutFragmentContainers through ViewDataBinding.inflateInternal and cast the result
 * to this type.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.databinding.DataBindingUtil;

import app.di.LayoutIds;
import w2.ViewDataBinding;

public abstract class FragmentContainersBinding extends ViewDataBinding {

    public final FragmentContainerView bottomFragment;
    public final FragmentContainerView detailFragment;
    public final FragmentContainerView midFragment;
    public final ConstraintLayout rootLayout;
    public final NestedScrollView scrollView;
    public final FragmentContainerView sheetFragment;
    public final TextView titleText;
    public final FragmentContainerView topFragment;

    /**
     * bindingComponent, view and l go unchanged to the base class. The remaining arguments map in
     * order to the top, mid, bottom, sheet and detail containers, then the scroll view and the
     * title. Passing them in a different order points fields at the wrong views.
     */
    public FragmentContainersBinding(Object bindingComponent, View view, int l, ConstraintLayout root, FragmentContainerView fcView, FragmentContainerView fcView2, FragmentContainerView fcView3, FragmentContainerView fcView4, FragmentContainerView fcView5, NestedScrollView scrollView, TextView textView) {
        super(bindingComponent, view, l);
        this.rootLayout = root;
        this.topFragment = fcView;
        this.midFragment = fcView2;
        this.bottomFragment = fcView3;

        this.sheetFragment = fcView4;
        this.detailFragment = fcView5;
        this.scrollView = scrollView;


        this.titleText = textView;
    }

    public static FragmentContainersBinding inflate(LayoutInflater layoutInflater) {
        // The returned component is discarded, so the call is made only for its effect before
        // inflating.
        DataBindingUtil.getDefaultComponent();
        return inflateInternal(layoutInflater, null);
    }

    public static FragmentContainersBinding inflateInternal(LayoutInflater layoutInflater, Object obj) {
        // The layout is inflated with no parent and is not attached, so the caller adds the root.
        // Only inflate initializes DataBindingUtil first.
        return (FragmentContainersBinding) ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.layoutFragmentContainers, null, false, obj);
    }
}
