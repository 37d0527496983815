/*
 * Read-only access to a user session: its id and a state string.
 */
package progress;

public interface UserSession {
    String getSessionId();

    String getState();
}
