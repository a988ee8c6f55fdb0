package tv.accedo.mediaprima.models;

/**
 * The subscriptions of the signed-in user, as GigyaLoginChecker keeps them. No member of it is read.
 */
public class Subscriptions {
}
