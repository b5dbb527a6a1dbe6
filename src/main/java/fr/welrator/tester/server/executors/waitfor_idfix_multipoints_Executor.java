package fr.welrator.tester.server.executors;

import fr.welrator.tester.main.MaxviewServiceProperties;
import fr.welrator.tester.server.commands.waitFor_idfix_multipoints_Parameters;
import fr.welrator.tester.server.core.tools.Container;
import fr.welrator.tester.service.executors.informations.IdfixMultiPointsInformation;
import fr.welrator.tester.service.executors.tools.IdfixMultiPointListener;

/**
 * Waits for the end of the Idfix multi-point acquisition started by start_idfix_multipoints
 */
public class waitfor_idfix_multipoints_Executor extends AbstractCommandExecutor implements SimpleCommandExecutor {

	@Override
	protected boolean execute() throws Exception {
		IdfixMultiPointsInformation informations = (IdfixMultiPointsInformation) m_testExecutor
				.getInformations("IDFIX_MULTIPOINTS");
		if (informations == null) {
			return fail("No Idfix multi-point acquisition started (start_idfix_multipoints)");
		}
		waitFor_idfix_multipoints_Parameters parameters = new waitFor_idfix_multipoints_Parameters(
				m_command.getParameters().tuple());
		long delay = parameters.isSetNDuration_ms() ? parameters.getNDuration_ms()
				: MaxviewServiceProperties.getIdfixMultiPointsStartDelay();
		final Container<Boolean> waitEnd = new Container<Boolean>(true);
		final Container<String> exception = new Container<String>(null);
		informations.getMonitor().addListener(new IdfixMultiPointListener() {

			@Override
			public void onStop(String idfixXML) {
				exception.set(idfixXML == null ? "" : idfixXML);
				waitEnd.set(false);
			}
		});
		if (!awaitEnd(waitEnd, delay, "Idfix multi-point acquisition not ended")) {
			return false;
		}
		m_testExecutor.removeInformations("IDFIX_MULTIPOINTS");
		m_testExecutor.removeMonitor(informations.getMonitor());
		return exception.get().isEmpty() || fail(exception.get());
	}
}
