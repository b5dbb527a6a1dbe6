package fr.welrator.tester.server.executors;

import fr.welrator.tester.main.MaxviewServiceProperties;
import fr.welrator.tester.server.commands.waitFor_live_Parameters;
import fr.welrator.tester.server.core.tools.Container;
import fr.welrator.tester.service.executors.informations.LiveInformation;
import fr.welrator.tester.service.executors.tools.LiveListener;

/**
 * Waits for the end of the live started by start_live
 */
public class waitfor_live_Executor extends AbstractCommandExecutor implements SimpleCommandExecutor {

	@Override
	protected boolean execute() throws Exception {
		waitFor_live_Parameters p = new waitFor_live_Parameters(m_command.getParameters().tuple());
		LiveInformation information = (LiveInformation) m_testExecutor.getInformations("LIVE");
		if (information == null) {
			return fail("No live to wait for: start_live first");
		}
		long delay = p.isSetNDuration_ms() ? p.getNDuration_ms() : MaxviewServiceProperties.getMaxviewSnapStartedDelay();
		final Container<Boolean> waiting = new Container<Boolean>(true);
		final Container<String> exception = new Container<String>(null);
		information.getMonitor().addListener(new LiveListener() {

			@Override
			public void onStop(String ex) {
				exception.set(ex == null ? "" : ex);
				waiting.set(false);
			}
		});
		if (!awaitEnd(waiting, delay, "the live did not stop")) {
			return false;
		}
		m_testExecutor.removeMonitor(information.getMonitor());
		m_testExecutor.removeInformations("LIVE");
		return exception.get().isEmpty() || fail(exception.get());
	}
}
