package com.altetra.insight;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The class Dispatcher sends collected events to the Altetra server.
 */
final class Dispatcher {
    final String userAgent;
    final TrackingDatabase database;

    private final ScheduledExecutorService executor;

    /**
     * This task sends events from the local storage to the server.
     */
    public final class DispatchTask implements Runnable {
        @Override
        public final void run() {
            // One pass over every stored event. A row is deleted only when the server answers 2xx,
            // and the rest stay for the next pass. All deletions commit together after the loop.
            SQLiteDatabase db = database.getWritableDatabase();
            Cursor cursor = db.query(TrackingDatabase.TABLE_EVENTS, null,
                    null, null, null, null, null);
            db.beginTransaction();

            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex(TrackingDatabase.COLUMN_ID));
                String url = cursor.getString(cursor.getColumnIndex(TrackingDatabase.COLUMN_EVENT));

                if (report(url)) {
                    db.delete(TrackingDatabase.TABLE_EVENTS,
                            TrackingDatabase.COLUMN_ID + "=?", new String[]{ id });
                }
            }

            db.setTransactionSuccessful();
            db.endTransaction();
            cursor.close();
        }

        /**
         * Pushes complete event url to the Altetra server.
         *
         * @param url complete event url
         * @return 'true' in case if the server responded with a 2xx status code and 'false' otherwise.
         */
        private boolean report(String url) {
            boolean reported = false;
            HttpURLConnection connection = null;

            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.addRequestProperty("User-Agent", userAgent);
                // Connect and read each wait at most 10 000 ms, and the single executor thread is
                // held meanwhile.
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(10000);
                connection.connect();

                int responseCode = connection.getResponseCode();

                // Any status outside 200 to 299 counts as not reported, and the row is kept.
                reported = responseCode >= 200 && responseCode < 300;
            } catch (MalformedURLException e) {
                // Malformed URL, not reported
            } catch (IOException e) {
                // Connection problems. Give up
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }

            return reported;
        }
    }

    /**
     * Creates a new Dispatcher instance.
     *
     * @param database local storage object containing tracking data
     * @param executor task executor
     * @param userAgent user agent string used as User-Agent HTTP header
     */
    Dispatcher(TrackingDatabase database, ScheduledExecutorService executor, String userAgent) {
        this.database = database;
        this.executor = executor;
        this.userAgent = userAgent;
    }

    /**
     * Report stored events
     */
    public final void report() {
        // Returns at once. The task runs after anything already queued on the shared executor,
        // such as pending inserts.
        executor.submit(new DispatchTask());
    }

}
