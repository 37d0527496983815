/*
 * Static setters that fill the two navigation fields of a PharmacyFavoriteFragment, one method per
 * field.
 */
package app.hospital3;

import pharmacy.intent.ActivityLauncher;

import navigation2.DeepLinkNavigator;

public abstract class ListFieldInjector {

  public static void injectPresenter(PharmacyFavoriteFragment instance,
      ActivityLauncher presenter) {
    instance.detailNavigation = presenter;
  }

  /**
   * Stores the DeepLinkNavigator in navigation; the ActivityLauncher from injectPresenter goes to
   * detailNavigation.
   */
  public static void injectDialogHelper(PharmacyFavoriteFragment instance,
      DeepLinkNavigator dialogHelper) {
    instance.navigation = dialogHelper;
  }
}
