/*
 * Holds the view references and one variable for the foldable filter list layout, and leaves the
 * binding logic to a concrete subclass. Both inflate overloads finish in
 * ViewDataBinding.inflateInternal with LayoutIds.foldableList, no parent and no attachment. The
 * subclass constructor supplies every final view field. The viewModel field is public, non-final
 * and starts null, and this class declares no setter for it.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;

import app.databinding.ViewDataBinding;
import app.di.LayoutIds;
import app.family3.FamilyAdapter;

import com.valdevio.dallalia.component.FoldableCheckBoxView;
import com.valdevio.dallalia.component.RoundedButton;
import com.valdevio.dallalia.component.StyleableRecyclerView;

/**
 * Base binding for the foldable filter list layout. Its variable is named viewModel but is typed
 * FamilyAdapter.ItemClickListener.
 */
public abstract class FoldableListBinding extends ViewDataBinding {
    public FamilyAdapter.ItemClickListener viewModel;

    @NonNull
    public final RoundedButton applyButton;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final FoldableCheckBoxView firstFilter;

    @NonNull
    public final FoldableCheckBoxView secondFilter;

    @NonNull
    public final StyleableRecyclerView filterList;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final View topDivider;

    @NonNull
    public final TextView valueText;

    /**
     * Parameter order differs from field order, and several parameters share the TextView or View
     * type. A subclass that swaps two of them compiles but wires the wrong widget. topDivider and
     * bottomDivider are both plain Views, so they are the easiest pair to mix up.
     */
    public FoldableListBinding(Object bindingComponent, View root, int localFieldCount,
                               ConstraintLayout rootLayout, FoldableCheckBoxView firstFilter,
                               FoldableCheckBoxView secondFilter, NestedScrollView scrollView,
                               TextView titleView, RoundedButton applyButton,
                               StyleableRecyclerView filterList, TextView headerText,
                               TextView subtitleText, TextView labelText, TextView valueText,
                               View topDivider, View bottomDivider) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.firstFilter = firstFilter;
        this.secondFilter = secondFilter;
        this.scrollView = scrollView;
        this.titleView = titleView;
        this.applyButton = applyButton;
        this.filterList = filterList;
        this.headerText = headerText;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
    }

    @NonNull
    public static FoldableListBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    /**
     * The returned binding's root is not attached to any parent, so the caller must place it in a
     * hierarchy. bindingComponent may be null.
     */
    @NonNull
    public static FoldableListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.foldableList, null, false, bindingComponent);
    }
}
