/*
 * Unchecked exception for a test that does not conform; being a RuntimeException it needs no
 * throws clause, so callers such as ClientMain catch it explicitly.
 */
package fr.welrator.tester.client.exceptions;

/**
 * Exception declenchee si le test n'est pas conforme
 */
public class InvalidTestException extends RuntimeException
{

	public InvalidTestException()
	{

	}


	public InvalidTestException(String message)
	{
		super(message);
	}


	public InvalidTestException(Throwable cause)
	{
		super(cause);
	}


	public InvalidTestException(String message, Throwable cause)
	{
		super(message, cause);
	}

}
