package app.hospital3;

import app.navigation.AddressInfo;

public abstract class DialogFieldInjector {

  /**
   * Stores the value in the navigation field directly, with no null check.
   */
  public static void injectDialogPresenter(DrugStoreFavoriteFragment instance,
      AddressInfo dialogPresenter) {
    instance.navigation = dialogPresenter;
  }
}
