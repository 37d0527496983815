/*
 * Static setters that assign injected objects to public fields of a LoginActivity. Each writes one
 * field and passes null through unchanged.
 */
package app.login.injection;

import app.core.SnackBarController;
import app.fragment.AuthRepository;
import app.navigation.UserNavigation;

import com.valdevio.dallalia.feature.login.LoginActivity;
import com.valdevio.dallalia.manager.login.kakao.KakaoLoginManager;

public abstract class LoginFieldInjector {
    public static void injectKakaoLoginManager(
            LoginActivity activity, KakaoLoginManager manager) {
        activity.kakaoLoginManager = manager;
    }

    /**
     * Stores the AuthRepository in loginNavigationCompat.
     */
    public static void injectAuthRepository(
            LoginActivity activity, AuthRepository repo) {
        activity.loginNavigationCompat = repo;
    }

    /**
     * Stores the SnackBarController argument in the snackBarHandler field.
     */
    public static void injectUserProfile(
            LoginActivity activity, SnackBarController fsb) {
        activity.snackBarHandler = fsb;
    }

    /**
     * Stores the UserNavigation argument in userNavigation.
     */
    public static void injectErrorHandler(
            LoginActivity activity, UserNavigation handler) {
        activity.userNavigation = handler;
    }
}
