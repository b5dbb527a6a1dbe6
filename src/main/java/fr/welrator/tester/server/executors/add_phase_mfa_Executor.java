/*
 * Builds a request from the phase settings the script set (BEGIN, END, PRESET_TIME_MS, EDS and
 * FILTER_NAME) and sends it to the Maxview API. Success is a STOPPED answer with no EXCEPTION
 * within the add-phase delay; a timeout propagates as TimeoutException.
 */
package fr.welrator.tester.server.executors;

import fr.welrator.tester.main.MaxviewServiceProperties;
import fr.welrator.tester.server.commands.add_phase_mfa_Parameters;

import java.util.Properties;

/**
 * Adds a phase to the MFA project being prepared
 */
public class add_phase_mfa_Executor extends AbstractCommandExecutor implements SimpleCommandExecutor {

	@Override
	protected boolean execute() throws Exception {
		add_phase_mfa_Parameters parameters = new add_phase_mfa_Parameters(m_command.getParameters().tuple());
		Properties properties = new Properties();
		// Each put skips a setting the script left unset, so no "null" text reaches the request.
		put(properties, "BEGIN", parameters.isSetNBegin(), parameters.getNBegin());
		put(properties, "END", parameters.isSetNEnd(), parameters.getNEnd());
		put(properties, "PRESET_TIME_MS", parameters.isSetNPresetTime_ms(), parameters.getNPresetTime_ms());
		put(properties, "EDS", parameters.isSetBEds(), parameters.getBEds());
		put(properties, "FILTER_NAME", parameters.isSetStrFilterName(), parameters.getStrFilterName());
		return request(properties, "STOPPED", MaxviewServiceProperties.getMaxviewAddPhaseMFADelay()) != null;
	}
}
