/*
 * Declares the one injection entry point, which AddressManagementBaseActivity.inject calls with
 * the concrete activity.
 */
package address.management;

import com.valdevio.dallalia.feature.user.address.management.AddressManagementActivity;

public interface AddressManagementInjector {
    void injectActivity(AddressManagementActivity addressManagementActivity);
}
