/*
 * Declares no fields or methods, so it carries no billing address data.
 */
package tv.accedo.mediaprima.models.mediaprima.subsproduct;

public class BillingAddress {

}
