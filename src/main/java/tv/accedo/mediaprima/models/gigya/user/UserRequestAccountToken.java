/*
 * Declares a class with no fields or methods.
 */
package tv.accedo.mediaprima.models.gigya.user;

public class UserRequestAccountToken {
}
