/*
 * Writes a scenario report as a CSV file named after the given basename plus ".csv".
 * transformToFile opens the file, writes the formatter's header, and hands the stream to
 * writeScenarioReportInFile, which walks the tests. For each test, writeTestReportInFile writes
 * one line per report item and then one test summary line, and returns whether the test failed.
 * writeScenarioReportInFile counts those results into a closing scenario summary line. A single
 * CSVReportFormater is shared by every instance and turns each line object into text.
 */
package fr.welrator.tester.client.reporter.csv;

import fr.welrator.commore.tuple.Tuple;
import fr.welrator.tester.client.reporter.Reporter;
import fr.welrator.tester.client.tools.GenericResult;
import fr.welrator.tester.generated.Tester_CommandEndStatus;
import fr.welrator.tester.generated.Tester_ReportItem;
import fr.welrator.tester.generated.Tester_ScenarioReport;
import fr.welrator.tester.generated.Tester_TestReport;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Date;
import java.util.List;

/**
 *  ScenarioReport transformer to CSV
 */
public class CSVReporter implements Reporter {

	
	/**
	 * Built once in the static block and shared by every reporter instance and every call.
	 */
	private static final CSVReportFormater csvReportFormater;

	static{
		csvReportFormater = new CSVReportFormater();
	}
	
	public void transformToFile(final String fileBasename, final Tester_ScenarioReport report) throws IOException {
		
		if (report == null) {
			throw new IllegalArgumentException("Invalid argument");
		}
		
		final File usedFile = new File(fileBasename + ".csv");
		
		// The PrintStream constructor truncates an existing file anyway, so the boolean result of
		// createNewFile is not needed.
		usedFile.createNewFile();
		final PrintStream fileStream = new PrintStream(usedFile);
		// The finally block closes the stream even when formatting or writing throws, so the file
		// handle never stays open.
		try{
			final String header = csvReportFormater.getHeader();
			fileStream.println(header);
			writeScenarioReportInFile(report,fileStream);
		} finally {
			fileStream.close();		
		}
	}

	private void writeScenarioReportInFile(final Tester_ScenarioReport report,final PrintStream fileStream){
		
		// Summary totals: with three tests where two have no FATAL or ERROR item, the closing line
		// is built from (2, 3); an empty test list gives (0, 0).
		final List<Tuple> testReport = report.getTestReport();
		int testCount = 0;
		int successCount=0;
		for(Tuple tuple : testReport){
			final Tester_TestReport testerTestReport = new Tester_TestReport(tuple);

			final String testName = testerTestReport.getTestName();
			
			// The test's detail lines and its summary line are written before the next test
			// starts, so each test's block stays together in the file.
			final CSVTestSummary.EndStatus testEndStatus = writeTestReportInFile(testName,testerTestReport,fileStream);
			
			if(testEndStatus==CSVTestSummary.EndStatus.SUCCES){
				successCount++;
			}
			testCount ++;

		}
		
		final String strScenarioReport = csvReportFormater.format(new CSVScenarioSummary(successCount, testCount));
		fileStream.println(strScenarioReport);
	}
	
	/**
	 * Writes one line per report item, then a test summary line, and returns FAILURE if any item
	 * ended FATAL or ERROR. The summary message comes only from FATAL items, and a later FATAL
	 * overwrites an earlier one.
	 */
	private CSVTestSummary.EndStatus writeTestReportInFile(final String testName,final Tester_TestReport testerTestReport,final PrintStream fileStream){
		final List<Tuple> commandReport = testerTestReport.getReportItem();
		
		boolean bOnTestFail=false;
		int iTest=0;
		String testEndMsg="";
		for(Tuple tuple : commandReport){
			final Tester_ReportItem reportItem = 
				new Tester_ReportItem(tuple);
			// Unset optional fields become empty strings, or null for the start date and end
			// status, so each CSV line keeps the same columns.
			final String commandName =
					(!reportItem.isSetStrCommandId()) ? "" :
						reportItem.getStrCommandId();
			final String parameters =
					(!reportItem.isSetStrParameters()) ? "" :
						reportItem.getStrParameters();
			final Date start =
					(!reportItem.isSetStart()) ? null :
						reportItem.getStart();
			// A duration is computed only when the command id, the start and the end are all set;
			// if any one is missing, the duration column gets null.
			final Long duration = 
					(!reportItem.isSetStrCommandId() || !reportItem.isSetStart() || !reportItem.isSetEnd()) ? 
							null :
								computeDuration(start,reportItem.getEnd());
						
			final String msg =
					(!reportItem.isSetStrMsg()) ? "" :
						reportItem.getStrMsg();
			final Tester_CommandEndStatus endStatus =
					(!reportItem.isSetEndStatus()) ? null :
						reportItem.getEndStatus();
			final String file =
					(!reportItem.isSetStrFile()) ? "" :
						reportItem.getStrFile();
			final GenericResult expectedResult = new GenericResult(reportItem.getExpectedResult());
			final GenericResult result = new GenericResult(reportItem.getResult());
			if(endStatus == Tester_CommandEndStatus.FATAL) {
				
				// iTest is the zero-based position of the item inside the current test, not a test
				// number.
				System.out.println("?FATAL: test#"+iTest);
				
				testEndMsg=msg;
				bOnTestFail = true;
			} else if(endStatus == Tester_CommandEndStatus.ERROR) {
				
				System.out.println("?ERROR: test #"+iTest);
				
				bOnTestFail=true;
			}

			final CSVReportLine reportLine = new CSVReportLine(testName, commandName,parameters, start, duration, msg, expectedResult, result,endStatus , file);
			final String strReportLine = csvReportFormater.format(reportLine);
			fileStream.println(strReportLine);

			iTest++;
		}
		// A test with no report items has no failing item, so it is summarised as SUCCES.
		final CSVTestSummary.EndStatus testEndStatus = bOnTestFail?CSVTestSummary.EndStatus.FAILURE:CSVTestSummary.EndStatus.SUCCES;
		final String strTestReportLine = csvReportFormater.format(new CSVTestSummary(testName,testEndStatus,testEndMsg));
		fileStream.println(strTestReportLine);

		return testEndStatus;
	}

	/**
	 * Compute the duration of an action
	 * @param start Start date of action
	 * @param end End date of action
	 * @return duration in milliseconds between start and end
	 */
	private long computeDuration(
			final Date start, 
			final Date end) {
		// For example, a start of 1000 ms and an end of 1250 ms give 250; an end before the start
		// gives a negative value.
		return end.getTime() - start.getTime();
	}
}
