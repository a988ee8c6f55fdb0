package com.altetra.insight;

import java.util.HashMap;
import java.util.Map;

/**
 * The EventBuilder collects the parameters of one event for Tracker.trackEvent.
 *
 * @param <T> the concrete builder, returned by the setters for chaining.
 */
public abstract class EventBuilder<T extends EventBuilder<T>> {
    private final Map<String, String> params = new HashMap<String, String>();

    /**
     * Sets the value of provided parameter.
     *
     * @param name  Parameter name.
     * @param value Parameter value.
     * @return this builder for chaining.
     */
    @SuppressWarnings("unchecked")
    protected final T set(String name, String value) {
        params.put(name, value);
        return (T) this;
    }

    /**
     * Returns the event parameters. The map is a copy, so the builder can be reused.
     *
     * @return event parameters.
     */
    public final Map<String, String> build() {
        return new HashMap<String, String>(params);
    }
}
