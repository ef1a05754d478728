/*
 * Outcome of a server request: response text, or code and message.
 */
package unnamed;

public interface RequestCallback {
    void onRequestSuccess(String response);

    void onRequestFailed(int code, String message);
}
