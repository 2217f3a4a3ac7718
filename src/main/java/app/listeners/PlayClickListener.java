/*
 * Receives a play tap as a position together with a type string.
 */
package app.listeners;

public interface PlayClickListener {
    void onPlayClick(int position, String type);
}
