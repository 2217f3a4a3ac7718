/*
 * Receives the start of a session check, then its status, code and message.
 */
package app.home.listeners;

public interface SessionCallback {
    void onStart();

    void onResult(String status, String code, String message);
}
