/*
 * Checked exception declared by Client.parseTestScript; ClientMain prints its message and exits
 * with status 1 when it is raised.
 */
package fr.welrator.tester.client.exceptions;

public class ScriptInterpretException extends Exception
{

	private static final long serialVersionUID = 1L;


	public ScriptInterpretException()
	{

	}


	public ScriptInterpretException(String message)
	{
		super(message);
	}


	public ScriptInterpretException(Throwable cause)
	{
		super(cause);
	}


	public ScriptInterpretException(String message, Throwable cause)
	{
		super(message, cause);
	}

}
