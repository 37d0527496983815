package app.config;

import Kp.s_2;

import com.valdevio.dallalia.shared.model.base.ErrorEntity;

/**
 * All mappings take a Throwable; getDefaultMessage takes no input.
 */
public interface ErrorMessageProvider {

  String getDefaultMessage();

  ErrorEntity.Response toErrorResponse(Throwable throwable);

  s_2 mapToFailure(Throwable throwable);

  String getMessageFor(Throwable throwable);

  s_2 mapToFlow(Throwable throwable);
}
