/*
 * Declares the single call that performs member injection on a DrugStoreFavoriteFragment.
 */
package app.hospital3;

public interface DialogInjector {
  void injectDialog(DrugStoreFavoriteFragment fragmentFavoriteDialog);
}
