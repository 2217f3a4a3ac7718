/*
 * Receives the start of a login request, then its result with the user's name and token.
 */
package app.home.listeners;

public interface LoginCallback {
    void onStart();

    void onResult(String status, String code, String message, String name, String token);
}
