package app.hospital3;

import app.navigation.AddressInfo;

import navigation2.DeepLinkNavigator;

public abstract class ListFieldInjector {

  /**
   * Each method sets a different field, so they can be called in any order.
   */
  public static void injectPresenter(PharmacyFavoriteFragment instance,
      AddressInfo presenter) {
    instance.detailNavigation = presenter;
  }

  public static void injectDialogHelper(PharmacyFavoriteFragment instance,
      DeepLinkNavigator dialogHelper) {
    instance.navigation = dialogHelper;
  }
}
