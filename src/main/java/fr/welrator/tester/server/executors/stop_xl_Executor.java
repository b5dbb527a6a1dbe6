/*
 * Sends an empty request awaiting the STOPPED state within the configured XL stopped delay; a null
 * answer makes the command fail.
 */
package fr.welrator.tester.server.executors;

import fr.welrator.tester.main.MaxviewServiceProperties;

import java.util.Properties;

/**
 * Stops the XL acquisition of Maxview
 */
public class stop_xl_Executor extends AbstractCommandExecutor implements SimpleCommandExecutor {

	@Override
	protected boolean execute() throws Exception {
		return request(new Properties(), "STOPPED", MaxviewServiceProperties.getMaxviewXLStoppedDelay()) != null;
	}
}
