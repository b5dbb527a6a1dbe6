/*
 * Looks up the Idfix informations stored under IDFIX and hands their monitor and process to
 * closeApplication, which stops the monitor, sends CLOSE and waits. Missing informations fail the
 * command.
 */
package fr.welrator.tester.server.executors;

import fr.welrator.tester.service.executors.informations.IdfixInformations;

/**
 * Closes the Idfix started by start_idfix and waits for its end
 */
public class close_idfix_Executor extends AbstractCommandExecutor implements ApplicationCommandExecutor {

	@Override
	protected boolean execute() {
		IdfixInformations informations = (IdfixInformations) m_testExecutor.getInformations("IDFIX");
		if (informations == null) {
			return fail("Idfix is not running: no start_idfix before close_idfix");
		}
		return closeApplication("IDFIX", informations.getMonitor(), informations.getProcess());
	}
}
