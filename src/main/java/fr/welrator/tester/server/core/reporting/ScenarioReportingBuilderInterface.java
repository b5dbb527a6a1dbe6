package fr.welrator.tester.server.core.reporting;

import fr.welrator.tester.generated.Tester_ReportItem;
import fr.welrator.tester.generated.Tester_ScenarioReport;
import fr.welrator.tester_notif.generated.TesterNotif_BriefScenarioReport;

/**
 * Collects command results for one scenario and exposes both the full report and a brief counter
 * summary.
 */
public interface ScenarioReportingBuilderInterface {
	/**
	 * Add a report item to current test
	 * @param reportItem report item to add
	 */
	void addReportItem(Tester_ReportItem reportItem);
	
	/**
	 * Get report of scenario execution.
	 */
	Tester_ScenarioReport getScenarioReporting();
	
	/**
	 * Get brief version of report of scenario execution.
	 */
	TesterNotif_BriefScenarioReport getScenarioBreif();

}
