/*
 * Preview body that calls DdsTheme.theme with getLambda1 as its content, so
 * RelationActivityPreview renders inside the theme. It follows the same pattern as that preview:
 * only K() is called when ($changed & 3) equals 2 and i() is true, and trace calls run while H()
 * holds.
 */
package app.document.familyrelation;

import B0.m_2;

import Kp.J_2;

import Zp.p_2;

import design.theme.DdsTheme;

public final class RelationActivityPreviewWithViewModel implements p_2 {
   public static final RelationActivityPreviewWithViewModel INSTANCE = new RelationActivityPreviewWithViewModel();

   public final void Content(m_2 $composer, int $changed) {
      if (($changed & 3) != 2 || !$composer.i()) {
         if (B0.p_2.H()) {
            B0.p_2.Q(-1727005558, $changed, -1, "com.valdevio.dallalia.feature.document.relation.ComposableSingletons$DocumentFamilyRelationActivityKt.lambda-2.<anonymous> (DocumentFamilyRelationActivity.kt:20)");
         }

         DdsTheme.theme(null, null, ComposableSingletons.INSTANCE.getLambda1(), $composer, 384, 3);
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
