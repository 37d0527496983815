/*
 * Binds one disease row: the row's DiseaseData supplies the name text, and the row counts as
 * selected when it is the same object as the selected disease held by the presenter's live data
 * source. Setters and live data changes OR a bit into dirtyFlags and request a rebind; k takes and
 * clears the bits and updates only the affected views. Bits: 1 the selected-disease source, 2 the
 * disease data, 4 the presenter, 8 a full rebind.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.presentation.model.insurance.DiseaseData;

import app.fragment2.FamilyBindingAdapters;
import app.claim.InsuranceAgreementViewModel;

public class DiseaseItemBinding extends DiseaseBinding {
    public static final IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds = null;
    public long dirtyFlags;
    public final ConstraintLayout rootLayout;

    public DiseaseItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of tagged views: index 0 is the root layout and index 1 the name
        // text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    public DiseaseItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed slots; slot 0 is the selected-disease source registered
        // in k.
        super(bindingComponent, root, 1, (TextView) bindings[1]);
        this.dirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeName(androidx.lifecycle.LiveData liveData, int i) {
        // Only field id 0 marks the row dirty; any other id returns false and causes no rebind.
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean B(int i, Object obj, int i2) {
        if (i != 0) {
            return false;
        }
        return onChangeName((androidx.lifecycle.LiveData) obj, i2);
    }

    @Override
    protected boolean M(int i, Object obj) {
        // 41 routes to setDiseaseData and 82 to setPresenter; any other id is refused with false.
        if (41 == i) {
            setDiseaseData((DiseaseData) obj);
        } else if (82 != i) {
            return false;
        } else {
            setPresenter((InsuranceAgreementViewModel) obj);
        }
        return true;
    }

    @Override
    public void setDiseaseData(DiseaseData diseaseData) {
        this.diseaseData = diseaseData;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setPresenter(InsuranceAgreementViewModel insuranceAgreementViewModel) {
        this.presenter = insuranceAgreementViewModel;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    protected void k() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DiseaseData diseaseData = this.diseaseData;
        InsuranceAgreementViewModel insuranceAgreementViewModel = this.presenter;
        // 15 covers every bit, so any change recomputes the selected state. The name is read only
        // under 10, that is a data change (2) or a full rebind (8).
        long j2 = j & 15;
        boolean selected = false;
        String name = null;
        Object value = null;
        if (j2 != 0) {
            name = (j & 10) != 0 && diseaseData != null ? diseaseData.getName() : null;
            InsuranceAgreementViewModel.LiveDataProvider liveDataProvider;
            if (insuranceAgreementViewModel != null) {
                liveDataProvider = insuranceAgreementViewModel.getLiveDataProvider();
            } else {
                liveDataProvider = null;
            }
            androidx.lifecycle.LiveData selectedDiseaseData;
            if (liveDataProvider != null) {
                selectedDiseaseData = liveDataProvider.selectedDiseaseSource();
            } else {
                selectedDiseaseData = null;
            }
            // Registering in slot 0 routes later changes of this source through B to bit 1; a null
            // source clears the slot.
            updateLiveDataRegistration(0, selectedDiseaseData);
            if (selectedDiseaseData != null) {
                value = (DiseaseData) selectedDiseaseData.getValue();
            }
            // The comparison is by identity: a different DiseaseData instance with the same
            // content does not count as selected.
            if (diseaseData == value) {
                selected = true;
            }
            value = name;
        }
        if ((j & 10) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, name);
        }
        if (j2 != 0) {
            FamilyBindingAdapters.setSelectedState(this.nameText, selected);
        }
    }

    @Override
    protected boolean u() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void w() {
        synchronized (this) {
            // 8 alone is the full-rebind bit, which both masks in k include, so every view is
            // rewritten on the next pass.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }
}
