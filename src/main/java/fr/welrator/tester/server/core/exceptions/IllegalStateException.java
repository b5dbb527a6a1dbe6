/*
 * Unchecked exception that Server and ServerCoreProperties throw by full name when properties have
 * not been initialized yet.
 */
package fr.welrator.tester.server.core.exceptions;

public class IllegalStateException extends RuntimeException {
	public IllegalStateException() {
		super();
	}

	public IllegalStateException(String message) {
		super(message);
	}

	public IllegalStateException(Throwable cause) {
		super(cause);
	}

	public IllegalStateException(String message, Throwable cause) {
		super(message, cause);
	}

}
