package tv.accedo.mediaprima.models.gigya.user;

import java.io.Serializable;

/**
 * The "emarsysResponse" part of the user call's answer. No key of it is read.
 */
public class EmarsysResponse implements Serializable {
}
