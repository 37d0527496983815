/*
 * Preview body that renders DocumentFamilyRelationScreen with both leading arguments null. When
 * ($changed & 3) equals 2 and i() returns true, for example $changed = 2, only K() is called.
 * Trace calls run only while H() is true. invoke unboxes the arguments and returns J_2.a.
 */
package app.document.familyrelation;

import B0.m_2;

import Kp.J_2;

import Zp.p_2;

import document.screen.DocumentFamilyRelationScreenKt;

public final class RelationActivityPreview implements p_2 {
   public static final RelationActivityPreview INSTANCE = new RelationActivityPreview();

   public final void Content(m_2 $composer, int $changed) {
      if (($changed & 3) != 2 || !$composer.i()) {
         if (B0.p_2.H()) {
            B0.p_2.Q(36787781, $changed, -1, "com.valdevio.dallalia.feature.document.relation.ComposableSingletons$DocumentFamilyRelationActivityKt.lambda-1.<anonymous> (DocumentFamilyRelationActivity.kt:21)");
         }

         DocumentFamilyRelationScreenKt.DocumentFamilyRelationScreen(null, null, $composer, 0, 3);
         if (B0.p_2.H()) {
            B0.p_2.P();
         }
      } else {
         $composer.K();
      }

   }

   @Override
   public Object invoke(Object p1, Object p2) {
      this.Content((m_2)p1, ((Number)p2).intValue());
      return J_2.a;
   }
}
