/*
 * Sends SYMBOL and SPECTRO, each only when set, to the Maxview API; the spectrometer number goes
 * as its decimal text through String.valueOf. A STOPPED answer without EXCEPTION within the
 * element adding delay makes the command succeed.
 */
package fr.welrator.tester.server.executors;

import fr.welrator.tester.main.MaxviewServiceProperties;
import fr.welrator.tester.server.commands.add_wds_element_Parameters;

import java.util.Properties;

/**
 * Adds an element on a WDS spectrometer of Maxview
 */
public class add_wds_element_Executor extends AbstractCommandExecutor implements SimpleCommandExecutor {

	@Override
	protected boolean execute() throws Exception {
		add_wds_element_Parameters parameters = new add_wds_element_Parameters(m_command.getParameters().tuple());
		Properties properties = new Properties();
		put(properties, "SYMBOL", parameters.isSetStrSymbol(), parameters.getStrSymbol());
		put(properties, "SPECTRO", parameters.isSetNSpectro(), parameters.getNSpectro());
		return request(properties, "STOPPED", MaxviewServiceProperties.getMaxviewElementAddingDelay()) != null;
	}
}
