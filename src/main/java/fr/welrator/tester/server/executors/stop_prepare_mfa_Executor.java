/*
 * Sends a parameterless request and succeeds only when an answer for the STOPPED state arrives
 * within the configured stop-prepare delay.
 */
package fr.welrator.tester.server.executors;

import fr.welrator.tester.main.MaxviewServiceProperties;

import java.util.Properties;

/**
 * Ends the preparation of the MFA project
 */
public class stop_prepare_mfa_Executor extends AbstractCommandExecutor implements SimpleCommandExecutor {

	@Override
	protected boolean execute() throws Exception {
		return request(new Properties(), "STOPPED", MaxviewServiceProperties.getMaxviewStopPrepareMFADelay()) != null;
	}
}
