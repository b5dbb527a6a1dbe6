// Stand-in for the maker's JMS notification library (fr.welrator.notifs), built on activemq-client.
package fr.welrator.notifs.consumer.exceptions;

public class ConnectionException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConnectionException(String message) {
		super(message);
	}
}
