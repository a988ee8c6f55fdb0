// Stand-in for Gigya's GSKeyNotFoundException (sign-in SDK, not served): a key missing from a GSObject.
package com.gigya.socialize;

public class GSKeyNotFoundException extends Exception {

    public GSKeyNotFoundException(String key) {
        super("GSObject does not contain a value for key " + key);
    }
}
