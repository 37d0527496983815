/*
 * Assigns an ActivityLauncher to the navigation field of a DrugStoreFavoriteFragment through one
 * static setter.
 */
package app.hospital3;

import pharmacy.intent.ActivityLauncher;

public abstract class DialogFieldInjector {

  public static void injectDialogPresenter(DrugStoreFavoriteFragment instance,
      ActivityLauncher dialogPresenter) {
    instance.navigation = dialogPresenter;
  }
}
