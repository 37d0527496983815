/*
 * Reports the address feature as enabled: isAddressEnabled returns true on every call.
 */
package address.management;

public abstract class AddressFeatureFlags {

    public static boolean isAddressEnabled() {
        return true;
    }
}
