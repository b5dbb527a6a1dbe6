/*
 * Formats CSV report lines through CSVReportFormater and CSVReporter and checks the duration
 * column. Milliseconds become an ISO 8601 duration with a comma as decimal mark, and a command
 * with no start or end gets an empty duration.
 */
package fr.welrator.tester.client.reporter.csv;

import static org.junit.Assert.assertTrue;

import fr.welrator.tester.client.tools.GenericResult;
import fr.welrator.tester.generated.Tester_CommandEndStatus;
import fr.welrator.tester.generated.Tester_ReportItem;
import fr.welrator.tester.generated.Tester_ScenarioReport;
import fr.welrator.tester.generated.Tester_TestReport;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The ISO duration of a CSV report line
 */
public class CSVReportFormaterTest
{

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();


	private static void assertDuration(String expected, long duration)
	{
		String line = new CSVReportFormater().format(new CSVReportLine("test", "sleep", "", new Date(), duration, "",
			new GenericResult(null), new GenericResult(null), Tester_CommandEndStatus.SUCCES, ""));
		// The duration must be a whole quoted field, with a comma on each side.
		assertTrue(line, line.contains(",\"" + expected + "\","));
	}


	@Test
	public void millisecondsKeepThreeDigitsInEveryBranch()
	{
		// Worked values: 61020 ms is 1 minute, 1 second and 20 ms, written PT1M1,020S. 3600007 ms
		// is 1 hour and 7 ms and keeps the zero minutes and seconds. 2000 ms has no milliseconds,
		// so it has no fraction.
		assertDuration("PT0,050S", 50);
		assertDuration("PT1,002S", 1002);
		assertDuration("PT1M1,020S", 61020);
		assertDuration("PT1H0M0,007S", 3600007);
		assertDuration("PT2S", 2000);
	}


	/** A command stopped before it ran has no start nor end: its line has an empty duration */
	@Test
	public void reportOfCommandWithoutEndHasEmptyDuration() throws Exception
	{
		// A report item with only its command id and parameters set, so it has no start, end or
		// result.
		Tester_ReportItem item = new Tester_ReportItem();
		item.setStrCommandId("sleep");
		item.setStrParameters("");
		Tester_TestReport test = new Tester_TestReport();
		test.setTestName("two_sleeps");
		test.setReportItem(Collections.singletonList(item.tuple()));
		Tester_ScenarioReport report = new Tester_ScenarioReport();
		report.setTestReport(Collections.singletonList(test.tuple()));

		File base = new File(tmp.getRoot(), "two_sleeps");
		// ".csv" is appended to the base path to form the output file name.
		new CSVReporter().transformToFile(base.getPath(), report);
		// The item's line is read as the second line of the file.
		String line = Files.readAllLines(new File(base.getPath() + ".csv").toPath()).get(1);
		// The line starts with the test name, an empty field and the command id, and ends with
		// three empty quoted fields.
		assertTrue(line, line.startsWith("\"two_sleeps\",\"\",\"sleep\",") && line.endsWith(",\"\",\"\",\"\""));
	}
}
