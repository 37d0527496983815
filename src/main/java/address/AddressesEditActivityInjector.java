/*
 * Implemented by the component that BindingActivity casts to inject an AddressesEditActivity.
 */
package address;

import com.valdevio.dallalia.feature.user.address.AddressesEditActivity;

public interface AddressesEditActivityInjector {

  void injectAddressesEditActivity(AddressesEditActivity activity);
}
