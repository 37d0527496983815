/*
 * Kotlin one-argument function that passes its argument to a_2.a, then returns
 * ClaimDocumentFragment.handleLauncherResult called with null rather than with that argument.
 */
package app.insurance.list;

import kotlin.jvm.functions.Function1;

import android.support.v4.media.session.a_2;

import com.valdevio.dallalia.ui.view.insurance.ClaimDocumentFragment;

public final class ClaimDocumentLauncher implements kotlin.jvm.functions.Function1 {
    @Override
    public final Object invoke(Object obj) {
        a_2.a(obj);
        return ClaimDocumentFragment.handleLauncherResult(null);
    }
}
