/*
 * Supplies a static flag whose isEnabled always returns true.
 */
package app.recorddetail;

public abstract class EnabledFlag {
  public static boolean isEnabled() {
    return true;
  }
}
