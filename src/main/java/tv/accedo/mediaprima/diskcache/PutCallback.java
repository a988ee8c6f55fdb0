/*
 * Receives the result of an asynchronous cache write, either success or the exception.
 */
package tv.accedo.mediaprima.diskcache;

public interface PutCallback {

    void onSuccess();

    void onFailure(Exception e);
}
