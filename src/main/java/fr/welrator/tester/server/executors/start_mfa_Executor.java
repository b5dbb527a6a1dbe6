/*
 * Sends a start request for an MFA acquisition built from the optional project name, project
 * directory and copy directory parameters. Once an answer for STARTED arrives, it records an
 * MFAInformations under "MFA" holding the running MFAMonitor, which waitfor_mfa later reads.
 */
package fr.welrator.tester.server.executors;

import fr.welrator.tester.main.MaxviewServiceProperties;
import fr.welrator.tester.server.commands.start_mfa_Parameters;
import fr.welrator.tester.service.executors.informations.MFAInformations;
import fr.welrator.tester.service.executors.monitors.MFAMonitor;

import java.util.Properties;

/**
 * Starts a Maxview MFA acquisition; its end is awaited by waitfor_mfa
 */
public class start_mfa_Executor extends AbstractCommandExecutor implements SimpleCommandExecutor {

	@Override
	protected boolean execute() throws Exception {
		start_mfa_Parameters parameters = new start_mfa_Parameters(m_command.getParameters().tuple());
		Properties properties = new Properties();
		put(properties, "NAME", parameters.isSetStrProjectName(), parameters.getStrProjectName());
		put(properties, "DIR_NAME", parameters.isSetStrProjectDir(), parameters.getStrProjectDir());
		put(properties, "DIR_COPY", parameters.isSetCopyDir(), parameters.getCopyDir());
		MFAMonitor monitor = new MFAMonitor();
		// The monitor is started and registered before the request; if no answer comes back, it is
		// stopped and removed again, so a failed start leaves neither a monitor nor an "MFA"
		// entry.
		monitor.start();
		m_testExecutor.addMonitor(monitor);
		if (request(properties, "STARTED", MaxviewServiceProperties.getMaxviewStartMFADelay()) == null) {
			monitor.stop();
			m_testExecutor.removeMonitor(monitor);
			return false;
		}
		m_testExecutor.putInformations("MFA", new MFAInformations(monitor));
		return true;
	}
}
