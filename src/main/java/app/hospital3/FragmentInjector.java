/*
 * Declares the single member-injection entry point for a PharmacyFragment.
 */
package app.hospital3;

public interface FragmentInjector {
  void injectFragment(PharmacyFragment fragmentFavorite);
}
