/*
 * Reads, replaces and clears one stored access token.
 */
package app.auth2;

public interface TokenStorage {

    String getAccessToken();
    void setAccessToken(String token);
    void clear();
}
