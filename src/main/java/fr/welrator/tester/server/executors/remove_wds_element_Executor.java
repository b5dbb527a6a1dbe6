/*
 * Sends only the spectrometer number, SPECTRO, to the Maxview API, so the element is chosen by
 * spectrometer and not by symbol. A STOPPED answer with an empty EXCEPTION within the element
 * removed delay makes it succeed.
 */
package fr.welrator.tester.server.executors;

import fr.welrator.tester.main.MaxviewServiceProperties;
import fr.welrator.tester.server.commands.remove_wds_element_Parameters;

import java.util.Properties;

/**
 * Removes the element of a WDS spectrometer of Maxview
 */
public class remove_wds_element_Executor extends AbstractCommandExecutor implements SimpleCommandExecutor {

	@Override
	protected boolean execute() throws Exception {
		remove_wds_element_Parameters parameters = new remove_wds_element_Parameters(m_command.getParameters().tuple());
		Properties properties = new Properties();
		put(properties, "SPECTRO", parameters.isSetNSpectro(), parameters.getNSpectro());
		return request(properties, "STOPPED", MaxviewServiceProperties.getMaxviewElementRemovedDelay()) != null;
	}
}
