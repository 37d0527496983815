/*
 * Three static setters each write one CertificationActivity field directly, with no null check:
 * injectCertificationRepository sets navigation, injectNavigator sets userDiUseCase and
 * injectAnalytics sets certificationUseCase, so a method's name does not tell which field it
 * changes.
 */
package app.state4;

import app.prefs.UserDiStore;
import app.web.navigation.InternalWebNavigator;

import com.valdevio.dallalia.feature.user.navigation.UserNavigation;

import com.valdevio.dallalia.feature.user.certification.CertificationActivity;

/**
 * {@link CertificationActivity} 의 필드 주입 헬퍼.
 */
public abstract class CertificationActivityModule
{
    public static void injectCertificationRepository(
            CertificationActivity instance,
            InternalWebNavigator navigation
    )
    {
        instance.navigation = navigation;
    }

    public static void injectNavigator(
            CertificationActivity instance,
            UserDiStore userDiUseCase
    )
    {
        instance.userDiUseCase = userDiUseCase;
    }

    public static void injectAnalytics(
            CertificationActivity instance,
            UserNavigation certificationUseCase
    )
    {
        instance.certificationUseCase = certificationUseCase;
    }
}
