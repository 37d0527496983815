/*
 * Removes a single cached entry identified by its string key.
 */
package app.auth2;

public interface CacheEvictor {

    void delete(String key);
}
