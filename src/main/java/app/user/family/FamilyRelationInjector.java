/*
 * Static setters that put a SnackBarController, a UserNavigation and an IntentFactory into fields
 * of a FamilyRelationActivity. No argument is checked, so a null is stored as given.
 */
package app.user.family;

import com.valdevio.dallalia.feature.user.navigation.UserNavigation;

import app.navigation6.IntentFactory;

import com.valdevio.dallalia.feature.user.family.FamilyRelationActivity;

import app.core.SnackBarController;

public abstract class FamilyRelationInjector {
    public static void injectAppRepository(FamilyRelationActivity activity, SnackBarController controller) {
        activity.snackBarHandler = controller;
    }

    public static void injectMemberRepository(FamilyRelationActivity activity, UserNavigation userNavigation) {
        activity.userNavigation = userNavigation;
    }

    /**
     * The IntentFactory goes to userNavigationCompat, a field separate from the userNavigation
     * field set above.
     */
    public static void injectQrRepository(FamilyRelationActivity activity, IntentFactory factory) {
        activity.userNavigationCompat = factory;
    }
}
