/*
 * Static setters storing an IntentFactory in userCompatNavigation and a UserNavigation in
 * userNavigation of a QRCreateActivity; arguments are stored unchecked, null included.
 */
package app.user.family;

import com.valdevio.dallalia.feature.user.navigation.UserNavigation;

import app.navigation6.IntentFactory;

import com.valdevio.dallalia.feature.user.family.QRCreateActivity;

public abstract class QRCreateInjector {
    public static void injectQrRepository(QRCreateActivity activity, IntentFactory factory) {
        activity.userCompatNavigation = factory;
    }

    public static void injectMemberRepository(QRCreateActivity activity, UserNavigation userNavigation) {
        activity.userNavigation = userNavigation;
    }
}
