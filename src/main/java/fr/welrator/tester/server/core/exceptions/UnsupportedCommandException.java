/*
 * Checked exception that adds nothing to Exception but its own type, so callers can catch it apart
 * from other failures; it offers the four usual constructors.
 */
package fr.welrator.tester.server.core.exceptions;

public class UnsupportedCommandException extends Exception {
	public UnsupportedCommandException() {
		super();
	}

	public UnsupportedCommandException(String message) {
		super(message);
	}

	public UnsupportedCommandException(Throwable cause) {
		super(cause);
	}

	public UnsupportedCommandException(String message, Throwable cause) {
		super(message, cause);
	}

}
