/*
 * Callback with one method, called when loading content starts.
 */
package app.home.listeners;

public interface ContentCallback {
    void onStart();
}
