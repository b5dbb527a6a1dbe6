/*
 * Launches Maxview.exe under the configured Maxview name, with a closing delay equal to the
 * closing delay plus the additional close time. It then polls MaxviewTools.status until it reports
 * true, and fails if the process exits or the opening delay passes first. Only after that is a
 * MaxviewMonitor started and the informations stored under MAXVIEW for close_maxview.
 */
package fr.welrator.tester.server.executors;

import fr.welrator.tester.main.MaxviewServiceProperties;
import fr.welrator.tester.service.executors.informations.MaxviewInformations;
import fr.welrator.tester.service.executors.monitors.MaxviewMonitor;
import fr.welrator.tester.service.executors.tools.MaxviewTools;

/**
 * Runs Maxview and waits until it answers its status
 */
public class start_maxview_Executor extends AbstractCommandExecutor implements ApplicationCommandExecutor {

	@Override
	protected boolean execute() throws Exception {
		ApplicationProcess process = launch("Maxview.exe", MaxviewServiceProperties.getMaxviewName(),
				MaxviewServiceProperties.getMaxviewClosingDelay() + MaxviewServiceProperties.getMaxviewCloseAdditionnalTime());
		if (process == null) {
			return false;
		}
		long delay = MaxviewServiceProperties.getMaxviewOpeningDelay();
		long end = System.currentTimeMillis() + delay;
		// The loop calls status again at once, with no pause between calls.
		while (!MaxviewTools.status()) {
			// Checking isAlive makes a failed start end the loop at once instead of after the full
			// delay, e.g. 30000 ms.
			if (!process.isAlive() || System.currentTimeMillis() > end) {
				return fail("Maxview did not answer STATUS within " + delay + " ms");
			}
		}
		MaxviewMonitor monitor = new MaxviewMonitor(m_testExecutor);
		monitor.start();
		m_testExecutor.addMonitor(monitor);
		MaxviewInformations informations = new MaxviewInformations(monitor);
		informations.setProcess(process);
		m_testExecutor.putInformations("MAXVIEW", informations);
		return true;
	}
}
