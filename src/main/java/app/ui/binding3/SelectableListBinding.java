/*
 * Declares the binding holder for a list screen with a ConstraintLayout root, a FrameLayout, a
 * RecyclerView and six TextViews. It also declares two bindable variables: an InspectionViewModel
 * held as actionCallback and a link-click listener held as selectionListener, whose setters
 * subclasses implement. The static methods inflate LayoutIds.layoutSelectableList through
 * ViewDataBinding.inflateInternal and cast the result to this type.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;

import app.di.LayoutIds;
import app.document.viewmodel.InspectionViewModel;
import app.ui.adapter.InspectionListBinder;
import databinding.ViewDataBinding;

public abstract class SelectableListBinding extends w2.n_2 {

    public final TextView amountText;
    public final TextView dateText;
    public final TextView footerText;
    public final FrameLayout contentFrame;
    public final ConstraintLayout rootLayout;
    public final RecyclerView listView;
    public final TextView noteText;
    public final TextView statusText;
    public final TextView titleText;

    public InspectionViewModel actionCallback;
    public InspectionListBinder.OnLinkClickListener selectionListener;

    /**
     * Arguments after index map by position: root layout, frame, list, then the title, date,
     * amount, status, note and footer texts. All six texts share a type, so swapping two of them
     * compiles but swaps their fields.
     */
    public SelectableListBinding(
            Object bindingComponent,
            View root,
            int index,
            ConstraintLayout constraintLayout,
            FrameLayout frameLayout,
            RecyclerView recyclerView,
            TextView textView,
            TextView textView2,
            TextView textView3,
            TextView textView4,
            TextView textView5,
            TextView textView6) {

        // bindingComponent, root and index go unchanged to the superclass constructor.
        super(bindingComponent, root, index);

        this.rootLayout = constraintLayout;
        this.contentFrame = frameLayout;
        this.listView = recyclerView;

        this.titleText = textView;
        this.dateText = textView2;
        this.amountText = textView3;
        this.statusText = textView4;
        this.noteText = textView5;
        this.footerText = textView6;
    }

    /**
     * Initializes DataBindingUtil before inflating. Direct callers of inflateInternal must do it
     * themselves.
     */
    public static SelectableListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();

        return inflateInternal(layoutInflater, viewGroup, attachToParent, null);
    }

    public static SelectableListBinding inflateInternal(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        // viewGroup and attachToParent are forwarded as given, with no attaching done in this
        // class.
        return (SelectableListBinding) ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.layoutSelectableList, viewGroup, attachToParent, obj);
    }

    public abstract void setActionCallback(InspectionViewModel inspectionViewModel);

    public abstract void setSelectionListener(InspectionListBinder.OnLinkClickListener onLinkClickListener);
}
