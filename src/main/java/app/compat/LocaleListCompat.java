/*
 * Wraps an Android LocaleList behind a delegate so callers work with one LocaleListCompat type.
 * The factories build a platform LocaleList from locales, from comma-separated language tags or
 * from an existing list, and wrap it in a LocaleListWrapper. Accessors, equality, hashing and
 * unwrap all forward to that delegate. LocaleHelper matches locales by language, the result of
 * k2.c_2.a, and country, and treats the two pseudo-locales specially.
 */
package app.compat;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListCompat {
    /**
     * Built by of() with no locales. getEmpty and forLanguageTags2 hand out this one shared
     * instance.
     */
    public static final LocaleListCompat EMPTY = of();
    public final LocaleListInterface delegate;

    public abstract static class Api24Helper {
        public static LocaleList getAdjustedDefault() {
            return LocaleList.getAdjustedDefault();
        }

        public static LocaleList getDefault() {
            return LocaleList.getDefault();
        }

        public static LocaleList newLocaleList(Locale... localeArr) {
            return new LocaleList(localeArr);
        }
    }

    public abstract static class LocaleHelper {
        public static final Locale[] PSEUDO_LOCALES = {new Locale("en", "XA"), new Locale("ar", "XB")};

        public static Locale forLanguageTag(String str) {
            return Locale.forLanguageTag(str);
        }

        public static boolean isPseudoLocale(Locale locale) {
            for (Locale locale2 : PSEUDO_LOCALES) {
                if (locale2.equals(locale)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Equal locales match at once. Otherwise the languages must agree and neither locale may
         * be a pseudo-locale. When k2.c_2.a gives an empty string for the first locale, the
         * country decides the match. For example, en against en-GB matches because en has no
         * country, while en-US against en-GB does not.
         */
        public static boolean matchesLanguageAndScript(Locale locale, Locale locale2) {
            boolean z = false;
            if (locale.equals(locale2)) {
                return true;
            }
            if (!locale.getLanguage().equals(locale2.getLanguage())) {
                return false;
            }
            // Pseudo-locales match only themselves, since equality was already checked above. So
            // en-XA against en-US returns false even though the languages agree.
            if (isPseudoLocale(locale) || isPseudoLocale(locale2)) {
                return false;
            }
            String script = k2.c_2.a(locale);
            if (script.isEmpty()) {
                String country = locale.getCountry();
                return country.isEmpty() || country.equals(locale2.getCountry());
            }
            if (script.equals(k2.c_2.a(locale2))) {
                z = true;
            }
            return z;
        }
    }

    public LocaleListCompat(LocaleListInterface localeListInterface) {
        this.delegate = localeListInterface;
    }

    public static LocaleListCompat forLanguageTags2(String str) {
        if (str != null && !str.isEmpty()) {
            // The limit of -1 keeps trailing empty entries, so the array always has one more tag
            // than there are commas. "en-US,fr" gives two locales and "en,fr," gives three. Null
            // or empty input returns the shared EMPTY.
            String[] tags = str.split(",", -1);
            int length = tags.length;
            Locale[] locales = new Locale[length];
            for (int i = 0; i < length; i++) {
                locales[i] = LocaleHelper.forLanguageTag(tags[i]);
            }
            return of(locales);
        }
        return getEmpty();
    }

    public static LocaleListCompat getEmpty() {
        return EMPTY;
    }

    public static LocaleListCompat of(Locale... localeArr) {
        return wrap(Api24Helper.newLocaleList(localeArr));
    }

    public static LocaleListCompat wrap(LocaleList localeList) {
        return new LocaleListCompat(new LocaleListWrapper(localeList));
    }

    public Locale get(int i) {
        return this.delegate.get(i);
    }

    public boolean isEmpty() {
        return this.delegate.isEmpty();
    }

    public int size() {
        return this.delegate.size();
    }

    public String toLanguageTags() {
        return this.delegate.toLanguageTags();
    }

    @Override
    public String toString() {
        return this.delegate.toString();
    }

    public Object unwrap() {
        return this.delegate.unwrap();
    }

    @Override
    public boolean equals(Object obj) {
        // Two wrappers are equal exactly when their delegates are equal, which keeps this
        // consistent with hashCode.
        return (obj instanceof LocaleListCompat) && this.delegate.equals(((LocaleListCompat) obj).delegate);
    }

    @Override
    public int hashCode() {
        return this.delegate.hashCode();
    }
}
