/*
 * Declares four remote calls in Kotlin's continuation style: each takes a Continuation as its last
 * argument and returns an untyped Object.
 */
package data.remote.api;

import kotlin.coroutines.Continuation;

import java.util.List;

public interface SuspendingApi {

  Object submitRequest(int id, String first, String second, long value, Continuation continuation);

  Object updateRecord(String first, String second, List items, Continuation continuation);

  Object fetchById(int id, Continuation continuation);

  Object fetchItems(Continuation continuation);
}
