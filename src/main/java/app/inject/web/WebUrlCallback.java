/*
 * Single-method callback that hands a URL string to its implementer.
 */
package app.inject.web;

public interface WebUrlCallback {
    void onUrl(String url);
}
