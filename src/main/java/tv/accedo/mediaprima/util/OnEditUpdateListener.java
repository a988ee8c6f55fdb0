/*
 * A single callback with no arguments; implementers react when onEditUpdate is called.
 */
package tv.accedo.mediaprima.util;

public interface OnEditUpdateListener {
    void onEditUpdate();
}
