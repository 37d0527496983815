/*
 * Static setter that assigns the given UserNavigation to a ClaimInsuranceGuideFragment's
 * userNavigation field, without any checks.
 */
package app.insurance.list;

import com.valdevio.dallalia.feature.user.navigation.UserNavigation;

import com.valdevio.dallalia.ui.view.insurance.ClaimInsuranceGuideFragment;

public abstract class ClaimInsuranceGuideFragmentInjections {
    public static void injectUserNavigation(ClaimInsuranceGuideFragment fragment, UserNavigation userNavigation) {
        fragment.userNavigation = userNavigation;
    }
}
