// Stand-in for Gigya's GSSession (sign-in SDK, not served): the signed-in account of GSAccounts.
package com.gigya.socialize.android;

public class GSSession {

    final String uid;

    GSSession(String uid) {
        this.uid = uid;
    }
}
