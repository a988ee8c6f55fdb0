package se.pridenex.kit.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends HTTP GET requests off the main thread and reports each result once, on the main looper
 * thread, to its listener.
 */
public final class HttpRequestor
{
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Receives the body of a 2xx answer, or the reason a request failed.
     */
    public interface HttpRequestListener
    {
        void onSuccess(String response);

        /**
         * @param url The requested URL, or the kind of failure, such as "requestTimeout".
         * @param reason A human readable reason.
         */
        void onFail(String url, String reason);
    }

    /**
     * One request. Whichever comes first, the answer or a fail call (from an HttpTimeout), reaches
     * the listener; anything later is dropped.
     */
    public static final class AsyncHttpRequest
        implements Runnable
    {
        private final String uri;
        private final HttpRequestListener listener;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean finished;

        AsyncHttpRequest(String uri, HttpRequestListener listener)
        {
            this.uri = uri;
            this.listener = listener;
        }

        public void run()
        {
            String response = null;
            String reason;
            HttpURLConnection connection = null;
            try
            {
                connection = (HttpURLConnection)new URL(uri).openConnection();
                int responseCode = connection.getResponseCode();
                if(responseCode >= 200 && responseCode < 300)
                {
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    try
                    {
                        for(int n; (n = in.read(buffer)) != -1;)
                        {
                            out.write(buffer, 0, n);
                        }
                    }
                    finally
                    {
                        in.close();
                    }
                    response = out.toString("UTF-8");
                    reason = null;
                }
                else
                {
                    reason = "HTTP status " + responseCode;
                }
            }
            catch(IOException | RuntimeException e)
            {
                reason = e.toString();
            }
            finally
            {
                if(connection != null)
                {
                    connection.disconnect();
                }
            }
            final String body = response;
            final String failure = reason;
            handler.post(new Runnable() {
                public void run()
                {
                    if(failure == null)
                    {
                        succeed(body);
                    }
                    else
                    {
                        fail(uri, failure);
                    }
                }
            });
        }

        private void succeed(String response)
        {
            if(!finished)
            {
                finished = true;
                listener.onSuccess(response);
            }
        }

        public void fail(String url, String reason)
        {
            if(!finished)
            {
                finished = true;
                listener.onFail(url, reason);
            }
        }
    }

    public void httpRequest(String uri, HttpRequestListener listener)
    {
        executor.execute(new AsyncHttpRequest(uri, listener));
    }

    /**
     * The timeout is started with its first request, and fails the request if no answer came in
     * time.
     */
    public void httpRequest(String uri, HttpRequestListener listener, HttpTimeout timeout)
    {
        AsyncHttpRequest request = new AsyncHttpRequest(uri, listener);
        timeout.addRequest(request);
        timeout.start();
        executor.execute(request);
    }
}
