/*
 * Holds two p_2 values created once, at class load, by passing each preview singleton to c_2.c.
 * The themed preview nests getLambda1.
 */
package app.document.familyrelation;

import J0.c_2;

import Zp.p_2;

public final class ComposableSingletons {
   public static final ComposableSingletons INSTANCE = new ComposableSingletons();
   public static p_2 lambda1 = c_2.c(36787781, false, RelationActivityPreview.INSTANCE);
   public static p_2 lambda2 = c_2.c(-1727005558, false, RelationActivityPreviewWithViewModel.INSTANCE);

   public final p_2 getLambda1() {
      return lambda1;
   }

   public final p_2 getLambda2() {
      return lambda2;
   }
}
