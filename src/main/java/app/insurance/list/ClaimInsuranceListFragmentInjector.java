/*
 * Contract for a component to inject a ClaimInsuranceListFragment's fields.
 */
package app.insurance.list;

import com.valdevio.dallalia.ui.view.insurance.ClaimInsuranceListFragment;

public interface ClaimInsuranceListFragmentInjector {
    void injectListFragment(ClaimInsuranceListFragment fragment);
}
