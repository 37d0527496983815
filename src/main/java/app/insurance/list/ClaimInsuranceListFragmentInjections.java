/*
 * Static setter that assigns the given UserNavigation to a ClaimInsuranceListFragment's
 * userNavigation field, with no validation.
 */
package app.insurance.list;

import com.valdevio.dallalia.feature.user.navigation.UserNavigation;

import com.valdevio.dallalia.ui.view.insurance.ClaimInsuranceListFragment;

public abstract class ClaimInsuranceListFragmentInjections {
    public static void injectUserNavigation(ClaimInsuranceListFragment fragment, UserNavigation userNavigation) {
        fragment.userNavigation = userNavigation;
    }
}
