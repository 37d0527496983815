/*
 * Stores the given PreferenceStore straight into the activity's sharedPreference field; with no
 * null check, a later call overwrites the earlier value.
 */
package app.guide;

import com.valdevio.dallalia.feature.misc.guide.ReceptionGuideActivity;

import preference.PreferenceStore;

/**
 * {@link ReceptionGuideActivity} 의 필드 주입 헬퍼.
 */
public abstract class ReceptionGuideActivityModule
{
    public static void injectEditor(ReceptionGuideActivity receptionGuideActivity, PreferenceStore sharedPreference)
    {
        receptionGuideActivity.sharedPreference = sharedPreference;
    }
}
