/*
 * Static setter that stores a ClaimInsuranceNavigator in a
 * ClaimInsuranceProgressContainerFragment's claimInsuranceProgressHandle field as a plain
 * assignment.
 */
package app.insurance.list;

import com.valdevio.dallalia.ui.view.insurance.ClaimInsuranceProgressContainerFragment;

public abstract class ClaimInsuranceProgressContainerFragmentInjections {
    public static void injectClaimInsuranceProgressHandle(ClaimInsuranceProgressContainerFragment fragment, ClaimInsuranceNavigator navigator) {
        fragment.claimInsuranceProgressHandle = navigator;
    }
}
