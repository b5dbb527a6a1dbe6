package fr.welrator.tester.server.core.reporting;

import fr.welrator.tester_notif.generated.TesterNotif_BriefTestReport;

/**
 * Adds test boundaries to the scenario builder. Report items belong to the test opened by
 * testBegin.
 */
public interface ScenarioMultiTestReportingBuilderInterface extends ScenarioReportingBuilderInterface {
	/**
	 * Start a new test
	 */
	void testBegin(String testName);

	/**
	 * End current test
	 */
	void testEnd();

	/**
	 * Get current test report
	 */
	TesterNotif_BriefTestReport getTestBriefReport();

}
