/*
 * Hands callers the single shared ImmediateExecutor.INSTANCE instead of creating executors.
 */
package app.location2;

import java.util.concurrent.Executor;

public abstract class DirectExecutors {
  public static Executor executor() {
    return ImmediateExecutor.INSTANCE;
  }
}
