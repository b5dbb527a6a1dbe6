/*
 * Sends the processing NAME, when the script set it, to the Maxview API under the upper-case
 * command name. It returns true only for a STOPPED answer with an empty EXCEPTION that arrives
 * within the add-processing delay.
 */
package fr.welrator.tester.server.executors;

import fr.welrator.tester.main.MaxviewServiceProperties;
import fr.welrator.tester.server.commands.add_processing_mfa_Parameters;

import java.util.Properties;

/**
 * Adds a processing to the MFA project being prepared
 */
public class add_processing_mfa_Executor extends AbstractCommandExecutor implements SimpleCommandExecutor {

	@Override
	protected boolean execute() throws Exception {
		add_processing_mfa_Parameters parameters = new add_processing_mfa_Parameters(m_command.getParameters().tuple());
		Properties properties = new Properties();
		put(properties, "NAME", parameters.isSetStrName(), parameters.getStrName());
		return request(properties, "STOPPED", MaxviewServiceProperties.getMaxviewAddProcessingMFADelay()) != null;
	}
}
