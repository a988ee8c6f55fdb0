package tv.accedo.mediaprima.models.mediaprima;

/**
 * One entry of the configuration's track list. No key of it is read.
 */
public class Item {
}
