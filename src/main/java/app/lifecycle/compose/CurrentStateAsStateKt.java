/*
 * Passes source.e() to g1_2.b and returns the resulting t1_2. When B0.p_2.H() is true, the call is
 * bracketed by B0.p_2.Q and B0.p_2.P.
 */
package app.lifecycle.compose;

import B0.g1_2;
import B0.m_2;
import B0.t1_2;

import androidx.lifecycle.p_2;

public abstract class CurrentStateAsStateKt {
    public static final t1_2 currentStateAsState(p_2 source, m_2 $composer, int $changed) {
        if (B0.p_2.H()) {
            B0.p_2.Q(-1892357376, $changed, -1, "androidx.lifecycle.compose.currentStateAsState (LifecycleExt.kt:31)");
        }
        t1_2 value = g1_2.b(source.e(), null, $composer, 0, 1);
        if (B0.p_2.H()) {
            B0.p_2.P();
        }
        return value;
    }
}
