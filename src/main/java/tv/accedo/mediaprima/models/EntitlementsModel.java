package tv.accedo.mediaprima.models;

/**
 * An entitlement of the signed-in user, as GigyaLoginChecker keeps them. No member of it is read.
 */
public class EntitlementsModel {
}
