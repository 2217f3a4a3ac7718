/*
 * Receives row taps by position, and a notice after a row is removed.
 */
package app.listeners;

public interface ItemActionListener {
    void onItemClick(int position);

    void onDataChanged();
}
