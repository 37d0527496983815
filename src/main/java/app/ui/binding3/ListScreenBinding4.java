/*
 * Holds typed references to the views of the fragment_medical_status_window layout: a root
 * ConstraintLayout, six images, two RecyclerViews, two dividers, a spacer, and title and subtitle
 * text. The constructor only stores what it is given. Both inflate overloads end in the same cast
 * of the inflated binding, and they differ only in whether the caller supplies a binding
 * component.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;

import databinding.ViewDataBinding;
import app.di.LayoutIds;

public abstract class ListScreenBinding4 extends ViewDataBinding {
    /**
     * Filled from the rootLayout argument, not from the root View that goes to the superclass; the
     * explicit this is needed because the parameter shares the name.
     */
    public final ConstraintLayout root;
    public final ImageView fifthImage;
    public final ImageView firstImage;
    public final ImageView fourthImage;
    public final ImageView secondImage;
    public final ImageView sixthImage;
    public final ImageView thirdImage;
    public final RecyclerView primaryList;
    public final RecyclerView secondaryList;
    public final View firstDivider;
    public final View secondDivider;
    public final Space spacer;
    public final TextView subtitleView;
    public final TextView titleView;

    /**
     * Arguments are grouped by view type and ordered differently from the fields, so a subclass
     * must pass each view in exactly this position; swapped ImageViews or RecyclerViews still
     * compile but end up in the wrong field.
     */
    public ListScreenBinding4(Object bindingComponent, View root, int index, ConstraintLayout rootLayout, ImageView firstImage, ImageView secondImage, ImageView thirdImage, ImageView fourthImage, ImageView fifthImage, ImageView sixthImage, RecyclerView primaryList, RecyclerView secondaryList, Space spacer, TextView titleView, TextView subtitleView, View firstDivider, View secondDivider) {
        super(bindingComponent, root, index);
        this.root = rootLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
        this.sixthImage = sixthImage;
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
        this.spacer = spacer;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
    }

    public static ListScreenBinding4 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Delegates with a null binding component, keeping the parent and the attach flag exactly
        // as given.
        return inflate(inflater, parent, attachToRoot, (Object) null);
    }

    public static ListScreenBinding4 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot, Object bindingComponent) {
        // The cast fails with ClassCastException unless the layout produces a ListScreenBinding4.
        return (ListScreenBinding4) ViewDataBinding.v(inflater, LayoutIds.fragment_medical_status_window, parent, attachToRoot, bindingComponent);
    }
}
