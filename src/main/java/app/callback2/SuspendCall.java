package app.callback2;

import kotlin.coroutines.Continuation;

/**
 * Wraps one Kotlin suspend call. invoke returns either the result or the suspension marker.
 */
public interface SuspendCall {
    Object invoke(Continuation continuation);
}
