/*
 * Receives scenario, test and command begin and end events. NotificationManager forwards each call
 * from its TesterNotif service to every registered implementation. Every event passes the scenario
 * id, the nested events add the test and command names, and only the end events carry a brief
 * report.
 */
package fr.welrator.tester.client.notification;

import fr.welrator.tester_notif.generated.TesterNotif_BriefCommandReport;
import fr.welrator.tester_notif.generated.TesterNotif_BriefScenarioReport;
import fr.welrator.tester_notif.generated.TesterNotif_BriefTestReport;

/**
 * Recoit les notifications du service sur l'execution des scenarios
 */
public interface NotificationListener
{

	void onScenarioBegin(String scenarioId);


	void onScenarioEnd(String scenarioId, TesterNotif_BriefScenarioReport report);


	void onTestBegin(String scenarioId, String testName);


	void onTestEnd(String scenarioId, String testName, TesterNotif_BriefTestReport report);


	void onCommandBegin(String scenarioId, String testName, String strCommandName, String strParameters);


	void onCommandEnd(String scenarioId, String testName, String strCommandName,
		TesterNotif_BriefCommandReport report);
}
