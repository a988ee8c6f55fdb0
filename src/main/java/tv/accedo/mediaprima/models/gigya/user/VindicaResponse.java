package tv.accedo.mediaprima.models.gigya.user;

import java.io.Serializable;

/**
 * The "vindicaResponse" part of the user call's answer. No key of it is read.
 */
public class VindicaResponse implements Serializable {
}
