/*
 * Holds three composable lambdas, each created once through J0.c_2.c with a fixed numeric key and
 * exposed through getters, so callers always receive the same instances. The first draws a single
 * divider-coloured item, the second lays out a column with the reservationClosed image and two
 * Korean messages saying booking just closed and asking for another date, and the third draws one
 * bottom item sized 24. Each lambda runs its content only when the check on changed and
 * composer.i() passes. Otherwise it calls composer.K() and draws nothing. Each p_2.Q trace call is
 * paired with a p_2.P call under the same p_2.H() condition.
 */
package app.reservation.calendar

import B0.V0_2
import B0.f_2
import B0.k_2
import B0.m_2
import B0.p_2
import B0.y1_2
import H1.h_2
import Z.B_2
import androidx.compose.foundation.layout.g_2
import androidx.compose.ui.d_2
import app.resources.Drawables
import design.theme.AppColors
import design.theme.AppTheme
import d0.d0_2
import d0.l_2
import g1.v_2
import n1.e_2
import q1.K_2
import z0.r1_2

object ReservationCalendarSingletons {

    /**
     * The key -1975361852 is passed again to p_2.Q below, so the two must stay equal.
     */
    private var spacerItemLambda = J0.c_2.c(
        -1975361852, false
    ) { _: e0.b_2, composer: m_2, changed: Int ->
        if ((changed and 0b0001_0001) != 16 || !composer.i()) {

            if (p_2.H()) {
                p_2.Q(
                    -1975361852,
                    changed,
                    -1,
                    "com.valdevio.dallalia.reception.calendar.ComposableSingletons\$ReservationCalendarScreenKt.lambda-1.<anonymous> (ReservationCalendarScreen.kt:177)"
                )
            }
            // The modifier is built from d_2.P1 through g_2.h, then g_2.i with h_2.l(10), and
            // finally combined with AppColors.dividerColor() in c_2.b.
            d0_2.a(
                androidx.compose.foundation.c_2.b(
                    g_2.i(
                        g_2.h(d_2.P1, 0f, 1, null),
                        h_2.l(10)
                    ),
                    AppColors.dividerColor(),
                    null,
                    2,
                    null
                ),
                composer,
                0
            )


            if (p_2.H()) {
                p_2.P()
            }

        } else {
            composer.K()
        }
    }

    private var bookedMessageLambda = J0.c_2.c(
        -250185368, false
    ) { _: e0.b_2, composer: m_2, changed: Int ->
        if ((changed and 0b0001_0001) != 16 || !composer.i()) {
            if (p_2.H()) p_2.Q(
                -250185368,
                changed,
                -1,
                "com.valdevio.dallalia.reception.calendar.ComposableSingletons\$ReservationCalendarScreenKt.lambda-2.<anonymous> (ReservationCalendarScreen.kt:235)"
            )
            val modifier = d_2.P1
            val columnModifier = g_2.h(modifier, 0f, 1, null)
            val horizontalAlignment = N0.b_2.a.g()
            // Each opening call here is closed, in reverse order, by the S, w, S, S sequence near
            // the end. Adding or removing either side alone breaks that pairing.
            composer.B(-483455358)
            val measurePolicy = l_2.a(d0.c_2.a.g(), horizontalAlignment, composer, 48)
            composer.B(-1323940314)
            val compositeKeyHash = k_2.a(composer, 0)
            val localMap = composer.s()
            val nodeCompanion = i1.g_2.a2
            val nodeFactory = nodeCompanion.a()
            val skippableContent = v_2.b(columnModifier)
            // When composer.j() is not an f_2, k_2.c() is called before any node work starts.
            if (composer.j() !is f_2) {
                k_2.c()
            }
            composer.H()
            // composer.f() chooses between creating the node with nodeFactory and calling
            // composer.t() instead.
            if (composer.f()) {
                composer.n(nodeFactory)
            } else {
                composer.t()
            }
            val updater = y1_2.a(composer)
            y1_2.c(updater, measurePolicy, nodeCompanion.c())
            y1_2.c(updater, localMap, nodeCompanion.e())
            val setCompositeKeyHash = nodeCompanion.b()
            // The hash is written only when updater.f() is true or the stored value from C()
            // differs. Unchanged hashes therefore skip both calls.
            if (updater.f() || updater.C() != compositeKeyHash) {
                updater.u(compositeKeyHash)
                updater.I(compositeKeyHash, setCompositeKeyHash)
            }
            skippableContent.invoke(V0_2.a(V0_2.b(composer)), composer, 0)
            composer.B(2058660585)

            // The image and the two texts are separated by items of h_2.l 36, 16 and 2 built on
            // the same base modifier.
            d0_2.a(g_2.p(modifier, h_2.l(36)), composer, 6)

            B_2.a(
                e_2.d(Drawables.reservationClosed, composer, 0),
                "",
                null,
                null,
                null,
                0f,
                null,
                composer, 0b0011_0000, 124)

            d0_2.a(g_2.p(modifier, h_2.l(16)), composer, 6)

            // The theme and its stability value are read once and shared by both typography
            // lookups.
            val theme = AppTheme
            val themeStability = AppTheme.stable

            r1_2.b(
                "예약이 방금 마감되었습니다.",
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                theme.typography(composer, themeStability).heading(),
                composer,
                0b0110,
                0,
                0b1111_1111_1111_1110)
            d0_2.a(g_2.p(modifier, h_2.l(2)), composer, 6)

            r1_2.b(
                "다른 날짜를 선택해주세요.",
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                K_2.c(theme.typography(composer, themeStability).body(),
                    AppColors.secondaryTextColor(),
                    0L, null, null, null, null, null, 0L, null, null, null, 0L,
                    null, null, null, 0, 0, 0L, null, null, null, 0, 0, null,
                    16777214, null),
                composer,
                0b0110,
                0,
                0b1111_1111_1111_1110)

            composer.S()
            composer.w()
            composer.S()
            composer.S()
            if (p_2.H()) p_2.P()

        } else {
            composer.K()
        }
    }

    private var bottomSpacerLambda = J0.c_2.c(
        -235585262, false
    ) { _: f0.q_2, composer: m_2, changed: Int ->
        if ((changed and 0b0001_0001) != 16 || !composer.i()) {

            if (p_2.H()) p_2.Q(
                -235585262,
                changed,
                -1,
                "com.valdevio.dallalia.reception.calendar.ComposableSingletons\$ReservationCalendarScreenKt.lambda-3.<anonymous> (ReservationCalendarScreen.kt:495)"
            )
            d0_2.a(g_2.p(d_2.P1, h_2.l(24)), composer, 6)
            if (p_2.H()) p_2.P()
        } else {
            composer.K()
        }
    }

    /**
     * Each getter returns the same stored instance on every call.
     */
    fun getSpacerItemLambda() = spacerItemLambda

    fun getBookedMessageLambda() = bookedMessageLambda

    fun getBottomSpacerLambda() = bottomSpacerLambda


}
