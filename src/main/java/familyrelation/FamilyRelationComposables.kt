/*
 * Holds three lambdas, each built once by c_2.c with a fixed integer key and kept in a field of
 * this singleton object, so callers reuse the same instance. The first takes an f_2 scope and
 * draws the animatedImage drawable through B_2.a. The other two take only a composer and draw
 * primaryIcon or secondaryIcon through n0_2.a. Each body places its drawing between a Q call and a
 * P call, and both run only when B0.p_2.H() returns true, which keeps them paired.
 */
package familyrelation

import B0.m_2
import J0.c_2
import X.f_2
import Z.B_2
import Zp.p_2
import Zp.q_2
import com.valdevio.dallalia.R
import n1.e_2
import z0.n0_2

object FamilyRelationComposables {

    /**
     * The key given to c_2.c is the same one passed to Q, which ties the trace entry to this
     * lambda; unlike the other two, this body has no skip check and always draws.
     */
    var lambda_1632694128: q_2 = c_2.c(1632694128, false) { animatedVisibilityScope: f_2, composer: m_2, changed: Int ->
        if (B0.p_2.H()) {
            B0.p_2.Q(
                1632694128,
                changed,
                -1,
                "com.valdevio.dallalia.feature.user.family.ui.screen.ComposableSingletons\$FamilyRelationScreenKt.lambda-1.<anonymous> (FamilyRelationScreen.kt:179)"
            )
        }
        // The drawable is loaded with the same composer before it is passed on, with an empty
        // second argument and 48 and 124 as the trailing integer arguments.
        B_2.a(
            e_2.d(R.drawable.animatedImage, composer, 0),
            "",
            null,
            null,
            null,
            0.0f,
            null,
            composer,
            48,
            124
        )
        if (B0.p_2.H()) {
            B0.p_2.P()
        }
    }

    /**
     * (changed and 3) keeps only the low two bits; for changed = 6 (binary 110) they are 10, so
     * the body is skipped only if composer.i() also returns true.
     */
    var lambda_n276146427: p_2 = c_2.c(-276146427, false) { composer: m_2, changed: Int ->
        // Nothing changed and the composer may skip: jump to the end of the group.
        if ((changed and 3) == 2 && composer.i()) {
            // On a skip neither Q nor P runs, so the trace calls stay balanced.
            composer.K()
        } else {
            if (B0.p_2.H()) {
                B0.p_2.Q(
                    -276146427,
                    changed,
                    -1,
                    "com.valdevio.dallalia.feature.user.family.ui.screen.ComposableSingletons\$FamilyRelationScreenKt.lambda-2.<anonymous> (FamilyRelationScreen.kt:288)"
                )
            }
            n0_2.a(
                e_2.d(R.drawable.primaryIcon, composer, 0),
                "",
                null,
                0L,
                composer,
                48,
                12
            )
            if (B0.p_2.H()) {
                B0.p_2.P()
            }
        }
    }

    /**
     * This has the same structure as the lambda above and differs only in key, trace string and
     * drawable, so skip or trace changes must be made in both.
     */
    var lambda_n2110788626: p_2 = c_2.c(-2110788626, false) { composer: m_2, changed: Int ->
        // Nothing changed and the composer may skip: jump to the end of the group.
        if ((changed and 3) == 2 && composer.i()) {
            composer.K()
        } else {
            if (B0.p_2.H()) {
                B0.p_2.Q(
                    -2110788626,
                    changed,
                    -1,
                    "com.valdevio.dallalia.feature.user.family.ui.screen.ComposableSingletons\$FamilyRelationScreenKt.lambda-3.<anonymous> (FamilyRelationScreen.kt:302)"
                )
            }
            n0_2.a(
                e_2.d(R.drawable.secondaryIcon, composer, 0),
                "",
                null,
                0L,
                composer,
                48,
                12
            )
            if (B0.p_2.H()) {
                B0.p_2.P()
            }
        }
    }

}
