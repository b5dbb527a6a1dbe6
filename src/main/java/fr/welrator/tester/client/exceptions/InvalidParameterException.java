package fr.welrator.tester.client.exceptions;

/**
 * Exception declenchee si les parametres de la ligne de commande ne sont pas valides
 */
public class InvalidParameterException extends Exception
{

	public InvalidParameterException()
	{

	}


	public InvalidParameterException(String message)
	{
		super(message);
	}


	public InvalidParameterException(Throwable cause)
	{
		super(cause);
	}


	public InvalidParameterException(String message, Throwable cause)
	{
		super(message, cause);
	}

}
