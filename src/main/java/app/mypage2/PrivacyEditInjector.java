/*
 * Static setters, each writing one dependency into a field of a PrivacyEditActivity; none checks
 * for null, so a null argument leaves that field null.
 */
package app.mypage2;

import com.valdevio.dallalia.feature.myPage.PrivacyEditActivity;
import com.valdevio.dallalia.manager.login.kakao.KakaoLoginManager;

import app.web.navigation.InternalWebNavigator;
import app.fragment.AccountRepository;
import app.core.SnackBarController;

/**
 * Abstract with only static members, so it is never instantiated; callers pass in the activity to
 * be filled.
 */
public abstract class PrivacyEditInjector {
    public static void injectUserPreferences(PrivacyEditActivity activity, InternalWebNavigator navigator) {
        activity.coreWebNavigation = navigator;
    }

    public static void injectKakaoLoginManager(PrivacyEditActivity activity, KakaoLoginManager manager) {
        activity.loginManager = manager;
    }

    public static void injectAccountRepository(PrivacyEditActivity activity, AccountRepository repository) {
        activity.loginNavigation = repository;
    }

    public static void injectAppRepository(PrivacyEditActivity activity, SnackBarController controller) {
        activity.snackBarHandler = controller;
    }

    /**
     * Takes the UserNavigation by its fully qualified name because the file does not import it.
     */
    public static void injectMemberRepository(PrivacyEditActivity activity, com.valdevio.dallalia.feature.user.navigation.UserNavigation navigation) {
        activity.userNavigation = navigation;
    }
}
