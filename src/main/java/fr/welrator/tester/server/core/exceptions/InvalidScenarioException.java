/*
 * Checked exception that ScenarioExecutor.execute can throw; TesterServer catches it inside each
 * submitted Runnable and ignores it there.
 */
package fr.welrator.tester.server.core.exceptions;

public class InvalidScenarioException extends Exception {
	public InvalidScenarioException() {
		super();
	}

	public InvalidScenarioException(String message) {
		super(message);
	}

	public InvalidScenarioException(Throwable cause) {
		super(cause);
	}

	public InvalidScenarioException(String message, Throwable cause) {
		super(message, cause);
	}

}
