/*
 * Holds one scenario under its id and sits between the executor and the outside world. Execution
 * events from ScenarioExecutor arrive here. They move the status from NOT_BEGIN to RUNNING and
 * then STOPPED, open and close tests in the reporting builder, and are then forwarded to every
 * notification receiver through the notifier. Report items reach the same builder through
 * addReportItem. Both the full and brief reports can be read back here.
 */
package fr.welrator.tester.server.core.scenarioexecution;

import fr.welrator.tester.generated.Tester_ReportItem;
import fr.welrator.tester.generated.Tester_Scenario;
import fr.welrator.tester.generated.Tester_ScenarioReport;
import fr.welrator.tester.generated.Tester_ScenarioStatus;
import fr.welrator.tester.server.core.notifications.ScenarioNotificationInterface;
import fr.welrator.tester.server.core.reporting.ScenarioMultiTestReportingBuilder;
import fr.welrator.tester.server.core.reporting.ScenarioReportingBuilderInterface;
import fr.welrator.tester_notif.generated.TesterNotif_BriefCommandReport;
import fr.welrator.tester_notif.generated.TesterNotif_BriefScenarioReport;
import fr.welrator.tester_notif.generated.TesterNotif_BriefTestReport;

public class ScenarioExecutionManager implements ScenarioNotificationInterface, ScenarioReportingBuilderInterface {

	private Tester_ScenarioStatus m_executionStatus;
	private final ScenarioNotifier m_notifier;
	/**
	 * Created once per manager rather than once per executor, so counts build up across every
	 * executor instance made from this manager.
	 */
	private final ScenarioMultiTestReportingBuilder m_reportingBuilder = new ScenarioMultiTestReportingBuilder();
	private final Tester_Scenario m_scenario;
	private final String m_scenarioId;
	private ScenarioExecutor m_scenarioExecutor;
	
	public ScenarioExecutionManager(final String scenarioId, final Tester_Scenario scenario, final ScenarioListManager manager) {
		m_scenario = scenario;
		m_scenarioId = scenarioId;
		m_notifier = new ScenarioNotifier(manager.getNotifierListManager());
		m_executionStatus = Tester_ScenarioStatus.NOT_BEGIN;
	}
	
	public ScenarioExecutor createNewScenarioExecutorInstance()
	{
		// Each call replaces the previously stored executor, and getCurrentScenarioExecutor then
		// returns the new one.
		m_scenarioExecutor = new ScenarioExecutor(m_scenario, this, m_scenarioId);
		return m_scenarioExecutor;
	}
	
	public ScenarioExecutor getCurrentScenarioExecutor()
	{
		return m_scenarioExecutor;
	}
	
	public Tester_Scenario getScenario()
	{
		return m_scenario;
	}
	
	public Tester_ScenarioStatus getExecutionStatus()
	{
		return m_executionStatus;
	}

	@Override
	public void onScenarioBegin(final String strScenarioInstanceId) {
		m_executionStatus = Tester_ScenarioStatus.RUNNING;
		m_notifier.onScenarioBegin(strScenarioInstanceId);
	}

	@Override
	public void onScenarioEnd(final String strScenarioInstanceId, final TesterNotif_BriefScenarioReport report) {
		m_executionStatus = Tester_ScenarioStatus.STOPPED;
		// ScenarioExecutor ends with a null report, so the totals gathered by the reporting
		// builder are what receivers get.
		final TesterNotif_BriefScenarioReport usedReport = (report != null) ? report : m_reportingBuilder.getScenarioBreif();
		m_notifier.onScenarioEnd(strScenarioInstanceId, usedReport);
	}

	@Override
	public void onTestBegin(final String strScenarioInstanceId, final String testName) {
		m_reportingBuilder.testBegin(testName);
		m_notifier.onTestBegin(strScenarioInstanceId, testName);
	}

	@Override
	public void onTestEnd(final String strScenarioInstanceId, final String testName, final TesterNotif_BriefTestReport report) {
		// testEnd must run before the brief is read, so the brief sent out already holds the
		// finished test's counts. The builder keeps that brief after the test ends.
		m_reportingBuilder.testEnd();
		final TesterNotif_BriefTestReport usedReport = (report != null) ? report : m_reportingBuilder.getTestBriefReport();
		m_notifier.onTestEnd(strScenarioInstanceId, testName, usedReport);
	}

	@Override
	public void onCommandBegin(final String strScenarioInstanceId, final String testName, final String strCommandName,
			final String strParameter) {
		// Command events are only forwarded. Command outcomes are counted only when items come in
		// through addReportItem.
		m_notifier.onCommandBegin(strScenarioInstanceId, testName, strCommandName, strParameter);
	}

	@Override
	public void onCommandEnd(final String strScenarioInstanceId, final String testName, final String strCommandName,
			final TesterNotif_BriefCommandReport report) {
		m_notifier.onCommandEnd(strScenarioInstanceId, testName, strCommandName, report);
	}

	@Override
	public TesterNotif_BriefScenarioReport getScenarioBreif() {
		return m_reportingBuilder.getScenarioBreif();
	}

	@Override
	public Tester_ScenarioReport getScenarioReporting() {
		return m_reportingBuilder.getScenarioReporting();
	}
	
	@Override
	public void addReportItem(final Tester_ReportItem reportItem) {
		m_reportingBuilder.addReportItem(reportItem);
	}
}
