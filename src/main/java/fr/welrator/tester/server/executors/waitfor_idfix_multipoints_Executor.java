/*
 * Blocks until the multi-point acquisition recorded under "IDFIX_MULTIPOINTS" ends, by attaching
 * an AcquisitionEnd listener to its monitor and waiting on that listener's m_waiting. On success
 * it removes the entry and the monitor and reports any exception text the listener captured.
 */
package fr.welrator.tester.server.executors;

import fr.welrator.tester.main.MaxviewServiceProperties;
import fr.welrator.tester.server.commands.waitFor_idfix_multipoints_Parameters;
import fr.welrator.tester.service.executors.informations.IdfixMultiPointsInformation;

/**
 * Waits for the end of the Idfix multi-point acquisition started by start_idfix_multipoints
 */
public class waitfor_idfix_multipoints_Executor extends AbstractCommandExecutor implements SimpleCommandExecutor {

	@Override
	protected boolean execute() throws Exception {
		IdfixMultiPointsInformation informations = (IdfixMultiPointsInformation) m_testExecutor
				.getInformations("IDFIX_MULTIPOINTS");
		if (informations == null) {
			return fail("No Idfix multi-point acquisition started (start_idfix_multipoints)");
		}
		waitFor_idfix_multipoints_Parameters parameters = new waitFor_idfix_multipoints_Parameters(
				m_command.getParameters().tuple());
		// The command's duration in milliseconds, when given, replaces the configured multi-point
		// start delay as the wait limit.
		long delay = parameters.isSetNDuration_ms() ? parameters.getNDuration_ms()
				: MaxviewServiceProperties.getIdfixMultiPointsStartDelay();
		AcquisitionEnd end = new AcquisitionEnd();
		informations.getMonitor().addListener(end);
		// When awaitEnd reports false, the method returns before cleanup, so the entry and monitor
		// stay registered.
		if (!awaitEnd(end.m_waiting, delay, "Idfix multi-point acquisition not ended")) {
			return false;
		}
		m_testExecutor.removeInformations("IDFIX_MULTIPOINTS");
		m_testExecutor.removeMonitor(informations.getMonitor());
		return end.m_exception.isEmpty() || fail(end.m_exception);
	}
}
