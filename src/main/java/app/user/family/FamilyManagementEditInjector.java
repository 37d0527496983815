/*
 * Static setters that store an InternalWebNavigator in coreWebNavigation and a UserNavigation in
 * userNavigation of a FamilyManagementEditActivity, without null checks.
 */
package app.user.family;

import app.web.navigation.InternalWebNavigator;

import com.valdevio.dallalia.feature.user.family.FamilyManagementEditActivity;

public abstract class FamilyManagementEditInjector {
    public static void injectUserPreferences(FamilyManagementEditActivity activity, InternalWebNavigator navigator) {
        activity.coreWebNavigation = navigator;
    }

    /**
     * Referenced by its fully qualified name because the file does not import UserNavigation.
     */
    public static void injectMemberRepository(FamilyManagementEditActivity activity, com.valdevio.dallalia.feature.user.navigation.UserNavigation navigation) {
        activity.userNavigation = navigation;
    }
}
