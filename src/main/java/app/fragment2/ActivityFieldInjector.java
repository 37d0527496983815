/*
 * Sets dependencies on a BaseActivity2. Each static method writes its argument straight into the
 * matching public field, with no null check and no required order between calls.
 */
package app.fragment2;

import app.config.LocationSource;
import app.error.NetworkErrorHandler;
import app.fragment.AccountRepository;
import com.valdevio.dallalia.feature.user.navigation.UserNavigation;

import navigation.MiscNavigation;

public abstract class ActivityFieldInjector {
    /**
     * Writes the locationSource field. No navigator field is involved, whatever the method name
     * says.
     */
    public static void injectNavigator(BaseActivity2 baseActivity, LocationSource locationSource) {
        baseActivity.locationSource = locationSource;
    }

    public static void injectMiscNavigation(BaseActivity2 baseActivity, MiscNavigation miscNavigation) {
        baseActivity.miscNavigation = miscNavigation;
    }

    public static void injectNetworkErrorHandler(BaseActivity2 baseActivity, NetworkErrorHandler networkErrorHandler) {
        baseActivity.networkErrorHandler = networkErrorHandler;
    }

    public static void injectAccountRepository(BaseActivity2 baseActivity, AccountRepository accountRepository) {
        baseActivity.accountRepository = accountRepository;
    }

    public static void injectUserNavigation(BaseActivity2 baseActivity, UserNavigation userNavigation) {
        baseActivity.userNavigation = userNavigation;
    }
}
