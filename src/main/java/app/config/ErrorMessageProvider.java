/*
 * Declares how a Throwable is turned into a message string, an ErrorEntity.Response or a
 * Boolean-and-String pair, plus a fallback message.
 */
package app.config;

import kotlin.Pair;

import com.valdevio.dallalia.shared.model.base.ErrorEntity;

public interface ErrorMessageProvider {

  String getDefaultMessage();

  ErrorEntity.Response toErrorResponse(Throwable throwable);

  Pair<Boolean, String> mapToFailure(Throwable throwable);

  String getMessageFor(Throwable throwable);

  Pair<Boolean, String> mapToFlow(Throwable throwable);
}
