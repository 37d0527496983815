package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.claim.InsuranceAgreementViewModel;
import app.ui.adapter.AccidentSiteClickListener;
import app.ui.adapter.InsuranceBindingsKt;
import com.valdevio.dallalia.R;
import com.valdevio.dallalia.presentation.model.insurance.AccidentSite;

/**
 * Binding of res/layout/dialog_insurance_accident.xml (InsuranceAccidentSiteDialog): the accident site grid (rvInsuranceAccident). executeBindings hands
 * the view model's accident site items, the dialog's listener and the view model to the grid's binding
 * adapter; the items LiveData is observed (slot 0), so the grid fills when the company's items
 * arrive.
 */
public final class DialogInsuranceAccidentBinding extends ViewDataBinding {
    public final RecyclerView rvInsuranceAccident;
    private InsuranceAgreementViewModel viewModel;
    private AccidentSiteClickListener listener;

    private DialogInsuranceAccidentBinding(View root) {
        super(null, root, 1);
        // The root carries its binding, which ViewDataBinding reads back when a rebind waits for the root to attach.
        setRootTag(root);
        this.rvInsuranceAccident = root.findViewById(R.id.rvInsuranceAccident);
        // Three items a row: the view model pads the list to a multiple of three.
        this.rvInsuranceAccident.setLayoutManager(new GridLayoutManager(root.getContext(), 3));
    }

    public static DialogInsuranceAccidentBinding inflate(LayoutInflater inflater) {
        return new DialogInsuranceAccidentBinding(inflater.inflate(R.layout.dialog_insurance_accident, null, false));
    }

    public InsuranceAgreementViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(InsuranceAgreementViewModel viewModel) {
        this.viewModel = viewModel;
        requestRebind();
    }

    public AccidentSiteClickListener getListener() {
        return listener;
    }

    public void setListener(AccidentSiteClickListener listener) {
        this.listener = listener;
        requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        InsuranceAgreementViewModel model = viewModel;
        LiveData<?> items = model == null ? null : model.getLiveDataProvider().accidentSiteItemsSource();
        updateLiveDataRegistration(0, items);
        List<AccidentSite> list = items == null ? null : (List<AccidentSite>) items.getValue();
        // The first pass only makes the grid's adapter; a list loaded before the sheet opened fills it here.
        if (rvInsuranceAccident.getAdapter() == null) InsuranceBindingsKt.bindAccidentSiteList(rvInsuranceAccident, null, listener, model);
        InsuranceBindingsKt.bindAccidentSiteList(rvInsuranceAccident, list, listener, model);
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
