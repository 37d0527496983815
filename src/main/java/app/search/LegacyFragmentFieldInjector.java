/*
 * Writes the given DisplayMetricsSource into a CategoryDialogFragment's windowSizeManager field.
 * Each call overwrites the previous value without checks.
 */
package app.search;

import app.display.DisplayMetricsSource;

public abstract class LegacyFragmentFieldInjector {
    public static void setHelper(CategoryDialogFragment categoryDialogFragment, DisplayMetricsSource displayMetricsSource) {
        categoryDialogFragment.windowSizeManager = displayMetricsSource;
    }
}
