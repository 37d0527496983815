/*
 * A singleton p_2 body for ComposableSingletons.lambda3; like Lambda1 it calls d0_2.a, but with a
 * longer modifier chain and flag 0 instead of 6.
 */
package app.recorddetail;

import B0.m_2;

import H1.h_2;

import Kp.J_2;

import Zp.p_2;

import androidx.compose.foundation.layout.g_2;
import androidx.compose.ui.d_2;

import d0.d0_2;

import design.theme.AppColors;

public final class Lambda3 implements p_2 {
      public static final Lambda3 INSTANCE = new Lambda3();

      public final void invoke(m_2 $composer, int $changed) {
         if (($changed & 3) != 2 || !$composer.i()) {
            if (B0.p_2.H()) {
               B0.p_2.Q(-2090499123, $changed, -1, "com.valdevio.dallalia.feature.medicalRecord.detail.ComposableSingletons$TimeLineComponentKt.lambda-3.<anonymous> (TimeLineComponent.kt:891)");
            }

            // The steps are applied in order: g_2.h on d_2.P1, then g_2.i with h_2.l(40), then
            // c_2.b with AppColors.getBackground() on the next line.
            d_2 modifier = g_2.i(g_2.h(d_2.P1, 0.0F, 1, null), h_2.l(40));
            modifier = androidx.compose.foundation.c_2.b(modifier, AppColors.getBackground(), null, 2, null);
            d0_2.a(modifier, $composer, 0);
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
