/*
 * Checked exception built from a message, a cause or both; ApplicationProcess.close throws it when
 * CLOSE cannot be sent, the wait is interrupted or the process outlives its delay.
 */
package fr.welrator.tester.server.core.exceptions;

public class ExecutionException extends Exception {
	public ExecutionException() {
		super();
	}

	public ExecutionException(String message) {
		super(message);
	}

	public ExecutionException(Throwable cause) {
		super(cause);
	}

	public ExecutionException(String message, Throwable cause) {
		super(message, cause);
	}

}
