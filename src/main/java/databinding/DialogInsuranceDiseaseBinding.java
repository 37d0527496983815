package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.claim.InsuranceAgreementViewModel;
import app.ui.adapter.DiseaseClickListener;
import app.ui.adapter.InsuranceBindingsKt;
import com.valdevio.dallalia.R;
import com.valdevio.dallalia.presentation.model.insurance.DiseaseData;

/**
 * Binding of res/layout/dialog_insurance_disease.xml (InsuranceDiseaseDialog): the disease grid (rvInsuranceDisease). executeBindings hands
 * the view model's disease items, the dialog's listener and the view model to the grid's binding
 * adapter; the items LiveData is observed (slot 0), so the grid fills when the company's items
 * arrive.
 */
public final class DialogInsuranceDiseaseBinding extends ViewDataBinding {
    public final RecyclerView rvInsuranceDisease;
    private InsuranceAgreementViewModel summary;
    private DiseaseClickListener detail;

    private DialogInsuranceDiseaseBinding(View root) {
        super(null, root, 1);
        // The root carries its binding, which ViewDataBinding reads back when a rebind waits for the root to attach.
        setRootTag(root);
        this.rvInsuranceDisease = root.findViewById(R.id.rvInsuranceDisease);
        // Three items a row: the view model pads the list to a multiple of three.
        this.rvInsuranceDisease.setLayoutManager(new GridLayoutManager(root.getContext(), 3));
    }

    public static DialogInsuranceDiseaseBinding inflate(LayoutInflater inflater) {
        return new DialogInsuranceDiseaseBinding(inflater.inflate(R.layout.dialog_insurance_disease, null, false));
    }

    public InsuranceAgreementViewModel getSummary() {
        return summary;
    }

    public void setSummary(InsuranceAgreementViewModel summary) {
        this.summary = summary;
        requestRebind();
    }

    public DiseaseClickListener getDetail() {
        return detail;
    }

    public void setDetail(DiseaseClickListener detail) {
        this.detail = detail;
        requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        InsuranceAgreementViewModel model = summary;
        LiveData<?> items = model == null ? null : model.getLiveDataProvider().diseaseItemsSource();
        updateLiveDataRegistration(0, items);
        List<DiseaseData> list = items == null ? null : (List<DiseaseData>) items.getValue();
        // The first pass only makes the grid's adapter; a list loaded before the sheet opened fills it here.
        if (rvInsuranceDisease.getAdapter() == null) InsuranceBindingsKt.bindDiseaseList(rvInsuranceDisease, null, detail, model);
        InsuranceBindingsKt.bindDiseaseList(rvInsuranceDisease, list, detail, model);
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
