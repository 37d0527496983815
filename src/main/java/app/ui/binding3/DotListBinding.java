/*
 * Declares views for a layout with two dot text views, two icons, two labels and a RecyclerView,
 * plus a ReceptionInputSsnViewModel and a one-argument item callback. The constructor stores the
 * views it is given, in the same order as the fields. The variables stay null until a subclass's
 * setter fills them. Inflation goes through LayoutIds.dotListLayout and w2.n_2.v, with the result
 * cast to this type.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.inspection2.ReceptionInputSsnViewModel;
import com.valdevio.dallalia.component.DotTextView;

import app.di.LayoutIds;

public abstract class DotListBinding extends databinding.ViewDataBinding {
    public final DotTextView firstDot;
    public final DotTextView secondDot;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    /**
     * No adapter or layout manager is set on the list here; the constructor only keeps the
     * reference.
     */
    public final RecyclerView itemList;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public ReceptionInputSsnViewModel viewModel;
    public kotlin.jvm.functions.Function1 itemCallback;

    public DotListBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            DotTextView firstDot,
            DotTextView secondDot,
            ImageView firstIcon,
            ImageView secondIcon,
            RecyclerView itemList,
            TextView firstLabel,
            TextView secondLabel) {
        super(bindingComponent, root, localFieldCount);
        this.firstDot = firstDot;
        this.secondDot = secondDot;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.itemList = itemList;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    /**
     * The three-argument form calls DataBindingUtil.getDefaultComponent() and passes a null component. Parent and attach flag
     * go through unchanged to the four-argument form.
     */
    public static DotListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static DotListBinding inflate(
            LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot,
            Object component) {
        // If the inflated layout yields a binding of another type, this cast ends in
        // ClassCastException.
        return (DotListBinding) w2.n_2.v(inflater, LayoutIds.dotListLayout, root, attachToRoot, component);
    }

    public abstract void setItemCallback(kotlin.jvm.functions.Function1 itemCallback);

    public abstract void setViewModel(ReceptionInputSsnViewModel viewModel);
}
