/*
 * Ends the live acquisition registered under "LIVE" by sending a stop request, then drops that
 * entry and its monitor.
 */
package fr.welrator.tester.server.executors;

import fr.welrator.tester.main.MaxviewServiceProperties;
import fr.welrator.tester.service.executors.informations.LiveInformation;

import java.util.Properties;

/**
 * Stops the live started by start_live
 */
public class stop_live_Executor extends AbstractCommandExecutor implements SimpleCommandExecutor {

	@Override
	protected boolean execute() throws Exception {
		LiveInformation information = (LiveInformation) m_testExecutor.getInformations("LIVE");
		if (information == null) {
			return fail("No live to stop: start_live first");
		}
		// Cleanup runs whether or not an answer arrives, so the live monitor is stopped and
		// unregistered even when the request fails; the answer only decides the result.
		Properties answer = request(new Properties(), "STOPPED", MaxviewServiceProperties.getMaxviewLiveClosingDelay());
		information.getMonitor().stop();
		m_testExecutor.removeMonitor(information.getMonitor());
		m_testExecutor.removeInformations("LIVE");
		return answer != null;
	}
}
