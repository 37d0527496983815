/*
 * Static setter that stores an AccountRepository in a PharmacyFragment's loginNavigation field.
 */
package app.hospital3;

import app.fragment.AccountRepository;

public abstract class FragmentFieldInjector {

  public static void injectFragmentField(PharmacyFragment instance,
      AccountRepository fragmentField) {
    instance.loginNavigation = fragmentField;
  }
}
