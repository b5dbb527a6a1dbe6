/*
 * Checked exception for a wait that ran out; AbstractCommandExecutor.awaitEnd throws it when no
 * answer came within the delay.
 */
package fr.welrator.tester.server.core.exceptions;

public class TimeoutException extends Exception {
	public TimeoutException() {
		super();
	}

	public TimeoutException(String message) {
		super(message);
	}

	public TimeoutException(Throwable cause) {
		super(cause);
	}

	public TimeoutException(String message, Throwable cause) {
		super(message, cause);
	}

}
