/*
 * Four static setters each write one dependency into a MyMedicalRecordFragment field, with no
 * checks, so a null is stored as given and later calls overwrite earlier values.
 */
package app.medicalrecord;

import analytics.AnalyticsManager;
import app.config.UserSession;
import app.fragment.AccountRepository;
import app.tab.TabFragmentFactory;

public abstract class FragmentFieldInjector {
    /**
     * Targets show only in the bodies: setTracker fills viewModelFactory, setSettings fills
     * loginNavigation, setDispatcher fills navigationFactory, and setNavigator fills
     * userManagerInterceptor.
     */
    public static void setTracker(MyMedicalRecordFragment myMedicalRecordFragment, AnalyticsManager analyticsManager) {
        myMedicalRecordFragment.viewModelFactory = analyticsManager;
    }

    public static void setSettings(MyMedicalRecordFragment myMedicalRecordFragment, AccountRepository accountRepository) {
        myMedicalRecordFragment.loginNavigation = accountRepository;
    }

    public static void setDispatcher(MyMedicalRecordFragment myMedicalRecordFragment, TabFragmentFactory tabFragmentFactory) {
        myMedicalRecordFragment.navigationFactory = tabFragmentFactory;
    }

    public static void setNavigator(MyMedicalRecordFragment myMedicalRecordFragment, UserSession userSession) {
        myMedicalRecordFragment.userManagerInterceptor = userSession;
    }
}
