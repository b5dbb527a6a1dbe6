package fr.welrator.tester.client.exceptions;

import java.io.IOException;

/**
 * Exception declenchee lors de la creation
 * D'un fichier JUnit.
 */
public class JUnitReporterException extends IOException
{

	/**
	 * Subclass of IOException, so any catch of IOException also catches this exception.
	 */
	public JUnitReporterException()
	{

	}


	public JUnitReporterException(String message, Throwable cause)
	{
		super(message, cause);

	}


	public JUnitReporterException(String message)
	{
		super(message);

	}


	public JUnitReporterException(Throwable cause)
	{
		super(cause);

	}

}
