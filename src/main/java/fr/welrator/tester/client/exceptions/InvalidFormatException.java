package fr.welrator.tester.client.exceptions;

/**
 * Exception declenchee si le fichier a interpreter n'est pas d'un format supporte
 */
public class InvalidFormatException extends Exception
{

	public InvalidFormatException()
	{

	}


	public InvalidFormatException(String message)
	{
		super(message);
	}


	public InvalidFormatException(Throwable cause)
	{
		super(cause);
	}


	public InvalidFormatException(String message, Throwable cause)
	{
		super(message, cause);
	}

}
