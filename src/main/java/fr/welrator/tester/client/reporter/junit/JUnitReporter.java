/*
 * Writes a scenario report as JUnit-style XML through the fluent JUnitResultWriter chain. Each
 * test becomes a testsuite element and each report item becomes a testcase inside it. A FATAL item
 * gets an error child and an ERROR item gets a failure child; items with any other status get
 * neither. XML stream and factory errors are rethrown as JUnitReporterException, so callers see
 * only IOException or that exception.
 */
package fr.welrator.tester.client.reporter.junit;

import fr.welrator.commore.tuple.Tuple;
import fr.welrator.tester.client.exceptions.JUnitReporterException;
import fr.welrator.tester.client.reporter.Reporter;
import fr.welrator.tester.generated.Tester_CommandEndStatus;
import fr.welrator.tester.generated.Tester_ReportItem;
import fr.welrator.tester.generated.Tester_ScenarioReport;
import fr.welrator.tester.generated.Tester_TestReport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import javax.xml.stream.FactoryConfigurationError;
import javax.xml.stream.XMLStreamException;

public class JUnitReporter implements Reporter {

	public void transformToFile(final String fileBasename, final Tester_ScenarioReport report) throws IOException {
		
		if (report == null) {
			throw new IllegalArgumentException("Invalid argument");
		}
		
		try {
			// The output goes beside the basename with a TEST- prefix: "out/run1" becomes
			// "out/TEST-run1.xml". A bare "run1" has no parent, so the file is resolved against
			// the working directory.
			final File file = new File(fileBasename);
			final JUnitResultWriter jUnitResultWriter = 
				JUnitResultWriterImpl.getInstance(
					new FileOutputStream(
							new File(	
							file.getParentFile(),
							String.format("TEST-%s.xml", file.getName()))
					));
			// The inner finally closes the writer whether or not writing the suites succeeds.
			try{
				writeScenarioReportAsTestSuites(report,jUnitResultWriter);
			} finally {
				jUnitResultWriter.close();		
			}
		} catch (XMLStreamException e) {
			throw new JUnitReporterException(e);
		} catch (FactoryConfigurationError e) {
			throw new JUnitReporterException(e);
		}
	}

	/**
	 * Opens one testsuites root, writes one suite per test in list order, and closes the root only
	 * after all suites are done.
	 */
	private void writeScenarioReportAsTestSuites(final Tester_ScenarioReport report,final JUnitResultWriter jUnitResultWriter) throws XMLStreamException{
		
		final List<Tuple> testReport = report.getTestReport();
		final JUnitResultWriterTestSuites jUnitResultWriterTestSuites = 
			jUnitResultWriter.startTestSuites();
		
		for(Tuple tuple : testReport){
			final Tester_TestReport testerTestReport = new Tester_TestReport(tuple);

			writeTestReportAsTestSuite(testerTestReport,jUnitResultWriterTestSuites);
		}
		
		jUnitResultWriterTestSuites.endTestSuites();
	}
	
	private void writeTestReportAsTestSuite(
			final Tester_TestReport testerTestReport,
			final JUnitResultWriterTestSuites jUnitResultWriterTestSuites) throws XMLStreamException{
		
		final String testName = testerTestReport.getTestName();
		
		
		// The tests attribute is the number of report items. An empty list gives "0", which is not
		// blank, so the attribute is still written.
		final JUnitResultWriterTestSuite jUnitResultWriterTestSuite = 
			jUnitResultWriterTestSuites.startTestSuite(
				testName, 
				Integer.toString(testerTestReport.getReportItem().size()));
		
		
		final List<Tuple> commandReport = testerTestReport.getReportItem();
		
		
		// commandNumber is incremented before use, so numbering starts at 1 for each suite.
		int commandNumber=0;
		for(Tuple tuple : commandReport){
			commandNumber++;
			final Tester_ReportItem reportItem = 
				new Tester_ReportItem(tuple);
			writeReportItemAsTestCase(testName,commandNumber,reportItem,jUnitResultWriterTestSuite);
		}
		
		jUnitResultWriterTestSuite.endTestSuite();
	}
	
	private void writeReportItemAsTestCase(
			final String testName,
			final int commandNumber,
			final Tester_ReportItem reportItem,
			final JUnitResultWriterTestSuite jUnitResultWriterTestSuite) throws XMLStreamException{

		// The case name joins the position and the command id: the third item with id "login"
		// becomes "3_login", and an unset id gives "3_".
		final String commandName =
				String.format(
					"%d_%s", 
					commandNumber,
					(!reportItem.isSetStrCommandId()) ? "" :
						reportItem.getStrCommandId());
		

		// The duration is in seconds and needs only start and end, not the command id as in the
		// CSV report: 1500 ms becomes "1.5".
		final String duration = 
				(!reportItem.isSetStart() || !reportItem.isSetEnd()) ? null :
					Double.toString(
						(reportItem.getEnd().getTime() - reportItem.getStart().getTime()) / 1000.0);
					
		final String msg =
				(!reportItem.isSetStrMsg()) ? "" :
					reportItem.getStrMsg();
		final Tester_CommandEndStatus endStatus =
				(!reportItem.isSetEndStatus()) ? null :
					reportItem.getEndStatus();
	
		// The test name goes into classname, and the status attribute is left out when no end
		// status is set, because null values are skipped.
		final JUnitResultWriterTestCase jUnitResultWriterTestCase = 
			jUnitResultWriterTestSuite.startTestCase(commandName,null,duration,testName,
					(endStatus == null) ? null : endStatus.name());
		// An error or failure child must be written before endTestCase closes the testcase
		// element, or it would land outside the case.
		if(endStatus == Tester_CommandEndStatus.FATAL) {
			jUnitResultWriterTestCase.writeError(endStatus.name(), msg);
		} else if(endStatus == Tester_CommandEndStatus.ERROR) {
			jUnitResultWriterTestCase.writeFailure(endStatus.name(), msg);
		}
		jUnitResultWriterTestCase.endTestCase();
	}
	

}
