/*
 * Contract for a component to inject a ClaimInsuranceGuideFragment's fields.
 */
package app.insurance.list;

import com.valdevio.dallalia.ui.view.insurance.ClaimInsuranceGuideFragment;

public interface ClaimInsuranceGuideFragmentInjector {
    void injectGuideFragment(ClaimInsuranceGuideFragment fragment);
}
