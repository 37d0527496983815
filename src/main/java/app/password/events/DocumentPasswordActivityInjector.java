/*
 * Declares the single inject method that DocumentPasswordActivityBase.inject calls on its
 * generated component.
 */
package app.password.events;

import com.valdevio.dallalia.feature.document.password.DocumentPasswordActivity;

public interface DocumentPasswordActivityInjector {
  void inject(DocumentPasswordActivity arg0);
}
