/*
 * Requests a thresholding pass on the image, optionally in automatic mode, and waits for the
 * STOPPED state within the configured processing delay.
 */
package fr.welrator.tester.server.executors;

import fr.welrator.tester.main.MaxviewServiceProperties;
import fr.welrator.tester.server.commands.thresholding_Parameters;

import java.util.Properties;

/**
 * Applies a thresholding to the Maxview image
 */
public class thresholding_Executor extends AbstractCommandExecutor implements SimpleCommandExecutor {

	@Override
	protected boolean execute() throws Exception {
		thresholding_Parameters p = new thresholding_Parameters(m_command.getParameters().tuple());
		Properties props = new Properties();
		// The AUTO flag travels with its isSet state, so an omitted flag is left for put to
		// handle.
		put(props, "AUTO", p.isSetBAutomatic(), p.getBAutomatic());
		return request(props, "STOPPED", MaxviewServiceProperties.getMaxviewProcessingDelay()) != null;
	}
}
