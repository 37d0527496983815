/*
 * Declares login state, token and profile getters, logout, and a registration call taking an int
 * plan.
 */
package app.auth2;

public interface AuthClient {

    boolean isLoggedIn();

    String getToken();

    String getRefreshToken();

    String getSessionId();

    String getNickname();

    String getPhone();

    void logout();

    void register(String name, String birth, String gender, int plan);
}
