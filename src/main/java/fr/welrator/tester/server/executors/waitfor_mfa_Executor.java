/*
 * Waits for the end of the MFA acquisition that start_mfa registered under "MFA", then removes
 * that entry and its monitor; without a prior start_mfa the command fails at once.
 */
package fr.welrator.tester.server.executors;

import fr.welrator.tester.main.MaxviewServiceProperties;
import fr.welrator.tester.server.commands.waitfor_mfa_Parameters;
import fr.welrator.tester.service.executors.informations.MFAInformations;

/**
 * Waits for the end of the MFA acquisition started by start_mfa
 */
public class waitfor_mfa_Executor extends AbstractCommandExecutor implements SimpleCommandExecutor {

	@Override
	protected boolean execute() throws Exception {
		MFAInformations informations = (MFAInformations) m_testExecutor.getInformations("MFA");
		if (informations == null) {
			return fail("No MFA acquisition started (start_mfa)");
		}
		waitfor_mfa_Parameters parameters = new waitfor_mfa_Parameters(m_command.getParameters().tuple());
		// The wait limit is the command's duration, or else the start MFA delay, plus the
		// estimation margin; for example, a 60000 ms duration with a 5000 ms margin gives a 65000
		// ms wait.
		long delay = (parameters.isSetNDuration_ms() ? parameters.getNDuration_ms()
				: MaxviewServiceProperties.getMaxviewStartMFADelay())
				+ MaxviewServiceProperties.getMaxviewMFAEstimationTimeMarge();
		AcquisitionEnd end = new AcquisitionEnd();
		informations.getMonitor().addListener(end);
		if (!awaitEnd(end.m_waiting, delay, "MFA not ended")) {
			return false;
		}
		m_testExecutor.removeInformations("MFA");
		m_testExecutor.removeMonitor(informations.getMonitor());
		return end.m_exception.isEmpty() || fail(end.m_exception);
	}
}
