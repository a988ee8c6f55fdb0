/*
 * Stores and loads single Java-serialized objects in the app's private files directory, one object
 * per file name. When anything goes wrong, write and read both delete the file, so a half-written
 * or unreadable file does not linger; the one exception is a missing file on read. delete, exists
 * and listFiles all work on the same directory through the application context.
 */
package tv.accedo.mediaprima.download.utils;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Used to serialize/de-serialize all the objects
 * store to files accordingly
 *
 */
public class ObjectToFile {
    public static boolean write(Context context, Object object, String fileName) {
        boolean success = false;

        // A null object returns false without creating or touching the file.
        if (object!=null) {
            FileOutputStream fos = null;
            ObjectOutputStream oos = null;
            try {
                // MODE_PRIVATE replaces any existing file of that name.
                fos = context.getApplicationContext().openFileOutput(fileName, Context.MODE_PRIVATE);
                oos = new ObjectOutputStream(fos);
                oos.writeObject(object);
                // The descriptor is synced before success is set, so a true result means the sync
                // returned.
                fos.getFD().sync();
                success = true;
            } catch (Exception ex) {
                L.e(ex);
                // Removes the possibly partial file so that a later read does not fail on it.
                delete(context, fileName);
            } finally {
                // Close failures are ignored and do not change the returned value.
                if (oos != null) {
                    try {
                        oos.close();
                    } catch (IOException ignored) {
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        return success;
    }

    public static Object read(Context context, String fileName) {
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        Object object = null;

        try {
            fis = context.getApplicationContext().openFileInput(fileName);
            ois = new ObjectInputStream(fis);
            object = ois.readObject();
        } catch (FileNotFoundException ex) {
            // A missing file is only logged and left alone, and null is returned.
            L.i("ObjectToFile: File not found: " + fileName);
        } catch (Exception ex) {
            L.e(ex);
            // Any other failure, such as a corrupt stream or an unknown class, deletes the file
            // and returns null.
            delete(context, fileName);
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException ignored) {
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }

        return object;
    }

    public static boolean delete(Context context, String fileName) {
        return context.getApplicationContext().deleteFile(fileName);
    }

    public static boolean exists(Context context, String fileName) {
        FileInputStream fis = null;
        try {
            // Existence is tested by opening the file; any failure to open counts as absent.
            fis = context.getApplicationContext().openFileInput(fileName);
            fis.close();
            return true;
        } catch (Exception ex) {
            //do nothing
        }

        return false;
    }

    public static String[] listFiles(Context context) {
        // File.list returns null if the directory cannot be read.
        return context.getApplicationContext().getFilesDir().list();
    }
}
