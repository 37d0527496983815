/*
 * A singleton p_2 body that ComposableSingletons wraps into lambda1.
 */
package app.recorddetail;

import B0.m_2;

import H1.h_2;

import Kp.J_2;

import Zp.p_2;

import androidx.compose.foundation.layout.g_2;
import androidx.compose.ui.d_2;

import d0.d0_2;

public final class Lambda1 implements p_2 {
      public static final Lambda1 INSTANCE = new Lambda1();

      public final void invoke(m_2 $composer, int $changed) {
         // The body is skipped, and composer.K() is called instead, only when the low two bits of
         // $changed equal 2 and composer.i() returns true; for example, $changed 2 or 6 skips if
         // i() is true, while $changed 3 always runs.
         if (($changed & 3) != 2 || !$composer.i()) {
            if (B0.p_2.H()) {
               B0.p_2.Q(824101728, $changed, -1, "com.valdevio.dallalia.feature.medicalRecord.detail.ComposableSingletons$TimeLineComponentKt.lambda-1.<anonymous> (TimeLineComponent.kt:333)");
            }

            d0_2.a(g_2.i(d_2.P1, h_2.l(40)), $composer, 6);
            if (B0.p_2.H()) {
               B0.p_2.P();
            }
         } else {
            $composer.K();
         }

      }

      @Override
      public Object invoke(Object composer, Object changed) {
         this.invoke((m_2) composer, ((Number) changed).intValue());
         return J_2.a;
      }
   }
