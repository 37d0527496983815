package app.state4;

import analytics.AnalyticsManager;

import app.config.SplashConfigStore;

import app.fragment.AccountRepository;

import app.navigation6.IntentFactory;

import com.valdevio.dallalia.feature.user.navigation.UserNavigation;

import com.valdevio.dallalia.feature.user.certification.CertificationResultActivity;
import com.valdevio.dallalia.manager.login.kakao.KakaoLoginManager;

/**
 * {@link CertificationResultActivity} 의 필드 주입 헬퍼.
 */
public abstract class CertificationResultActivityModule
{
    /**
     * Each helper sets one field directly: analytics, navigation, loginManager, accountRepository,
     * mainNavigation and userNavigation in turn. None checks for null, so null is stored as given,
     * and repeated calls keep the last value.
     */
    public static void injectResultRepository(
            CertificationResultActivity instance,
            AnalyticsManager analytics
    )
    {
        instance.analytics = analytics;
    }

    public static void injectLoginState(
            CertificationResultActivity instance,
            SplashConfigStore navigation
    )
    {
        instance.navigation = navigation;
    }

    public static void injectKakaoLoginManager(
            CertificationResultActivity instance,
            KakaoLoginManager loginManager
    )
    {
        instance.loginManager = loginManager;
    }

    public static void injectTracker(
            CertificationResultActivity instance,
            AccountRepository accountRepository
    )
    {
        instance.accountRepository = accountRepository;
    }

    public static void injectSocialLoginHandler(
            CertificationResultActivity instance,
            IntentFactory mainNavigation
    )
    {
        instance.mainNavigation = mainNavigation;
    }

    public static void injectUserSession(
            CertificationResultActivity instance,
            UserNavigation userNavigation
    )
    {
        instance.userNavigation = userNavigation;
    }

}
