package com.valdevio.dallalia.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.claim.InsuranceAgreementViewModel;
import app.ui.adapter.InjuryTypeClickListener;
import app.ui.adapter.InsuranceBindingsKt;
import com.valdevio.dallalia.R;
import com.valdevio.dallalia.presentation.model.insurance.InjuryType;

/**
 * Binding of res/layout/insurance_injury_type.xml (InsuranceInjuryTypeDialog): the injury type grid (rvInsuranceInjury). executeBindings hands
 * the view model's injury type items, the dialog's listener and the view model to the grid's binding
 * adapter; the items LiveData is observed (slot 0), so the grid fills when the company's items
 * arrive.
 */
public final class DialogInsuranceInjuryTypeBinding extends ViewDataBinding {
    public final RecyclerView rvInsuranceInjury;
    private InsuranceAgreementViewModel item;
    private InjuryTypeClickListener listener;

    private DialogInsuranceInjuryTypeBinding(View root) {
        super(null, root, 1);
        // The root carries its binding, which ViewDataBinding reads back when a rebind waits for the root to attach.
        setRootTag(root);
        this.rvInsuranceInjury = root.findViewById(R.id.rvInsuranceInjury);
        // Three items a row: the view model pads the list to a multiple of three.
        this.rvInsuranceInjury.setLayoutManager(new GridLayoutManager(root.getContext(), 3));
    }

    public static DialogInsuranceInjuryTypeBinding inflate(LayoutInflater inflater) {
        return new DialogInsuranceInjuryTypeBinding(inflater.inflate(R.layout.insurance_injury_type, null, false));
    }

    public InsuranceAgreementViewModel getItem() {
        return item;
    }

    public void setItem(InsuranceAgreementViewModel item) {
        this.item = item;
        requestRebind();
    }

    public InjuryTypeClickListener getListener() {
        return listener;
    }

    public void setListener(InjuryTypeClickListener listener) {
        this.listener = listener;
        requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        InsuranceAgreementViewModel model = item;
        LiveData<?> items = model == null ? null : model.getLiveDataProvider().injuryItemsSource();
        updateLiveDataRegistration(0, items);
        List<InjuryType> list = items == null ? null : (List<InjuryType>) items.getValue();
        // The first pass only makes the grid's adapter; a list loaded before the sheet opened fills it here.
        if (rvInsuranceInjury.getAdapter() == null) InsuranceBindingsKt.bindInjuryTypeList(rvInsuranceInjury, null, listener, model);
        InsuranceBindingsKt.bindInjuryTypeList(rvInsuranceInjury, list, listener, model);
    }

    @Override
    public boolean hasPendingBindings() {
        // executePendingBindings (and the rebind that requestRebind posts) runs executeBindings only when this is true.
        return true;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the items list: a new value rebinds the grid.
        return localFieldId == 0;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
