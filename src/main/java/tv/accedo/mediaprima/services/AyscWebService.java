package tv.accedo.mediaprima.services;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asynchronous JSON POST calls to the middleware. The answer's body is read off the main thread
 * and handed to the observer on the main thread, with the HTTP status code ("200", "404", ...) as
 * its message, whatever that code is. A call that gets no answer at all ends in onError.
 */
public class AyscWebService {

    private static final int TIMEOUT = 30000;

    public void postData(Context context, String url, JSONObject body, CustomObserver observer) {
        new WebCallTask("POST", url, body.toString(), observer).execute();
    }

    /**
     * Posts on the calling thread, which must not be the main one, and returns the answer's body.
     */
    public InputStream postMyDataWithparametrs(Context context, String url, JSONObject body) throws IOException {
        return new ByteArrayInputStream(call("POST", url, body.toString()).body);
    }

    /**
     * One whole HTTP exchange. body is sent as JSON when it is not null.
     */
    static Answer call(String method, String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestProperty("Accept", "application/json");
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            Answer answer = new Answer();
            answer.code = connection.getResponseCode();
            InputStream in = answer.code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, read);
                }
                in.close();
            }
            answer.body = bytes.toByteArray();
            return answer;
        } finally {
            connection.disconnect();
        }
    }

    static final class Answer {
        int code;
        byte[] body;
    }

    static final class WebCallTask extends AsyncTask<Void, Void, Answer> {
        private final String method, url, body;
        private final CustomObserver observer;
        private String error;

        WebCallTask(String method, String url, String body, CustomObserver observer) {
            this.method = method;
            this.url = url;
            this.body = body;
            this.observer = observer;
        }

        @Override
        protected Answer doInBackground(Void... params) {
            try {
                return call(method, url, body);
            } catch (IOException | RuntimeException e) {
                error = e.getMessage() != null ? e.getMessage() : e.toString();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Answer answer) {
            if (answer == null) {
                observer.onError(error);
            } else {
                observer.onNetworkUpdate(new ByteArrayInputStream(answer.body), String.valueOf(answer.code));
            }
        }
    }
}
