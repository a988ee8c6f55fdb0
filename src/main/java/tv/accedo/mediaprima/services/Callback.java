/*
 * Single-method callback that receives one value of type T.
 */
package tv.accedo.mediaprima.services;

public interface Callback<T> {
    void execute(T t);
}
