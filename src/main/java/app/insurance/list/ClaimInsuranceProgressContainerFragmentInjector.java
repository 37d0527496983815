/*
 * Single-method contract through which a component fills in a
 * ClaimInsuranceProgressContainerFragment's injected fields.
 */
package app.insurance.list;

import com.valdevio.dallalia.ui.view.insurance.ClaimInsuranceProgressContainerFragment;

public interface ClaimInsuranceProgressContainerFragmentInjector {
    public void injectProgressFragment(ClaimInsuranceProgressContainerFragment claimInsuranceProgressContainerFragment);
}
