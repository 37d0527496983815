/*
 * Static helper that stores the given UserNavigation in the activity's userNavigation field,
 * overwriting any earlier value without a null check.
 */
package app.receipt;

import com.valdevio.dallalia.feature.user.navigation.UserNavigation;

import com.valdevio.dallalia.feature.user.serialNumber.InputSerialNumberActivity;

public abstract class InputSerialNumberInjector {
    public static void injectService(
            InputSerialNumberActivity inputSerialNumberActivity,
            UserNavigation userNavigation) {
        inputSerialNumberActivity.userNavigation = userNavigation;
    }
}
