/*
 * Abstract data binding for a reception selection screen: a ConstraintLayout with two
 * RecyclerViews, a ReceptionSelectTitleView and a TextView held as emptyText, plus three
 * variables. firstPresenter and secondPresenter share the type p_2, and viewModel is a
 * SymptomSectionViewModel; their setters are abstract. Both inflate overloads end in
 * inflateInternal with LayoutIds.reception.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;

import com.valdevio.dallalia.ui.view.reception.ReceptionSelectTitleView;
import app.di.LayoutIds;
import app.toggles.legacy.SymptomSectionViewModel;
import w2.ViewDataBinding;
import Zp.p_2;

public abstract class ReceptionBinding extends ViewDataBinding
{
    public final ConstraintLayout layout;
    public final RecyclerView firstList;
    public final RecyclerView secondList;
    public final TextView emptyText;
    public final ReceptionSelectTitleView titleView;
    public p_2 firstPresenter;
    public p_2 secondPresenter;
    public SymptomSectionViewModel viewModel;

    /**
     * The title view comes after both lists in the arguments, while the layout comes first. Each
     * argument goes to the field of the same name.
     */
    public ReceptionBinding(final Object bindingComponent, final View view, final int localFieldCount, final ConstraintLayout layout, final RecyclerView firstList, final RecyclerView secondList, final ReceptionSelectTitleView titleView, final TextView emptyText) {
        super(bindingComponent, view, localFieldCount);
        this.layout = layout;
        this.firstList = firstList;
        this.secondList = secondList;
        this.titleView = titleView;
        this.emptyText = emptyText;
    }

    /**
     * Passes a null binding component and no parent, so the caller attaches the returned root.
     */
    public static ReceptionBinding inflate(final LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, null);
    }

    public static ReceptionBinding inflate(final LayoutInflater layoutInflater, final Object component) {
        return (ReceptionBinding) inflateInternal(layoutInflater, LayoutIds.reception, null, false, component);
    }

    public abstract void setFirstPresenter(final p_2 firstPresenter);

    public abstract void setSecondPresenter(final p_2 secondPresenter);

    public abstract void setViewModel(final SymptomSectionViewModel viewModel);
}
