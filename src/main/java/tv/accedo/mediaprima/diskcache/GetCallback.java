/*
 * Receives the result of an asynchronous cache read, either the item or the exception.
 */
package tv.accedo.mediaprima.diskcache;

public interface GetCallback<T> {
    void onSuccess(T item);
    void onFailure(Exception e);
}
