/*
 * Two no-argument callbacks, one for a positive and one for a negative button click.
 */
package tv.accedo.mediaprima.models;

public interface GenericDialogListener {
    void onButtonPositiveClick();

    void onButtonNegativeClick();
}
