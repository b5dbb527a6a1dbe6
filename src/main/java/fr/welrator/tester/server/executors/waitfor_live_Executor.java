/*
 * Waits for the live acquisition under "LIVE" to end, using the same listener-and-wait sequence as
 * the other waitfor executors, then unregisters its monitor and drops the entry.
 */
package fr.welrator.tester.server.executors;

import fr.welrator.tester.main.MaxviewServiceProperties;
import fr.welrator.tester.server.commands.waitFor_live_Parameters;
import fr.welrator.tester.service.executors.informations.LiveInformation;

/**
 * Waits for the end of the live started by start_live
 */
public class waitfor_live_Executor extends AbstractCommandExecutor implements SimpleCommandExecutor {

	@Override
	protected boolean execute() throws Exception {
		waitFor_live_Parameters p = new waitFor_live_Parameters(m_command.getParameters().tuple());
		LiveInformation information = (LiveInformation) m_testExecutor.getInformations("LIVE");
		if (information == null) {
			return fail("No live to wait for: start_live first");
		}
		// Without a duration parameter, the limit falls back to the snap started delay, not to a
		// live-specific setting.
		long delay = p.isSetNDuration_ms() ? p.getNDuration_ms() : MaxviewServiceProperties.getMaxviewSnapStartedDelay();
		AcquisitionEnd end = new AcquisitionEnd();
		information.getMonitor().addListener(end);
		if (!awaitEnd(end.m_waiting, delay, "the live did not stop")) {
			return false;
		}
		m_testExecutor.removeMonitor(information.getMonitor());
		m_testExecutor.removeInformations("LIVE");
		// An empty m_exception returns true without calling fail; otherwise the captured text goes
		// to fail and its result is returned.
		return end.m_exception.isEmpty() || fail(end.m_exception);
	}
}
