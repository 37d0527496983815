package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.R;
import app.claim.InsuranceVerifyViewModel;

/**
 * Binding of res/layout/claim_insurance_information_verify.xml (ClaimInsuranceInformationVerifyFragment):
 * the chosen insurance company (countText), the insured person row (headerLayout: statusText name,
 * extraText birth date; opens the family dialog), the accident date (titleText; opens the calendar),
 * and the group shown for a family member other than the user, holding the resident number row
 * (thirdLayout; opens the secure keypad). The fragment fills the texts from its observers.
 */
public final class ClaimInsuranceInformationVerifyBinding extends ViewDataBinding {
    public final NestedScrollView scrollView;
    public final TextView countText;
    public final View headerLayout;
    public final TextView statusText;
    public final TextView extraText;
    public final TextView titleText;
    public final View group;
    public final View thirdLayout;

    private InsuranceVerifyViewModel viewModel;
    private boolean dirty = true;

    private ClaimInsuranceInformationVerifyBinding(View root) {
        super(null, root, 0);
        // The root carries its binding, which ViewDataBinding reads back when a rebind waits for the root to attach.
        setRootTag(root);
        scrollView = root.findViewById(R.id.scrollView);
        countText = root.findViewById(R.id.countText);
        headerLayout = root.findViewById(R.id.headerLayout);
        statusText = root.findViewById(R.id.statusText);
        extraText = root.findViewById(R.id.extraText);
        titleText = root.findViewById(R.id.titleText);
        group = root.findViewById(R.id.group);
        thirdLayout = root.findViewById(R.id.thirdLayout);
    }

    public static ClaimInsuranceInformationVerifyBinding inflate(LayoutInflater inflater) {
        return new ClaimInsuranceInformationVerifyBinding(
                inflater.inflate(R.layout.claim_insurance_information_verify, null, false));
    }

    public void setViewModel(InsuranceVerifyViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    public InsuranceVerifyViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
