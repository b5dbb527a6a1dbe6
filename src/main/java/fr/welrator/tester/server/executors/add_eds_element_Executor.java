/*
 * Sends the script's symbol as SYMBOL to the Maxview API, under the command name in upper case.
 * The command succeeds when a STOPPED answer with no EXCEPTION arrives within the element adding
 * delay.
 */
package fr.welrator.tester.server.executors;

import fr.welrator.tester.main.MaxviewServiceProperties;
import fr.welrator.tester.server.commands.add_eds_element_Parameters;

import java.util.Properties;

/**
 * Adds an element to the EDS elements of Maxview
 */
public class add_eds_element_Executor extends AbstractCommandExecutor implements SimpleCommandExecutor {

	@Override
	protected boolean execute() throws Exception {
		add_eds_element_Parameters parameters = new add_eds_element_Parameters(m_command.getParameters().tuple());
		Properties properties = new Properties();
		// SYMBOL is left out of the request when the script did not set it.
		put(properties, "SYMBOL", parameters.isSetStrSymbol(), parameters.getStrSymbol());
		return request(properties, "STOPPED", MaxviewServiceProperties.getMaxviewElementAddingDelay()) != null;
	}
}
