/*
 * A singleton p_2 body for ComposableSingletons.lambda2 that does nothing apart from the Q and P
 * calls guarded by B0.p_2.H().
 */
package app.recorddetail;

import B0.m_2;

import Kp.J_2;

import Zp.p_2;

public final class Lambda2 implements p_2 {
      public static final Lambda2 INSTANCE = new Lambda2();

      public final void invoke(m_2 $composer, int $changed) {
         if (($changed & 3) != 2 || !$composer.i()) {
            if (B0.p_2.H()) {
               B0.p_2.Q(720443400, $changed, -1, "com.valdevio.dallalia.feature.medicalRecord.detail.ComposableSingletons$TimeLineComponentKt.lambda-2.<anonymous> (TimeLineComponent.kt:640)");
            }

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
