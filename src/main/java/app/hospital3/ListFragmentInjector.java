/*
 * Declares the single member-injection call for a PharmacyFavoriteFragment.
 */
package app.hospital3;

public interface ListFragmentInjector {
  void injectList(PharmacyFavoriteFragment fragmentList);
}
