package fr.welrator.tester.client.exceptions;

/**
 * Exception pour un element non gere (balise inconnue par exemple)
 */
public class UnsupportedTagException extends Exception
{

	/**
	 * Checked, so every method that lets it escape must declare it.
	 */
	public UnsupportedTagException()
	{

	}


	public UnsupportedTagException(String message)
	{
		super(message);
	}


	public UnsupportedTagException(Throwable cause)
	{
		super(cause);
	}


	public UnsupportedTagException(String message, Throwable cause)
	{
		super(message, cause);
	}

}
