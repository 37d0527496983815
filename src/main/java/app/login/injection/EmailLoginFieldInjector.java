/*
 * Static setters write the given objects into public fields of an EmailLoginActivity, with no null
 * checks. The AuthRepository goes into loginCompatNavigation and the UserNavigation into
 * userNavigation.
 */
package app.login.injection;

import app.fragment.AuthRepository;
import app.navigation.UserNavigation;

import com.valdevio.dallalia.feature.login.EmailLoginActivity;

public abstract class EmailLoginFieldInjector {
    public static void injectAuthRepository(
        EmailLoginActivity activity, AuthRepository repo) {
        activity.loginCompatNavigation = repo;
    }

    public static void injectErrorHandler(
        EmailLoginActivity activity, UserNavigation handler) {
        activity.userNavigation = handler;
    }
}
