/*
 * Abstract data binding for a disease row that holds one text view and two variables, a
 * DiseaseData and an InsuranceAgreementViewModel, whose setters a subclass must implement. Both
 * inflate overloads end in inflateInternal with the disease layout, no parent and no attaching,
 * and cast the result to this type.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import app.claim.InsuranceAgreementViewModel;
import com.valdevio.dallalia.presentation.model.insurance.DiseaseData;
import app.di.LayoutIds;
import w2.ViewDataBinding;

public abstract class DiseaseBinding extends ViewDataBinding
{
    public final TextView nameText;
    public DiseaseData diseaseData;
    public InsuranceAgreementViewModel presenter;
    
    public DiseaseBinding(final Object bindingComponent, final View view, final int localFieldCount, final TextView nameText) {
        super(bindingComponent, view, localFieldCount);
        this.nameText = nameText;
    }
    
    /**
     * Inflating with a null parent means the caller has to add the returned root to a view group
     * itself.
     */
    public static DiseaseBinding inflate(final LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, null);
    }
    
    public static DiseaseBinding inflate(final LayoutInflater layoutInflater, final Object component) {
        return (DiseaseBinding) inflateInternal(layoutInflater, LayoutIds.disease, null, false, component);
    }
    
    public abstract void setDiseaseData(final DiseaseData diseaseData);
    
    public abstract void setPresenter(final InsuranceAgreementViewModel presenter);
}
