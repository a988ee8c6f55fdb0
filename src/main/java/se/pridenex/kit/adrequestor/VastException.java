/*
 * The single checked exception the VAST parser throws when a response is missing required elements
 * or repeats them; its constructors just pass the message and cause to Exception.
 */
package se.pridenex.kit.adrequestor;

/**
 * Thrown on parsing errors.
 */
final class VastException extends Exception {

    public VastException(String msg) {
        super(msg);
    }

    public VastException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    public VastException(Throwable throwable) {
        super(throwable);
    }

}
