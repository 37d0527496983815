/*
 * Single callback that takes a Kotlin Continuation and returns an untyped Object.
 */
package app.coroutine3;

import kotlin.coroutines.Continuation;

public interface SuspendAction {

    Object execute(Continuation continuation);
}
