package tv.accedo.mediaprima.models;

import java.io.Serializable;

/**
 * The store link of an app version. No key of it is read.
 */
public class Storelink implements Serializable {
}
