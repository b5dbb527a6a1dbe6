package fr.welrator.tester.server.core.notifications;

import fr.welrator.tester_notif.generated.TesterNotif_BriefCommandReport;
import fr.welrator.tester_notif.generated.TesterNotif_BriefScenarioReport;
import fr.welrator.tester_notif.generated.TesterNotif_BriefTestReport;

/**
 * 
 * Le Manager des notifications s'occupe d'appeler les notifiation de cette
 * interface pour tout les receveurs enregistrés
 *
 */
public interface ScenarioNotificationInterface {

	/**
	 * This message is sent when Scenario started.
	 * 
	 * @param strScenarioInstanceId Scenario id
	 */
	void onScenarioBegin(String strScenarioInstanceId);

	/**
	 * This message is sent when Scenario Ended.
	 * 
	 * @param strScenarioInstanceId Scenario id
	 * @param report                The scenario brief report
	 */
	void onScenarioEnd(String strScenarioInstanceId, TesterNotif_BriefScenarioReport report);

	/**
	 * This message is sent when a test is start.
	 * 
	 * @param strScenarioInstanceId Scenario Instance id
	 * @param testname              The test name
	 */
	void onTestBegin(String strScenarioInstanceId, String testname);

	/**
	 * This message is sent when a test ends.
	 * 
	 * @param strScenarioInstanceId Scenario Instance id
	 * @param testName              The test name
	 * @param report                The brief report of this test.
	 */
	void onTestEnd(String strScenarioInstanceId, String testName, TesterNotif_BriefTestReport report);

	/**
	 * This message is sent when a command begin
	 * 
	 * @param strScenarioInstanceId Scenario id
	 * @param testName              The test name
	 * @param strCommandName        The command name
	 * @param strCommandParameter   The command parameter
	 */
	void onCommandBegin(String strScenarioInstanceId, String testName, String strCommandName,
			String strCommandParameter);

	/**
	 * This message is sent when a command ends.
	 * 
	 * @param strScenarioInstanceId Scenario id
	 * @param testName              The test name
	 * @param strCommandName        The command name
	 * @param report                The brief report for this command.
	 */
	void onCommandEnd(String strScenarioInstanceId, String testName, String strCommandName,
			TesterNotif_BriefCommandReport report);

}
