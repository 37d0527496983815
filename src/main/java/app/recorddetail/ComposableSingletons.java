/*
 * Builds three p_2 values at class load, each from c_2.c with an integer key, false and one Lambda
 * singleton; lambda3 has no getter and is read through its field.
 */
package app.recorddetail;

import J0.c_2;

import Zp.p_2;

public final class ComposableSingletons {

  public static final ComposableSingletons INSTANCE = new ComposableSingletons();
  public static p_2 lambda1 = c_2.c(824101728, false, Lambda1.INSTANCE);
  public static p_2 lambda2 = c_2.c(720443400, false, Lambda2.INSTANCE);
  public static p_2 lambda3 = c_2.c(-2090499123, false, Lambda3.INSTANCE);

   public final p_2 getLambda1() {
      return lambda1;
   }

   public final p_2 getLambda2() {
      return lambda2;
   }
}
