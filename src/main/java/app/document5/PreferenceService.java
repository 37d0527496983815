/*
 * Two Continuation-taking calls: one sends an enabled flag, the other loads with no arguments.
 */
package app.document5;

import kotlin.coroutines.Continuation;

public interface PreferenceService {

    Object syncPreferences(boolean enabled, Continuation continuation);

    Object loadPreferences(Continuation continuation);

}
