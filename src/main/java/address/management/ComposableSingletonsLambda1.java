/*
 * invoke casts its two arguments to m_2 and Number and passes them to render. render either skips
 * its work or emits the R.drawable.BACK icon through n0_2.a, wrapped in tracing calls whenever
 * B0.p_2.H() returns true.
 */
package address.management;

import B0.m_2;

import Zp.p_2;

import n1.e_2;

import resources.R;

import z0.n0_2;

// Draws the back icon of the address management screen.
public final class ComposableSingletonsLambda1 implements p_2 {

    public static final ComposableSingletonsLambda1 INSTANCE = new ComposableSingletonsLambda1();

    public final void render(m_2 composer, int changed) {
        // If the low two bits of changed equal 2 and composer.i() returns true, render calls
        // composer.K() and returns without drawing; for example, changed 6 has low bits 2.
        if ((changed & 3) == 2 && composer.i()) {
            composer.K();
            return;
        }
        if (B0.p_2.H()) {
            // The key passed here is the same number that ComposableSingletons passes to c_2.c.
            B0.p_2.Q(1707730482, changed, -1, "com.valdevio.dallalia.feature.user.address.management.ComposableSingletons$AddressManagementScreenKt.lambda-1.<anonymous> (AddressManagementScreen.kt:323)");
        }
        n0_2.a(e_2.d(R.drawable.BACK, composer, 0), "\ub4a4\ub85c\uac00\uae30", null, 0L, composer, 48, 12);
        if (B0.p_2.H()) {
            B0.p_2.P();
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        render((m_2) obj, ((Number) obj2).intValue());
        // render returns nothing, so invoke returns Kp.J_2.a instead.
        return Kp.J_2.a;
    }
}
