/*
 * Checked exception that carries an optional message and cause, so callers must catch or declare
 * it explicitly.
 */
package fr.welrator.tester.server.core.exceptions;

public class ApplicationCrashedException extends Exception {
	public ApplicationCrashedException() {
		super();
	}

	public ApplicationCrashedException(String message) {
		super(message);
	}

	public ApplicationCrashedException(Throwable cause) {
		super(cause);
	}

	public ApplicationCrashedException(String message, Throwable cause) {
		super(message, cause);
	}

}
