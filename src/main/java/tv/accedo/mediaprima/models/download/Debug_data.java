/*
 * Empty class with no fields or methods.
 */
package tv.accedo.mediaprima.models.download;

public class Debug_data {

}
