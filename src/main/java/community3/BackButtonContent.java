/*
 * Reached through invoke, which casts the first argument to the composer, unboxes the second as
 * the int flags, calls content and returns J_2.a.
 */
package community3;

import B0.m_2;

import Kp.J_2;

import com.valdevio.dallalia.R;

import n1.e_2;

import z0.n0_2;

/**
 * Back button icon content of the community notification screen.
 */
public final class BackButtonContent implements Zp.p_2 {

    public static final BackButtonContent INSTANCE = new BackButtonContent();

    public final void content(m_2 composer, int flags) {
        // When the low two bits of flags equal 2 and composer.i() returns true, only composer.K()
        // runs and no icon call is made.
        if ((flags & 3) == 2 && composer.i()) {
            composer.K();
        } else {
            // The Q and P calls bracket the icon call, each only while B0.p_2.H() returns true.
            if (B0.p_2.H()) {
                B0.p_2.Q(1691384677, flags, -1, "com.valdevio.dallalia.feature.community.notification.ComposableSingletons$CommunityNotificationScreenKt.lambda-1.<anonymous> (CommunityNotificationScreen.kt:138)");
            }

            // The ic_back drawable, loaded through e_2.d, is passed to n0_2.a together with a
            // fixed Korean label.
            n0_2.a(e_2.d(R.drawable.ic_back, composer, 0), "뒤로가기", null, 0L, composer, 48, 12);
            if (B0.p_2.H()) {
                B0.p_2.P();
            }
        }
    }

    @Override
    public Object invoke(Object object, Object object2) {
        this.content((m_2) object, ((Number) object2).intValue());
        return J_2.a;
    }
}
