/*
 * Writes the given DisplayMetricsSource into the fragment's windowSizeManager field; nothing is
 * checked, so a null is stored as is.
 */
package app.ui.dialog;

import app.display.DisplayMetricsSource;

public abstract class ContainerFragmentInjection {
    public static void injectFragmentClient(KeywordsDialogFragment keywordsDialogFragment, DisplayMetricsSource displayMetricsSource) {
        keywordsDialogFragment.windowSizeManager = displayMetricsSource;
    }
}
