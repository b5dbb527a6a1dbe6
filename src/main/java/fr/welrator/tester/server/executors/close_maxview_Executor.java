/*
 * Looks up the Maxview informations stored under MAXVIEW and passes their monitor and process to
 * closeApplication, which stops the monitor, sends CLOSE and waits. Missing informations fail the
 * command.
 */
package fr.welrator.tester.server.executors;

import fr.welrator.tester.service.executors.informations.MaxviewInformations;

/**
 * Closes the Maxview started by start_maxview and waits for its end
 */
public class close_maxview_Executor extends AbstractCommandExecutor implements ApplicationCommandExecutor {

	@Override
	protected boolean execute() {
		MaxviewInformations informations = (MaxviewInformations) m_testExecutor.getInformations("MAXVIEW");
		if (informations == null) {
			return fail("Maxview is not running: no start_maxview before close_maxview");
		}
		return closeApplication("MAXVIEW", informations.getMonitor(), informations.getProcess());
	}
}
