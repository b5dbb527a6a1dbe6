/*
 * Starts an Idfix multi-point acquisition and leaves an IdfixMultiPointsInformation under
 * IDFIX_MULTIPOINTS for the later wait. The monitor is started and registered before the request
 * is sent. The request goes to IDFIX with the id START_IDFIX_MULTIPOINTS and awaits STARTED from
 * component ACQ_MULTI_POINTS.
 */
package fr.welrator.tester.server.executors;

import fr.welrator.tester.main.MaxviewServiceProperties;
import fr.welrator.tester.server.commands.start_idfix_multipoints_Parameters;
import fr.welrator.tester.service.executors.informations.IdfixMultiPointsInformation;
import fr.welrator.tester.service.executors.monitors.IdfixMultiPointsMonitor;

import java.util.Properties;

/**
 * Starts an Idfix multi-point acquisition; its end is awaited by waitfor_idfix_multipoints
 */
public class start_idfix_multipoints_Executor extends AbstractCommandExecutor implements SimpleCommandExecutor {

	@Override
	protected boolean execute() throws Exception {
		start_idfix_multipoints_Parameters parameters = new start_idfix_multipoints_Parameters(m_command.getParameters().tuple());
		Properties properties = new Properties();
		put(properties, "NAME", parameters.isSetStrName(), parameters.getStrName());
		put(properties, "PRESET_TIME_MS", parameters.isSetNPresetTime_ms(), parameters.getNPresetTime_ms());
		put(properties, "POS_FILE_NAME", parameters.isSetStrPosFile(), parameters.getStrPosFile());
		IdfixMultiPointsMonitor monitor = new IdfixMultiPointsMonitor();
		monitor.start();
		m_testExecutor.addMonitor(monitor);
		// A STOPPED answer also ends the wait and counts as success, because request accepts
		// STOPPED for any reply ID.
		if (request("IDFIX", "ACQ_MULTI_POINTS", "START_IDFIX_MULTIPOINTS", properties, "STARTED",
				MaxviewServiceProperties.getIdfixMultiPointsStartDelay()) == null) {
			// When the request is refused or the application crashes, the monitor is stopped and
			// unregistered, so no monitor is left behind without information stored for it.
			monitor.stop();
			m_testExecutor.removeMonitor(monitor);
			return false;
		}
		m_testExecutor.putInformations("IDFIX_MULTIPOINTS", new IdfixMultiPointsInformation(monitor));
		return true;
	}
}
