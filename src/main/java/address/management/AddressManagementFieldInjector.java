/*
 * Static setters that write injected dependencies straight into fields of an
 * AddressManagementActivity, with no null checks or other logic. The setter names do not match the
 * fields they write, so pair each setter with its field by parameter type. For example,
 * setFooterState stores an InternalWebNavigator into coreWebNavigation.
 */
package address.management;

import app.config.LocationSource;

import app.web.navigation.InternalWebNavigator;

import com.valdevio.dallalia.feature.user.navigation.UserNavigation;

import app.navigation6.IntentFactory;

import com.valdevio.dallalia.feature.user.address.management.AddressManagementActivity;

public abstract class AddressManagementFieldInjector {
    public static void setErrorState(AddressManagementActivity addressManagementActivity, UserNavigation userNavigation) {
        addressManagementActivity.userNavigation = userNavigation;
    }

    public static void setFooterState(AddressManagementActivity addressManagementActivity, InternalWebNavigator internalWebNavigator) {
        addressManagementActivity.coreWebNavigation = internalWebNavigator;
    }

    public static void setGlobalState(AddressManagementActivity addressManagementActivity, LocationSource locationSource) {
        addressManagementActivity.locationManager = locationSource;
    }

    public static void setHeaderState(AddressManagementActivity addressManagementActivity, IntentFactory intentFactory) {
        addressManagementActivity.compatInterface = intentFactory;
    }
}
