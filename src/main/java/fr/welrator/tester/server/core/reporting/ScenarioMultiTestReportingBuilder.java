/*
 * Builds two linked views of a scenario run: a full report holding one test report per test with
 * its report items, and brief counters of tests and commands, both overall and for the current
 * test. Calls must follow testBegin, any number of addReportItem, then testEnd, repeated per test.
 * testBegin opens a fresh test report and brief and appends the test to the scenario report.
 * addReportItem updates the test and scenario command counts. testEnd decides whether the test
 * passed.
 */
package fr.welrator.tester.server.core.reporting;

import fr.welrator.commore.tuple.Tuple;
import fr.welrator.tester.generated.Tester_CommandEndStatus;
import fr.welrator.tester.generated.Tester_ReportItem;
import fr.welrator.tester.generated.Tester_ScenarioReport;
import fr.welrator.tester.generated.Tester_TestReport;
import fr.welrator.tester_notif.generated.TesterNotif_BriefScenarioReport;
import fr.welrator.tester_notif.generated.TesterNotif_BriefTestReport;

import java.util.ArrayList;

public class ScenarioMultiTestReportingBuilder implements ScenarioMultiTestReportingBuilderInterface {
	/**
	 * Scenario report whose test-report list receives one tuple for each testBegin call.
	 */
	private Tester_ScenarioReport m_reporting = new Tester_ScenarioReport();
	private Tester_TestReport m_currentTestReport;
	/**
	 * Running totals across all tests seen by this builder; every counter starts at zero so the
	 * increments below always have a value to add to.
	 */
	private TesterNotif_BriefScenarioReport m_BriefScenarioReport;
	private TesterNotif_BriefTestReport m_currentBriefTestReport;

	public ScenarioMultiTestReportingBuilder() {
		m_reporting.setTestReport(new ArrayList<Tuple>());
		m_BriefScenarioReport = new TesterNotif_BriefScenarioReport();
		m_BriefScenarioReport.setCommandCount(Integer.valueOf(0));
		m_BriefScenarioReport.setCommandSuccessfullCount(Integer.valueOf(0));
		m_BriefScenarioReport.setTestCount(Integer.valueOf(0));
		m_BriefScenarioReport.setTestSucessfullCount(Integer.valueOf(0));

		m_currentTestReport = null;
		m_currentBriefTestReport = null;
	}

	@Override
	public void testBegin(final String testName) {
		m_currentTestReport = new Tester_TestReport();
		m_currentTestReport.setReportItem(new ArrayList<Tuple>());
		m_currentTestReport.setTestName(testName);

		m_currentBriefTestReport = new TesterNotif_BriefTestReport();
		m_currentBriefTestReport.setCommandCount(0);
		m_currentBriefTestReport.setCommandSuccessfullCount(0);

		// The test is appended when it starts, so it is listed in the scenario report even if no
		// item is ever added to it.
		m_reporting.getTestReport().add(m_currentTestReport.tuple());
	}

	@Override
	public void testEnd() {
		m_BriefScenarioReport.setTestCount(m_BriefScenarioReport.getTestCount() + 1);
		// Integers are compared with equals, so a test passes only when every command succeeded; a
		// test with no commands passes too, since 0 equals 0. With 3 commands and 2 successes the
		// test fails and the error line is printed.
		if (m_currentBriefTestReport.getCommandCount().equals(m_currentBriefTestReport.getCommandSuccessfullCount())) {
			m_BriefScenarioReport
					.setTestSucessfullCount(m_BriefScenarioReport.getTestSucessfullCount().intValue() + 1);
		} else {
			System.err.println("ERROR:testEnd: test #" + m_BriefScenarioReport.getTestCount() + " has failed"
					+ " commandCount=" + m_currentBriefTestReport.getCommandCount() + " CommandSuccessfullCount="
					+ m_currentBriefTestReport.getCommandSuccessfullCount());
		}
		// Only the full test report is cleared; the brief is kept so getTestBriefReport still
		// returns the finished test's counts right after testEnd.
		m_currentTestReport = null;
	}

	@Override
	public void addReportItem(final Tester_ReportItem reportItem) {
		// Thrown before the first testBegin and again after each testEnd until the next testBegin.
		if (m_currentTestReport == null)
			throw new java.lang.IllegalStateException("We must start a test");
		m_currentTestReport.getReportItem().add(reportItem.tuple());

		m_currentBriefTestReport.setCommandCount(m_currentBriefTestReport.getCommandCount() + 1);
		if (reportItem.getEndStatus() == Tester_CommandEndStatus.SUCCES) {
			m_currentBriefTestReport.setCommandSuccessfullCount(m_currentBriefTestReport.getCommandSuccessfullCount() + 1);
		} else {
			System.err.println("ERROR: test #" + m_currentBriefTestReport.getCommandCount() + " " + reportItem);
		}
		System.out.println("addReportItem: " + m_currentBriefTestReport);
		m_BriefScenarioReport.setCommandCount(m_BriefScenarioReport.getCommandCount() + 1);
		// The scenario success count goes up by 1 only for SUCCES, matching the per-test count
		// above.
		m_BriefScenarioReport.setCommandSuccessfullCount(m_BriefScenarioReport.getCommandSuccessfullCount()
				+ (reportItem.getEndStatus() == Tester_CommandEndStatus.SUCCES ? 1
						: 0));
	}

	@Override
	public Tester_ScenarioReport getScenarioReporting() {
		return m_reporting;
	}

	@Override
	public TesterNotif_BriefScenarioReport getScenarioBreif() {
		return m_BriefScenarioReport;
	}

	@Override
	public TesterNotif_BriefTestReport getTestBriefReport() {
		// Returns null until the first testBegin, then the brief of the current or most recently
		// ended test.
		return m_currentBriefTestReport;
	}
}
