/*
 * Holds an account token and its expiry string from the authentication service. Both can be kept
 * across state saves as two Java-serialized strings in one Bundle byte array. saveToBundle writes
 * the token and then the expiry, and restoreFromBundle must read them in that same order to
 * rebuild the object. Instances come only from restoreFromBundle, since both constructors are
 * private, and the two getters expose the values unchanged.
 */
package tv.accedo.mediaprima.models.gigya;

import android.os.Bundle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class CerebrusAuth {
    /**
     * Bundle entry name shared by the save and restore methods.
     */
    private static final String BUNDLE_SAVE_KEY = "cerebrusauth";

    private String account_token;
    private String expires;

    private CerebrusAuth() {
    }

    private CerebrusAuth(String authCode, String expires) {
        this.account_token = authCode;
        this.expires = expires;
    }

    /**
     * Null token or expiry is written as "", so restore gets two Strings and never null fields. On
     * an IOException the trace is printed and no entry is added, so a later restore returns null.
     */
    public static void saveToBundle(CerebrusAuth serviceModel,
            Bundle outState) {
        String authCode = (serviceModel.account_token == null) ? "" : serviceModel.account_token;
        String expire = (serviceModel.expires == null) ? "" : serviceModel.expires;

        ObjectOutputStream writer = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            writer = new ObjectOutputStream(bos);

            // Write order is token then expiry, which restoreFromBundle depends on.
            writer.writeObject(authCode);
            writer.writeObject(expire);
            outState.putByteArray(BUNDLE_SAVE_KEY, bos.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    /**
     * Returns null when the Bundle is null or has no saved entry. Otherwise it returns an object
     * holding the two strings in write order.
     */
    public static CerebrusAuth restoreFromBundle(Bundle savedInstanceState) {
        CerebrusAuth serviceModel = null;

        if (savedInstanceState != null && savedInstanceState.containsKey(BUNDLE_SAVE_KEY)) {
            byte[] serializedResult = savedInstanceState.getByteArray(BUNDLE_SAVE_KEY);

            ByteArrayInputStream bais = new ByteArrayInputStream(serializedResult);
            ObjectInputStream reader = null;
            try {
                reader = new ObjectInputStream(bais);
                String authCode;
                String expires;
                // The first object read is the token and the second the expiry, matching the write
                // order. Swapping these would swap the values.
                authCode = (String) reader.readObject();
                expires = (String) reader.readObject();
                serviceModel = new CerebrusAuth(authCode, expires);
            } catch (ClassNotFoundException e) {
                // Read failures become unchecked RuntimeExceptions instead of a null result.
                throw new RuntimeException("Saved data is not a string. Check the impl of saveToBundle");
            } catch (IOException e) {
                throw new RuntimeException("Check the impl of saveToBundle");
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ignore) {
                    }
                }
            }
        }

        return serviceModel;
    }

    public String getAuthCode() {
        return account_token;
    }

    public String getExpireTime() {
        return expires;
    }

}
