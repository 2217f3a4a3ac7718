/*
 * Main-thread callbacks for the start and end of a server request.
 */
package app.common.interfaces;

public interface ResponseListener {
    void onStart();

    void onEnd(String status, String code, String message);
}
