package fr.welrator.tester.client.reporter.csv;

import static org.junit.Assert.assertTrue;

import fr.welrator.tester.client.tools.GenericResult;
import fr.welrator.tester.generated.Tester_CommandEndStatus;

import java.util.Date;

import org.junit.Test;

/**
 * The ISO duration of a CSV report line
 */
public class CSVReportFormaterTest
{

	private static void assertDuration(String expected, long duration)
	{
		String line = new CSVReportFormater().format(new CSVReportLine("test", "sleep", "", new Date(), duration, "",
			new GenericResult(null), new GenericResult(null), Tester_CommandEndStatus.SUCCES, ""));
		assertTrue(line, line.contains(",\"" + expected + "\","));
	}


	@Test
	public void millisecondsKeepThreeDigitsInEveryBranch()
	{
		assertDuration("PT0,050S", 50);
		assertDuration("PT1,002S", 1002);
		assertDuration("PT1M1,020S", 61020);
		assertDuration("PT1H0M0,007S", 3600007);
		assertDuration("PT2S", 2000);
	}
}
