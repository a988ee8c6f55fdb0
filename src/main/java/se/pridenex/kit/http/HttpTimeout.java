/*
 * Fails a set of asynchronous HTTP requests with a "requestTimeout" error once a fixed delay has
 * passed. A timeout moves through three states. It is built as INITIALIZED, start() makes it
 * RUNNING and posts a delayed task on the main looper, and that task makes it FINISHED and fails
 * every request collected so far. Requests added after it has finished are failed at once instead
 * of being stored.
 */
package se.pridenex.kit.http;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class HttpTimeout
{
    private int delay;
    /**
     * Requests collected while INITIALIZED or RUNNING; entries are never removed, and the timer
     * task walks this list once.
     */
    List<HttpRequestor.AsyncHttpRequest> requests;

    private int currentState;
    private static final class State
    {
        public static final int INITIALIZED = 1;
        public static final int RUNNING = 2;
        public static final int FINISHED = 3;
    }

    public void addRequest(HttpRequestor.AsyncHttpRequest asyncHttpRequest)
    {
        // After FINISHED no timer is left to fail the request, so it is failed here immediately.
        if(currentState != State.FINISHED)
        {
            requests.add(asyncHttpRequest);
        }
        else
        {
            asyncHttpRequest.fail("requestTimeout", "Timed out after: " + delay + " ms.");
        }
    }

    public boolean hasFinished()
    {
        return currentState == State.FINISHED;
    }

    public boolean isRunnig()
    {
        return currentState == State.RUNNING;
    }

    public HttpTimeout(int delay)
    {
        requests = new ArrayList<>();
        currentState = State.INITIALIZED;
        // The fields are assigned before this check, but a delay of 0 or less throws, so no object
        // is ever returned.
        if(delay <= 0)
        {
            throw new IllegalArgumentException("Timeout delay needs to be > 0.");
        }
        else
        {
            this.delay = delay;
            return;
        }
    }

    public void start()
    {
        // Only the first call starts the timer; later calls do nothing.
        if(currentState == State.INITIALIZED)
        {
            currentState = State.RUNNING;
            // Once the delay has passed, every pending request is failed with a timeout
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run()
                {
                    currentState = State.FINISHED;
                    Iterator<HttpRequestor.AsyncHttpRequest> iterator = requests.iterator();
                    do
                    {
                        if(!iterator.hasNext())
                        {
                            return;
                        }
                        iterator.next().fail("requestTimeout", "Timed out after: " + delay + " ms.");
                    } while(true);
                }

            }, delay);
        }
    }
}
