/*
 * Resolves a download folder under the app's internal files directory, inside the fixed root
 * folder, and creates the root and subfolder when they are absent. Each successful call also
 * stores the folder in the static downloadPath. For folderName "videos" the result is
 * <filesDir>/MediaPrime/videos.
 */
package tv.accedo.mediaprima.download.helpers;

import android.content.Context;

import java.io.File;

public class DownloadSettings {

    public static String rootFolderPath = "MediaPrime";
    /**
     * Holds the folder from the last successful getFilePath call and stays null until then.
     */
    public static File downloadPath = null;

    public static File getFilePath(Context context, String folderName) {
        File file = null;
        String externalStoragePath = context.getFilesDir().getAbsolutePath();

        if (isFilePresent(rootFolderPath, context)) {
            if (!isFilePresent(rootFolderPath + "/" + folderName, context)) {
                downloadPath = new File(externalStoragePath + "/" + rootFolderPath, folderName);
                downloadPath.mkdirs();
                file = downloadPath;
            } else {
                file = new File(externalStoragePath + "/" + rootFolderPath + "/" + folderName);
                downloadPath = file;
            }

        } else {
            // When the root folder cannot be created, getFilePath returns null and downloadPath
            // keeps its earlier value.
            if (createFile(rootFolderPath, context)) {
                downloadPath = new File(externalStoragePath + "/" + rootFolderPath, folderName);
                downloadPath.mkdirs();
                file = downloadPath;
            }
        }
        return file;
    }

    public static boolean isFilePresent(String fname, Context context) {
        String path = context.getFilesDir().getAbsolutePath() + "/" + fname;
        File file = new File(path);
        return file.exists();
    }

    public static boolean createFile(String fname, Context context) {
        boolean isFileCreated = false;
        String path = context.getFilesDir().getAbsolutePath() + "/" + fname;
        File file = new File(path);
        // mkdir creates only the last path element; this works because getFilesDir supplies the
        // parent.
        isFileCreated = file.mkdir();
        return isFileCreated;
    }

}
