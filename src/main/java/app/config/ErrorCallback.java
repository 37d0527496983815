/*
 * Declares a callback that receives either a Throwable or a plain message.
 */
package app.config;

public interface ErrorCallback {

  void onError(Throwable throwable);

  void onMessage(String message);
}
