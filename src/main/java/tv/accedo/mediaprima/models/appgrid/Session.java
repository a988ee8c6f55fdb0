/*
 * Holds a session key, filled by Gson from JSON under either "sessionKey" or "accessToken". The
 * key can be kept across state saves by writing it into an Android Bundle as one Java-serialized
 * string. restoreFromBundle reads that string back and keeps only the text before the first "|".
 * Build instances with getInstance or restoreFromBundle, since both constructors are private.
 */
package tv.accedo.mediaprima.models.appgrid;

import android.os.Bundle;

import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;

public class Session implements Serializable {
    /**
     * Bundle entry name shared by saveToBundle and restoreFromBundle. Both must use the same key
     * for a restore to find the saved bytes.
     */
    private static final String BUNDLE_SAVE_KEY = "session";

    private String expiration;
    /**
     * Gson accepts either JSON name for this field, so payloads that use "accessToken" also fill
     * sessionKey.
     */
    @SerializedName(value = "sessionKey", alternate = { "accessToken" })
    private String sessionKey;

    private static final SimpleDateFormat sSimpleDataFormat = new SimpleDateFormat(
            "yyyyMMdd'T'HH:mm:ssZ");

    private Session() {
    }

    private Session(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    /**
     * Builds a session with the given key through the no-argument constructor. A null key is kept
     * as null.
     */
    public static Session getInstance(String sessionKey) {
        Session session = new Session();
        session.sessionKey = sessionKey;

        return session;
    }

    /**
     * A null key is written as "" so restore always reads a String and its indexOf call has a
     * value to work on. On an IOException the trace is printed and the Bundle gets no entry, so a
     * later restore returns null.
     */
    public static void saveToBundle(Session sessionModel, Bundle bundle) {
        String sessionKey = (sessionModel.sessionKey == null) ? "" : sessionModel.sessionKey;

        ObjectOutputStream writer = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            writer = new ObjectOutputStream(bos);

            // Only the key is written, so restore reads exactly one object.
            writer.writeObject(sessionKey);

            bundle.putByteArray(BUNDLE_SAVE_KEY, bos.toByteArray());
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
     * Returns null when the Bundle is null or has no saved entry. Otherwise it rebuilds the
     * session from the single string written by saveToBundle.
     */
    public static Session restoreFromBundle(Bundle bundle) {
        Session sessionModel = null;

        if (bundle != null && bundle.containsKey(BUNDLE_SAVE_KEY)) {
            byte[] serializedResult = bundle.getByteArray(BUNDLE_SAVE_KEY);

            ByteArrayInputStream bais = new ByteArrayInputStream(serializedResult);
            ObjectInputStream reader = null;
            try {
                reader = new ObjectInputStream(bais);
                String sessionKey;
                String object = (String) reader.readObject();
                // Keeps the text before the first "|": "abc|123" gives "abc", and "abc" with no
                // "|" stays "abc".
                int lastIndex = object.indexOf("|");
                sessionKey = (lastIndex < 0) ? object : object.substring(0, lastIndex);

                sessionModel = new Session(sessionKey);
            } catch (ClassNotFoundException e) {
                // Read failures become unchecked RuntimeExceptions, so a corrupt entry stops the
                // caller instead of returning null.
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

        return sessionModel;
    }

    public String getKey() {
        return sessionKey;
    }

}
