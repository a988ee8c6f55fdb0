/*
 * Unchecked exception with the four standard message and cause constructors, so callers need not
 * declare it.
 */
package tv.accedo.mediaprima.services;

public class RESTWebInvokeException extends RuntimeException {
	/**
	 * Fixed serial number that keeps the serialized form stable across builds.
	 */
	private static final long serialVersionUID = 6511580316607178981L;
	public RESTWebInvokeException(){}
	public RESTWebInvokeException(String message){
		super(message);
	}
	public RESTWebInvokeException(Throwable cause){
		super(cause);
	}
	public RESTWebInvokeException(String message, Throwable cause){
		super(message, cause);
	}
}
