package data.remote.api;

import Pp.d_2;

import java.util.List;

/**
 * Every call takes the continuation last and returns an untyped Object.
 */
public interface SuspendingApi {

  Object submitRequest(int id, String first, String second, long value, d_2 continuation);

  Object updateRecord(String first, String second, List items, d_2 continuation);

  Object fetchById(int id, d_2 continuation);

  Object fetchItems(d_2 continuation);
}
