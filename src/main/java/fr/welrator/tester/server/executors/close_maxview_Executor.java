package fr.welrator.tester.server.executors;

import fr.welrator.tester.server.core.exceptions.ExecutionException;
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
		m_testExecutor.removeInformations("MAXVIEW");
		informations.getMonitor().stop();
		m_testExecutor.removeMonitor(informations.getMonitor());
		try {
			informations.getProcess().close(m_reportItem);
		} catch (ExecutionException e) {
			return fail(e.getMessage());
		}
		m_testExecutor.removeProcess(informations.getProcess());
		return true;
	}
}
