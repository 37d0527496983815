/*
 * Holds the period filter sheet's views and the PeriodViewModel bound to them, for a subclass to
 * fill. The public constructor takes every view of the sheet, stores each in a final field, and
 * passes the component and field count to its ViewDataBinding base. The model is set through the
 * abstract setViewModel. inflate needs only an inflater because the layout id and its other
 * arguments are fixed.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valdevio.dallalia.component.MaxHeightNestedScrollView;

import app.di.LayoutIds;
import app.period.viewmodel.PeriodViewModel;
import databinding.ViewDataBinding;

/**
 * Binding of the period filter sheet (dialog_period_bottom_sheet): the period options in
 * optionGroup, the custom start and end dates and the picker row. FilterSheetBinding fills it.
 */
public abstract class FilterSheetBindingBase extends ViewDataBinding {
    public final ConstraintLayout container;
    public final TextView labelText;
    public final TextView endDate;
    public final RadioButton firstOption;
    public final RadioButton secondOption;
    public final RadioButton thirdOption;
    public final RadioButton defaultOption;
    public final MaxHeightNestedScrollView scrollView;
    public final RadioGroup optionGroup;
    public final RelativeLayout headerLayout;
    public final TextView startDate;
    public final TextView periodPicker;

    /**
     * Public and mutable like the views, so direct writes do not pass through setViewModel.
     */
    public PeriodViewModel mViewModel;

    public FilterSheetBindingBase(Object bindingComponent, View root, int localFieldCount,
            ConstraintLayout container, TextView labelText, TextView endDate, RadioButton firstOption,
            RadioButton secondOption, RadioButton thirdOption, RadioButton defaultOption,
            MaxHeightNestedScrollView scrollView, RadioGroup optionGroup, RelativeLayout headerLayout,
            TextView startDate, TextView periodPicker) {
        // This base class comes from the databinding package, not androidx, so that class decides
        // how bindingComponent and localFieldCount are handled.
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.labelText = labelText;
        this.endDate = endDate;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
        this.defaultOption = defaultOption;
        this.scrollView = scrollView;
        this.optionGroup = optionGroup;
        this.headerLayout = headerLayout;
        this.startDate = startDate;
        this.periodPicker = periodPicker;
    }

    /**
     * Abstract, so the filling subclass decides how the model is kept and applied to the views.
     */
    public abstract void setViewModel(PeriodViewModel viewModel);

    public static FilterSheetBindingBase inflate(LayoutInflater inflater) {
        // The layout id is fixed, the parent is null, the attach flag is false and a null final
        // argument goes to v, so callers cannot choose a parent or a component here.
        return v(inflater, LayoutIds.dialog_period_bottom_sheet, null, false, null);
    }
}
