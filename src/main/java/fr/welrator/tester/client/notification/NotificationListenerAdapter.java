/*
 * Implements every NotificationListener callback as a no-op. A subclass can then override only the
 * events it needs and handle the rest silently when registered with NotificationManager.
 */
package fr.welrator.tester.client.notification;

import fr.welrator.tester_notif.generated.TesterNotif_BriefCommandReport;
import fr.welrator.tester_notif.generated.TesterNotif_BriefScenarioReport;
import fr.welrator.tester_notif.generated.TesterNotif_BriefTestReport;

/**
 * NotificationListener qui ignore toutes les notifications
 */
public class NotificationListenerAdapter implements NotificationListener
{

	/**
	 * Each body below ignores its arguments, so none of them fails on null ids, names or reports.
	 */
	@Override
	public void onScenarioBegin(String scenarioId)
	{
	}


	@Override
	public void onScenarioEnd(String scenarioId, TesterNotif_BriefScenarioReport report)
	{
	}


	@Override
	public void onTestBegin(String scenarioId, String testName)
	{
	}


	@Override
	public void onTestEnd(String scenarioId, String testName, TesterNotif_BriefTestReport report)
	{
	}


	@Override
	public void onCommandBegin(String scenarioId, String testName, String strCommandName, String strParameters)
	{
	}


	@Override
	public void onCommandEnd(String scenarioId, String testName, String strCommandName,
		TesterNotif_BriefCommandReport report)
	{
	}
}
