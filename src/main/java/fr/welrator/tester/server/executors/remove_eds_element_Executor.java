/*
 * Asks the Maxview API to remove the element named by SYMBOL, which is left out when unset. The
 * command succeeds only when a STOPPED answer with an empty EXCEPTION arrives within the element
 * removed delay; otherwise the EXCEPTION text becomes the report message.
 */
package fr.welrator.tester.server.executors;

import fr.welrator.tester.main.MaxviewServiceProperties;
import fr.welrator.tester.server.commands.remove_eds_element_Parameters;

import java.util.Properties;

/**
 * Removes an element from the EDS elements of Maxview
 */
public class remove_eds_element_Executor extends AbstractCommandExecutor implements SimpleCommandExecutor {

	@Override
	protected boolean execute() throws Exception {
		remove_eds_element_Parameters parameters = new remove_eds_element_Parameters(m_command.getParameters().tuple());
		Properties properties = new Properties();
		put(properties, "SYMBOL", parameters.isSetStrSymbol(), parameters.getStrSymbol());
		return request(properties, "STOPPED", MaxviewServiceProperties.getMaxviewElementRemovedDelay()) != null;
	}
}
