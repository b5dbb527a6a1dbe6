/*
 * Forwards each scenario, test and command event to every notification receiver that the shared
 * receiver list manager currently holds. Each event method walks the listeners in turn and calls
 * the matching remote method. A Commore internal or execution failure from one listener is logged
 * as a warning and the loop moves on, so one unreachable receiver does not keep the rest from
 * being notified. Other exceptions are not caught and leave the loop.
 */
package fr.welrator.tester.server.core.scenarioexecution;

import fr.welrator.commore.CommoreExecutionException;
import fr.welrator.commore.CommoreInternalException;
import fr.welrator.tester.server.core.Server;
import fr.welrator.tester.server.core.notifications.NotificationReceiverListManager;
import fr.welrator.tester.server.core.notifications.ScenarioNotificationInterface;
import fr.welrator.tester_notif.generated.TesterNotif;
import fr.welrator.tester_notif.generated.TesterNotif_BriefCommandReport;
import fr.welrator.tester_notif.generated.TesterNotif_BriefScenarioReport;
import fr.welrator.tester_notif.generated.TesterNotif_BriefTestReport;

import java.util.logging.Level;

/**
 * Class used to notify scenario execution to all notification receiver.
 */
public class ScenarioNotifier implements ScenarioNotificationInterface
{
	/**
	 * Shared with the scenario list manager, so receivers added or removed there take effect for
	 * the next event sent from here.
	 */
	private final NotificationReceiverListManager m_receiverListManager;

	/**
	 * Constructor
	 * @param notifierListManager manager of notifier's list
	 */
	public ScenarioNotifier(final NotificationReceiverListManager notifierListManager)
	{
		m_receiverListManager = notifierListManager;
	}

	@Override
	public void onScenarioBegin(String strScenarioInstanceId)
	{
		// The listener collection is fetched again for every event rather than cached, so each
		// notification goes to the receivers registered at that moment.
		for (final TesterNotif listener : m_receiverListManager.getListeners())
		{
			try {
				listener.onScenarioBegin(strScenarioInstanceId);
			} catch (CommoreInternalException e) {
				// The log names only the method and the exception message, not which listener
				// failed.
				Server.logger.logp(Level.WARNING, getClass().getName(), "onScenarioBegin()", "Fail to send notification to one listener : "+e.getMessage());
			} catch (CommoreExecutionException e) {
				Server.logger.logp(Level.WARNING, getClass().getName(), "onScenarioBegin()", "Fail to send notification to one listener : "+e.getMessage());
			}
		}
	}

	@Override
	public void onScenarioEnd(String strScenarioInstanceId, TesterNotif_BriefScenarioReport report)
	{
		for (final TesterNotif listener : m_receiverListManager.getListeners())
		{
			try {
				// Receives whatever report the caller passes. ScenarioExecutionManager passes the
				// builder's brief when it was given null.
				listener.onScenarioEnd(strScenarioInstanceId, report);
			} catch (CommoreInternalException e) {
				Server.logger.logp(Level.WARNING, getClass().getName(), "onScenarioEnd", "Fail to send notification to one listener : "+e.getMessage());
			} catch (CommoreExecutionException e) {
				Server.logger.logp(Level.WARNING, getClass().getName(), "onScenarioEnd", "Fail to send notification to one listener : "+e.getMessage());
			}
		}
	}

	@Override
	public void onTestBegin(String strScenarioInstanceId, String testName)
	{
		for (final TesterNotif listener : m_receiverListManager.getListeners())
		{
			try {
				// Sent after the reporting builder has opened the test, when called through
				// ScenarioExecutionManager.
				listener.onTestBegin(strScenarioInstanceId, testName);
			} catch (CommoreInternalException e) {
				Server.logger.logp(Level.WARNING, getClass().getName(), "onTestBegin()", "Fail to send notification to one listener : "+e.getMessage());
			} catch (CommoreExecutionException e) {
				Server.logger.logp(Level.WARNING, getClass().getName(), "onTestBegin()", "Fail to send notification to one listener : "+e.getMessage());
			}
		}
	}

	@Override
	public void onTestEnd(String strScenarioInstanceId, String testName, TesterNotif_BriefTestReport report)
	{
		for (final TesterNotif listener : m_receiverListManager.getListeners())
		{
			try {
				// The report is the brief of the test that just ended, with its command and
				// success counts already final.
				listener.onTestEnd(strScenarioInstanceId, testName, report);
			} catch (CommoreInternalException e) {
				Server.logger.logp(Level.WARNING, getClass().getName(), "onTestEnd", "Fail to send notification to one listener : "+e.getMessage());
			} catch (CommoreExecutionException e) {
				Server.logger.logp(Level.WARNING, getClass().getName(), "onTestEnd", "Fail to send notification to one listener : "+e.getMessage());
			}
		}
	}

	@Override
	public void onCommandBegin(String strScenarioInstanceId, String testName, String strCommandName, String strParameter)
	{
		for (final TesterNotif listener : m_receiverListManager.getListeners())
		{
			try {
				// The listener method is OnCommandBegin, capitalised as in the receiver interface.
				listener.OnCommandBegin(strScenarioInstanceId, testName, strCommandName, strParameter);
			} catch (CommoreInternalException e) {
				Server.logger.logp(Level.WARNING, getClass().getName(), "onCommandBegin()", "Fail to send notification to one listener : "+e.getMessage());
			} catch (CommoreExecutionException e) {
				Server.logger.logp(Level.WARNING, getClass().getName(), "onCommandBegin()", "Fail to send notification to one listener : "+e.getMessage());
			}
		}
	}

	@Override
	public void onCommandEnd(String strScenarioInstanceId, String testName, String strCommandName, TesterNotif_BriefCommandReport report)
	{
		for (final TesterNotif listener : m_receiverListManager.getListeners())
		{
			try {
				// Each listener receives the same report object for this command.
				listener.OnCommandEnd(strScenarioInstanceId, testName, strCommandName, report);
			} catch (CommoreInternalException e) {
				Server.logger.logp(Level.WARNING, getClass().getName(), "onCommandBegin()", "Fail to send notification to one listener : "+e.getMessage());
			} catch (CommoreExecutionException e) {
				Server.logger.logp(Level.WARNING, getClass().getName(), "onCommandBegin()", "Fail to send notification to one listener : "+e.getMessage());
			}
		}
	}
}
