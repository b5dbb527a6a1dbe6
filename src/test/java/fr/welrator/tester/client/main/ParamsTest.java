/*
 * Gives Params.parse command lines it must refuse and compares the exact message of the
 * InvalidParameterException. Each line starts with a base argument followed by the flags.
 */
package fr.welrator.tester.client.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import fr.welrator.tester.client.exceptions.InvalidParameterException;

import org.junit.Test;

public class ParamsTest
{

	private static void assertRejected(String message, String... args)
	{
		try {
			Params.parse(args);
			// fail throws an AssertionError, not an InvalidParameterException, so an accepted
			// command line is not swallowed by the catch.
			fail("accepted " + String.join(" ", args));
		} catch (InvalidParameterException e) {
			assertEquals(message, e.getMessage());
		}
	}


	@Test
	public void rejectsNoMode()
	{
		assertRejected("Missing mode: -test, -report or -stop", "base");
	}


	@Test
	public void rejectsTwoModes()
	{
		// The second mode is refused even though -test already has its file.
		assertRejected("Only one mode among -test, -report and -stop", "base", "-test", "a.tft", "-stop");
	}


	@Test
	public void rejectsUnknownFlag()
	{
		assertRejected("Unknown argument: -verbose", "base", "-report", "-verbose");
	}


	@Test
	public void rejectsMissingTestFile()
	{
		assertRejected("Missing test file after -test", "base", "-test");
	}
}
