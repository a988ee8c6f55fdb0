package tv.accedo.mediaprima.models;

/**
 * The store link of an app version. No key of it is read.
 */
public class Storelink {
}
