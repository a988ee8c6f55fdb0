/*
 * Declares an empty class with no fields or methods in this package.
 */
package tv.accedo.mediaprima.models.mediaprima;

public class live {}
