/*
 * Reads a Configuration's locales as a LocaleListCompat and writes one back, using the LocaleList
 * methods added in API 24.
 */
package app.compat;

import android.content.res.Configuration;
import android.os.LocaleList;

public abstract class ConfigurationCompat {
    public abstract static class Api24Impl {
        public static LocaleList getLocales(Configuration configuration) {
            return configuration.getLocales();
        }

        public static void setLocales(Configuration configuration, LocaleListCompat localeListCompat) {
            // unwrap() is cast to LocaleList, so the compat object must wrap a platform
            // LocaleList.
            configuration.setLocales((LocaleList) localeListCompat.unwrap());
        }
    }

    public static LocaleListCompat getLocales(Configuration configuration) {
        return LocaleListCompat.wrap(Api24Impl.getLocales(configuration));
    }
}
