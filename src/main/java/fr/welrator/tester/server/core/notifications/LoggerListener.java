/*
 * Implements the TesterNotif callbacks by turning each scenario, test and command event into one
 * INFO line on the server's logger, with the fields joined by " : ".
 * NotificationReceiverListManager adds one instance of it to every listener set it returns, so
 * events are logged even when no remote receiver has subscribed.
 */
package fr.welrator.tester.server.core.notifications;

import fr.welrator.commore.CommoreExecutionException;
import fr.welrator.commore.CommoreInternalException;
import fr.welrator.tester.server.core.Server;
import fr.welrator.tester_notif.generated.TesterNotif;
import fr.welrator.tester_notif.generated.TesterNotif_BriefCommandReport;
import fr.welrator.tester_notif.generated.TesterNotif_BriefScenarioReport;
import fr.welrator.tester_notif.generated.TesterNotif_BriefTestReport;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Il s'agit d'une implémenation de TesterNotif qui va juste loué tout les
 * events qu'il reçoit
 *
 */
public class LoggerListener implements TesterNotif {

	/**
	 * Shares Server.logger, so the level and handlers set on that logger decide whether these
	 * lines appear.
	 */
	Logger m_logger = Server.logger;

	@Override
	public int OnCommandBegin(String strScenarioInstanceId, String testName, String strCommandName,
			String strCommandParameter) throws CommoreInternalException, CommoreExecutionException {
		String msg = strScenarioInstanceId + " : " + testName + " : " + strCommandName + " : started : "
				+ strCommandParameter;
		// Empty source class and method names mean the log record carries no caller location.
		m_logger.logp(Level.INFO, "", "", msg);

		// Every callback returns 0, whatever the event contains.
		return 0;
	}

	@Override
	public int OnCommandEnd(String strScenarioInstanceId, String testName, String strCommandName,
			TesterNotif_BriefCommandReport report) throws CommoreInternalException, CommoreExecutionException {
		// The status and message come from the report, so for ids "s1", "t1", "click" the line
		// starts "s1 : t1 : click : finished : ".
		String msg = strScenarioInstanceId + " : " + testName + " : " + strCommandName + " : finished : "
				+ report.getEndStatus() + " : " + report.getEndMsg();
		m_logger.logp(Level.INFO, "", "", msg);

		return 0;
	}

	@Override
	public int onScenarioBegin(String strScenarioInstanceId) throws CommoreInternalException, CommoreExecutionException {
		String msg = strScenarioInstanceId + " : started ";
		m_logger.logp(Level.INFO, "", "", msg);

		return 0;
	}

	@Override
	public int onScenarioEnd(String strScenarioInstanceId, TesterNotif_BriefScenarioReport report)
			throws CommoreInternalException, CommoreExecutionException {

		// For example, 3 successful tests out of 4 for "s1" log "s1 : finished : 3 success for 4
		// test(s)".
		String msg = strScenarioInstanceId + " : finished : " + report.getTestSucessfullCount() + " success for "
				+ report.getTestCount() + " test(s)";
		m_logger.logp(Level.INFO, "", "", msg);

		return 0;
	}

	@Override
	public int onTestBegin(String strScenarioInstanceId, String testName)
			throws CommoreInternalException, CommoreExecutionException {
		String msg = strScenarioInstanceId + " : " + testName + " : started  ";
		m_logger.logp(Level.INFO, "", "", msg);
		return 0;
	}

	@Override
	public int onTestEnd(String strScenarioInstanceId, String testName, TesterNotif_BriefTestReport report)
			throws CommoreInternalException, CommoreExecutionException {
		// Same pattern at test level, counting the test's commands instead of the scenario's
		// tests.
		String msg = strScenarioInstanceId + " : " + testName + " : finished : "
				+ report.getCommandSuccessfullCount() + " success for " + report.getCommandCount() + " command(s)";
		m_logger.logp(Level.INFO, "", "", msg);
		return 0;
	}

}
